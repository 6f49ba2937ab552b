package com.cyrifen.show.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.EditorActivity;
import com.cyrifen.show.ui.editor.effects.MorePasterActivity;
import com.cyrifen.show.ui.editor.effects.caption.CaptionChooserView;
import com.cyrifen.show.ui.editor.effects.overlay.OverlayChooserView;
import com.cyrifen.show.ui.editor.view.AlivcEditView;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Captions and overlays (stickers) added to the edit from the editor's tabs; the sticker store. */
@RunWith(RobolectricTestRunner.class)
public class EditorPasterTest {
    private static final int CAPTION_TAB = 4, OVERLAY_TAB = 5;

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * As in a new process: the loader (a singleton) opens this app's download record, and FileDownloader's service,
     * bound in this JVM, hands its messages to the app; the storage has room.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        if (FileDownloadHelper.getAppContext() != null) {
            FileDownloader.getImpl().unBindService();
        }
        Field manager = DownloadManager2.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** A sticker of a category the sticker store downloaded earlier: its file and its download record. */
    private static String downloaded(int categoryId, int pasterId) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "effects/" + categoryId + "/" + pasterId + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        ContentValues row = new ContentValues();
        row.put("task_id", pasterId);
        row.put("id", pasterId);
        row.put("name", "sticker " + pasterId);
        row.put("path", file.getPath());
        row.put("effect_type", 2);
        row.put("category_id", categoryId);
        row.put("category_name", "pack " + categoryId);
        DownloadManager2.getInstance().getDbHelper().getWritableDatabase().insert("effect_download", null, row);
        return file.getPath();
    }

    private static ViewGroup tab(AlivcEditView view, int index) {
        ((ViewGroup) view.findViewById(R.id.edit_tab_bar)).getChildAt(index).performClick();
        return view.findViewById(R.id.edit_chooser_container);
    }

    /** Two captions typed and added; undo takes back the last one; the edit holds the first. */
    @Test
    public void addCaption() throws Exception {
        AlivcEditView view = EditorApp.editor().findViewById(R.id.alivc_edit_view);
        CaptionChooserView chooser = (CaptionChooserView) tab(view, CAPTION_TAB).getChildAt(0);
        for (String text : new String[]{"Hello", "again"}) {
            ((EditText) chooser.findViewById(R.id.caption_edit)).setText(text);
            EditorApp.tap(chooser.findViewById(R.id.caption_add_text));
        }
        EditorApp.tap(chooser.findViewById(R.id.header_revoke_frame));
        List<EffectInfo> pasters = view.getEffectStack().getPasters();
        assertEquals(1, pasters.size());
        assertEquals(EditorTab.CAPTION, pasters.get(0).type);
        assertEquals("Hello", pasters.get(0).name);
    }

    /** The overlay tab lists the downloaded stickers; the one tapped is added to the edit; none removes it again. */
    @Test
    public void addOverlay() throws Exception {
        EditorActivity editor = EditorApp.editor();
        String sticker = downloaded(3, 31);
        AlivcEditView view = editor.findViewById(R.id.alivc_edit_view);
        OverlayChooserView chooser = (OverlayChooserView) tab(view, OVERLAY_TAB).getChildAt(0);
        RecyclerView list = chooser.findViewById(R.id.paster_list);
        EditorApp.waitFor(() -> list.getChildCount() == 2);
        EditorApp.tap(list.getChildAt(0));
        EffectInfo overlay = view.getEffectStack().getPasters().get(0);
        assertEquals(EditorTab.OVERLAY, overlay.type);
        assertEquals(sticker, overlay.getPath());
        EditorApp.tap(chooser.findViewById(R.id.header_none_frame));
        assertTrue(view.getEffectStack().getPasters().isEmpty());
    }

    /**
     * "More" opens the sticker store, which lists the sticker service's categories; the one tapped is downloaded,
     * then chosen, and the overlay chooser lists its sticker.
     */
    @Test
    public void stickerStore() throws Exception {
        AppLauncher.server.publishStickers(4, "Cats", Collections.singletonMap(41, new byte[]{1, 2, 3}));
        EditorActivity editor = EditorApp.editor();
        AlivcEditView view = editor.findViewById(R.id.alivc_edit_view);
        RecyclerView list = tab(view, OVERLAY_TAB).findViewById(R.id.paster_list);
        EditorApp.waitFor(() -> list.getChildCount() == 1);
        EditorApp.tap(list.getChildAt(0));
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        MorePasterActivity store = Robolectric.buildActivity(MorePasterActivity.class, started).setup().get();
        RecyclerView categories = store.findViewById(R.id.rv_more_paster);
        EditorApp.waitFor(() -> categories.getChildCount() == 1);
        EditorApp.tap(categories.getChildAt(0));
        TextView action = categories.getChildAt(0).findViewById(R.id.item_action_text);
        EditorApp.waitFor(() -> store.getString(R.string.menu_confirm).contentEquals(action.getText()));
        EditorApp.tap(categories.getChildAt(0));
        assertTrue(store.isFinishing());
        shadowOf(editor).receiveResult(started, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        EditorApp.waitFor(() -> list.getChildCount() == 2);
        EditorApp.tap(list.getChildAt(0));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(view.getEffectStack().getPasters().get(0).getPath()).toPath()));
    }
}
