/*
 * Runs a creator enrollment form in two modes, personal and organization, chosen by the string
 * given to setData and applied to the layout by applyEnrollType. Text watchers, focus listeners
 * and the agreement box all feed refreshSubmitState, which enables submit only when every field of
 * the current mode passes. The selected state of the row layouts doubles as an invalid-input mark.
 * Photos come from a camera or album action sheet and arrive as file paths in onActivityResult.
 * Submit validates again and hands the paths to the presenter for upload. onOssUploadConfig then
 * posts the form with the returned URLs, and results go to the callback.
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bubing.camera.CameraLauncher;
import com.bubing.camera.constant.CameraType;
import com.bubing.camera.models.ResultPhoto;
import com.bubing.camera.models.config.CameraConfig;
import com.bubing.camera.utils.ScreenUtils;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.util.LogUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.OssUploadConfig;
import com.cyrifen.show.ui.ViewContracts.OssUploadView;
import com.cyrifen.show.util.ImageLoader;
import com.cyrifen.show.util.InputFilters;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.dialog.AgreementDialog;
import com.cyrifen.show.dialog.PhotoSourceDialog;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
* 创作者入驻申请<br/>
*/
public class CreatorEnrollFragment  extends BaseFragment<CreatorEnrollPresenter> implements OssUploadView {

    /**
     * Which photo slot the action sheet is filling. IDCARD_NORMAL means no slot is chosen; the
     * camera button and buildCameraConfig both stop early for it.
     */
    enum IdCardPhotoType {
        IDCARD_NORMAL, IDCARD_FRONT, IDCARD_BEHIND, IDCARD_COMPANY
    }
    /**
     * Request codes that onActivityResult uses to tell a camera capture (2) from an album pick
     * (3). They must stay distinct.
     */
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_ALBUM = 3;

    /**
     * Handed to the base class through getScrollableView and getLoadLayout.
     */
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    /**
     * Receives the result content of both successful and failed uploads. It is null until
     * setCallback is called, and results are dropped while it is null.
     */
    private CreatorAuthCallback callback;

    /**
     * Taken from the host activity in initData and passed to every presenter call.
     */
    private SnapShowApplication application;

    /**
     * Set once initData has set up the view and cleared by onDestroyView. setData uses it to
     * decide whether the layout can change now or must wait for initData.
     */
    private boolean initialized = false;

    /**
     * Null until initData runs. The listeners and dialogs built later rely on initData having run
     * first.
     */
    private Activity activity = null;
    private Context context = null;

    /**
     * Read from the menu_id argument set by newInstance. It stays 0 when the fragment has no
     * arguments.
     */
    private int menuId = 0;

    /**
     * Set by setData. Only "personal" and "organization" change layout, validation and submission;
     * any other value leaves them untouched.
     */
    private String enrollType;

    @BindView(R.id.info_layout)
    LinearLayout info_layout;
    @BindView(R.id.info_title_text)
    TextView info_title_text;
    @BindView(R.id.name_layout)
    LinearLayout name_layout;
    @BindView(R.id.name_title_text)
    TextView name_title_text;
    @BindView(R.id.name_edit)
    EditText name_edit;
    /**
     * When email_layout, mobile_layout or qq_layout is selected, that row is marked invalid. Focus
     * listeners set the mark and refreshSubmitState reads it.
     */
    @BindView(R.id.email_layout)
    LinearLayout email_layout;
    @BindView(R.id.email_title_text)
    TextView email_title_text;
    @BindView(R.id.email_edit)
    EditText email_edit;
    @BindView(R.id.mobile_layout)
    LinearLayout mobile_layout;
    @BindView(R.id.mobile_title_text)
    TextView mobile_title_text;
    @BindView(R.id.mobile_edit)
    EditText mobile_edit;
    @BindView(R.id.qq_layout)
    LinearLayout qq_layout;
    @BindView(R.id.qq_edit)
    EditText qq_edit;
    @BindView(R.id.contacts_layout)
    LinearLayout contacts_layout;
    @BindView(R.id.contacts_edit)
    EditText contacts_edit;

    @BindView(R.id.idcard_layout)
    LinearLayout idcard_layout;
    @BindView(R.id.idcard_title_text)
    TextView idcard_title_text;
    @BindView(R.id.menu_idcard_front_frame)
    FrameLayout menu_idcard_front_frame;
    @BindView(R.id.menu_idcard_back_frame)
    FrameLayout menu_idcard_back_frame;
    @BindView(R.id.idcard_front_text)
    TextView idcard_front_text;
    @BindView(R.id.idcard_front_image)
    RoundedImageView idcard_front_image;
    @BindView(R.id.idcard_back_text)
    TextView idcard_back_text;
    @BindView(R.id.idcard_back_image)
    RoundedImageView idcard_back_image;
    @BindView(R.id.organization_idcard_layout)
    LinearLayout organization_idcard_layout;
    @BindView(R.id.menu_organization_business_frame)
    FrameLayout menu_organization_business_frame;
    @BindView(R.id.idcard_organization_image)
    RoundedImageView idcard_organization_image;
    @BindView(R.id.idcard_organization_text)
    TextView idcard_organization_text;

    @BindView(R.id.works_layout)
    LinearLayout works_layout;
    @BindView(R.id.previous_works_edit1)
    EditText previous_works_edit1;
    @BindView(R.id.previous_works_edit2)
    EditText previous_works_edit2;
    @BindView(R.id.previous_works_edit3)
    EditText previous_works_edit3;

    @BindView(R.id.agreement_checkbox_layout)
    LinearLayout agreement_checkbox_layout;
    /**
     * Its selected state is the agreement checkbox value. A click toggles it, and
     * refreshSubmitState requires it.
     */
    @BindView(R.id.agreement_checkbox_image)
    ImageView agreement_checkbox_image;
    @BindView(R.id.agreement_text)
    TextView agreement_text;

    /**
     * Its selected state doubles as the submit button's enabled flag. refreshSubmitState sets it,
     * and onViewClicked ignores submit taps while it is not selected.
     */
    @BindView(R.id.menu_update_text)
    TextView menu_update_text;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;


    /**
     * Local file paths of the chosen photos, empty until a camera or album result fills them.
     * Submit requires front and back in both modes, plus the company image in organization mode.
     */
    private String frontImagePath;

    private String backImagePath;

    private String companyImagePath;

    /**
     * Sheet with camera, album and cancel buttons. It is built in initData and dismissed and
     * released in onDestroy.
     */
    private PhotoSourceDialog actionSheet;

    /**
     * Holds the dialog opened from the agreement link, so its close button and onDestroy can
     * dismiss it.
     */
    private AgreementDialog agreementDialog;

    /**
     * Filled by injectDependencies through the fragment component.
     */
    @Inject
    DataManager dataManager;


    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    @Override
    public LoadingLayout getLoadLayout() {
        return mLoadingLayout;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        LogUtils.debug(true, TAG, "initData Bundle：" + savedInstanceState);

        // The activity and context must be captured before anything below, because the listeners
        // and the action sheet builder use them.
        activity = getActivity();
        context = getContext();

        // Arguments are optional; without them menuId keeps its default of 0.
        Bundle bundle = getArguments();
        if(bundle != null){
            this.menuId = bundle.getInt("menu_id");
        }

        application = (SnapShowApplication) activity.getApplication();

        // Covers the case where setData ran before the view existed: it only stored enrollType, so
        // the layout is applied here. The flag is raised afterwards so that later setData calls
        // apply the layout at once.
        if(!initialized){
            applyEnrollType(enrollType);
        }
        initialized = true;

        // Limits the name to 20 characters and uses the shared max-length message. contacts_edit
        // gets the same limit further down.
        InputFilters.setLengthFilter(context, name_edit, 20, getString(R.string.edit_input_max_length), false, false, false, false);
        // Every edit re-evaluates the submit state, so the button tracks the form as the user
        // types.
        name_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        email_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    email_layout.setSelected(false);
                }
                else{
                    String value = email_edit.getText().toString();
                    email_layout.setSelected(!value.contains("@") || !value.contains("."));
                }
                refreshSubmitState();
            }
        });
        email_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // On focus loss the mobile row is marked invalid when it is empty or shorter than 11
        // characters: 10 digits fail, 11 pass.
        mobile_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mobile_layout.setSelected(false);
                }
                else{
                    String value = mobile_edit.getText().toString();
                    mobile_layout.setSelected(TextUtils.isEmpty(value) || value.length() < 11);
                }
                refreshSubmitState();
            }
        });
        mobile_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first character is checked. A single character other than "1" empties
                // the field, so "5" is wiped and "15" is kept. Clearing runs this watcher again
                // with an empty value, which passes straight through.
                String value = s.toString().trim();
                if(value.length() == 1 && !value.equals("1")){
                    s.clear(); //首位必须是1
                }
                refreshSubmitState();
            }
        });

        // The QQ row follows the same pattern with a 5-character minimum: "1234" is marked invalid
        // and "12345" is not.
        qq_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    qq_layout.setSelected(false);
                }
                else{
                    String value = qq_edit.getText().toString();
                    qq_layout.setSelected(TextUtils.isEmpty(value) || value.length() < 5);
                }
                refreshSubmitState();
            }
        });
        qq_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        InputFilters.setLengthFilter(context, contacts_edit, 20, getString(R.string.edit_input_max_length), false, false, false, false);
        contacts_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // The sheet's buttons read photoTarget, which onViewClicked sets just before it shows the
        // sheet. That field is how the buttons know which slot is being filled.
        PhotoSourceDialog.Builder builder = new PhotoSourceDialog.Builder(context);
        builder.setCancelable(true);
        builder.setCameraButton("",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, so it closes even when no slot is chosen and the
                // method returns early.
                if (null != actionSheet)
                    actionSheet.dismiss();

                if(photoTarget == null || photoTarget == IdCardPhotoType.IDCARD_NORMAL)
                    return;

                // Each slot opens the camera in a matching mode, and the company slot asks for
                // landscape. The type returned with the result, not photoTarget, later decides
                // which image gets the photo.
                if(photoTarget == IdCardPhotoType.IDCARD_FRONT) {
                    CameraLauncher.createCamera(CreatorEnrollFragment.this, CameraType.CAMERA_IDCARD_FRONT)
                            .start(REQUEST_CODE_CAMERA);
                }
                else if(photoTarget == IdCardPhotoType.IDCARD_BEHIND) {
                    CameraLauncher.createCamera(CreatorEnrollFragment.this, CameraType.CAMERA_IDCARD_BACK)
                            .start(REQUEST_CODE_CAMERA);
                }
                else if(photoTarget == IdCardPhotoType.IDCARD_COMPANY) {
                    CameraLauncher.createCamera(CreatorEnrollFragment.this, CameraType.CAMERA_COMPANY_LANDSCAPE)
                            .start(REQUEST_CODE_CAMERA);
                }
            }
        });
        builder.setAlbumButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != actionSheet) {
                    actionSheet.dismiss();
                }
                // The album picker takes its crop size from buildCameraConfig. With no slot
                // chosen, that config is null.
                CameraLauncher.createAlbum(CreatorEnrollFragment.this, false, ImageLoader.getInstance())
                        .setCameraConfig(buildCameraConfig(context, photoTarget))
                        .start(REQUEST_CODE_ALBUM);
            }
        });
        builder.setCancelButton("",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != actionSheet) {
                    actionSheet.dismiss();
                }
            }
        });
        // Built once here. onViewClicked shows it only when it exists.
        actionSheet = builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(true, TAG, "onActivityResult requestCode：" + requestCode + " resultCode：" + resultCode + " data：" + data);
        // A camera result names its slot through the returned type number, so the image goes where
        // the camera mode says, whatever photoTarget holds. A missing path or a type of 0 or less
        // is ignored and leaves the form unchanged.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    int type = data.getIntExtra("keyOfCertificateTypeResult", 0);
                    String image_path = data.getStringExtra("keyOfCertificatePathResult");
                    LogUtils.debug(true, TAG, "onActivityResult type：" + type + "image_path：" + image_path);
                    if(type > 0 && !TextUtils.isEmpty(image_path)) {
                        // Both company modes, portrait and landscape, fill the same business
                        // license slot.
                        if(type == CameraType.CAMERA_IDCARD_FRONT.getType()) {
                            frontImagePath = image_path;
                            idcard_front_image.setImageBitmap(BitmapFactory.decodeFile(frontImagePath));
                            idcard_front_text.setVisibility(View.GONE);
                        }
                        else if(type == CameraType.CAMERA_IDCARD_BACK.getType()) {
                            backImagePath = image_path;
                            idcard_back_image.setImageBitmap(BitmapFactory.decodeFile(backImagePath));
                            idcard_back_text.setVisibility(View.GONE);
                        }
                        else if(type == CameraType.CAMERA_COMPANY_PORTRAIT.getType()) {
                            companyImagePath = image_path;
                            idcard_organization_image.setImageBitmap(BitmapFactory.decodeFile(companyImagePath));
                            idcard_organization_text.setVisibility(View.GONE);
                        }
                        else if(type == CameraType.CAMERA_COMPANY_LANDSCAPE.getType()) {
                            companyImagePath = image_path;
                            idcard_organization_image.setImageBitmap(BitmapFactory.decodeFile(companyImagePath));
                            idcard_organization_text.setVisibility(View.GONE);
                        }
                        // Runs only after a path was accepted, so submit can turn on once the last
                        // required photo arrives.
                        refreshSubmitState();
                    }
                }
            }
        } else if(requestCode == REQUEST_CODE_ALBUM) {
            // An album result carries no slot, so photoTarget must still hold the slot chosen when
            // the sheet opened. Only the first returned photo is used.
            if (resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    ArrayList<ResultPhoto> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                    LogUtils.debug(true, TAG, "onActivityResult resultPhotos：" + resultPhotos + " selectedOriginal：" + selectedOriginal);
                    if(resultPhotos.size() > 0) {
                        ResultPhoto photo = resultPhotos.get(0);
                        if(photoTarget == IdCardPhotoType.IDCARD_FRONT) {
                            frontImagePath = photo.getPath();
                            idcard_front_image.setImageBitmap(BitmapFactory.decodeFile(frontImagePath));
                            idcard_front_text.setVisibility(View.GONE);
                        }
                        else if(photoTarget == IdCardPhotoType.IDCARD_BEHIND) {
                            backImagePath = photo.getPath();
                            idcard_back_image.setImageBitmap(BitmapFactory.decodeFile(backImagePath));
                            idcard_back_text.setVisibility(View.GONE);
                        }
                        else if(photoTarget == IdCardPhotoType.IDCARD_COMPANY) {
                            companyImagePath = photo.getPath();
                            idcard_organization_image.setImageBitmap(BitmapFactory.decodeFile(companyImagePath));
                            idcard_organization_text.setVisibility(View.GONE);
                        }
                        // Re-evaluated after any accepted album photo, like the camera branch.
                        refreshSubmitState();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and released before the fragment is destroyed. initData builds a
        // new action sheet if the fragment is set up again.
        if(agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        if(actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(true, TAG, "onStart ");
        // Lets the next initData reapply the enroll type to the new views, and makes setData wait
        // until then.
        initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(true, TAG, "onResume ");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(true, TAG, "onStart ");
    }

    /**
     * The view contract's navigation, messaging and loading callbacks are empty, so calls to them
     * have no visible effect here.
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
    public void showSettings(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * onViewClicked sets it before showing the action sheet. The sheet's buttons,
     * buildCameraConfig and the album branch of onActivityResult read it. It is not reset after a
     * photo is taken, so it keeps the last chosen slot.
     */
    private IdCardPhotoType photoTarget = IdCardPhotoType.IDCARD_NORMAL;

    /**
     * Handles the agreement checkbox, the three photo slots and submit. The photo slots and submit
     * ignore a tap when ClickThrottle reports a fast click within 500 ms.
     */
    @OnClick({R.id.menu_update_text,R.id.agreement_checkbox_layout,R.id.menu_organization_business_frame,R.id.menu_idcard_front_frame,R.id.menu_idcard_back_frame})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement_checkbox_layout:
                //同意协议
                agreement_checkbox_image.setSelected(!agreement_checkbox_image.isSelected());
                refreshSubmitState();
                break;

            case R.id.menu_idcard_front_frame:
                //身份证正面
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // The slot is recorded only when the sheet exists, which keeps photoTarget in step
                // with the sheet on screen.
                if (null != actionSheet) {
                    photoTarget = IdCardPhotoType.IDCARD_FRONT;
                    actionSheet.show();
                }
                break;

            case R.id.menu_idcard_back_frame:
                //身份证反面
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (null != actionSheet) {
                    photoTarget = IdCardPhotoType.IDCARD_BEHIND;
                    actionSheet.show();
                }
                break;

            case R.id.menu_organization_business_frame:
                //营业执照
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (null != actionSheet) {
                    photoTarget = IdCardPhotoType.IDCARD_COMPANY;
                    actionSheet.show();
                }
                break;

            case R.id.menu_update_text:
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // The submit text stays unselected until refreshSubmitState finds every field
                // valid, so taps on a disabled button do nothing.
                if(!menu_update_text.isSelected()){
                    return;
                }
                // Clearing focus fires the focus listener of whichever field had focus. That
                // re-runs its check and updates the invalid marks before the values are read
                // below.
                name_edit.clearFocus();
                email_edit.clearFocus();
                mobile_edit.clearFocus();
                qq_edit.clearFocus();
                contacts_edit.clearFocus();
                previous_works_edit1.clearFocus();
                previous_works_edit2.clearFocus();
                previous_works_edit3.clearFocus();

                String name = name_edit.getText().toString().trim();
                String email = email_edit.getText().toString().trim();
                String mobile = mobile_edit.getText().toString().trim();
                String qq = qq_edit.getText().toString().trim();
                String contacts = contacts_edit.getText().toString().trim();

                // Checks run in form order and stop at the first failure with one toast, so the
                // user sees one problem at a time. They repeat the focus-listener rules: email
                // needs '@' and '.', mobile at least 11 characters, QQ at least 5 (personal only),
                // contacts non-empty (organization only).
                if(TextUtils.isEmpty(name)) {
                    ToastUtils.showToastShortRes(context, R.string.text_personal_name_hint);
                    return;
                }
                if(TextUtils.isEmpty(email) || !email.contains("@") || !email.contains(".")) {
                    ToastUtils.showToastShortRes(context, R.string.text_personal_email_hint);
                    return;
                }
                if(TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                    ToastUtils.showToastShortRes(context, R.string.text_personal_mobile_hint);
                    return;
                }

                if( "personal".equals(enrollType)) {
                    if(TextUtils.isEmpty(qq) || qq.length() < 5) {
                        ToastUtils.showToastShortRes(context, R.string.text_personal_qq_hint);
                        return;
                    }
                }
                if("organization".equals(enrollType)) {
                    if(TextUtils.isEmpty(contacts)) {
                        ToastUtils.showToastShortRes(context, R.string.text_personal_name_hint);
                        return;
                    }
                }
                // Both ID card photos are required in either mode; the business license is
                // required only for organizations.
                if(TextUtils.isEmpty(frontImagePath)) {
                    ToastUtils.showToastShortRes(context, R.string.text_personal_upload_idcard_front);
                    return;
                }
                if(TextUtils.isEmpty(backImagePath)) {
                    ToastUtils.showToastShortRes(context, R.string.text_personal_upload_idcard_back);
                    return;
                }
                if("organization".equals(enrollType)) {
                    if(TextUtils.isEmpty(companyImagePath)) {
                        ToastUtils.showToastShortRes(context, R.string.text_organization_upload_business_license_);
                        return;
                    }
                }
                // Entries are numbered by a post-increment starting at 1, so front gets 1, back 2
                // and the license 3. onOssUploadConfig matches uploaded URLs back to fields by
                // exactly these numbers.
                if( "personal".equals(enrollType)) {
                    List<OssUploadConfig> params = new ArrayList<>();
                    int type = 1;
                    params.add(new OssUploadConfig(type++, "身份证正面", frontImagePath));
                    params.add(new OssUploadConfig(type++, "身份证反面", backImagePath));
                    // Only the upload entries go to the presenter here. The form fields themselves
                    // are posted from onOssUploadConfig.
                    mPresenter.loadPersonalOssCallback(application, params);
                }
                else if( "organization".equals(enrollType)) {
                    List<OssUploadConfig> params = new ArrayList<>();
                    int type = 1;
                    params.add(new OssUploadConfig(type++, "身份证正面", frontImagePath));
                    params.add(new OssUploadConfig(type++, "身份证反面", backImagePath));
                    params.add(new OssUploadConfig(type++, "营业执照", companyImagePath));
                    mPresenter.loadCompanyOssCallback(application, params);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Switches rows and titles between the two modes. Personal shows QQ and hides contacts and the
     * license row; organization does the reverse and uses organization titles. Any other value
     * leaves visibility and titles as they were, but the agreement text is still rebuilt.
     */
    private void applyEnrollType(String enrollType) {
        if( "personal".equals(enrollType)) {
            info_layout.setVisibility(View.VISIBLE);
            idcard_layout.setVisibility(View.VISIBLE);
            organization_idcard_layout.setVisibility(View.GONE);
            works_layout.setVisibility(View.VISIBLE);
            
            name_title_text.setText(getString(R.string.text_personal_name));
            email_title_text.setText(getString(R.string.text_personal_email));
            mobile_title_text.setText(getString(R.string.text_personal_mobile));
            qq_layout.setVisibility(View.VISIBLE);
            contacts_layout.setVisibility(View.GONE);
            idcard_title_text.setText(getString(R.string.text_personal_idcard_front_back));
        }
        else if("organization".equals(enrollType)) {
            info_layout.setVisibility(View.VISIBLE);
            idcard_layout.setVisibility(View.VISIBLE);
            organization_idcard_layout.setVisibility(View.VISIBLE);
            works_layout.setVisibility(View.VISIBLE);

            name_title_text.setText(getString(R.string.text_organization_name));
            email_title_text.setText(getString(R.string.text_organization_email));
            mobile_title_text.setText(getString(R.string.text_organization_phone));
            qq_layout.setVisibility(View.GONE);
            contacts_layout.setVisibility(View.VISIBLE);
            idcard_title_text.setText(getString(R.string.text_organization_idcard_front_back));
        }

        // The text is emptied first because it is built with append. This method can run more than
        // once per view, from initData and again from setData, and without the reset the sentence
        // would repeat.
        agreement_text.setText("");
        SpannableString spannableString = new SpannableString("创作者认证条款");
        // Makes the whole 7-character link (span 0 to 7) open the agreement dialog. The dialog is
        // not cancelable, so only its close button dismisses it.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                AgreementDialog.AgreementBuilder builder = new AgreementDialog.AgreementBuilder(CreatorEnrollFragment.this.context);
                builder.setTitle(CreatorEnrollFragment.this.context.getString(R.string.agreement_creator_authentication_title));
                builder.setContent(CreatorEnrollFragment.this.context.getString(R.string.agreement_creator_authentication_content));
                builder.setCancelable(false);
                builder.setCloseButton(CreatorEnrollFragment.this.context.getString(R.string.menu_close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(agreementDialog != null) {
                            agreementDialog.dismiss();
                        }
                    }
                });
                // show() returns the dialog, which is kept in the field for the close button and
                // onDestroy. Each tap builds a new dialog and replaces the reference.
                agreementDialog = builder.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff3874fe);
                ds.setUnderlineText(false);
            }

        }, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 stops a pressed link from getting a tinted background.
        agreement_text.setHighlightColor(0);
        agreement_text.append("我同意");
        agreement_text.append(spannableString);
        agreement_text.append("并确认资料真实有效");
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        agreement_text.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Recomputes whether submit is enabled from the current text, the invalid marks, the photo
     * paths and the agreement box. Email and mobile count as valid only when non-empty and not
     * marked. The marks are set on focus loss, so a value still being edited counts as valid until
     * focus leaves. For example, a personal form that is complete except for the back photo stays
     * disabled.
     */
    private void refreshSubmitState() {
        boolean nameValid = !TextUtils.isEmpty(name_edit.getText().toString());
        boolean emailValid = !TextUtils.isEmpty(email_edit.getText().toString());
        emailValid = emailValid && !email_layout.isSelected();
        boolean mobileValid = !TextUtils.isEmpty(mobile_edit.getText().toString());
        mobileValid = mobileValid && !mobile_layout.isSelected();
        // Each mode checks its own extra field and photos. With any other enroll type the submit
        // state is not touched.
        if( "personal".equals(enrollType)) {
            boolean qqValid = !TextUtils.isEmpty(qq_edit.getText().toString());
            qqValid = qqValid && !qq_layout.isSelected();
            boolean frontValid = !TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath);
            menu_update_text.setSelected(nameValid && emailValid && mobileValid
                    && qqValid && frontValid && agreement_checkbox_image.isSelected());
        }
        else if("organization".equals(enrollType)) {
            // Contacts only need to be non-empty; this row has no focus-based mark.
            boolean contactsValid = !TextUtils.isEmpty(contacts_edit.getText().toString());
            boolean frontValid = !TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)
                    && !TextUtils.isEmpty(companyImagePath);
            menu_update_text.setSelected(nameValid && emailValid && mobileValid && contactsValid
                    && frontValid && agreement_checkbox_image.isSelected());
        }

        // The section title is flagged when any of the three rows is marked invalid. This includes
        // the QQ row, even when it is hidden.
        boolean invalied = (email_layout.isSelected() || mobile_layout.isSelected() || qq_layout.isSelected());
        info_title_text.setSelected(invalied);
    }

    /**
     * Null until initData runs.
     */
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * 入口
     * @return fragment
     */
    public static CreatorEnrollFragment newInstance(int menuId) {
        // The menu id travels in the arguments so that initData can read it back.
        CreatorEnrollFragment fragment = new CreatorEnrollFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("menu_id", menuId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void injectDependencies(AppComponent appComponent) {
        // Builds the fragment component around the host activity and injects the @Inject fields,
        // such as dataManager.
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    public void setCallback(CreatorAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework.
        return inflater.inflate(R.layout.fragment_creator_enroll, container, false);
    }

    @Override
    public void setData(Object data) {
        LogUtils.debug(true, TAG, "setData data：" + data + " data1：" + data.toString() + " data2：" + (String) data);
        // Stores the type from the object's string form. If the view is already set up, the layout
        // switches at once; otherwise initData applies it later.
        this.enrollType = data.toString();
        if(initialized) {
            applyEnrollType(enrollType);
        }
    }
    
    /**
     * Returns the crop size for the album picker, or null when no slot is chosen. ID card slots
     * set the height to 75% of the screen width and derive the width by 75/47. The license slot
     * takes 80% of the width and derives the height by 43/30. On a 1080-wide screen the ID card
     * crop is 810 high and 810*75/47 = 1292 wide, and the license crop is 864 wide and 864*43/30 =
     * 1238 high; the casts truncate.
     */
    private CameraConfig buildCameraConfig(Context context, IdCardPhotoType photoTarget) {
        if(photoTarget == null || photoTarget == IdCardPhotoType.IDCARD_NORMAL)
            return null;
        int targetWidth = 800;
        int targetHeigh = 800;
        float screenWidth = ScreenUtils.getScreenWidth(context);
        if(photoTarget == IdCardPhotoType.IDCARD_FRONT || photoTarget == IdCardPhotoType.IDCARD_BEHIND) {
            targetHeigh = (int)(0.75 * screenWidth);
            targetWidth = (int)(targetHeigh * 75.0f / 47.0f);
        }
        else if(photoTarget == IdCardPhotoType.IDCARD_COMPANY) {
            targetWidth = (int)(0.80 * screenWidth);
            targetHeigh = (int)(targetWidth * 43.0f / 30.0f);
        }
        CameraConfig.CameraConfigBuilder config = new CameraConfig.CameraConfigBuilder();
        config.setWidth(targetWidth).setHeight(targetHeigh);
        // Cropping is switched on together with the computed width and height.
        config.setCropEnabled(true);
        return config.build();
    }


    @Override
    public void onOssUploadConfig(List<OssUploadConfig> list) {
        // Form values are read again here, so they reflect the fields at callback time, not at
        // submit.
        String name = name_edit.getText().toString().trim();
        String email = email_edit.getText().toString().trim();
        String mobile = mobile_edit.getText().toString().trim();
        String qq = qq_edit.getText().toString().trim();
        String contacts = contacts_edit.getText().toString().trim();
        String idcard_front = "";
        String idcard_back = "";
        String company_portrait = "";
        // Each URL is matched by the type number assigned at submit: 1 front, 2 back, 3 license. A
        // type missing from the list leaves its URL empty, and a repeated type keeps the last one.
        for(OssUploadConfig config : list) {
            if(1 == config.getType()) {
                idcard_front = config.getOssUrl();
            }
            if(2 == config.getType()) {
                idcard_back = config.getOssUrl();
            }
            if(3 == config.getType()) {
                company_portrait = config.getOssUrl();
            }
        }
        String previous_works1 = previous_works_edit1.getText().toString().trim();
        String previous_works2 = previous_works_edit2.getText().toString().trim();
        String previous_works3 = previous_works_edit3.getText().toString().trim();

        // Personal posts QQ, and organization posts contacts plus the license URL. Both post the
        // three previous works, which may be empty because they are never validated.
        if("personal".equals(enrollType)) {
            mPresenter.postPersonalData(application, enrollType, name, email, mobile, qq,
                    idcard_front, idcard_back, previous_works1, previous_works2, previous_works3);
        }
        else if("organization".equals(enrollType)) {
            mPresenter.postCompanyData(application, enrollType, name, email, mobile, contacts,
                    idcard_front, idcard_back, company_portrait, previous_works1, previous_works2, previous_works3);
        }
    }

    @Override
    public void onUploadSuccess(String content, String message) {
        // Success and failure both pass the content to the same callback method, and the message
        // is not forwarded.
        if(callback != null)
            callback.onCreatorEnrollBack(content);
    }

    @Override
    public void onUploadFail(String content, String message) {
        if(callback != null)
            callback.onCreatorEnrollBack(content);
    }

}
