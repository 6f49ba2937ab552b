package com.cyrifen.show.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.LaunchActivity;
import com.cyrifen.show.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.simple.eventbus.EventBus;

/**
 * The launcher steps for the ad and game SDK tests, and a
 * password sign-in of a seeded member on the app server.
 */
public final class AppSteps {
    private AppSteps() {
    }

    /** AppLauncher.launch(), then the screens of earlier tests are taken off the event bus. */
    public static MainActivity launch() {
        MainActivity main = AppLauncher.launch();
        forgetEarlierScreens(main);
        return main;
    }

    public static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    public static String screen(Activity activity) {
        return AppLauncher.screen(activity);
    }

    /**
     * Takes the screens of earlier tests off the app's event bus: Robolectric leaves their activities undestroyed,
     * so they would answer the events this test's screen posts.
     */
    public static void forgetEarlierScreens(Activity current) {
        try {
            Field list = EventBus.class.getDeclaredField("subscriptions");
            list.setAccessible(true);
            for (Object s : (List<?>) list.get(EventBus.getDefault())) {
                Field target = s.getClass().getDeclaredField("target");
                target.setAccessible(true);
                Object t = target.get(s);
                if (t instanceof Activity && t != current || t instanceof Fragment && ((Fragment) t).getActivity() != current) {
                    EventBus.getDefault().unregister(t);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap as a person makes it: a while after the last one (the app drops taps within 500 ms of another). */
    public static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Sets one of the app server's ad switches (the answer of api/v5/ad, which has no admin route) and
     * returns the old value, so the test can put it back.
     */
    public static boolean adSwitch(String name, boolean on) {
        try {
            Field server = AppLauncher.class.getDeclaredField("server");
            server.setAccessible(true);
            Field seed = server.getType().getDeclaredField("seed");
            seed.setAccessible(true);
            JsonObject ad = ((JsonObject) seed.get(server.get(null))).getAsJsonObject("ad");
            boolean old = ad.get(name).getAsBoolean();
            ad.addProperty(name, on);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a seeded member in on the app server and hands the token to the app, as its login screen does. */
    public static void signIn(SnapShowApplication app) {
        JsonObject answer = AppLauncher.api("POST", "api/v1/auth/passwd", null, "phone=13800000001&passwd=momo123");
        app.saveUserToken(new Gson().fromJson(answer.get("data"), UserToken.class));
        app.reloadEasyHttp();
    }

    /**
     * The launcher start with launch ads on: the privacy agreement accepted, the permissions it asks answered, and
     * the splash ad on screen; the launcher.
     */
    public static LaunchActivity splash() {
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, start).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_commit_text).performClick();
        AppLauncher.allowSplashPermissions(launch);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        waitFor(() -> screen(launch).contains("Ad"));
        return launch;
    }
}
