/*
 * Shows a splash ad in its own full-screen activity over a dimmed backdrop and passes the ad's
 * interaction callbacks on to the game's VideoAdListener. launch hands the SplashAdProvider over
 * through a ContentWrapper extra. onCreate takes the provider back, adds its view and registers
 * this activity as the TTSplashAd's listener, so the callbacks below fire. The listener is copied
 * from the static PrisatraGameSdk.ttInterAdListener once, at the end of onCreate; each callback
 * skips it while it is null.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prisatra.sdk.gamesdk.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class FullScreenAdActivity extends Activity implements TTSplashAd.AdInteractionListener {
    private SplashAdProvider adContent = null;
    private VideoAdListener eventListener;

    private void bindListener() {
        if (PrisatraGameSdk.ttInterAdListener != null) {
            eventListener = PrisatraGameSdk.ttInterAdListener;
        }
    }

    public static void launch(Context context, SplashAdProvider splashAd) {
        launch(context, splashAd, (Bundle) null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
     * screen. The wrapper's content can be taken back only once, in this process.
     */
    public static void launch(Context context, SplashAdProvider splashAd, Bundle extras) {
        Intent intent = new Intent(context, FullScreenAdActivity.class);

        if (extras != null) {
            intent.putExtras(extras);
        }

        final ContentWrapper<SplashAdProvider> wrapper = new ContentWrapper<SplashAdProvider>(splashAd, "AdActivityContentWrapper");
        intent.putExtra("AdActivityContentWrapper", wrapper);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onAdClicked(View view, int type) {
        // Passes the interaction type on as wired here: a click goes to onVideoDuration and a show
        // goes to onVideoProgress.
        if (eventListener != null) {
            eventListener.onVideoDuration(type);
        }
    }

    public void onAdShow(View view, int type) {
        if (eventListener != null) {
            eventListener.onVideoProgress(type);
        }
    }

    public void onAdSkip() {
        // Skip notifies onVideoEnd and time-over notifies onVideoPause; both then close the
        // screen.
        if (eventListener != null) {
            eventListener.onVideoEnd();
        }

        finish();
    }

    public void onAdTimeOver() {
        if (eventListener != null) {
            eventListener.onVideoPause();
        }

        finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            final Window window = this.getWindow();
            // requestFeature is called before setContentView because Android requires window
            // features to be requested before content is added.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.requestFeature(Window.FEATURE_NO_TITLE);

            final FrameLayout layout = new FrameLayout(this);
            // Alpha 120 out of 255 gives roughly 47% black behind the centered ad.
            layout.setBackgroundColor(Color.argb(120, 0, 0, 0));


            final FrameLayout container = new FrameLayout(this);
            final FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            container.setLayoutParams(containerLayoutParams);

            @SuppressWarnings("unchecked")
            final ContentWrapper<SplashAdProvider> wrapper = (ContentWrapper<SplashAdProvider>) getIntent().getExtras().getParcelable("AdActivityContentWrapper");
            adContent = wrapper.getContent();
            final View adView = adContent.createView(FullScreenAdActivity.this);

            container.addView(adView, adContent.getLayoutParams());

            // Registering here routes the ad's click, show, skip and time-over events to this
            // activity's callbacks.
            adContent.getSplashAd().setSplashInteractionListener(this);

            layout.addView(container);
            this.setContentView(layout);

            bindListener();

        } catch (Throwable throwable) {
            finish();
        }
    }

    /**
     * Notifies onVideoStart when the window detaches, which happens as the screen is torn down.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventListener != null) {
            eventListener.onVideoStart();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down, so the back key does not dismiss the ad from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
