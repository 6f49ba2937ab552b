/*
 * Shows the chat message list for the theatre in a RecyclerView and reports taps on its input text
 * to a TheatreActionListener. Dagger fills the injected fields in setupComponent, createView
 * inflates the layout, the generated TheareInteractFragment_ViewBinding fills the @BindView
 * fields, and initData then builds an ImChatAdapter over the static chat list held by
 * UnityTheatreActivity. New messages reach the adapter through addMessage or through a
 * MimcInteractEvent delivered on the main thread. The IdolPageView and base view callbacks have
 * empty bodies.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.base.BaseFragment;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.di.component.FragmentComponentImpl;
import com.cyrifen.show.di.module.FragmentModule;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.event.MimcInteractEvent;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.ui.unity.im.ImChatAdapter;
import com.cyrifen.show.ui.unity.im.ChatMessage;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TheareInteractFragment extends BaseFragment<TheareInteractPresenter>
        implements ViewContracts.IdolPageView, ImChatAdapter.ChatItemClickListener {
    @Inject
    DataManager dataManager;

    /**
     * Set from outside through setTheatreEventListener; it may still be null when the input text
     * is tapped, so it is checked before each use.
     */
    private TheatreActionListener theatreEventListener;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.unread_message_text)
    TextView unread_message_text;
    @BindView(R.id.unread_message_layout)
    LinearLayout unread_message_layout;
    @BindView(R.id.menu_input_text)
    TextView menu_input_text;

    private Activity activity = null;
    private Context context = null;

    /**
     * Null until initData runs; addMessage and the event handler check it, so messages arriving
     * earlier are skipped instead of throwing.
     */
    ImChatAdapter chatAdapter = null;

    private SnapShowApplication application;

    public static TheareInteractFragment newInstance() {
        return new TheareInteractFragment();
    }

    @Override
    public void setupComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(getActivity()))
                .build()
                .inject(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theare_interact, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();
        // The cast throws ClassCastException if the hosting Application is not a
        // SnapShowApplication.
        application = (SnapShowApplication) activity.getApplication();

        // The adapter reads UnityTheatreActivity's static list, so messages the activity has
        // gathered before this fragment exists can be shown.
        chatAdapter = new ImChatAdapter(context, mRecyclerView, UnityTheatreActivity.mArrayListChatEntity);
        // The unread banner views are handed to the adapter so it can control the scroll-down
        // prompt.
        chatAdapter.setScrollDownButton(unread_message_layout, unread_message_text);
        chatAdapter.setClickListener(this);
        // A vertical LinearLayoutManager must be set before the RecyclerView can lay out any item.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(chatAdapter);

        menu_input_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses one 1000 ms throttle window with no key, unlike the per-entry keys in
                // the chooser.
                if (ClickThrottle.isFastClick(1000))
                    return;

                if (null != theatreEventListener) {
                    // A tap on the input text reports a close through the listener rather than
                    // opening an input field.
                    theatreEventListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Exposes the RecyclerView as the fragment's scrollable content.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    public void setTheatreEventListener(TheatreActionListener theatreEventListener) {
        this.theatreEventListener = theatreEventListener;
    }

    //新增消息
    public void addMessage(ChatMessage chatEntity) {
        // Each message is handed to the adapter one at a time; without an adapter the message is
        // dropped.
        if (null != chatAdapter) chatAdapter.onMessageAdded(chatEntity);
    }

    @Override
    public void onIdolPageList(boolean isRefresh, int lastId, List<IdolData> idolDataList) {
    }

    @Override
    public void onIdolPageEnd(boolean isRefresh) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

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
    public void launchActivity(Intent intent) {

    }

    @Override
    public void onMessageClick(ChatMessage entity) {
    }
    /**
     * MAIN mode runs the handler on the UI thread, where the adapter and RecyclerView may be
     * updated.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMimcInteractEvent(MimcInteractEvent event) {
        Logger2.log(TAG + "onMimcInteractEvent MimcInteractEvent：");
        // The event's contents are not read; the adapter is passed null as the message.
        if (null != chatAdapter) chatAdapter.onMessageAdded(null);
    }

    public void onResult(Object entity) {

    }
}
