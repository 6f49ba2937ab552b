/*
 * Custom layout for the pet screen that holds a home button and a text-input dialog and connects
 * them to UnityCameraUtil and to a host listener. Construction inflates the layout and wires the
 * dialog so that submitted text goes to UnityCameraUtil.inputDialogEvent. The host then calls
 * setup to hand over the application and the DataManager and to pass the app language on to
 * UnityCameraUtil. Tapping home opens a confirm dialog; its positive button closes the input
 * dialog and calls the OnHomeBackListener if one is set. showInputDialog and dismissInputDialog
 * let the host open and close the input box.
 */
package com.cyrifen.show.ui.unity.pet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.UnityCameraUtil;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.dialog.EditTextDialog;

/**
 * 萌宠视图
 */
public class UnityDogView extends RelativeLayout implements View.OnClickListener {

    private final boolean initialized = true;
    private final String  logTag      = "!!! ### UnityDogView ";

    /**
     * Kept from initView for inflating the layout, looking up strings and building the alert
     * dialog.
     */
    private Context             context;
    /**
     * This field and snapShowApplication stay null until setup runs, and the getters below return
     * them as stored.
     */
    private DataManager         sharedPreferencesUtils;
    private SnapShowApplication snapShowApplication;                        // 全局应用对象
    private EditTextDialog      inputDialog;                                // 输入对话框
    private UnityDogView.OnHomeBackListener onHomeBackListener;                    // 视图点击返回首页按钮事件接口

    private ImageView menuHomeImage;           // 首页按钮


    /**
     * Every constructor leads to the three-argument one, so initView runs exactly once however the
     * view is created.
     */
    public UnityDogView(Context context) {
        this(context, null);
    }

    public UnityDogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityDogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化VIEW布局
     */
    protected void initView(Context context) {

        this.context = context;
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById can find the home button right after.
        LayoutInflater.from(this.context).inflate(R.layout.layout_unity_dog_view, this, true);

        // The dialog is built once here and then reused; each showInputDialog call applies its
        // hint, input settings and button text again.
        inputDialog = new EditTextDialog(this.context);
        inputDialog.build();
        inputDialog.setEmojiVisible(false);

        menuHomeImage = findViewById(R.id.menu_home_image);
        menuHomeImage.setOnClickListener(this);

        // 设置输入框对话框事件，返回输入内容
        inputDialog.setSubmitListener(new EditTextDialog.OnSubmitListener() {

            @Override
            public void onSubmit(String hint, String text) {
                // 提交输入内容
                UnityCameraUtil.inputDialogEvent(text);
            }
        }); // end setSubmitListener

    }


    /**
     * 初始化相关设置信息
     */
    public void setup(SnapShowApplication applicationContext, DataManager sharedPreferencesUtils) {
        this.snapShowApplication = applicationContext;
        this.sharedPreferencesUtils = sharedPreferencesUtils;

        // 设置应用多语言类型
        String multiLang = LanguageUtils.normalizeLanguage(AppContextHolder.getInstance().getLanguage());
        // The language from AppContextHolder is normalized by LanguageUtils before UnityCameraUtil
        // receives it.
        UnityCameraUtil.setMultiLanguageStatus(multiLang);
    }


    /**
     * 获取应用对象
     */
    public SnapShowApplication getSnapShowApplication() {
        return this.snapShowApplication;
    }


    /**
     * 获取共享存储
     */
    public DataManager getSharedPreferencesUtils() {
        return this.sharedPreferencesUtils;
    }


    public void onResume() {

    }


    public void onPause() {

    }


    /**
     * 显示输入框对话框
     */
    public void showInputDialog() {
        if (inputDialog != null) {
            inputDialog.setHint(context.getString(R.string.edit_comment_hint));
            // The settings are applied on every call before show(), so the dialog always opens
            // with these values.
            inputDialog.setInputConfig(20, context.getString(R.string.edit_input_max_length) , true, true, false, true);
            inputDialog.setSubmitText(context.getString(R.string.menu_confirm));
            inputDialog.show();
        }
    }


    /**
     * 隐藏输入框对话框
     */
    public void dismissInputDialog() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }



    /**
     * 首页按钮事件处理
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_home_image) {
            Logger2.log(true, logTag, "返回首页.");
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.dialog_exit_pet));
            // The dialog is not cancelable, so the user must choose confirm or cancel; the back
            // key does not close it.
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.menu_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The input dialog is closed before the listener runs, so it is not left
                    // showing while the host reacts.
                    if (inputDialog != null) {
                        inputDialog.dismiss();
                    }
                    if (onHomeBackListener != null) {
                        onHomeBackListener.onHomeBack();
                    }
                }
            });
            builder.setNegativeButton(context.getString(R.string.menu_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    /**
     * 设置首页按钮是否可见
     * @param visible 可见
     */
    public void setMenuHomeVisibility(boolean visible) {
        if (menuHomeImage != null) {
            // GONE also removes the button from the layout, unlike INVISIBLE.
            menuHomeImage.setVisibility((visible ? VISIBLE : GONE ));
        }
    }


    /**
     * 设置页面返回接口
     */
    public void setOnLifeControllerListener(UnityDogView.OnHomeBackListener onHomeBackListener) {
        // Only one listener is kept. Passing null means that confirming home only closes the
        // dialogs.
        this.onHomeBackListener = onHomeBackListener;
    }


    /**
     * 视图点击返回首页按钮事件接口
     */
    public interface OnHomeBackListener {
        /**
         * Called only after the user confirms leaving in the home button's dialog.
         */
        void onHomeBack();
    } // end UnityDogView.OnHomeBackListener


}
