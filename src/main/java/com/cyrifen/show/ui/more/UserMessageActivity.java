/*
 * Shows the user's conversation list by placing a CyrifenConversationListFragment in
 * fragment_frame under its class name as tag. When the fragment manager already holds a fragment
 * with that tag, that fragment is reused and shown; otherwise a new one is added. In both cases
 * this activity is registered as the fragment's group unread listener, but the callback it
 * receives is empty. The back button finishes the screen.
 */
package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.rongcloud.ui.listener.GroupUnreadListener;
import com.cyrifen.rongcloud.ui.fragment.CyrifenConversationListFragment;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import javax.inject.Inject;

@Route(path = "/app/UserMessageActivity")
public class UserMessageActivity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView,
        GroupUnreadListener {

    @Inject
    DataManager prefs;
    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    private CyrifenConversationListFragment conversationFragment;

    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_user_message;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        AppUtils.adjustViewHeight(this, findViewById(R.id.statuBarView));
        toolBar_title.setText(getString(R.string.text_message_list));
        showConversationList();

    }

    /**
     * Both ids are bound, but only toolBar_back is handled; a tap on privacy_agreement_frame falls
     * through the switch with no effect.
     */
    @OnClick( {R.id.toolBar_back, R.id.privacy_agreement_frame} )
    public void click(final View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                finish();
                break;
        }
    }

    private void showConversationList() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks the fragment up by tag so that a fragment the manager already holds, for example
        // after recreation, is reused rather than added a second time.
        Fragment fragment = fragmentManager.findFragmentByTag(CyrifenConversationListFragment.class.getCanonicalName());

        if (fragment != null) {
            conversationFragment = (CyrifenConversationListFragment)fragment;
            // The listener is set again on a reused fragment because the instance the manager
            // returns may not be one that this activity configured.
            conversationFragment.setGroupUnreadListener(this);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(conversationFragment);
            fragmentTransaction.commit();
        } else {
            conversationFragment = new CyrifenConversationListFragment();
            conversationFragment.setGroupUnreadListener(this);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Uses the same tag as the lookup above, so the next call to showConversationList
            // finds this fragment.
            fragmentTransaction.add(R.id.fragment_frame, conversationFragment, CyrifenConversationListFragment.class.getCanonicalName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void updateGroupUnReadCount(final int count) {
    }

    @Override
    public void setupActivityComponent(final AppComponent appComponent) {
        // Injects prefs and the other @Inject members through a component built from the app
        // component and this activity's module.
        AppComponentImpl
            .builder()
            .appComponent(appComponent)
            .activityModule(new ActivityModule(this))
            .build()
            .injectUserMessageActivity(this);
    }

    @Override
    public void launchActivity(final Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showSettings(final String msg) {
    }

    @Override
    public void showMessage(final String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
