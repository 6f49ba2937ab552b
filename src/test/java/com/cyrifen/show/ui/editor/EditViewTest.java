package com.cyrifen.show.ui.editor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.event.EffectEventHub;
import com.cyrifen.aliyun.event.message.AnimationFilterStartEvent;
import com.cyrifen.aliyun.event.message.AnimationFilterStopEvent;
import com.cyrifen.aliyun.event.message.ConfirmAnimationFilterEvent;
import com.cyrifen.mana.share.ShareType;
import com.cyrifen.show.ui.editor.effects.MoreMusicActivity;
import com.cyrifen.show.ui.editor.effects.audiomix.MusicChosenChooser;
import com.cyrifen.show.ui.editor.effects.filter.AnimationFilterChooserView;
import com.cyrifen.show.ui.editor.effects.paint.PaintChooserView;
import com.cyrifen.show.ui.editor.view.AlivcEditView;
import com.cyrifen.show.ui.editor.view.MenuEditorViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The edit job through the edit view: the project opens, the animated filter chooser adds and keeps an effect, and a
 * save composes the edit (the stand-in engine copies the clip).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditViewTest {
    @Test
    public void editFlow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        File video = new File(activity.getFilesDir(), "in.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[200000]);
        }
        AliyunIImport imp = AliyunImportCreator.getImportInstance(activity);
        imp.setVideoParam(new AliyunVideoParam.Builder().outputWidth(540).outputHeight(960).build());
        imp.addMediaClip(new AliyunVideoClip.Builder().source(video.getPath()).startTime(0).endTime(3000).build());
        String project = imp.generateProjectConfigure();

        AlivcEditView view = new AlivcEditView(activity, null);
        activity.setContentView(view);
        final String[] done = new String[1];
        view.setOnMenuEditorViewListener(new MenuEditorViewListener() {
            public void onSaveClick() {}
            public void onClose() {}
            public void onResetClick() { done[0] = done[0] == null ? "reset" : done[0]; }
            public void onGotoPublish() {}
            public void onCancel() {}
            public void onShareClick(ShareType type, String text) {}
            public void onComposeComplete(EditorTab tab, ShareType type, String text) { done[0] = "composed " + tab; }
        });
        File output = new File(activity.getFilesDir(), "out.mp4");
        view.init(activity, "t", null, Uri.fromFile(new File(project)), output.getPath(), null, false, false);
        assertEquals(3000000L, view.getEditor().getStreamDuration());
        view.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(view.getEditor().getCurrentStreamPosition() > 0);

        // open the animated filter chooser from the tab bar (second tab)
        ViewGroup tabs = view.findViewById(com.cyrifen.show.R.id.edit_tab_bar);
        tabs.getChildAt(1).performClick();
        ViewGroup container = view.findViewById(com.cyrifen.show.R.id.edit_chooser_container);
        assertTrue(container.getChildAt(0) instanceof AnimationFilterChooserView);
        EffectInfo effect = new EffectInfo();
        EffectEventHub.getInstance().post(new AnimationFilterStartEvent.Builder().effect(effect).index(1).build());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        EffectEventHub.getInstance().post(new AnimationFilterStopEvent.Builder().effect(effect).index(1).build());
        assertTrue(view.animationFilterController.hasAddedEffects());
        assertTrue(effect.streamDuration > 0);
        EffectEventHub.getInstance().post(new ConfirmAnimationFilterEvent());
        assertFalse(view.animationFilterController.hasAddedEffects());
        view.getEffectCompleteText().performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("reset", done[0]);

        // music: with none chosen the music tab opens the local music list; its result becomes the edit's music
        tabs.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MoreMusicActivity.class.getName(), started.getComponent().getClassName());
        Intent picked = new Intent().putExtra("selected_music_path", "/sdcard/song.mp3").putExtra("selected_music_duration", 120000);
        view.onActivityResult(1004, Activity.RESULT_OK, picked);
        assertEquals("/sdcard/song.mp3", view.getEffectStack().getMusicItem().path);
        tabs.getChildAt(2).performClick();
        assertTrue(container.getChildAt(0) instanceof MusicChosenChooser);
        view.closeMenu();

        // paint: strokes drawn on the canvas while the paint chooser is open, undone one by one
        tabs.getChildAt(3).performClick();
        assertTrue(container.getChildAt(0) instanceof PaintChooserView);
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        view.canvasController.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(view.canvasController.hasCanvasPath());
        view.canvasController.undo();
        assertFalse(view.canvasController.hasCanvasPath());
        assertTrue(view.handleBackPressed());
        assertEquals(0, container.getChildCount());

        // compose: the stand-in engine copies the clip
        view.startCompose(EditorTab.Tab_Menu_Save, ShareType.Share_None, null);
        for (int i = 0; i < 50 && view.getPublishVideoPath() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(output.getPath(), view.getPublishVideoPath());
        assertEquals("composed Tab_Menu_Save", done[0]);
        assertTrue(Arrays.equals(Files.readAllBytes(video.toPath()), Files.readAllBytes(output.toPath())));
        assertFalse(view.handleBackPressed());
        view.onDestroy();
    }
}
