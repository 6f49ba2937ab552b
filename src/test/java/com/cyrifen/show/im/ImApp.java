package com.cyrifen.show.im;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.manager.RongCloudManager;
import com.cyrifen.rongcloud.ui.ConversationActivity;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The IM tests' start: AppLauncher's steps, and a signed-in member's start that connects the IM.
 */
final class ImApp {
    private static int members;
    /** The signed-in member's name (the app server names phone accounts after the last four digits). */
    static String nickname;

    private ImApp() {
    }

    /**
     * A member who signed in before (a new phone account each time: earlier tests' apps keep running with
     * theirs) starts the app; MainActivity connects the IM. The IM and the router live as long as the process,
     * which here outlives each test's application, so they start afresh.
     */
    static MainActivity connect() throws Exception {
        RongIMClient.getInstance().disconnect();
        ((Map<?, ?>) field(RongIMClient.class, "conversations").get(RongIMClient.getInstance())).clear();
        RongExtensionManager.getInstance().getExtensionModules().clear();
        // earlier tests' call screens finished without being destroyed and would still take call signals
        ((List<?>) field(EventBus.class, "subscribers").get(EventBus.getDefault())).clear();
        field(RongCloudManager.class, "callModule").set(RongCloudManager.getInstance(), null);
        String phone = "1375550" + String.format("%04d", ++members);
        nickname = "user" + phone.substring(7);
        post("api/v1/auth/code", "{\"phone\":\"" + phone + "\"}");
        JsonObject token = post("api/v1/auth/phone", "{\"phone\":\"" + phone + "\",\"code\":\"" + AppLauncher.server.smsCode(phone) + "\"}");
        SnapShowApplication app = (SnapShowApplication) RuntimeEnvironment.getApplication();
        app.saveUserToken(new Gson().fromJson(token.get("data"), UserToken.class));
        app.reloadEasyHttp();
        MainActivity main = AppLauncher.launch();
        waitFor(() -> me() != null);
        field(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext").set(null, app);
        return main;
    }

    private static JsonObject post(String path, String json) {
        return AppLauncher.api("POST", path, null, json);
    }

    static String me() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    /** An IM message to the user (the member themselves: the in-process IM hands it to them at once). */
    static void send(String userId, MessageContent content) {
        RongIMClient.getInstance().sendMessage(Message.obtain(userId, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** The user sends the member a message from their own phone: the IM connects as them, then as the member, who takes it as held while offline. */
    static void sendFrom(String userId, MessageContent content) {
        String me = me();
        RongCloudManager.getInstance().connect("im-" + userId, false, id -> { });
        send(me, content);
        RongCloudManager.getInstance().connect("im-" + me, false, id -> { });
    }

    /** The call signal last sent in the chat (the extra of its invite message). */
    static String lastSignal() {
        MessageContent[] last = new MessageContent[1];
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                last[0] = list.get(0).getLatestMessage();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        return ((InviteCallMsg) last[0]).getExtra();
    }

    /** The private chat with the user, opened by the IM kit's conversation URI as the app's lists open it. */
    static ConversationActivity chat(Activity from, String userId) {
        RongIM.getInstance().startConversation(from, Conversation.ConversationType.PRIVATE, userId, "User " + userId);
        return next(ConversationActivity.class);
    }

    /** Taps the chat input bar's button of the plugin with that title. */
    static void tapPlugin(ConversationActivity chat, int title) {
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, chat.getString(title), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The next activity of that class the app started, built as Android would (camera and microphone granted). */
    static <T extends Activity> T next(Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(type, started(type.getName())).setup().get();
    }

    /** The next activity start the app made for the named class (other starts are passed over). */
    static Intent started(String className) {
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            for (Intent next; intent[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ComponentName to = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                intent[0] = to != null && className.equals(to.getClassName()) ? next : null;
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    static String screen(Activity activity) {
        return AppLauncher.screen(activity);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

}
