/*
 * Stand-in for the Unity engine's player view (com.unity3d.player): no engine can run here, so the view shows a plain
 * placeholder naming the last message sent to it. UnitySendMessage records every message in SENT_MESSAGES (for
 * callers and tests to read) and hands it to the current player; quit detaches the player; the other lifecycle calls have no engine to drive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /**
     * Every message sent, oldest first, each as {gameObject, method, argument}.
     */
    public static final List<String[]> SENT_MESSAGES = new CopyOnWriteArrayList<>();
    public static Activity currentActivity;
    private static UnityPlayer current;
    private final TextView placeholder;
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        current = this;
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setText("Unity");
        setBackgroundColor(Color.BLACK);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        SENT_MESSAGES.add(new String[]{gameObject, method, argument});
        final UnityPlayer player = current;
        if (player != null && !player.quit) {
            final String text = "Unity\n" + gameObject + "." + method + "(" + argument + ")";
            player.post(new Runnable() {
                @Override
                public void run() {
                    player.placeholder.setText(text);
                }
            });
        }
    }

    /**
     * There is no engine loop to resume or pause.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
        quit = true;
        if (current == this) {
            current = null;
        }
    }

    public void windowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            requestFocus();
        }
    }

    public void configurationChanged(Configuration newConfig) {
        requestLayout();
    }

    /**
     * The engine takes every key and touch event it is given.
     */
    public boolean injectEvent(InputEvent event) {
        return !quit;
    }
}
