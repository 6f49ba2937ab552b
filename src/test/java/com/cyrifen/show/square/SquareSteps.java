package com.cyrifen.show.square;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the square part's tests share: the app's start on the Square tab, a member's sign-in, server look-ups. */
final class SquareSteps {

    private SquareSteps() {
    }

    /** Starts the app; the Square tab is the first page and shows its channels' idols. */
    static MainActivity square() {
        MainActivity main = AppLauncher.launch();
        AppLauncher.waitFor(() -> AppLauncher.screen(main).contains("Aria"));
        return main;
    }

    /** Signs the seeded member Momo in on the app server and hands the token to the app, as its login screen does. */
    static String signIn(Activity activity) {
        return signIn(activity, "13800000001", "momo123");
    }

    /** Signs a seeded member in on the app server and hands the token to the app; the member's token. */
    static String signIn(Activity activity, String phone, String passwd) {
        JsonObject data = call("POST", "api/v1/auth/passwd", "phone=" + phone + "&passwd=" + passwd).getAsJsonObject("data");
        UserToken token = new Gson().fromJson(data, UserToken.class);
        ((SnapShowApplication) activity.getApplication()).saveUserToken(true, token);
        return AppUtils.getAuthToken(token);
    }

    /** One request to the app server (form body or null), its JSON answer. */
    static JsonObject call(String method, String path, String form) {
        return AppLauncher.api(method, path, null, form);
    }

    /** The next activity the app started (permission requests skipped), built as Android would; null when it started none. */
    static Activity next() {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            AppLauncher.idle(1500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next intent the app started for an activity of its own (permission requests skipped); null when none. */
    static Intent nextIntent() {
        AppLauncher.idle(300);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps the view with this id in the list's item at the position, once the list holds it. */
    static void tapItem(Activity activity, int listId, int position, int viewId) {
        AppLauncher.waitFor(() -> ((RecyclerView) activity.findViewById(listId)).getChildCount() > position);
        ((RecyclerView) activity.findViewById(listId)).getChildAt(position).findViewById(viewId).performClick();
    }

    /** The first view under root with this id whose text is shown (for layouts that repeat an id). */
    static View find(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under root with this text; null when none. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
