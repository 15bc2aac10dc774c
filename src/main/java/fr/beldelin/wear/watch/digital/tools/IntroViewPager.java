/*
 * Pager that can lock forward swiping while still letting the user drag back, and tells a listener
 * when a blocked forward drag is attempted. Both touch handlers record the down X position, which
 * the direction test and the blocked-drag check compare later events against; canSwipe toggles the
 * lock and the listener is optional.
 */
package fr.beldelin.wear.watch.digital.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IntroViewPager extends ViewPager {
    private boolean mCanSwipe = true;
    private float currentTouchDownX;
    private OnNextPageRequestedListener nextPageRequestedListener;
    /**
     * Time in ms of the last blocked-drag notification; starting at 0 lets the first one fire at
     * once.
     */
    private long lastRequestedNextPageBlocked = 0L;

    public IntroViewPager(Context context) {
        super(context);
    }

    public IntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNextPageRequestedListener(OnNextPageRequestedListener nextPageRequestedListener) {
        this.nextPageRequestedListener = nextPageRequestedListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        boolean result;

        // Down events always reach ViewPager so it keeps its drag tracking, even while locked.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            currentTouchDownX = ev.getX();
            result = super.onInterceptTouchEvent(ev);
        } else if(mCanSwipe){
            result = super.onInterceptTouchEvent(ev);
        } else{
            checkRequestedNextPageBlocked(ev);
            result = false;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        boolean result;

        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            currentTouchDownX = ev.getX();
            result = super.onTouchEvent(ev);
        } else if(mCanSwipe || isSwipeToRight(ev)){
            result = super.onTouchEvent(ev);
        } else{
            checkRequestedNextPageBlocked(ev);
            result = false;
        }

        return result;
    }

    private boolean isSwipeToRight(MotionEvent ev) {
        return ev.getX() - currentTouchDownX >= 0;
    }

    private void checkRequestedNextPageBlocked(MotionEvent ev) {
        // Fires on a move of 25 pixels or more in either direction, at most once per second: down
        // at 100, move to 130, last notice 1500 ms ago, so the listener is called and the timer
        // restarts.
        if ((ev.getAction() == MotionEvent.ACTION_MOVE) && (Math.abs(ev.getX() - currentTouchDownX) >= 25) && (System.currentTimeMillis() - lastRequestedNextPageBlocked >= 1000)) {
            lastRequestedNextPageBlocked = System.currentTimeMillis();
            if (nextPageRequestedListener != null) {
                nextPageRequestedListener.onRequestedNextPageBlocked();
            }
        }
    }

    public void canSwipe(boolean canSwipe){
        this.mCanSwipe = canSwipe;
    }

    public interface OnNextPageRequestedListener {
        void onRequestedNextPageBlocked();
    }
}
