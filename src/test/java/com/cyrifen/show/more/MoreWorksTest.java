package com.cyrifen.show.more;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.ConfirmDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.more.MyWorksActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My videos grid (route /app/MyWorksActivity): the user's uploads listed, one deleted through manage mode. */
@RunWith(RobolectricTestRunner.class)
public class MoreWorksTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static RecyclerView grid(Activity works) {
        RecyclerView rows = works.findViewById(R.id.recyclerView);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void myVideosAreListedAndOneIsDeleted() {
        MainActivity main = MoreApp.launch();
        MoreApp.openMore(main);
        MoreApp.signIn(main, "13800000001", "momo123");
        String token = ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
        MoreApp.api("POST", "api/v1/video", token, "{\"title\":\"My clip\"}");
        int mine = MoreApp.api("GET", "api/v1/profile/video", token, null).getAsJsonArray("data").size();

        ARouter.getInstance().build("/app/MyWorksActivity").navigation();
        MyWorksActivity works = MoreApp.next(MyWorksActivity.class);
        // The manage button shows once the first page holds videos.
        MoreApp.waitFor(() -> works.findViewById(R.id.toolBar_right_text).isShown() && grid(works).getChildCount() > 0);
        MoreApp.tap(works, R.id.toolBar_right_text);
        MoreApp.tap(grid(works).getChildAt(0).findViewById(R.id.item_video_frame));
        ListView menu = works.findViewById(R.id.wrapListView);
        MoreApp.tap(menu.getAdapter().getView(0, null, menu).findViewById(R.id.item_menu_text));
        ShadowToast.reset();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.menu_commit_text).performClick();
        MoreApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(works.getString(R.string.toast_video_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(mine - 1, MoreApp.api("GET", "api/v1/profile/video", token, null).getAsJsonArray("data").size());
    }
}
