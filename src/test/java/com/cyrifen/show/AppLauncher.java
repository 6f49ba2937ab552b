package com.cyrifen.show;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrifen.http.HttpConfig;
import com.cyrifen.show.ui.main.LaunchActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.stubserver.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android would, under Robolectric: the app server replacement on a free local port,
 * then SnapShowApplication (from the manifest) and the launcher activity, which goes on to MainActivity;
 * prints what the screen shows. Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static ApiServer server;

    /** The app server replacement: started once on a free local port; the app's base URL and OSS point at it. */
    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("snapshow.baseUrl", server.baseUrl());
            System.setProperty("prisatra.baseUrl", server.baseUrl() + "gamesdk/Api");
            // The OSS stand-in checks no signature, but the OSS SDK refuses to sign with empty keys.
            System.setProperty("snapshow.ossKeyId", "local");
            System.setProperty("snapshow.ossKeySecret", "local");
        }
        HttpConfig.setBaseUrl(server.baseUrl());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A drag up over a list, as a user asks for the next page. */
    public static void dragUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Builds the activity the app started next (skipping permission prompts), as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent;
        do {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        android.content.ComponentName to = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (to == null || !type.getName().equals(to.getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher start: privacy agreement accepted, splash ad shown and closed, then MainActivity. */
    public static MainActivity launch() {
        forgetEarlierScreens();
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, start).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.menu_commit_text).performClick();
        allowSplashPermissions(launcher);
        MainActivity main = next(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return main;
    }

    /**
     * The launcher's splash ad first asks for its permissions: the user allows them, then the ad shows and closes by
     * itself and the launcher goes on to MainActivity.
     */
    public static void allowSplashPermissions(LaunchActivity launcher) {
        waitFor(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /**
     * Each test is a new start of the app, but some statics outlive a test in one JVM, where a device would start a new
     * process: the activities of earlier tests stay on the app's event bus, ARouter keeps the first Application, and
     * ButterKnife's click debouncer stays off when a test ends right after a click. They are set back here.
     */
    static void forgetEarlierScreens() {
        try {
            java.lang.reflect.Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
            subscriptions.setAccessible(true);
            ((java.util.List<?>) subscriptions.get(EventBus.getDefault())).clear();
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One request to the app server as another client makes it (a form or JSON body, or null; the token or null);
     * the answer's envelope.
     */
    public static JsonObject api(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(HttpConfig.getBaseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStreamReader in = new InputStreamReader(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(),
                    StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows, one per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() {
        MainActivity main = launch();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        System.out.print(screen(main));
    }
}
