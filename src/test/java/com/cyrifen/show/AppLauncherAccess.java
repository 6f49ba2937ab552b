package com.cyrifen.show;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrifen.show.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Public door to AppLauncher's package-private helpers, for the tests in sub-packages (store part). */
public final class AppLauncherAccess {

    private AppLauncherAccess() {
    }

    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    /**
     * AppLauncher.launch(), with ARouter pointed at this test's application: Robolectric makes a new
     * Application per test while ARouter keeps the context of the first one it was given (its init runs once).
     */
    public static MainActivity launch() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return AppLauncher.launch();
    }

    public static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    public static String screen(Activity activity) {
        return AppLauncher.screen(activity);
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppLauncher.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Builds the activity the app started next (skipping permission prompts), as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent;
        do {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app server replacement the app talks to. */
    public static com.cyrifen.stubserver.ApiServer server() {
        return AppLauncher.server;
    }
}
