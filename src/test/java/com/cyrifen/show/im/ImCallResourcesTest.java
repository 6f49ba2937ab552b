package com.cyrifen.show.im;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.rongcloud.call.CallSingleActivity;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A call answered while the server requires newer Unity resources (a class of its own: the published pack stays
 * required for the rest of the server's run).
 */
@RunWith(RobolectricTestRunner.class)
public class ImCallResourcesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void answeringWithoutTheRequiredResourcesHangsUpAndOffersThem() throws Exception {
        MainActivity main = ImApp.connect();
        new DataManager(RuntimeEnvironment.getApplication(), "snapshow").putInt("ACTION_UNITY_AVATAR_SEX", 1);
        AppLauncher.server.resourcePack("9.9.9", true, Collections.singletonMap("avatar/data.txt", new byte[]{1}));
        ImApp.send(ImApp.me(), new InviteCallMsg(CallChatRoomPlugin.buildInviteCallJson(1, 1, "401", "call-401", null)));
        CallSingleActivity call = ImApp.next(CallSingleActivity.class);
        call.findViewById(R.id.rc_voip_call_answer).performClick();
        ImApp.waitFor(call::isFinishing);
        assertEquals(3, new JSONObject(ImApp.lastSignal()).getInt("callReason"));
        String offer = main.getString(R.string.resource_update_complete_title);
        ImApp.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ArrayList<View> found = new ArrayList<>();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, offer, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
    }
}
