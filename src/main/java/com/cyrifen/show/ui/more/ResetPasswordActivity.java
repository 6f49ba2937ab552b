package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.dialog.LoadingDialog;
import com.cyrifen.show.model.entity.CodeData;
import com.cyrifen.show.ui.ViewContracts;
import com.telviza.base.baseutil.ToastUtil2;

import javax.inject.Inject;

/**
 * Reset password: the login screen opens it with the typed phone ("phone" extra) and waits for its
 * result. The user asks for an SMS code, enters it with a new password, and on success the screen
 * returns RESULT_OK.
 */
@Route(path = "/app/ResetPasswordActivity")
public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter>
        implements ViewContracts.PasswordResetView, View.OnClickListener {

    @Inject
    DataManager resourceHelper;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText psdEdit;
    private TextView codeText;
    private LoadingDialog loadingDialog;
    private CountDownTimer codeCountdown;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectResetPasswordActivity(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        phoneEdit = findViewById(R.id.reset_phone_edit);
        codeEdit = findViewById(R.id.reset_code_edit);
        psdEdit = findViewById(R.id.reset_psd_edit);
        codeText = findViewById(R.id.reset_code_text);
        ((TextView) findViewById(R.id.toolBar_title)).setText(R.string.reset_password_title);
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) phoneEdit.setText(phone);
        findViewById(R.id.toolBar_back).setOnClickListener(this);
        codeText.setOnClickListener(this);
        findViewById(R.id.reset_commit_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = phoneEdit.getText().toString().trim();
        int id = view.getId();
        if (id == R.id.toolBar_back) {
            finish();
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil2.showShortRes(this, R.string.reset_password_phone_hint);
        } else if (id == R.id.reset_code_text) {
            if (mPresenter != null) mPresenter.postSendSmsCode(this, phone);
        } else if (id == R.id.reset_commit_text) {
            String code = codeEdit.getText().toString().trim();
            String psd = psdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil2.showShortRes(this, R.string.reset_password_code_hint);
            } else if (psd.length() < 6) {
                ToastUtil2.showShortRes(this, R.string.reset_password_psd_hint);
            } else if (mPresenter != null) {
                mPresenter.postPsdReset(this, phone, code, psd);
            }
        }
    }

    @Override
    public void onCodeSuccess(CodeData codeData) {
        // As on the login screen, status 0 means the code went out: the button waits 60 seconds.
        if (codeData.getStatus() != 0) {
            if (codeData.getError() != null) ToastUtil2.showShort(this, codeData.getError().getMessage());
            return;
        }
        codeText.setEnabled(false);
        codeCountdown = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeCountdown = null;
                codeText.setEnabled(true);
                codeText.setText(getString(R.string.menu_for_again));
            }
        }.start();
    }

    @Override
    public void onPsdResetSuccess(String name) {
        ToastUtil2.showShortRes(this, R.string.reset_password_done);
        setResult(RESULT_OK, new Intent().putExtra("phone", name));
        finish();
    }

    @Override
    public LoadingDialog getLoadDialog() {
        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        if (codeCountdown != null) codeCountdown.cancel();
        super.onDestroy();
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void showMessage(String message) {}

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showSettings(String message) {}
}
