/*
 * Screen where the user types a redeem code and exchanges it through the presenter. The exchange
 * text acts as a button whose selected state tracks whether the input has reached 29 characters;
 * clicks are ignored until it is selected. The presenter reports back through onCdkeyExchange,
 * which clears the input, updates the wallet balance, and may show a prize dialog. Dependencies
 * are injected through setupActivityComponent, and an app exit event closes the screen.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LuckyDrawDialog;
import com.cyrifen.show.model.entity.LuckyPayment;
import com.cyrifen.show.model.event.AppExitEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.LoadingLayout;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * cdkey 兑换
 */
@Route(path = "/app/ExchangeCdkeyActivity")
public class ExchangeCdkeyActivity extends BaseActivity<ExchangeCdkeyPresenter> implements ViewContracts.CdkeyView {
    @Inject
    DataManager injectedService;

    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;
    @BindView(R.id.toolBar_back_image)
    ImageView toolBar_back_image;
    @BindView(R.id.toolBar_line)
    View toolBar_line;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.menu_exchange_text)
    TextView menu_exchange_text;

    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.mLoadingLayout )
    LoadingLayout mLoadingLayout;   //加载视图容器


    private Context context;
    private SnapShowApplication application;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private LuckyDrawDialog prizeDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_exchange_cdkey;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, this.findViewById(R.id.statuBarView));
        // The presenter needs the app-specific type for the user token and the wallet update.
        application = (SnapShowApplication)  getApplication();
        context = this;
        //标题栏
        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back_image.setImageResource(R.drawable.image_back_white);
        toolBar_line.setVisibility(View.GONE);
        toolBar_title.setTextColor(Color.WHITE);
        toolBar_title.setText("兑换码兑换");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state is the gate checked in click. Example: 28 characters leaves
                // it unselected; the 29th selects it.
                menu_exchange_text.setSelected(s.toString().length() >= 29);
            }
        });
        //设置最大输入字符数
        InputFilters.setLengthFilterWithMessage(this, input_edit, 29, getString(R.string.edit_input_max_length), false, false, false, true);


    }
    @OnClick({R.id.menu_exchange_text,R.id.toolBar_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
            case R.id.menu_exchange_text:
                // An unselected button means the input is shorter than 29 characters, so the click
                // does nothing and shows no toast.
                if (!menu_exchange_text.isSelected()) {
                    return;
                }
                // A click that comes too soon after the previous one, by the threshold passed as
                // 500, is dropped, so repeated taps send no repeated exchange requests.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Trimming happens after the selected check. Example: 29 characters ending in a
                // space trim to 28 and get the low-length toast below.
                String chatMessage = input_edit.getText().toString().trim();
                if (TextUtils.isEmpty(chatMessage)) {
                    ToastUtils.showToastShortRes(this, R.string.text_cdkey_empty);
                    return;
                }
                if (chatMessage.length() < 29) {
                    ToastUtils.showToastShortRes(this, R.string.text_cdkey_low_length);
                    return;
                }

                // The presenter reports the outcome through onCdkeyExchange.
                mPresenter.postExchangeCdkeyData(application, chatMessage);
                break;
            default:
        }
    }

    /**
     * The presenter uses this layout to show and hide its loading view.
     */
    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base teardown, and the reference is cleared so it is
        // not reused.
        if (prizeDialog != null) {
            prizeDialog.dismiss();
            prizeDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Builds the app component from the shared one and injects the presenter and fields into this
     * activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AppComponentImpl.builder()
                .manaComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectExchangeCdkeyActivity(this);
    }

    //  显示信息
    @Override
    public void showMessage(@NonNull String message) {}

    //跳页事件
    @Override
    public void launchActivity(@NonNull Intent intent) {}

    //显示加载
    @Override
    public void showLoading() {}
    //隐藏加载
    @Override
    public void hideLoading() {}

    @Override
    public void killMyself() {

    }

    @Override
    public void showSettings(@NonNull String message) {

    }

    /**
     * app 退出事件
     * mode 为 ThreadMode.MAIN
     */

    @Subscriber(mode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        Logger2.log(TAG + "onAppExitEvent ：");
        finish();
    }


    // cdkey兑换 结果返回
    @Override
    public void onCdkeyExchange(LuckyPayment luckyPayment) {
        // Clearing the text also runs afterTextChanged, which unselects the exchange button until
        // a new 29-character code is typed.
        if (input_edit != null) {
            input_edit.setText("");
        }

        if (luckyPayment != null) {
            // The balance is updated only when the reply has a wallet and the application
            // reference was set in initData.
            if (luckyPayment.getWallet() != null && application != null) {
                application.updateUserMoneyCoin(luckyPayment.getWallet().getMoney(), luckyPayment.getWallet().getCoin());
            }

            // The dialog is shown only for a non-empty prize list and cannot be cancelled by the
            // user.
            if (luckyPayment.getPrize() != null && luckyPayment.getPrize().size() > 0) {
                final LuckyDrawDialog.LuckyDrawDialogBuilder drawDialogBuilder = new LuckyDrawDialog.LuckyDrawDialogBuilder(context);
                drawDialogBuilder.setTitle(getString(R.string.dialog_goods_purchased));
                drawDialogBuilder.setPrizes(luckyPayment.getPrize());
                drawDialogBuilder.setShowNotice(false);
                drawDialogBuilder.setCancelable(false);
                prizeDialog = drawDialogBuilder.show();
            }
        }
    }

}
