/*
 * Stand-in (stubs/) for the LoopRotarySwitchView carousel library, which no registry here serves;
 * written from this app's calls. It places its children round a circle seen from the side,
 * turns by one item every interval when auto-rotation is on, and reports a tapped child's index.
 */
package com.dalong.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalong.library.listener.OnItemClickListener;

public class LoopRotarySwitchView extends FrameLayout {
    private float radius = 200f;
    private boolean autoRotate;
    private long interval = 3000L;
    private float angle;
    private OnItemClickListener listener;

    private final Runnable rotate = new Runnable() {
        @Override
        public void run() {
            angle += 360f / Math.max(getChildCount(), 1);
            requestLayout();
            postDelayed(this, interval);
        }
    };

    public LoopRotarySwitchView(Context context) {
        super(context);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the circle's radius in pixels. */
    public LoopRotarySwitchView setR(float radius) {
        this.radius = radius;
        requestLayout();
        return this;
    }

    /** Turns auto-rotation on or off. */
    public LoopRotarySwitchView setAutoRotation(boolean autoRotate) {
        this.autoRotate = autoRotate;
        restartRotation();
        return this;
    }

    /** Sets the auto-rotation interval in milliseconds. */
    public LoopRotarySwitchView setAutoRotationTime(long interval) {
        this.interval = interval;
        restartRotation();
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void restartRotation() {
        removeCallbacks(rotate);
        if (autoRotate) {
            postDelayed(rotate, interval);
        }
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(indexOfChild(child), child);
                }
            }
        });
    }

    /** Each item is a square of half the view's smaller side. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = MeasureSpec.makeMeasureSpec(Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(side, side);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        float centerX = (right - left) / 2f;
        float centerY = (bottom - top) / 2f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double radians = Math.toRadians(angle + i * 360f / count);
            int x = (int) (centerX + radius * Math.sin(radians) - child.getMeasuredWidth() / 2f);
            int y = (int) (centerY - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            // Items at the back of the circle are drawn smaller and fainter.
            float depth = (float) ((Math.cos(radians) + 1) / 2);
            child.setScaleX(0.6f + 0.4f * depth);
            child.setScaleY(0.6f + 0.4f * depth);
            child.setAlpha(0.4f + 0.6f * depth);
            child.setTranslationZ(depth);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotate);
        super.onDetachedFromWindow();
    }
}
