/*
 * Stand-in for RongCloud IM kit (io.rong.imkit): the conversation screen's fragment. It takes the conversation from
 * its activity's conversation URI (rong://<package>/conversation/<type>?targetId=...), draws the messages through the
 * registered message templates (a text message as its text), sends the text box's text to the target as a text
 * message, and holds the input bar with the plugins of the extension modules, handing it the permission and activity
 * results of their requests. Opening it clears the conversation's unread count.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout messageList;
    private RongExtension extension;

    /** A message received changes the unread count: the list is drawn again. */
    private final IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        messageList = new LinearLayout(inflater.getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(inflater.getContext());
        final EditText text = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(text);
            }
        });
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        extension = new RongExtension(inflater.getContext());
        extension.setFragment(this);
        extension.setConversation(type, targetId);
        root.addView(extension);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, type);
    }

    @Override
    public void onStop() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void send(final EditText text) {
        if (text.getText().toString().trim().isEmpty()) {
            return;
        }
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text.getText().toString()));
        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                text.setText("");
                refresh();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(text.getContext(), errorCode.name(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refresh() {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                messageList.removeAllViews();
                for (Message message : messages) {
                    View item = itemView(message, messageList.getChildCount());
                    if (item != null) {
                        messageList.addView(item);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** The message drawn by its type's template, a text message as its text; null for a type nothing draws. */
    @SuppressWarnings("unchecked")
    private View itemView(Message message, int position) {
        IContainerItemProvider.MessageProvider template = RongIM.getMessageTemplate(message.getContent().getClass());
        if (template != null) {
            View view = template.newView(getContext(), messageList);
            template.bindView(view, position, UIMessage.obtain(message));
            return view;
        }
        if (!(message.getContent() instanceof TextMessage)) {
            return null;
        }
        TextView view = new TextView(getContext());
        view.setText(((TextMessage) message.getContent()).getContent());
        view.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        return view;
    }
}
