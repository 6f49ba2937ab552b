package com.cyrifen.show.store;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.AppLauncher;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.main.MainActivity;
import com.cyrifen.show.ui.main.StoreFragment;
import com.cyrifen.show.ui.more.LoginActivity;
import com.cyrifen.show.ui.pay.RechargeActivity;
import com.cyrifen.show.util.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the store tests share: the app started and the Store tab opened the way a user does. */
final class StoreSteps {

    private StoreSteps() {
    }

    /** Starts the app and taps the Store tab; returns once the store menus are shown as tabs. */
    static MainActivity openStore() {
        MainActivity main = AppLauncher.launch();
        main.findViewById(R.id.menu_third).performClick();
        AppLauncher.waitFor(() -> find(main.getWindow().getDecorView(), "fuzhuang") != null);
        return main;
    }

    /** Opens the store and taps the tab of the given menu type. */
    static MainActivity openTab(String type) {
        MainActivity main = openStore();
        find(main.getWindow().getDecorView(), type).performClick();
        AppLauncher.idle(300);
        return main;
    }

    /** The store page of the given type, as the Store tab built it. */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return type.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the page's list, then scrolls it row by row until a row shows this text; returns that row. */
    static View row(Fragment page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        return row(list, text);
    }

    static View row(RecyclerView list, String text) {
        AppLauncher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppLauncher.idle(200);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            View row = find(list, text);
            if (row != null) {
                while (row.getParent() != list) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the first view in the row that listens for clicks (the row itself or a cell inside it). */
    static void tapRow(View row) {
        tap(clickable(row));
    }

    /** Taps the nearest view listening for clicks that holds this text, under root. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view with this id in the row. */
    static void tapIn(View row, int id) {
        tap(row.findViewById(id));
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog shown last, once it shows. */
    static Dialog dialog() {
        AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the last toast, once one shows it. */
    static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the store, signs the seeded member in the way a guest is sent to, and opens recharge from the store. */
    static RechargeActivity openRecharge() {
        MainActivity main = openStore();
        tap(main.findViewById(R.id.recharge_image));
        signIn("13800000001", "momo123");
        tap(main.findViewById(R.id.recharge_image));
        RechargeActivity recharge = AppLauncher.next(RechargeActivity.class);
        AppLauncher.waitFor(() -> find(recharge.getWindow().getDecorView(), "x60") != null);
        layout(recharge.getWindow().getDecorView());
        return recharge;
    }

    /** Taps a view the way a user does, after the app's click throttle (wall clock) has passed. */
    static void tap(View view) {
        AppLauncher.idle(1100);
        view.performClick();
        AppLauncher.idle(200);
    }

    /**
     * Signs in with a seeded account through the LoginActivity the app has just opened for a guest:
     * phone, next, password, log in.
     */
    static void signIn(String phone, String password) {
        LoginActivity login = AppLauncher.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        tap(login.findViewById(R.id.menu_phone_next));
        AppLauncher.waitFor(() -> login.findViewById(R.id.menu_commit_psd).isSelected()
                || login.findViewById(R.id.login_psd_edit).isShown());
        ((EditText) login.findViewById(R.id.login_psd_edit)).setText(password);
        tap(login.findViewById(R.id.menu_commit_psd));
        AppLauncher.waitFor(login::isFinishing);
        AppLauncher.idle(300);
    }

    /** The coin balance the app keeps for the signed-in user. */
    static String coins() {
        SnapShowApplication app = (SnapShowApplication) RuntimeEnvironment.getApplication();
        return AppUtils.getUserData(app.getUserToken()).getCoin();
    }

    /** Measures and lays the view out at a phone's size, so lists build their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The visible view under root showing exactly this text, or null. */
    static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the view with this id. */
    static String screenText(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True for the answers the served Alipay SDK gives here, where no payment completes: failed, or (when an
     * earlier test's payment is still open in this JVM) a repeated request.
     */
    static boolean alipayRefused(String message) {
        return message.contains("支付失败") || message.contains("重复请求");
    }

    /** The texts the dialog shows. */
    static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The activity's visible texts. */
    static String screen(Activity activity) {
        return AppLauncher.screen(activity);
    }
}
