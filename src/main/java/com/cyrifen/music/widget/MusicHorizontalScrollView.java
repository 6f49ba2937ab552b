/*
 * A horizontal scroll view that forwards every scroll-offset change and the end of each touch
 * gesture to one optional listener, and does not coast after release because fling velocity is
 * forced to zero. The listener is stored by setScrollViewListener, and while it is null both
 * callbacks are skipped.
 */
package com.cyrifen.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MusicHorizontalScrollView extends HorizontalScrollView {

   /**
    * Receivers get the new and previous scroll offsets in pixels; onTouchEnd fires for both a
    * normal lift and a cancelled gesture.
    */
   public  interface ScrollViewListener{
       void onScrolled(HorizontalScrollView scrollView, int x, int y,int oldX,int oldy);
       void onTouchEnd();
   }

    private ScrollViewListener scrollViewListener=null;

    public MusicHorizontalScrollView(Context context) {
        super(context);
    }

    public MusicHorizontalScrollView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    public MusicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Flinging is disabled: the view never keeps scrolling after the finger lifts
    @Override
    public void fling(int velocityX) {
        super.fling(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollViewListener!=null){
            // Runs after the base class has applied the new offset, so the view already reports
            // the new scroll position.
            scrollViewListener.onScrolled(this,l,t,oldl,oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
        this.scrollViewListener=scrollViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The switch only observes the event; onTouchEnd runs before the base class handles the
        // release.
        switch(ev.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(scrollViewListener!=null){
                    scrollViewListener.onTouchEnd();
                }
                break;
        }
        // The base class still handles every event, so dragging works as usual.
        return super.onTouchEvent(ev);
    }
}
