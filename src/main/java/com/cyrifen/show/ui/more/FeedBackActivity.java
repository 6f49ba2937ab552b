/*
 * Shows the feedback screen, which is reached through its router path. The screen displays the app
 * name with a fixed version label and the device id. From it the user can go back, compose an
 * email or open an external link through the feedback_qq entry. initView supplies the layout,
 * initData fills in the texts and sends a view count, and click tells the three bound buttons
 * apart by view id. The contract's loading and message callbacks do nothing, and
 * setupActivityComponent injects nothing.
 */
package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.util.DeviceUtils;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.show.R;
import com.cyrifen.show.util2.StatisticsHelper;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

@Route(path = "/app/FeedBackActivity")
public class FeedBackActivity extends BaseActivity<BaseActivityPresenter>
    implements ViewContracts.BaseStubView {

  @BindView(R.id.toolBar_title)               TextView toolBar_title;
  @BindView(R.id.feedback_version)            TextView feedback_version;//版本信息
  @BindView(R.id.feedback_phone_ID)           TextView feedback_phone_ID;//手机信息

  //--------==init==--------======== 初始化相关 ========--------========
  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_feed_back;
  }

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
  }

  /**
   * The email and feedback_qq branches both start external activities inside try blocks, because
   * startActivity throws when no installed app handles the intent; the user then sees a toast
   * instead of a crash.
   */
  @OnClick(value = { R.id.toolBar_back, R.id.feedback_email, R.id.feedback_qq} )
  public void click(View view) {
    switch (view.getId()) {
      case R.id.toolBar_back:
        finish();
        break;
      case R.id.feedback_email:
        // The click is counted before the email intent is tried, so it is recorded even when no
        // mail app exists.
        StatisticsHelper.sendCountData(this, StatisticsHelper.guideFeedbackEmail);
        sendFeedbackEmail();
        break;
      case R.id.feedback_qq:
        try {
          Intent intent = new Intent();
          intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtils.showToastShort(this, getString(R.string.apk_installed_qq_please));
        }
        break;
      default:
        break;
    }
  }

  //--------==override_function==--------======== 重写基类方法及Override相关 ========--------========
  @Override public void showLoading() { }
  @Override public void hideLoading() { }
  @Override public void showMessage(String message) { }
  @Override public void killMyself() { }
  @Override public void launchActivity(Intent intent) { }

  //--------==initData==--------======== 数据相关 ========--------========
  @Override
  public void initData(Bundle savedInstanceState) {
    //=适配透视手机
    AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));

    toolBar_title.setText(getString(R.string.text_feedback));
    // The version label is a literal appended directly to the app name, so it does not follow the
    // build and must be edited by hand.
    String versionString = getResources().getString(R.string.app_name) + "v2.1.29(200812)";
    feedback_version.setText(versionString);
    // The device id is shown so that a user can quote it in feedback.
    feedback_phone_ID.setText("ID：" + DeviceUtils.getDeviceId(this));

    // The view count is sent on every initData call, so each time the screen is created.
    StatisticsHelper.sendCountData(this, StatisticsHelper.guideFeedback);
  }

  private void sendFeedbackEmail() {
    try {
      Intent intent = new Intent();
      // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps; the recipient address
      // comes from a string resource.
      intent.setAction(Intent.ACTION_SENDTO);
      intent.setData(Uri.parse("mailto:" + getString(R.string.text_feedback_email)));
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showToastShort(this, getString(R.string.apk_installed_email_unfind));
    }
  }

  @Override
  public void showSettings(String msg) {

  }
}
