/*
 * Chat panel that lists room messages in a vertical RecyclerView through a RoomChatAdapter built
 * over chatList. addChat and clearChats change that list and then ask the adapter to refresh. A
 * tap on the input label is throttled and forwarded to the attached UnityLifeView2.
 */
package com.cyrifen.show.ui.unity.life;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.unity.im.RoomChat;
import com.cyrifen.show.ui.unity.im.RoomChatAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 聊天室面板  UI控制
 */
public class LifeChatRoomChooserView extends BaseChooser implements View.OnClickListener, RoomChatAdapter.OnChatClickListener {
    private TextView titleText;
    private TextView menuInputText;
    private LinearLayout unreadMessageLayout;
    private TextView unreadMessageText;
    private RecyclerView recyclerView;
    private LinearLayout rootLayout;
    /**
     * Null until setOnLifeEventListener is called; taps on the input label do nothing until then.
     */
    private UnityLifeView2 lifeEventListener;
    private Context context;
    //聊天室数据
    private RoomChatAdapter chatAdapter;
    /**
     * Passed to the adapter during init. addChat and clearChats change it and then call refresh.
     */
    private List<RoomChat> chatList;

    public LifeChatRoomChooserView(@NonNull Context context) {
        this(context, null);
    }

    public LifeChatRoomChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeChatRoomChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Creates chatList before the adapter so that the adapter receives a non-null list.
        this.context = getContext();
        LayoutInflater.from(this.context).inflate(R.layout.layout_chooser_life_chatroom_view, this);
        chatList = new ArrayList<>();
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(context.getString(R.string.menu_chat));
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        unreadMessageLayout = (LinearLayout) findViewById(R.id.unread_message_layout);
        unreadMessageText = (TextView) findViewById(R.id.unread_message_text);
        menuInputText = (TextView) findViewById(R.id.menu_input_text);

        // Registering a listener makes the root clickable, so taps on the panel background are
        // absorbed; onClick ignores them.
        rootLayout.setOnClickListener(this);
        menuInputText.setOnClickListener(this);

        //聊天数据适配器
        this.chatAdapter = new RoomChatAdapter(this.context, recyclerView, chatList);
        // Gives the adapter the unread-message hint views.
        chatAdapter.setNewMessageHint(unreadMessageLayout, unreadMessageText);
        chatAdapter.setOnChatClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(chatAdapter);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Shown as an overlay that is not full screen.
     */
    @Override
    public boolean isOverlay() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_input_text://打开聊天输入
                // Taps within 500 ms under the key "menu_normal_frame" are dropped.
                if (ClickThrottle.isFastClick("menu_normal_frame", 500)) {
                    return;
                }
                if (lifeEventListener != null) {
                    lifeEventListener.showMessage("聊天面板");
                }
                break;
        }
    }

    public void setOnLifeEventListener(UnityLifeView2 lifeEventListener) {
        this.lifeEventListener = lifeEventListener;
    }

    @Override
    public void onChatClick(RoomChat chat) {

    }

    /***添加消息***/
    public void addChat(RoomChat chat) {
        // Null messages are ignored, so the list never holds null.
        if (chat == null) {
            return;
        }
        chatList.add(chat);
        refresh();
    }

    /***清理消息列表***/
    public void clearChats() {
        chatList.clear();
        refresh();
    }

    /***刷新消息列表***/
    public void refresh() {
        // Does nothing before init has built the adapter.
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }
}
