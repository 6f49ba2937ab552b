package com.cyrifen.show.util2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DotsAnimator {

    private static String[] DOTS = new String[]{"", ".", "..", "..."};


    /**
     * The subscription is disposed when the TextView is detached from its window, so the ticks
     * stop once the screen holding the view is closed.
     */
    public static void startLoadingDots(final TextView textView){
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) { }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                d.dispose();
                                v.removeOnAttachStateChangeListener(this);
                            }
                        });
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The tick counter starts at 0, so the text cycles "", ".", "..", "..."
                        // every 500 ms, a two-second loop.
                        textView.setText(DOTS[((int) (aLong % DOTS.length))]);
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Only one target is held at a time; a second startColorCycle replaces the running cycle and
     * moves it to the newest view.
     */
    private static TextView target = null;

    private static Disposable colorCycle = null;

    public static void startColorCycle(final Context context, final TextView textView, final int... colors){
        if(textView==null){
            return;
        }
        target = textView;
        target.setVisibility(View.VISIBLE);
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(colorCycle!=null){
                            colorCycle.dispose();
                        }
                        colorCycle = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Checking target each tick stops visible updates once stopDots has
                        // cleared it.
                        if(target!=null&&colors!=null&&colors.length>0){
                            // colors holds color resource IDs, not ARGB values; the tick index
                            // wraps over their count.
                            target.setTextColor(context.getResources().getColor(colors[((int) (aLong % colors.length))]));
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    public static TickTimer createDotsTimer(final TextView textView){
        TickTimer timer = new TickTimer(500, 500, new TickTimer.TickListener() {
            @Override
            public void onTick(int count) {
                Logger2.log("---", "count " + count + " points " + (count % DOTS.length) + "  " + DOTS[count % DOTS.length]);
                textView.setText(DOTS[count % DOTS.length]);
            }
        });
        return timer;
    }

    public static void stopDots(TextView textView){
        if(textView!=null) {
            // Acts on the static target, not the view passed in; does nothing to it if no color
            // cycle was started or stopDots already ran.
            if(DotsAnimator.colorCycle!=null){
                DotsAnimator.colorCycle.dispose();
                DotsAnimator.colorCycle = null;
            }
            if(DotsAnimator.target!=null){
                DotsAnimator.target.setVisibility(View.GONE);
            }
            DotsAnimator.target = null;
        }
    }
}
