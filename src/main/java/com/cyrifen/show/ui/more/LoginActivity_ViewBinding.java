/*
 * Binds a LoginActivity's layout views to its fields and sends clicks on nineteen views to the
 * activity's single click(View) method. The constructor looks up each view by resource id under
 * one root view and stores it on the activity, cast to the field's type. For each clickable view
 * it also keeps a private reference and attaches a debouncing listener that forwards to
 * activity.click. The constructor must finish before unbind is called, and unbind may be called
 * only once: it clears the activity's view fields, detaches every listener and drops the
 * references, and a second call throws.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.PagesLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is non-null from construction until unbind, and unbind uses a null
     * value here to detect that the bindings were already cleared.
     */
    private LoginActivity activity;
    /**
     * Each clickable view is kept here as a plain View so unbind can still remove its listener
     * after the activity's typed fields are nulled.
     */
    private View toolBarBackTextView;
    private View toolBarRightView;
    private View loginPhoneEditClearView;
    private View menuPhoneNextView;
    private View loginPsdEditClearView;
    private View forgetPasswordTextView;
    private View menuCommitPsdView;
    private View loginModeCodeTextView;
    private View loginCodeEditClearView;
    private View loginCodePsdEditClearView;
    private View loginCodePsdEditEyeView;
    private View menuLoginCodeView;
    private View menuCommitCodeView;
    private View loginModePsdTextView;
    private View loginQqImageView;
    private View loginSinaImageView;
    private View loginWechatImageView;
    private View loginDouyinImageView;
    private View loginKwaiImageView;

    /**
     * Runs on the UI thread and uses the window's decor view as the root, so ids are searched
     * across the whole window. The activity's content must already be set, or the required-view
     * lookups throw.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType does the lookup and the cast in one call. The quoted description
        // only feeds the exception message when the id is missing or the class does not match.
        activity.toolBar_Container = Utils.findRequiredViewAsType(view, R.id.toolBar_Container, "field 'toolBar_Container'", LinearLayout.class);
        activity.statuBarView = Utils.findRequiredView(view, R.id.statuBarView, "field 'statuBarView'");
        activity.toolBar_back = Utils.findRequiredViewAsType(view, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
        // A view that is both a field and a click target is found once as a plain View, with a
        // description that names both uses. castView then checks its class, so the same raw View
        // can be stored for the listener and later for unbind.
        View view1 = Utils.findRequiredView(view, R.id.toolBar_back_text, "field 'toolBar_back_text' and method 'click'");
        activity.toolBar_back_text = Utils.castView(view1, R.id.toolBar_back_text, "field 'toolBar_back_text'", TextView.class);
        // Saving the raw view here is what lets unbind reach the listener. Without it, unbind
        // would have to go through the activity field, which it nulls first.
        toolBarBackTextView = view1;
        // ButterKnife's DebouncingOnClickListener blocks further debounced clicks until the main
        // thread handles its next message. For example, a fast double tap on the back text reaches
        // activity.click only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nineteen listeners call the same method and pass the tapped view, so click
                // must tell the buttons apart from v alone.
                activity.click(v);
            }
        });
        activity.toolBar_title = Utils.findRequiredViewAsType(view, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
        // The right-hand toolbar container is the click target, not the image inside it, which is
        // bound below without a listener.
        View view2 = Utils.findRequiredView(view, R.id.toolBar_right, "field 'toolBar_right' and method 'click'");
        activity.toolBar_right = Utils.castView(view2, R.id.toolBar_right, "field 'toolBar_right'", FrameLayout.class);
        toolBarRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        activity.toolBar_right_image = Utils.findRequiredViewAsType(view, R.id.toolBar_right_image, "field 'toolBar_right_image'", ImageView.class);
        activity.toolBar_line = Utils.findRequiredView(view, R.id.toolBar_line, "field 'toolBar_line'");
        activity.tips_psd_image = Utils.findRequiredViewAsType(view, R.id.tips_psd_image, "field 'tips_psd_image'", ImageView.class);
        // Two separate PagesLayout views are bound, pagesLayout here and login_pages_layout
        // further down, and each has its own id.
        activity.pagesLayout = Utils.findRequiredViewAsType(view, R.id.pagesLayout, "field 'pagesLayout'", PagesLayout.class);
        activity.login_phone_edit = Utils.findRequiredViewAsType(view, R.id.login_phone_edit, "field 'login_phone_edit'", EditText.class);
        View view3 = Utils.findRequiredView(view, R.id.login_phone_edit_clear, "field 'login_phone_edit_clear' and method 'click'");
        activity.login_phone_edit_clear = Utils.castView(view3, R.id.login_phone_edit_clear, "field 'login_phone_edit_clear'", ImageView.class);
        loginPhoneEditClearView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        // The rest of the constructor follows the same pattern: plain fields are bound with
        // findRequiredViewAsType, and click targets are found, cast, saved and given a listener.
        View view4 = Utils.findRequiredView(view, R.id.menu_phone_next, "field 'menu_phone_next' and method 'click'");
        activity.menu_phone_next = Utils.castView(view4, R.id.menu_phone_next, "field 'menu_phone_next'", TextView.class);
        menuPhoneNextView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        activity.login_phone_text = Utils.findRequiredViewAsType(view, R.id.login_phone_text, "field 'login_phone_text'", TextView.class);
        activity.login_pages_layout = Utils.findRequiredViewAsType(view, R.id.login_pages_layout, "field 'login_pages_layout'", PagesLayout.class);
        activity.login_psd_edit = Utils.findRequiredViewAsType(view, R.id.login_psd_edit, "field 'login_psd_edit'", EditText.class);
        View view5 = Utils.findRequiredView(view, R.id.login_psd_edit_clear, "field 'login_psd_edit_clear' and method 'click'");
        activity.login_psd_edit_clear = Utils.castView(view5, R.id.login_psd_edit_clear, "field 'login_psd_edit_clear'", ImageView.class);
        loginPsdEditClearView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.forget_password_text, "field 'forget_password_text' and method 'click'");
        activity.forget_password_text = Utils.castView(view6, R.id.forget_password_text, "field 'forget_password_text'", TextView.class);
        forgetPasswordTextView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.menu_commit_psd, "field 'menu_commit_psd' and method 'click'");
        activity.menu_commit_psd = Utils.castView(view7, R.id.menu_commit_psd, "field 'menu_commit_psd'", TextView.class);
        menuCommitPsdView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.login_mode_code_text, "field 'login_mode_code_text' and method 'click'");
        activity.login_mode_code_text = Utils.castView(view8, R.id.login_mode_code_text, "field 'login_mode_code_text'", TextView.class);
        loginModeCodeTextView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        // The code-login section mirrors the password section: an edit field, a clear button, an
        // extra password frame with its own clear and eye buttons, and two menu actions.
        activity.login_code_edit = Utils.findRequiredViewAsType(view, R.id.login_code_edit, "field 'login_code_edit'", EditText.class);
        View view9 = Utils.findRequiredView(view, R.id.login_code_edit_clear, "field 'login_code_edit_clear' and method 'click'");
        activity.login_code_edit_clear = Utils.castView(view9, R.id.login_code_edit_clear, "field 'login_code_edit_clear'", ImageView.class);
        loginCodeEditClearView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        // The frame around the code-mode password field is bound as a field only; any showing or
        // hiding of it is left to the activity.
        activity.login_code_psd_frame = Utils.findRequiredViewAsType(view, R.id.login_code_psd_frame, "field 'login_code_psd_frame'", FrameLayout.class);
        activity.login_code_psd_edit = Utils.findRequiredViewAsType(view, R.id.login_code_psd_edit, "field 'login_code_psd_edit'", EditText.class);
        View view10 = Utils.findRequiredView(view, R.id.login_code_psd_edit_clear, "field 'login_code_psd_edit_clear' and method 'click'");
        activity.login_code_psd_edit_clear = Utils.castView(view10, R.id.login_code_psd_edit_clear, "field 'login_code_psd_edit_clear'", ImageView.class);
        loginCodePsdEditClearView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        // The eye icon is only wired to click here. Any change to password visibility happens
        // inside activity.click.
        View view11 = Utils.findRequiredView(view, R.id.login_code_psd_edit_eye, "field 'login_code_psd_edit_eye' and method 'click'");
        activity.login_code_psd_edit_eye = Utils.castView(view11, R.id.login_code_psd_edit_eye, "field 'login_code_psd_edit_eye'", ImageView.class);
        loginCodePsdEditEyeView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view12 = Utils.findRequiredView(view, R.id.menu_login_code, "field 'menu_login_code' and method 'click'");
        activity.menu_login_code = Utils.castView(view12, R.id.menu_login_code, "field 'menu_login_code'", TextView.class);
        menuLoginCodeView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view13 = Utils.findRequiredView(view, R.id.menu_commit_code, "field 'menu_commit_code' and method 'click'");
        activity.menu_commit_code = Utils.castView(view13, R.id.menu_commit_code, "field 'menu_commit_code'", TextView.class);
        menuCommitCodeView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view14 = Utils.findRequiredView(view, R.id.login_mode_psd_text, "field 'login_mode_psd_text' and method 'click'");
        activity.login_mode_psd_text = Utils.castView(view14, R.id.login_mode_psd_text, "field 'login_mode_psd_text'", TextView.class);
        loginModePsdTextView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        // The agreement text is bound as a field with no click listener, so taps on it do not
        // reach activity.click through this binding.
        activity.login_agreement_text = Utils.findRequiredViewAsType(view, R.id.login_agreement_text, "field 'login_agreement_text'", TextView.class);
        // The five social-login images have no field on the activity, so the description names
        // only the method. The private reference saved next is the only place the binding keeps
        // them.
        View view15 = Utils.findRequiredView(view, R.id.login_qq_image, "method 'click'");
        loginQqImageView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view16 = Utils.findRequiredView(view, R.id.login_sina_image, "method 'click'");
        loginSinaImageView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view17 = Utils.findRequiredView(view, R.id.login_wechat_image, "method 'click'");
        loginWechatImageView = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view18 = Utils.findRequiredView(view, R.id.login_douyin_image, "method 'click'");
        loginDouyinImageView = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        View view19 = Utils.findRequiredView(view, R.id.login_kwai_image, "method 'click'");
        loginKwaiImageView = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local, and this.activity is nulled before any other work. A
        // second unbind therefore finds null and throws IllegalStateException instead of clearing
        // fields twice.
        LoginActivity target = this.activity;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            // After this block, every view field this binding set on the activity is null, so
            // activity code that reads them after unbind sees null rather than a stale view.
            target.toolBar_Container = null;
            target.statuBarView = null;
            target.toolBar_back = null;
            target.toolBar_back_text = null;
            target.toolBar_title = null;
            target.toolBar_right = null;
            target.toolBar_right_image = null;
            target.toolBar_line = null;
            target.tips_psd_image = null;
            target.pagesLayout = null;
            target.login_phone_edit = null;
            target.login_phone_edit_clear = null;
            target.menu_phone_next = null;
            target.login_phone_text = null;
            target.login_pages_layout = null;
            target.login_psd_edit = null;
            target.login_psd_edit_clear = null;
            target.forget_password_text = null;
            target.menu_commit_psd = null;
            target.login_mode_code_text = null;
            target.login_code_edit = null;
            target.login_code_edit_clear = null;
            target.login_code_psd_frame = null;
            target.login_code_psd_edit = null;
            target.login_code_psd_edit_clear = null;
            target.login_code_psd_edit_eye = null;
            target.menu_login_code = null;
            target.menu_commit_code = null;
            target.login_mode_psd_text = null;
            target.login_agreement_text = null;
            // Each clickable view loses its listener before its reference is dropped. The
            // listeners capture the activity, so removing them stops the views from holding the
            // activity and stops late clicks from calling click.
            this.toolBarBackTextView.setOnClickListener(null);
            this.toolBarBackTextView = null;
            this.toolBarRightView.setOnClickListener(null);
            this.toolBarRightView = null;
            this.loginPhoneEditClearView.setOnClickListener(null);
            this.loginPhoneEditClearView = null;
            this.menuPhoneNextView.setOnClickListener(null);
            this.menuPhoneNextView = null;
            this.loginPsdEditClearView.setOnClickListener(null);
            this.loginPsdEditClearView = null;
            this.forgetPasswordTextView.setOnClickListener(null);
            this.forgetPasswordTextView = null;
            this.menuCommitPsdView.setOnClickListener(null);
            this.menuCommitPsdView = null;
            this.loginModeCodeTextView.setOnClickListener(null);
            this.loginModeCodeTextView = null;
            this.loginCodeEditClearView.setOnClickListener(null);
            this.loginCodeEditClearView = null;
            this.loginCodePsdEditClearView.setOnClickListener(null);
            this.loginCodePsdEditClearView = null;
            this.loginCodePsdEditEyeView.setOnClickListener(null);
            this.loginCodePsdEditEyeView = null;
            this.menuLoginCodeView.setOnClickListener(null);
            this.menuLoginCodeView = null;
            this.menuCommitCodeView.setOnClickListener(null);
            this.menuCommitCodeView = null;
            this.loginModePsdTextView.setOnClickListener(null);
            this.loginModePsdTextView = null;
            // The social-login images are detached the same way even though they have no activity
            // field, because their only binding reference is the private field cleared here.
            this.loginQqImageView.setOnClickListener(null);
            this.loginQqImageView = null;
            this.loginSinaImageView.setOnClickListener(null);
            this.loginSinaImageView = null;
            this.loginWechatImageView.setOnClickListener(null);
            this.loginWechatImageView = null;
            this.loginDouyinImageView.setOnClickListener(null);
            this.loginDouyinImageView = null;
            this.loginKwaiImageView.setOnClickListener(null);
            this.loginKwaiImageView = null;
        }
    }
}
