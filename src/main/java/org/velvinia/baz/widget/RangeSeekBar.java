/*
 * Draws a grey track with an orange span and two round thumbs, and maps touches to whole numbers
 * between minValue and maxValue. A touch moves the nearer thumb, keeps the lower thumb at or below
 * the upper one, notifies the listener, then redraws. Drawing places each selected value with toX,
 * on a track inset by the thumb radius.
 */
package org.velvinia.baz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range of whole numbers between a minimum and a maximum.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100;
    private int selectedMin = 0, selectedMax = 100;
    private OnRangeSeekbarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting a bound also snaps that bound's thumb to the bound, rounded, so set the bounds
     * before restoring a selection.
     */
    public void setMinValue(float value) {
        minValue = value;
        selectedMin = Math.round(value);
        invalidate();
    }

    public void setMaxValue(float value) {
        maxValue = value;
        selectedMax = Math.round(value);
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        // The new listener is called at once with the current selection.
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(selectedMin, selectedMax);
        }
    }

    private float radius() {
        return getHeight() / 3f;
    }

    /**
     * Example: width 300 and height 30 give radius 10, so the track spans 280; with range 0 to
     * 100, value 50 maps to 10 + 0.5 × 280 = 150. An empty range puts every value at the left
     * edge.
     */
    private float toX(int value) {
        float span = maxValue - minValue;
        float ratio = span == 0 ? 0 : (value - minValue) / span;
        return radius() + ratio * (getWidth() - 2 * radius());
    }

    /**
     * Moves the thumb nearer to the touch to the whole number under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * radius();
        float ratio = width <= 0 ? 0 : Math.max(0, Math.min(1, (event.getX() - radius()) / width));
        int value = Math.round(minValue + ratio * (maxValue - minValue));
        // Ties go to the lower thumb: with thumbs at 0 and 100, a touch at 50 is equally near both
        // and moves the lower one. Any value above the upper thumb moves the upper thumb instead.
        if (Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) && value <= selectedMax) {
            selectedMin = value;
        } else {
            // Math.max keeps the upper thumb from falling below the lower one.
            selectedMax = Math.max(value, selectedMin);
        }
        notifyListener();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.rgb(230, 81, 0));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, radius(), paint);
        canvas.drawCircle(toX(selectedMax), y, radius(), paint);
    }
}
