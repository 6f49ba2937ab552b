package com.cyrifen.show.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.MenuSelectDialog;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.VideoItem;

/**
 * The purchase sheet of a locked paid video: shows the idol's price and hands "buy" to the
 * player's pay listener, which places the order.
 */
public class VideoPurchaseTools {

    private static Dialog dialog;

    public static void showPurchase(Context context, SnapShowApplication app, VideoItem video, View.OnClickListener payListener) {
        dismissPurchase();
        IdolInfo idol = video.getIdol();
        int price = idol == null ? 0 : idol.getPrice();
        MenuSelectDialog.MenuSelectBuilder builder = new MenuSelectDialog.MenuSelectBuilder(context);
        builder.setTitle(context.getString(R.string.dialog_goods_purchased));
        builder.setMessage(context.getString(R.string.dialog_goods_buy, price + "钻石", idol == null ? video.getTitle() : idol.getNickname()));
        builder.setCancelable(false);
        builder.setRightButton(context.getString(R.string.menu_confirm), v -> {
            dismissPurchase();
            if (payListener != null) payListener.onClick(v);
        });
        builder.setLeftButton(context.getString(R.string.menu_cancel), v -> dismissPurchase());
        dialog = builder.show();
    }

    public static void dismissPurchase() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
