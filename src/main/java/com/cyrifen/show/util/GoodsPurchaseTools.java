package com.cyrifen.show.util;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.MenuSelectDialog;
import com.cyrifen.show.model.entity.StoreData;
import com.cyrifen.show.model.entity.StoreItem;

import org.json.JSONObject;

/**
 * Buys the store's featured goods (the remove-ads item of api/v7/store/show) from the ad notices:
 * loads it, asks for confirmation (or offers recharge when the diamonds are short) and posts the
 * purchase.
 */
public class GoodsPurchaseTools {

    private static Dialog dialog;

    public static void fetchStoreData(final Activity activity, final SnapShowApplication app) {
        EasyHttp.get("api/v7/store/show").headers(HttpConfig.commonHeaders())
                .params("token", AppUtils.getAuthToken(app.getUserToken()))
                .execute(new HttpCallback<StoreData>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showApiExceptionToast(app, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<StoreData> result) {
                        StoreData data = result.getData();
                        if (data != null && data.getAd() != null && data.getAd().getId() > 0 && !activity.isFinishing()) {
                            app.updateUserMoney(data.getGold());
                            showPurchaseDialog(activity, app, data.getAd(), NumberUtils.parseLong(data.getGold()));
                        }
                    }
                });
    }

    private static void showPurchaseDialog(Activity activity, SnapShowApplication app, StoreItem item, long money) {
        dismissDialog();
        boolean enough = item.getPrice() <= money;
        String message = activity.getString(R.string.dialog_goods_buy, item.getPrice() + "钻石", item.getName());
        MenuSelectDialog.MenuSelectBuilder builder = new MenuSelectDialog.MenuSelectBuilder(activity);
        builder.setTitle(activity.getString(R.string.dialog_goods_purchased));
        builder.setMessage(enough ? message : message + "，" + activity.getString(R.string.dialog_diamond_low));
        builder.setCancelable(false);
        builder.setRightButton(activity.getString(enough ? R.string.menu_confirm : R.string.menu_recharge), v -> {
            dismissDialog();
            if (enough) {
                purchase(app, item);
            } else {
                ARouter.getInstance().build("/app/rmbgift").navigation();
            }
        });
        builder.setLeftButton(activity.getString(R.string.menu_cancel), v -> dismissDialog());
        dialog = builder.show();
    }

    private static void purchase(final SnapShowApplication app, final StoreItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", item.getId());
            json.put("price", item.getPrice());
        } catch (Exception e) {
            return;
        }
        EasyHttp.post("api/v7/store/purchase").headers(HttpConfig.commonHeaders())
                .params("token", AppUtils.getAuthToken(app.getUserToken())).upJson(json.toString())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showApiExceptionToast(app, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> result) {
                        if (result.getError_code() == 200) {
                            // The data is the new diamond balance.
                            app.updateUserMoney(result.getData());
                            ToastUtils.showToastShortRes(app, R.string.toast_buy_success);
                        } else {
                            ToastUtils.showToastShort(app, result.getError_reason());
                        }
                    }
                });
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
