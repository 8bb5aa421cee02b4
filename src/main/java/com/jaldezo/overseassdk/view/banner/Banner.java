/*
 * A page flipper built on a FrameLayout: the adapter supplies one child view per item inside an
 * inner pages layout, and show hides all but the current one and updates the optional indicator.
 * Page changes come from three places: flings caught in dispatchTouchEvent, the self-reposting
 * next runnable while the lifecycle owner is started, and refresh after the adapter's data
 * changes. current is shared by all of them and is set only by show, which keeps it within the
 * page count, or at 0 when there are no pages.
 */
package com.jaldezo.overseassdk.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jaldezo.overseassdk.view.banner.adapter.BannerImageAdapter;
import com.jaldezo.overseassdk.view.banner.indicator.CircleIndicator;

/**
 * Shows one image page at a time. A horizontal fling turns the page, and while the lifecycle
 * owner is started the pages advance every 3 seconds.
 */
public class Banner extends FrameLayout {
    /**
     * Three seconds, both for the first auto-advance after ON_START and between later ones.
     */
    private static final long DELAY = 3000;
    private final FrameLayout pages;
    /**
     * On the main looper so the runnable can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector detector;
    private BannerImageAdapter<?> adapter;
    private CircleIndicator indicator;
    private int current;
    /**
     * Reposts itself after each advance, so one post keeps the cycle going until removeCallbacks.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            handler.postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        // Pages live in their own child so refresh can clear them without removing the indicator,
        // which is added to this outer layout.
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are left unhandled. A negative velocityX, a swipe to the
                // left, shows the next page.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                show(velocityX < 0 ? current + 1 : current - 1);
                return true;
            }
        });
    }

    public Banner setAdapter(BannerImageAdapter<?> adapter) {
        this.adapter = adapter;
        // Rebuilds the pages whenever the adapter's setDatas runs.
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        refresh();
        return this;
    }

    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    // Removed first so a repeated ON_START does not start a second cycle.
                    handler.removeCallbacks(next);
                    handler.postDelayed(next, DELAY);
                } else if (event == Lifecycle.Event.ON_STOP) {
                    handler.removeCallbacks(next);
                }
            }
        });
        return this;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        // Gives the new indicator the current count and position right away.
        show(current);
        return this;
    }

    /** A fling ends as a cancel for the pages, so it does not also count as a tap. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (detector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh() {
        pages.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            pages.addView(adapter.createPage(getContext(), i));
        }
        // New data always restarts at the first page.
        show(0);
    }

    private void show(int position) {
        int count = pages.getChildCount();
        // Wraps both ways: with 3 pages, position 3 gives 0 and -1 gives 2; no pages gives 0.
        current = count == 0 ? 0 : (position + count) % count;
        for (int i = 0; i < count; i++) {
            pages.getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) indicator.setState(count, current);
    }
}
