package com.cyrifen.show.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

/** Test helpers of the main-shell tests: AppLauncher's start, a sign-in and server calls. */
final class Shell {

    private Shell() {
    }

    private static MainActivity last;

    /** AppLauncher's start; the previous test's main screen stops receiving the app's events. */
    static MainActivity launch() {
        org.simple.eventbus.EventBus.getDefault().unregister(last);
        last = AppLauncher.launch();
        // ARouter starts context-less navigations on the Application it was first set up with (a previous
        // test's); bound clicks stay off when a previous test ended before their re-enabling post ran.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, last.getApplication());
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return last;
    }

    static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    static String screen(Activity activity) {
        return AppLauncher.screen(activity);
    }

    /** A user's tap: a moment (clock and wall time) after the last one, as the app drops taps closer than 500 ms (1000 ms on some screens). */
    static void tap(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1050));
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Waits for the app to start the activity, passing over other starts (a previous screen's). */
    static android.content.Intent started(Class<?> activity) {
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication());
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor(() -> {
            for (android.content.Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The device's part in downloads: free storage, and FileDownloader's download service (its own process on a
     * device, started by the system) answering the app's bind. A device starts each run in a new process: the
     * previous test's service connection, the app's download manager (holding its Application) and the file
     * provider's folders (the previous test's) are let go.
     */
    static void downloadService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) {
            com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        }
        try {
            java.lang.reflect.Field manager = com.cyrifen.loader.DownloadManager2.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
            java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Class<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> type =
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent bind = new android.content.Intent(app, type);
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(type, bind).create().get().onBind(bind);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new android.content.ComponentName(app, type), binder);
        // Service and app share one JVM here: the service took the message flow the app reads in its own process.
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }

    /** Opens the More tab (T4) and waits for its menu. */
    static void moreTab(MainActivity main) {
        tap(main.findViewById(com.cyrifen.show.R.id.menu_more));
        waitFor(() -> main.findViewById(com.cyrifen.show.R.id.menu_app_setting) != null
                && main.findViewById(com.cyrifen.show.R.id.menu_app_setting).isShown());
    }

    /** The texts a dialog shows, one per line. */
    static String screen(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The running app server replacement (AppLauncher holds it). */
    static com.cyrifen.stubserver.ApiServer server() {
        try {
            java.lang.reflect.Field f = AppLauncher.class.getDeclaredField("server");
            f.setAccessible(true);
            return (com.cyrifen.stubserver.ApiServer) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the app server as a client would; returns the envelope. */
    static JsonObject api(String method, String path, String token, String json) {
        return AppLauncher.api(method, path, token, json);
    }

    /** Signs a seeded account in and hands the token to the app as its login screen does. */
    static UserToken signIn(MainActivity main, String phone, String passwd) {
        JsonObject r = api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"" + phone + "\",\"passwd\":\"" + passwd + "\"}");
        UserToken token = new Gson().fromJson(r.get("data"), UserToken.class);
        ((SnapShowApplication) main.getApplication()).saveUserToken(true, token);
        return token;
    }

    static String token(MainActivity main) {
        return ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken();
    }
}
