package com.cyrifen.rongcloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyrifen.rongcloud.ui.listener.GroupUnreadListener;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's conversations, newest first, each with its unread count; a tap opens the chat under the
 * user's name. The list follows unread changes and arriving user info, and the group unread count goes
 * to the GroupUnreadListener.
 */
public class CyrifenConversationListFragment extends Fragment {
    private static final Conversation.ConversationType[] TYPES = {Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM};
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private GroupUnreadListener groupUnreadListener;

    private final IUnReadMessageObserver allObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            refresh();
        }
    };

    private final IUnReadMessageObserver groupObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            if (groupUnreadListener != null) {
                groupUnreadListener.updateGroupUnReadCount(count);
            }
        }
    };

    public void setGroupUnreadListener(GroupUnreadListener listener) {
        this.groupUnreadListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                        conversation.getTargetId(), nameOf(conversation));
            }
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongContext.getInstance().getEventBus().register(this);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(allObserver, TYPES);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(groupObserver, Conversation.ConversationType.GROUP);
    }

    @Override
    public void onStop() {
        RongContext.getInstance().getEventBus().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(allObserver);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(groupObserver);
        super.onStop();
    }

    /** A user's info arrived (their name): the rows redraw. */
    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    /** The user's name, or their id while no name is known. */
    private static String nameOf(Conversation conversation) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return user == null || user.getName() == null ? conversation.getTargetId() : user.getName();
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                conversations.addAll(list);
                List<String> rows = new ArrayList<>();
                for (Conversation conversation : list) {
                    String name = nameOf(conversation);
                    int unread = conversation.getUnreadMessageCount();
                    rows.add(unread > 0 ? name + " (" + unread + ")" : name);
                }
                if (adapter != null) {
                    adapter.clear();
                    adapter.addAll(rows);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, TYPES);
    }
}
