package com.cyrifen.show.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.loader.ExtractListener;
import com.cyrifen.loader.FileManager;
import com.cyrifen.loader.ZipUtils;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util2.StorageDirs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Unity resource sync: the start offers the server's newer pack; "download now" fetches it with progress and unpacks
 * it into the asset-bundle folder (all of it, or replacing the bundles its on_remove_file.conf names); a pack that
 * doesn't match its checksum is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityResourceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File bundles = new File(StorageDirs.getInstance().getDirPath(app, StorageDirs.DirType.ASSETBUNDLE));

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    @After
    public void withdrawPack() throws Exception {
        Shell.server().resourcePack(null, false, null);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A zip of the names with their own names as content. */
    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(bytes(name));
            }
        }
        return out.toByteArray();
    }

    /** Starts the app with storage allowed and accepts the resource offer it shows. */
    private MainActivity acceptOffer() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Shell.downloadService();
        MainActivity main = Shell.launch();
        Shell.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Shell.screen(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.resource_update_min_title)));
        Shell.tap(ShadowDialog.getLatestDialog().findViewById(R.id.menu_commit_text));
        assertTrue(main.findViewById(R.id.resoure_download_view).isShown());
        return main;
    }

    private String storedVersion() {
        DataManager prefs = ((BaseApplication) app).getAppComponent().dataManager();
        return prefs.get("ACTION_UNITY_RESOURCE_VERSION", "");
    }

    @Test
    public void offeredPackIsDownloadedAndUnpackedIntoTheAssetBundles() throws Exception {
        Map<String, byte[]> pack = new LinkedHashMap<>();
        pack.put("ui/menu.ab", bytes("menu bundle"));
        byte[] room = new byte[300_000];
        new java.util.Random(7).nextBytes(room);
        pack.put("scene/room.ab", room);
        Shell.server().resourcePack("1.0.1", false, pack);
        MainActivity main = acceptOffer();
        View panel = main.findViewById(R.id.resoure_download_view);
        Shell.waitFor(() -> "1.0.1".equals(storedVersion()) && !panel.isShown());
        assertArrayEquals(pack.get("ui/menu.ab"), Files.readAllBytes(new File(bundles, "ui/menu.ab").toPath()));
        assertArrayEquals(room, Files.readAllBytes(new File(bundles, "scene/room.ab").toPath()));
        assertEquals("100.00", ((TextView) main.findViewById(R.id.download_progress_text)).getText().toString());
    }

    @Test
    public void packWithRemoveListReplacesOnlyTheNamedBundles() throws Exception {
        // Bundles an earlier sync left on the device.
        new File(bundles, "ui").mkdirs();
        Files.write(new File(bundles, "ui/old.ab").toPath(), bytes("old"));
        Files.write(new File(bundles, "ui/keep.ab").toPath(), bytes("keep"));
        Map<String, byte[]> pack = new LinkedHashMap<>();
        pack.put("on_remove_file.conf", bytes("ui/old.ab\n"));
        pack.put("ui/new.ab", bytes("new"));
        Shell.server().resourcePack("1.0.2", false, pack);
        acceptOffer();
        Shell.waitFor(() -> "1.0.2".equals(storedVersion()));
        assertFalse(new File(bundles, "ui/old.ab").exists());
        assertArrayEquals(bytes("keep"), Files.readAllBytes(new File(bundles, "ui/keep.ab").toPath()));
        assertArrayEquals(bytes("new"), Files.readAllBytes(new File(bundles, "ui/new.ab").toPath()));
    }

    @Test
    public void packNotMatchingItsChecksumIsRefusedAndDeleted() throws Exception {
        Map<String, byte[]> pack = new LinkedHashMap<>();
        pack.put("ui/menu.ab", bytes("menu bundle"));
        Shell.server().resourcePack("1.0.3", false, pack);
        // The file on the download host changes after its checksum was published.
        Shell.server().publishFile("res-1.0.3.zip", bytes("not the published pack"));
        MainActivity main = acceptOffer();
        Shell.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && Shell.screen(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.resource_download_fail_title)));
        assertFalse(main.findViewById(R.id.resoure_download_view).isShown());
        assertFalse(new File(StorageDirs.getInstance().getDirPath(app, StorageDirs.DirType.TEMP), "res-1.0.3.zip").exists());
        assertFalse(new File(bundles, "ui/menu.ab").exists());
        assertEquals("", storedVersion());
    }

    @Test
    public void imagesOfASecondArchiveComeWithoutTheFirstOnes() throws Exception {
        Shell.downloadService();
        MainActivity main = Shell.launch();
        List<List<String>> lists = new ArrayList<>();
        FileManager.JpgListCallback callback = new FileManager.JpgListCallback() {
            @Override
            public void onSuccess(ArrayList<String> list) {
                lists.add(list);
            }

            @Override
            public void onError() {
            }
        };
        new FileManager().fetchImages(main, Shell.server().publishFile("first.zip", zip("a.jpg")), callback);
        Shell.waitFor(() -> lists.size() == 1);
        new FileManager().fetchImages(main, Shell.server().publishFile("second.zip", zip("b.jpg")), callback);
        Shell.waitFor(() -> lists.size() == 2);
        assertEquals(1, lists.get(1).size());
        assertTrue(lists.get(1).get(0).endsWith("/b.jpg"));
    }

    @Test
    public void extractAsyncUnpacksTheArchiveIntoAnExistingFolder() throws Exception {
        File archive = new File(app.getCacheDir(), "pack.zip");
        Files.write(archive.toPath(), zip("ui/menu.ab"));
        File folder = new File(app.getCacheDir(), "pack");
        folder.mkdirs();
        boolean[] done = {false};
        ZipUtils.extractAsync(folder.getPath(), archive.getPath(), new ExtractListener() {
            public void onStart() {
            }

            public void onError() {
            }

            public void onComplete() {
                done[0] = true;
            }

            public void onProgress() {
            }
        });
        Shell.waitFor(() -> done[0]);
        assertArrayEquals(bytes("ui/menu.ab"), Files.readAllBytes(new File(folder, "ui/menu.ab").toPath()));
    }

    @Test
    public void unzipEntryWritesOnlyTheNamedEntry() throws Exception {
        File archive = new File(app.getCacheDir(), "two.zip");
        Files.write(archive.toPath(), zip("ui/a.ab", "ui/b.ab"));
        File folder = new File(app.getCacheDir(), "two");
        ZipUtils.unzipEntry(archive.getPath(), folder.getPath(), "ui/a.ab");
        assertArrayEquals(bytes("ui/a.ab"), Files.readAllBytes(new File(folder, "ui/a.ab").toPath()));
        assertFalse(new File(folder, "ui/b.ab").exists());
    }
}
