/*
 * Connects CreatorEnrollFragment to the views of its enrollment form. These are text inputs for
 * name, email, mobile, QQ, contacts and three previous works; image slots for the ID card front
 * and back and an organization business frame; an agreement checkbox; an update text; and a
 * loading layout. Five of these views also get a debouncing click listener that forwards the
 * tapped view to the fragment's onViewClicked. The constructor assigns the fragment's view fields
 * in one pass. unbind later nulls those fields and detaches the listeners, after which the object
 * cannot be used again.
 */
package com.cyrifen.show.ui.more;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingLayout;
import com.cyrifen.show.widget.round.RoundedImageView;

/**
 * Holds the fragment until unbind; a null target marks the binding as spent.
 */
public class CreatorEnrollFragment_ViewBinding implements Unbinder {
  private CreatorEnrollFragment target;

  /**
   * The five clickable views are also kept here, typed as plain View, so unbind can remove their
   * listeners even after it has nulled the fragment's own fields that point to the same views.
   */
  private View idcardFrontView;

  private View idcardBackView;

  private View organizationBusinessView;

  private View agreementCheckboxView;

  private View updateTextView;

  @UiThread
  public CreatorEnrollFragment_ViewBinding(final CreatorEnrollFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, and each one throws if the id is missing from the layout or the
    // view has the wrong class. The layout must therefore contain every view listed here before
    // the fragment can bind.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.info_layout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'info_layout'", LinearLayout.class);
    target.info_title_text = Utils.findRequiredViewAsType(source, R.id.info_title_text, "field 'info_title_text'", TextView.class);
    target.name_layout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'name_layout'", LinearLayout.class);
    target.name_title_text = Utils.findRequiredViewAsType(source, R.id.name_title_text, "field 'name_title_text'", TextView.class);
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.email_layout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'email_layout'", LinearLayout.class);
    target.email_title_text = Utils.findRequiredViewAsType(source, R.id.email_title_text, "field 'email_title_text'", TextView.class);
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
    target.mobile_layout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", LinearLayout.class);
    target.mobile_title_text = Utils.findRequiredViewAsType(source, R.id.mobile_title_text, "field 'mobile_title_text'", TextView.class);
    target.mobile_edit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobile_edit'", EditText.class);
    target.qq_layout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qq_layout'", LinearLayout.class);
    target.qq_edit = Utils.findRequiredViewAsType(source, R.id.qq_edit, "field 'qq_edit'", EditText.class);
    target.contacts_layout = Utils.findRequiredViewAsType(source, R.id.contacts_layout, "field 'contacts_layout'", LinearLayout.class);
    target.contacts_edit = Utils.findRequiredViewAsType(source, R.id.contacts_edit, "field 'contacts_edit'", EditText.class);
    target.idcard_layout = Utils.findRequiredViewAsType(source, R.id.idcard_layout, "field 'idcard_layout'", LinearLayout.class);
    target.idcard_title_text = Utils.findRequiredViewAsType(source, R.id.idcard_title_text, "field 'idcard_title_text'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View. It is then
    // cast separately, so the field gets its FrameLayout type while the same object receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.menu_idcard_front_frame, "field 'menu_idcard_front_frame' and method 'onViewClicked'");
    target.menu_idcard_front_frame = Utils.castView(view, R.id.menu_idcard_front_frame, "field 'menu_idcard_front_frame'", FrameLayout.class);
    idcardFrontView = view;
    // A tap reaches onViewClicked only after the debouncer lets it through, and the handler
    // receives the tapped view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The image and text inside the front frame are bound as plain fields without listeners.
    target.idcard_front_image = Utils.findRequiredViewAsType(source, R.id.idcard_front_image, "field 'idcard_front_image'", RoundedImageView.class);
    target.idcard_front_text = Utils.findRequiredViewAsType(source, R.id.idcard_front_text, "field 'idcard_front_text'", TextView.class);
    // The back slot repeats the front slot's pattern with its own frame, image and text.
    view = Utils.findRequiredView(source, R.id.menu_idcard_back_frame, "field 'menu_idcard_back_frame' and method 'onViewClicked'");
    target.menu_idcard_back_frame = Utils.castView(view, R.id.menu_idcard_back_frame, "field 'menu_idcard_back_frame'", FrameLayout.class);
    idcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idcard_back_image = Utils.findRequiredViewAsType(source, R.id.idcard_back_image, "field 'idcard_back_image'", RoundedImageView.class);
    target.idcard_back_text = Utils.findRequiredViewAsType(source, R.id.idcard_back_text, "field 'idcard_back_text'", TextView.class);
    target.organization_idcard_layout = Utils.findRequiredViewAsType(source, R.id.organization_idcard_layout, "field 'organization_idcard_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_organization_business_frame, "field 'menu_organization_business_frame' and method 'onViewClicked'");
    target.menu_organization_business_frame = Utils.castView(view, R.id.menu_organization_business_frame, "field 'menu_organization_business_frame'", FrameLayout.class);
    organizationBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idcard_organization_image = Utils.findRequiredViewAsType(source, R.id.idcard_organization_image, "field 'idcard_organization_image'", RoundedImageView.class);
    target.idcard_organization_text = Utils.findRequiredViewAsType(source, R.id.idcard_organization_text, "field 'idcard_organization_text'", TextView.class);
    target.works_layout = Utils.findRequiredViewAsType(source, R.id.works_layout, "field 'works_layout'", LinearLayout.class);
    // The three previous-works inputs are separate numbered fields, so each one is bound and
    // cleared on its own.
    target.previous_works_edit1 = Utils.findRequiredViewAsType(source, R.id.previous_works_edit1, "field 'previous_works_edit1'", EditText.class);
    target.previous_works_edit2 = Utils.findRequiredViewAsType(source, R.id.previous_works_edit2, "field 'previous_works_edit2'", EditText.class);
    target.previous_works_edit3 = Utils.findRequiredViewAsType(source, R.id.previous_works_edit3, "field 'previous_works_edit3'", EditText.class);
    // Only the checkbox layout gets a click listener; the image and text beside it are bound as
    // plain fields.
    view = Utils.findRequiredView(source, R.id.agreement_checkbox_layout, "field 'agreement_checkbox_layout' and method 'onViewClicked'");
    target.agreement_checkbox_layout = Utils.castView(view, R.id.agreement_checkbox_layout, "field 'agreement_checkbox_layout'", LinearLayout.class);
    agreementCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.agreement_checkbox_image = Utils.findRequiredViewAsType(source, R.id.agreement_checkbox_image, "field 'agreement_checkbox_image'", ImageView.class);
    target.agreement_text = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreement_text'", TextView.class);
    // menu_update_text follows the same fetch, cast and listen pattern, with TextView as the
    // checked type.
    view = Utils.findRequiredView(source, R.id.menu_update_text, "field 'menu_update_text' and method 'onViewClicked'");
    target.menu_update_text = Utils.castView(view, R.id.menu_update_text, "field 'menu_update_text'", TextView.class);
    updateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mLoadingLayout uses the app's LoadingLayout class, so the type check fails if the layout
    // declares another view under this id.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work. A repeated
    // call therefore throws at the check below instead of nulling fields twice.
    CreatorEnrollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every view field on the fragment is null, so fragment code that runs after
    // unbind must not touch them.
    target.rootLayout = null;
    target.mScrollView = null;
    target.info_layout = null;
    target.info_title_text = null;
    target.name_layout = null;
    target.name_title_text = null;
    target.name_edit = null;
    target.email_layout = null;
    target.email_title_text = null;
    target.email_edit = null;
    target.mobile_layout = null;
    target.mobile_title_text = null;
    target.mobile_edit = null;
    target.qq_layout = null;
    target.qq_edit = null;
    target.contacts_layout = null;
    target.contacts_edit = null;
    target.idcard_layout = null;
    target.idcard_title_text = null;
    target.menu_idcard_front_frame = null;
    target.idcard_front_image = null;
    target.idcard_front_text = null;
    target.menu_idcard_back_frame = null;
    target.idcard_back_image = null;
    target.idcard_back_text = null;
    target.organization_idcard_layout = null;
    target.menu_organization_business_frame = null;
    target.idcard_organization_image = null;
    target.idcard_organization_text = null;
    target.works_layout = null;
    target.previous_works_edit1 = null;
    target.previous_works_edit2 = null;
    target.previous_works_edit3 = null;
    target.agreement_checkbox_layout = null;
    target.agreement_checkbox_image = null;
    target.agreement_text = null;
    target.menu_update_text = null;
    target.mLoadingLayout = null;

    // The listeners are removed through this object's own references because the fragment's
    // matching fields were nulled just above. Removing them drops the anonymous listeners that
    // capture the fragment.
    idcardFrontView.setOnClickListener(null);
    idcardFrontView = null;
    idcardBackView.setOnClickListener(null);
    idcardBackView = null;
    organizationBusinessView.setOnClickListener(null);
    organizationBusinessView = null;
    agreementCheckboxView.setOnClickListener(null);
    agreementCheckboxView = null;
    updateTextView.setOnClickListener(null);
    updateTextView = null;
  }
}
