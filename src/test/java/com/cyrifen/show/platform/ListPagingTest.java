package com.cyrifen.show.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.MoreFragment;
import com.cyrifen.show.ui.more.MyFansActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The fans list through the SmartRefreshLayout stand-in: pull to refresh reloads page one, a drag up loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static void newFan(int uid) {
        String token = Platform.call("POST", "api/v1/auth/anonymous", "").getAsJsonObject("data")
                .getAsJsonObject("auth").get("token").getAsString();
        Platform.call("POST", "api/v9/relation/set", "user_id=" + uid + "&follow=true&token=" + token);
    }

    private static void drag(SmartRefreshLayout layout, float from, float to) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void pullToRefreshShowsNewFansAndDragUpLoadsTheNextPage() throws Exception {
        JsonObject momo = Platform.call("POST", "api/v1/auth/passwd", "phone=13800000001&passwd=momo123").getAsJsonObject("data");
        int uid = momo.getAsJsonObject("user").get("id").getAsInt();
        String token = momo.getAsJsonObject("auth").get("token").getAsString();
        int fans = Platform.call("GET", "api/v9/relation/fans?limit=100&token=" + token, null).getAsJsonArray("data").size();
        for (int i = fans; i < 19; i++) {
            newFan(uid);
        }
        MainActivity main = AppLauncher.launch();
        ((SnapShowApplication) main.getApplication()).saveUserToken(true, new Gson().fromJson(momo, UserToken.class));
        main.findViewById(R.id.menu_more).performClick();
        AppLauncher.waitFor(() -> more(main) != null && more(main).getView() != null);
        Thread.sleep(510);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        more(main).getView().findViewById(R.id.menu_relation_fans).performClick();
        MyFansActivity list = Robolectric.buildActivity(MyFansActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppLauncher.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 19);

        newFan(uid);
        newFan(uid);
        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        AppLauncher.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, 900, 100);
        AppLauncher.waitFor(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    private static MoreFragment more(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                return (MoreFragment) f;
            }
        }
        return null;
    }
}
