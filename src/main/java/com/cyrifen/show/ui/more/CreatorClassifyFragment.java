/*
 * Shows a scrollable menu with two authentication entries and an about entry, and routes taps on
 * them. injectComponent fills injectedManager through a fragment component. initData then caches
 * the host activity, context and application, and reads menuId from the arguments that newInstance
 * sets. Each tap must pass a 500 ms ClickThrottle check. The two authentication taps go to a
 * CreatorAuthCallback that the host supplies through setListener, while the third opens a route
 * through ARouter; the view-contract callbacks have empty bodies.
 */
package com.cyrifen.show.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.ui.main.BaseFragmentPresenter;
import com.cyrifen.show.ui.ViewContracts;

import javax.inject.Inject;

public class CreatorClassifyFragment extends BaseFragment<BaseFragmentPresenter> implements ViewContracts.BaseStubView {

    @Inject
    DataManager injectedManager;

    private Activity activity = null;
    private Context context = null;
    private SnapShowApplication application;

    @BindView(R.id.mScrollView) ScrollView mScrollView;

    private CreatorAuthCallback listener;

    private int  menuId = 0;

    /**
     * The menu id travels in the arguments Bundle under "menu_id", which Android keeps when it
     * recreates the fragment; initData reads it back with the same key.
     */
    public static CreatorClassifyFragment newInstance(int menuId) {
        CreatorClassifyFragment fragment = new CreatorClassifyFragment();
        Bundle args = new Bundle();
        args.putInt("menu_id", menuId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        Bundle bundle = getArguments();
        // A fragment built without newInstance has no arguments, so menuId keeps its default of 0;
        // getInt also yields 0 when the key is absent.
        if ( bundle != null )
        {
            menuId = bundle.getInt("menu_id");
        }

        // Needs activity to be non-null here and the process's Application to be a
        // SnapShowApplication; otherwise this line throws.
        application = (SnapShowApplication) activity.getApplication();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @OnClick({R.id.menu_authentication_personal_text, R.id.menu_authentication_organization_text, R.id.menu_wen_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.menu_authentication_personal_text:
                // When isFastClick(500) reports a tap too close to the previous one, the method
                // returns before any callback or navigation runs.
                if (ClickThrottle.isFastClick(500)) return;
                // Taps on the authentication entries are dropped silently if setListener was never
                // called or was given null.
                if (listener!=null)
                {
                    listener.onAuthenticationPersonal();
                }
                break;
            case R.id.menu_authentication_organization_text:
                if (ClickThrottle.isFastClick(500)) return;
                if (listener!=null)
                {
                    listener.onAuthenticationOrganization();
                }
                break;
            case R.id.menu_wen_text:
                if (ClickThrottle.isFastClick(500)) return;
                // Navigates by route path with group "app" and does not depend on the listener.
                ARouter.getInstance().build("/app/CreatorAboutActicity", "app").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * 注入组件
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder()
                .applicationComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    public void showData(Object data) {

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
    public void showSettings(String intent) {

    }

    @Override
    public void killMyself() {

    }



    public void setListener(CreatorAuthCallback listener) {
        this.listener = listener;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_creator_classify, container, false);
    }
}
