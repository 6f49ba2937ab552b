/*
 * Binds the views of a root view onto the fields of a PerfectInformationActivity and routes taps
 * on six of those views to the activity's single click method. The two-argument constructor does
 * all lookups and listener wiring up front. unbind must run at most once: it nulls the activity's
 * fields, detaches every listener it attached and then throws on any later call. Both constructors
 * are annotated for the UI thread, because they read and mutate views.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
   private PerfectInformationActivity target;
   /**
    * Each of these six fields holds a view that got a click listener, so unbind can detach it
    * after the matching activity field has already been nulled.
    */
   private View toolBarBackView;
   private View toolBarRightView;
   private View sexTextView;
   private View sexCheckboxLayoutView;
   private View menuCommitView;
   /**
    * user_header_frame has no field on the activity; this reference is the only handle to its
    * listener.
    */
   private View userHeaderFrameView;

   @androidx.annotation.UiThread
   public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
      // Looks up every ID in the window's decor view, so the activity's content view must already
      // be set when this runs.
      this(target, target.getWindow().getDecorView());
   }

   @Override
   @androidx.annotation.CallSuper
   public void unbind() {
      // The target is read into a local and the field is cleared first, so a second unbind finds
      // it null and takes the throwing branch.
      PerfectInformationActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.toolBar_back = null;
         target.toolBar_title = null;
         target.toolBar_right = null;
         target.toolBar_right_image = null;
         target.toolBar_line = null;
         target.user_header_image = null;
         target.user_header_change_image = null;
         target.nickname_edit = null;
         target.nickname_size_text = null;
         target.nickname_checked = null;
         target.sex_text = null;
         target.sex_checkbox_layout = null;
         target.signature_edit = null;
         target.signature_size_text = null;
         target.menu_commit = null;
         // Listeners are removed through this binding's own references, which stay valid even
         // though the activity fields were cleared above.
         this.toolBarBackView.setOnClickListener(null);
         this.toolBarBackView = null;
         this.toolBarRightView.setOnClickListener(null);
         this.toolBarRightView = null;
         this.sexTextView.setOnClickListener(null);
         this.sexTextView = null;
         this.sexCheckboxLayoutView.setOnClickListener(null);
         this.sexCheckboxLayoutView = null;
         this.menuCommitView.setOnClickListener(null);
         this.menuCommitView = null;
         this.userHeaderFrameView.setOnClickListener(null);
         this.userHeaderFrameView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }

   @androidx.annotation.UiThread
   public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
      this.target = target;
      // findRequiredView fails with an exception naming this description when the ID is absent
      // from the layout, so a missing view surfaces here, not as a later null.
      View view = Utils.findRequiredView(source, R.id.toolBar_back, "field 'toolBar_back' and method 'click'");
      // castView also checks the type: a toolBar_back that is not a FrameLayout fails at bind
      // time.
      target.toolBar_back = Utils.castView(view, R.id.toolBar_back, "field 'toolBar_back'", FrameLayout.class);
      this.toolBarBackView = view;
      // Butter Knife's debouncing listener drops rapid repeat taps, so one tap leads to one click
      // call.
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               // All six listeners call the same method, so click must tell views apart by the
               // clicked view's ID.
               target.click(clicked);
            }
         });
      target.toolBar_title = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBar_title'", TextView.class);
      view = Utils.findRequiredView(source, R.id.toolBar_right, "field 'toolBar_right' and method 'click'");
      target.toolBar_right = Utils.castView(view, R.id.toolBar_right, "field 'toolBar_right'", FrameLayout.class);
      this.toolBarRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.click(clicked);
            }
         });
      target.toolBar_right_image = Utils.findRequiredViewAsType(source, R.id.toolBar_right_image, "field 'toolBar_right_image'", ImageView.class);
      // Bound as a plain View, so no cast or type check is done for the toolbar line.
      target.toolBar_line = Utils.findRequiredView(source, R.id.toolBar_line, "field 'toolBar_line'");
      target.user_header_image = Utils.findRequiredViewAsType(source, R.id.user_header_image, "field 'user_header_image'", ImageView.class);
      target.user_header_change_image = Utils.findRequiredViewAsType(source, R.id.user_header_change_image, "field 'user_header_change_image'", ImageView.class);
      target.nickname_edit = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'nickname_edit'", EditText.class);
      target.nickname_size_text = Utils.findRequiredViewAsType(source, R.id.nickname_size_text, "field 'nickname_size_text'", TextView.class);
      target.nickname_checked = Utils.findRequiredViewAsType(source, R.id.nickname_checked, "field 'nickname_checked'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.sex_text, "field 'sex_text' and method 'click'");
      target.sex_text = Utils.castView(view, R.id.sex_text, "field 'sex_text'", TextView.class);
      this.sexTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.click(clicked);
            }
         });
      view = Utils.findRequiredView(source, R.id.sex_checkbox_layout, "field 'sex_checkbox_layout' and method 'click'");
      target.sex_checkbox_layout = Utils.castView(view, R.id.sex_checkbox_layout, "field 'sex_checkbox_layout'", LinearLayout.class);
      this.sexCheckboxLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.click(clicked);
            }
         });
      target.signature_edit = Utils.findRequiredViewAsType(source, R.id.signature_edit, "field 'signature_edit'", EditText.class);
      target.signature_size_text = Utils.findRequiredViewAsType(source, R.id.signature_size_text, "field 'signature_size_text'", TextView.class);
      view = Utils.findRequiredView(source, R.id.menu_commit, "field 'menu_commit' and method 'click'");
      target.menu_commit = Utils.castView(view, R.id.menu_commit, "field 'menu_commit'", TextView.class);
      this.menuCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.click(clicked);
            }
         });
      // Bound only for its click, which is why the description names just the method and the
      // activity receives no field for it.
      view = Utils.findRequiredView(source, R.id.user_header_frame, "method 'click'");
      this.userHeaderFrameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
               target.click(clicked);
            }
         });
   }
}
