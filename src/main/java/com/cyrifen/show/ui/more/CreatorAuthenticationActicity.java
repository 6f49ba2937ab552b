/*
 * Runs creator authentication as three steps: classify, enroll and submit. Each step is a fragment
 * in one container. initData picks the first step from the audit status in the "developerQuery"
 * extra. The fragments report back through the CreatorAuthCallback methods, which move between
 * steps with showStep. showStep ignores a repeated status. showFragment creates fragments only
 * when first needed, caches them by step, shows one, hides the others and passes the status string
 * on to it.
 */
package com.cyrifen.show.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.di.component.AppComponentImpl;
import com.cyrifen.show.di.module.ActivityModule;
import com.cyrifen.show.model.entity.DeveloperQuery;
import com.cyrifen.show.ui.main.BaseActivityPresenter;
import com.cyrifen.show.ui.ViewContracts;

import javax.inject.Inject;

@Route(path = "/app/CreatorAuthenticationActicity")
public class CreatorAuthenticationActicity extends BaseActivity<BaseActivityPresenter> implements ViewContracts.BaseStubView, CreatorAuthCallback {

    @Inject
    DataManager appManager;

    @BindView(R.id.toolBar_title)
    TextView toolBar_title;

    /**
     * One slot per Step, indexed by Step.value, so the values must stay 0, 1, 2 in declaration
     * order.
     */
    private BaseFragment[] fragments = new BaseFragment[Step.values().length];

    private enum Step {
        CLASSIFY(0), ENROLL(1), SUBMIT(2);
        int value;

        Step(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Starts empty, and every status passed in here is non-empty, so the first showStep always
     * goes ahead.
     */
    private String currentStatus = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_creator_authentication;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolBar_title.setText(getString(R.string.text_creator_authentication));
        DeveloperQuery developerQuery = getIntent().getParcelableExtra("developerQuery");
        Logger2.log(true, TAG, "initData"+ "  mDeveloperQuery："+(developerQuery == null ?"null":developerQuery.toString()));
        // A missing extra, or any status other than "submit" or "pay", starts at CLASSIFY. For
        // example, status "pay" opens SUBMIT with "pay" as its argument.
        if (developerQuery == null || (!"submit".equals(developerQuery.getAudit_status())
                && !"pay".equals(developerQuery.getAudit_status()))) {
            showStep(Step.CLASSIFY, "classify");
        } else {
            showStep(Step.SUBMIT, developerQuery.getAudit_status());
        }
    }

    private void showStep(Step step, String status) {
        // Only the status is compared, not the step. Going from "personal" to "organization" still
        // refreshes ENROLL, while sending the same status twice does nothing.
        if (status.equals(currentStatus))
            return;
        currentStatus = status;
        showFragment(step.getValue(), status);
    }

    @Override
    public void showSettings(String url) {

    }


    @OnClick({R.id.toolBar_back})
    public void click(View view) {
        if (view.getId() == R.id.toolBar_back) {
            finish();
        }
    }


    @Override
    public void onAuthenticationPersonal() {
        showStep(Step.ENROLL, "personal");
    }

    @Override
    public void onAuthenticationOrganization() {
        showStep(Step.ENROLL, "organization");
    }

    @Override
    public void onCreatorEnrollBack(String result) {
        // The result string is not used. The submit step is always shown with "upload_success".
        showStep(Step.SUBMIT, "upload_success");
    }

    @Override
    public void onCreatorPayBack(String result) {
        showStep(Step.SUBMIT, "pay_success");
    }

    @Override
    public void onCreatorSubmitBack(String result) {
        // Any result closes the screen, but the caller receives RESULT_OK only for "pay_success".
        if ("pay_success".equals(result)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        AppComponentImpl
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .injectCreatorAuthenticationActivity(this);
    }

    private void showFragment(int index, String args) {
        // One transaction adds or shows the chosen fragment and hides every other cached one. It
        // is committed once after the loop.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            BaseFragment fragment = fragments[i];
            if (index == i) {
                if (fragment == null) {
                    fragment = createFragment(i);
                    fragments[i] = fragment;
                    if (fragment != null) {
                        transaction.add(R.id.fragment_container, fragment);
                        transaction.show(fragment);
                    }
                } else {
                    transaction.show(fragment);
                }
                // This runs on every show, so a cached fragment also receives the new status.
                fragment.setData(args);
            } else {
                if (null != fragment) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private BaseFragment createFragment(int index) {
        BaseFragment fragment = null;
        if (index == Step.CLASSIFY.getValue()) {
            // CLASSIFY and SUBMIT pass 0 to newInstance, while ENROLL passes its index, 1. Each
            // fragment gets this activity as its listener, so its callbacks reach showStep.
            fragment = CreatorClassifyFragment.newInstance(0);
            ((CreatorClassifyFragment) fragment).setListener(this);
        } else if (index == Step.ENROLL.getValue()) {
            fragment = CreatorEnrollFragment.newInstance(index);
            ((CreatorEnrollFragment) fragment).setCallback(this);
        } else if (index == Step.SUBMIT.getValue()) {
            fragment = CreatorSubmitFragment.newInstance(0);
            ((CreatorSubmitFragment) fragment).setCallback(this);

        }
        return fragment;
    }
}
