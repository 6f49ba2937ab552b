package com.cyrifen.show.world;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.dialog.AvatarChoiceDialog;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.WorldFragment;
import com.cyrifen.show.ui.unity.dating.UnityDatingActivity;
import com.cyrifen.show.ui.world.DatingHomeActivity;
import com.cyrifen.show.ui.world.WorldChannelFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Steps of the World tests: the app's start, a member's sign-in,
 * the World tab's rooms, the avatar dialog and the next activity the app starts.
 */
final class WorldApp {

    private WorldApp() {
    }

    /** The app's start (AppLauncher resets what a fresh process has: ARouter's context, ButterKnife's debouncer). */
    static MainActivity launch() {
        return AppLauncher.launch();
    }

    static void waitFor(BooleanSupplier condition) {
        AppLauncher.waitFor(condition);
    }

    /**
     * Signs a new member in on the app server (a WeChat sign-in with an unused openid, so no other test's session
     * of the same account is pushed out) and hands the token to the app, as its login screen does.
     */
    static void signIn(MainActivity main) {
        ((SnapShowApplication) main.getApplication()).saveUserToken(true, newMember());
    }

    /** A new member signed in on the app server (the WeChat sign-in the app's login screen makes): its token. */
    static UserToken newMember() {
        JsonObject answer = AppLauncher.api("POST", "api/v1/auth/wechat", null, "openid=world-" + System.nanoTime());
        return new Gson().fromJson(answer.get("data"), UserToken.class);
    }

    /** What the app server answers the signed-in member on this path (its data). */
    static JsonElement get(MainActivity main, String path) {
        return AppLauncher.api("GET", path, ((SnapShowApplication) main.getApplication()).getUserToken().getAuth().getToken(), null).get("data");
    }

    /** How many members the app server counts in a room (its finish summary). */
    static int roomMembers(int roomId) {
        return AppLauncher.api("GET", "api/v6/theatre/" + roomId + "/finish", null, null).getAsJsonObject("data").get("max_people").getAsInt();
    }

    /** Starts the app and opens the World tab the way a user does (its bottom menu button). */
    static MainActivity world() {
        MainActivity main = launch();
        main.findViewById(R.id.menu_second).performClick();
        return main;
    }

    /** The World tab's room list, once the server's rooms are in it. */
    static RecyclerView rooms(MainActivity main, int count) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof WorldFragment) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (c instanceof WorldChannelFragment && c.getView() != null) {
                            list[0] = c.getView().findViewById(R.id.recyclerView);
                        }
                    }
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == count;
        });
        return list[0];
    }

    /** Taps the cover of the row at this position in a list of the activity, once it holds rows. */
    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        tapCover(list, position);
    }

    /** Taps the cover of the World room at this position, as a user does. */
    static void tapRoom(MainActivity main, int position) {
        tapCover(rooms(main, 6), position);
    }

    private static void tapCover(RecyclerView list, int position) {
        AppLauncher.idle(600);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cover_image).performClick();
    }

    /** In the avatar dialog the app shows before a first room: picks the first male avatar and saves. */
    static void pickAvatar() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AvatarChoiceDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup grid = dialog.findViewById(R.id.maleWrapGridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.getChildAt(0).findViewById(R.id.item_frame).performClick();
        dialog.findViewById(R.id.menu_save_avatar).performClick();
    }

    /** The first view of this type in the view tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity the app started last, built and set up. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity intent the app started (permission requests left out). */
    static Intent nextIntent() {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            found[0] = i != null && i.getComponent() != null ? i : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** A new member signs in and opens a date with the idol of the given row of the World tab's dating room. */
    static UnityDatingActivity date(MainActivity main, int row) {
        chooseDate(main, row);
        return next(UnityDatingActivity.class);
    }

    /** Signs in, opens the dating room and picks the idol of the row and an avatar, which starts the date. */
    static void chooseDate(MainActivity main, int row) {
        signIn(main);
        main.findViewById(R.id.menu_second).performClick();
        tapRoom(main, 3);
        DatingHomeActivity home = next(DatingHomeActivity.class);
        tapRow(home, R.id.mRecyclerView, row);
        pickAvatar();
    }

    /** The argument of the app's last UnitySendMessage call of the method, or null. */
    static String lastArgument(String method) {
        String found = null;
        for (String[] m : com.unity3d.player.UnityPlayer.SENT_MESSAGES) {
            found = m[1].equals(method) ? m[2] : found;
        }
        return found;
    }
}
