package com.cyrifen.show.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.MoreFragment;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.stubserver.ApiServer;

import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers of the More tab: the launcher, tab and taps. */
final class MoreApp {

    private MoreApp() {
    }

    static MainActivity launch() {
        try {
            // ARouter keeps the first test's application in a static field (its init runs once per JVM);
            // the routes of this test's app must start activities in this test's application.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            if (context.get(null) != null) {
                context.set(null, RuntimeEnvironment.getApplication());
            }
            // ButterKnife re-enables clicks by a message on the main looper, which the test before may have left queued.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // The same for the event bus: screens of earlier tests must not answer this test's events.
            Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
            subscriptions.setAccessible(true);
            ((java.util.List<?>) subscriptions.get(EventBus.getDefault())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return AppLauncher.launch();
    }

    static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    static String screen(Activity activity) {
        return AppLauncher.screen(activity);
    }

    /** A tap after the app's 500 ms double-tap guard has passed. */
    static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    static void tap(Activity activity, int id) {
        // On the main screen the More tab's own view: other tabs reuse some of its ids.
        MoreFragment more = activity instanceof MainActivity ? more((MainActivity) activity) : null;
        tap(more != null && more.getView() != null && more.getView().findViewById(id) != null
                ? more.getView().findViewById(id) : activity.findViewById(id));
    }

    /** Starts the app and opens the More tab; returns its fragment once the profile request has answered. */
    static MoreFragment openMore(MainActivity main) {
        for (int i = 0; i < 5 && (more(main) == null || !more(main).isResumed()); i++) {
            // Tapped again when the main screen's shared tap guard swallowed the tap.
            tap(main, R.id.menu_more);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        waitFor(() -> more(main) != null && more(main).isResumed());
        return more(main);
    }

    /** Signs in from the More tab as a user does: avatar tap, phone, next, password, commit; returns the sign-in screen. */
    static LoginActivity signIn(MainActivity main, String phone, String passwd) {
        LoginActivity login = phoneStep(main, phone);
        ((EditText) login.findViewById(R.id.login_psd_edit)).setText(passwd);
        ShadowToast.reset();
        tap(login, R.id.menu_commit_psd);
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (login.isFinishing()) {
            waitFor(() -> !text(main, R.id.user_name).equals(main.getString(R.string.text_userinfo_no_login)));
        }
        return login;
    }

    /** The last SMS code the app server replacement "sent" to the phone. */
    static String smsCode(String phone) {
        try {
            Field server = AppLauncher.class.getDeclaredField("server");
            server.setAccessible(true);
            return ((ApiServer) server.get(null)).smsCode(phone);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the sign-in screen from the More tab and passes the phone step. */
    static LoginActivity phoneStep(MainActivity main, String phone) {
        LoginActivity login = (LoginActivity) open(main, R.id.user_image);
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        tap(login, R.id.menu_phone_next);
        waitFor(() -> phone.equals(((TextView) login.findViewById(R.id.login_phone_text)).getText().toString()));
        return login;
    }

    /** A direct call of the app server replacement (what another user does meanwhile); returns the envelope. */
    static JsonObject api(String method, String path, String token, String json) {
        return AppLauncher.api(method, path, token, json);
    }

    /** The token of a seeded account signed in on "another phone". */
    static String tokenOf(String phone, String passwd) {
        return api("POST", "api/v1/auth/passwd", null, "{\"phone\":\"" + phone + "\",\"passwd\":\"" + passwd + "\"}")
                .getAsJsonObject("data").getAsJsonObject("auth").get("token").getAsString();
    }

    /** The text of a view of the More tab. */
    static String text(MainActivity main, int id) {
        return ((TextView) more(main).getView().findViewById(id)).getText().toString();
    }

    /** Taps the view and builds the activity the app started from it. */
    static Activity open(Activity from, int id) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(from, id);
        return next(Activity.class);
    }

    static MoreFragment more(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                return (MoreFragment) f;
            }
        }
        return null;
    }

    /** The next activity the app started, built and resumed as Android would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips what the host answers itself (the permission request of the main screen).
            found[0] = i != null && i.getComponent() != null ? i : null;
            return found[0] != null;
        });
        Intent intent = found[0];
        try {
            Class<? extends T> c = Class.forName(intent.getComponent().getClassName()).asSubclass(type);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app started, the More tab open and the seeded administrator signed in. */
    static MainActivity signedIn() {
        MainActivity main = launch();
        openMore(main);
        signIn(main, "13800000000", "admin123");
        return main;
    }
}
