/*
 * Runs a QR scan screen that takes text from the live camera or from an album image, pulls an auth
 * code out of it and hands that code to QRCodeScanPresenter. Both sources end in handleQrCode:
 * camera results arrive through the CaptureManager result callback, and album picks arrive through
 * the AlbumPicker listener after QRCodeUtils decodes the file path. initData builds the capture
 * manager and the picker, and the activity forwards its lifecycle, permission, save-state and
 * activity-result calls to them. A successful server reply comes back through onQRCodeAuth and
 * closes the screen, and a scan without a usable code shows a toast and closes it too.
 */
package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.model.Resource;
import com.cyrifen.rongcloud.model.ResultStatus;
import com.cyrifen.rongcloud.qr.QRCodeActionManager;
import com.cyrifen.rongcloud.qr.QRCodeUtils;
import com.cyrifen.rongcloud.qrcode.barcodescanner.BarcodeResult;
import com.cyrifen.rongcloud.qrcode.barcodescanner.CaptureManager;
import com.cyrifen.rongcloud.qrcode.barcodescanner.DecoratedBarcodeView;
import com.cyrifen.rongcloud.utils.AlbumPicker;
import com.cyrifen.rongcloud.utils.CameraUtils;
import com.cyrifen.aliyun.util.ToastHelper;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.AuthQRCode;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.widget.LoadingLayout;

import javax.inject.Inject;

/**
 * Registered under this ARouter path so other screens can open it by path rather than by class.
 */
@Route(path = "/app/QRCodeScanActivity")
public class QRCodeScanActivity extends BaseActivity<QRCodeScanPresenter> implements ViewContracts.QrCodeAuthView {

    @BindView(R.id.statuBarView)
    View statuBarView;
    @BindView(R.id.toolBar_Container)
    LinearLayout toolBar_Container;
    @BindView(R.id.toolBar_back_image)
    ImageView toolBar_back_image;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;
    @BindView(R.id.toolBar_right_text)
    TextView toolBar_right_text;
    @BindView(R.id.toolBar_line)
    View toolBar_line;
    /**
     * Holds the camera preview and the torch; its TorchListener callbacks keep torchOn and the
     * right-hand toolbar text in step.
     */
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    private CaptureManager captureManager;
    private AlbumPicker albumPicker;

    /**
     * Mirrors the torch state the scanner view last reported through its TorchListener, not the
     * state last requested; toggleTorch reads it to choose between on and off.
     */
    private boolean torchOn = false;

    /**
     * Set in initData from getApplication() and passed to the presenter as the context for the
     * network check and for strings.
     */
    private SnapShowApplication application;

    @Inject
    DataManager injectedHelper;

    /**
     * An authority must equal this host after lowercasing before its code query parameter is
     * accepted.
     */
    private String authHost = "scan.example";
    /**
     * Name of the query parameter that may hold a nested URI; handleQrCode reads it only when the
     * outer authority is not authHost.
     */
    public String Cyrifen_URL_QUERY_CONTENT = "key";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_qrcode_scan;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Sizes the status-bar placeholder view and paints it white, while the toolbar container
        // below is made transparent.
        AppUtils.adjustViewHeight(this, statuBarView);
        statuBarView.setBackgroundColor(getResources().getColor(R.color.white));

        application = (SnapShowApplication) getApplication();

        toolBar_Container.setBackgroundColor(Color.TRANSPARENT);
        toolBar_back_image.setImageResource(R.drawable.image_back_white);
        toolBar_title.setTextColor(getResources().getColor(R.color.white));
        toolBar_title.setText(getString(R.string.text_scan_title));
        toolBar_right_text.setTextColor(getResources().getColor(R.color.white));
        // The right-hand text starts with the torch-on label because torchOn starts false.
        toolBar_right_text.setText(getString(R.string.zxing_light_open));
        toolBar_right_text.setVisibility(View.VISIBLE);
        toolBar_line.setVisibility(View.GONE);

        // The capture manager must exist and read the launch intent and saved state before the
        // result callback is set or decoding starts.
        captureManager = new CaptureManager(this, barcodeScannerView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);

        captureManager.setResultCallback(new CaptureManager.ResultCallback() {

            @Override
            public void onResult(BarcodeResult rawResult) {
                // Camera results are turned into text and take the same path as album results.
                handleQrCode(rawResult.toString());
            }
        });

        // The view finder is told whether the camera may be used, and the same check then picks
        // between starting decode and the disabled-camera path.
        barcodeScannerView
                .getViewFinder()
                .setCameraEnabled(!CameraUtils.isCameraDisabled(this));
        if (!CameraUtils.isCameraDisabled(this)) {
            captureManager.decode();
        } else {
            captureManager.onCameraDisabled();
        }

        // Each callback sets the label to the opposite action and records the new state;
        // toggleTorch relies on this to alternate correctly.
        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOff() {
                //闪光灯关闭的回调
                toolBar_right_text.setText(R.string.zxing_light_open);
                torchOn = false;
            }

            @Override
            public void onTorchOn() {
                //闪光灯打开的回调
                toolBar_right_text.setText(R.string.zxing_light_close);
                torchOn = true;
            }
        });

        albumPicker = new AlbumPicker(new AlbumPicker.OnPickListener() {
            @Override
            public void onPicked(Uri uri) {
                // If decoding the picked image gives null or empty text, handleQrCode shows an
                // error toast and closes the screen.
                String path = uri.getPath();
                String resultStr = QRCodeUtils.decodeQRCode(path);
                handleQrCode(resultStr);
            }

            // Cancelling the pick does nothing, so the screen stays as it was.
            @Override
            public void onCancel() {
            }
        });

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds a component on top of the app-wide one, with this activity's module, and injects
        // this activity's @Inject fields.
        AppComponentImpl.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectQRCodeScanActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has seen it, every activity result is passed on to the album picker
        // with its request code.
        albumPicker.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // captureManager is null until initData runs, so these forwarders check it first.
        if (captureManager != null) {
            captureManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is not called here; permission results go only to the capture manager, and nowhere
        // at all when it is null.
        if (captureManager != null)
            captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first, and only keys it does not consume fall through to
        // the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void scanFromAlbum() {
        albumPicker.openAlbum(this);
    }

    /**
     * Only asks the view to switch the torch; torchOn and the label change when the view's
     * listener reports the new state.
     */
    private void toggleTorch() {
        if (torchOn) {
            barcodeScannerView.setTorchOff();
        } else {
            barcodeScannerView.setTorchOn();
        }
    }

    private void handleScanResult(String qrCodeContent) {
        Logger2.log(true, TAG, "scanner result is qrCode：" + qrCodeContent);
        if (TextUtils.isEmpty(qrCodeContent)) {
            ToastHelper.showToastRes(R.string.zxing_qr_can_not_recognized);
            return;
        }

        QRCodeActionManager mQRCodeActionManager = new QRCodeActionManager(QRCodeScanActivity.this);
        LiveData<Resource<String>> parsedQRCodeData = mQRCodeActionManager.parseQRCode(qrCodeContent);

        parsedQRCodeData.observeForever(new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                if (resource.status != ResultStatus.LOADING) {
                    parsedQRCodeData.removeObserver(this);
                }

                if (resource.status == ResultStatus.SUCCESS) {
                    finish();
                } else if (resource.status == ResultStatus.ERROR) {
                    ToastHelper.showToast(resource.message);
                    barcodeScannerView.getViewFinder().setAllowScanAnimation(false);
                    toolBar_right_text.setVisibility(View.INVISIBLE);
                    finish();
                }
            }
        });
    }

    /**
     * Extracts the auth code from the scanned text and posts it, or shows an error and closes the
     * screen. Example: text with host SCAN.EXAMPLE and query code=abc lowercases to authHost, so
     * codeChat becomes abc and is sent. getAuthority includes any port or user info, so the same
     * host followed by :8080 does not match.
     */
    private void handleQrCode(String qrCode) {
        Logger2.log(true, TAG, "handleAcmeQrCode qrCode：" + qrCode);
        if (TextUtils.isEmpty(qrCode)) {
            ToastHelper.showToastRes(R.string.zxing_qrcode_error);
            finish();
        } else {
            Uri qrUri = Uri.parse(qrCode);
            Logger2.log(true, TAG, "handleAcmeQrCode 1：" + qrUri.getAuthority()
                    + " 2：" + qrUri.getEncodedAuthority()
                    + " 3：" + qrUri.getEncodedQuery()
                    + " 4：" + qrUri.getFragment()
                    + " 5：" + qrUri.getQuery()
                    + " 6：" + qrUri.getScheme()
                    + " 7：" + qrUri.getPath()
                    + " 8：" + qrUri.getHost());

            // Stays empty unless one of the two authority checks matches; getQueryParameter
            // returns null when code is absent, and the isEmpty test below treats that as no code.
            String codeChat = "";
            if (qrUri.getAuthority() != null) {
                Logger2.log(true, TAG, "handleAcmeQrCode qrUri.SCHEME：" + qrUri.getAuthority().toLowerCase());
            }
            if (qrUri.getAuthority() != null && authHost.equals(qrUri.getAuthority().toLowerCase())) {
                codeChat = qrUri.getQueryParameter("code");
            } else {
                // Otherwise the scanned URI may carry a second URI in the query parameter named by
                // Cyrifen_URL_QUERY_CONTENT. That inner URI is checked against authHost the same
                // way, one level deep only.
                String keyStr = qrUri.getQueryParameter(this.Cyrifen_URL_QUERY_CONTENT);
                if (!TextUtils.isEmpty(keyStr)) {
                    // getQueryParameter has already decoded the value, so a percent-encoded inner
                    // URI such as one for authHost with code=abc parses here and yields abc.
                    Uri keyUri = Uri.parse(keyStr);
                    if (keyUri.getAuthority() != null) {
                        Logger2.log(true, TAG, "handleAcmeQrCode keyUri.SCHEME：" + keyUri.getAuthority().toLowerCase());
                    }
                    if (keyUri.getAuthority() != null && authHost.equals(keyUri.getAuthority().toLowerCase())) {
                        codeChat = keyUri.getQueryParameter("code");
                    }
                }
            }
            Logger2.log(true, TAG, "handleAcmeQrCode codeChat：" + codeChat);

            // When a code is sent, the screen stays open until the presenter calls onQRCodeAuth;
            // on a server error the presenter only shows a toast, so the user stays here.
            if (!TextUtils.isEmpty(codeChat)) {
                mPresenter.postQRCodeAuthData(application, codeChat);
            } else {
                ToastHelper.showToastRes(R.string.zxing_qrcode_error);
                finish();
            }

        }
    }

    /**
     * The generated view binding wires this to both toolbar views: back closes the screen, and the
     * right-hand text toggles the torch.
     */
    @OnClick({R.id.toolBar_back, R.id.toolBar_right_text})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                finish();
                break;

            case R.id.toolBar_right_text:
                toggleTorch();
                break;
        }
    }

    /**
     * These view-contract callbacks are empty; the presenter shown drives the view only through
     * getLoadLayout and onQRCodeAuth.
     */
    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public LoadingLayout getLoadLayout() {
        // The presenter shows and hides its loading indicator on this layout.
        return mLoadingLayout;
    }

    @Override
    public void showSettings(String msg) {
    }

    @Override
    public void onQRCodeAuth(String code, AuthQRCode data) {
        // The presenter calls this only for error_code 200 while its view is attached; the
        // returned data goes unused and the screen just closes.
        finish();
    }
}
