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
     * The subscription is never disposed, so the ticks run for the process lifetime and keep the
     * TextView referenced; each call adds another timer.
     */
    public static void startLoadingDots(final TextView textView){
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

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
     * Only one target is held at a time; a second startColorCycle redirects every running cycle to
     * the newest view.
     */
    private static TextView target = null;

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
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Long aLong) {
                        // Checking target each tick lets stopDots halt visible updates by clearing
                        // it, even though the interval keeps running.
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
                Logger2.debug("---", "count " + count + " points " + (count % DOTS.length) + "  " + DOTS[count % DOTS.length]);
                textView.setText(DOTS[count % DOTS.length]);
            }
        });
        return timer;
    }

    public static void stopDots(TextView textView){
        if(textView!=null) {
            // Acts on the static target, not the view passed in, so it throws if no color cycle
            // was started or stopDots already ran.
            DotsAnimator.target.setVisibility(View.GONE);
            DotsAnimator.target = null;
        }
    }
}
