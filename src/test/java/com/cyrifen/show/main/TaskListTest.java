package com.cyrifen.show.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.TaskListDialog;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Task list: the More tab's task button opens the list; the ad task plays a reward video, then its reward is received;
 * another task still to do sends the user to the World tab to do it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /** The button of the list's row whose title is the text. */
    private static android.widget.TextView button(Dialog tasks, String title) {
        RecyclerView list = tasks.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((android.widget.TextView) row.findViewById(R.id.task_title_text)).getText().toString())) {
                return row.findViewById(R.id.task_menu_text);
            }
        }
        throw new AssertionError("no task row " + title + " in " + Shell.screen(tasks));
    }

    private static Dialog openTasks(MainActivity main) {
        Shell.moreTab(main);
        Shell.tap(main.findViewById(R.id.menu_task_frame));
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaskListDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void adTaskPlaysRewardVideoThenRewardIsReceived() {
        MainActivity main = Shell.launch();
        Shell.signIn(main, "13800000001", "momo123");
        SnapShowApplication app = (SnapShowApplication) main.getApplication();
        Dialog tasks = openTasks(main);
        assertTrue(Shell.screen(tasks).contains("Share a video"));
        Shell.tap(button(tasks, "Watch a reward video"));
        Shell.waitFor(() -> !tasks.isShowing());
        Shell.tap(main.findViewById(R.id.menu_task_frame));
        Shell.waitFor(() -> tasks.isShowing() && "领取".contentEquals(button(tasks, "Watch a reward video").getText()));
        String coin = AppUtils.getUserData(app.getUserToken()).getCoin();
        Shell.tap(button(tasks, "Watch a reward video"));
        Shell.waitFor(() -> "已领取".contentEquals(button(tasks, "Watch a reward video").getText()));
        assertEquals(Integer.parseInt(coin) + 30, Integer.parseInt(AppUtils.getUserData(app.getUserToken()).getCoin()));
    }

    @Test
    public void taskStillToDoClosesTheListAndOpensTheWorldTab() {
        MainActivity main = Shell.launch();
        Shell.signIn(main, "13800000001", "momo123");
        Dialog tasks = openTasks(main);
        Shell.tap(button(tasks, "Share a video"));
        Shell.waitFor(() -> !tasks.isShowing());
        assertTrue(main.findViewById(R.id.menu_second).isSelected());
        assertFalse(main.findViewById(R.id.menu_more).isSelected());
    }
}
