/*
 * Draws the items around a center row from two values: initPosition, the item centered at rest,
 * and totalScrollY, a pixel offset from it. Drags change totalScrollY directly, and a fling runs
 * InertiaTimerTask every 5 ms on a single-thread executor. A release sends SMOOTH_SCROLL, and
 * settle folds the offset into initPosition and reports the item 100 ms later through
 * ITEM_SELECTED. The handler uses the main looper, so messages sent from the executor thread are
 * handled on the UI thread.
 */
package com.mm.michat.collect.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.collect.widget.wheelview.adapter.WheelAdapter;
import com.mm.michat.collect.widget.wheelview.interfaces.IPickerViewData;
import com.mm.michat.collect.widget.wheelview.listener.OnItemSelectedListener;
import com.mm.michat.collect.widget.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择: VISIBLE_ITEMS rows with the middle one selected between two divider lines. Drag and
 * fling scroll it (fling steps run in InertiaTimerTask); it settles on the nearest item and
 * reports it to OnItemSelectedListener.
 */
public class WheelView extends View {
    /** Handler messages: redraw, settle on the nearest item, report the selection. */
    public static final int INVALIDATE = 1000;
    public static final int SMOOTH_SCROLL = 2000;
    public static final int ITEM_SELECTED = 3000;
    private static final int VISIBLE_ITEMS = 7;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not final because onAttachedToWindow replaces it after a shutdown.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Handler handler;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private float lineSpacingMultiplier = 1.6f;
    private int gravity = Gravity.CENTER;
    private boolean loop = false;
    /**
     * Pixels scrolled from initPosition; a positive value moves toward later items, since dragging
     * up adds to it.
     */
    private int totalScrollY = 0;
    private int initPosition = 0;
    private int selectedItem = 0;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        dividerPaint.setStrokeWidth(density);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == INVALIDATE) {
                    invalidate();
                } else if (msg.what == SMOOTH_SCROLL) {
                    settle();
                } else if (msg.what == ITEM_SELECTED && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        };
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        initPosition = 0;
        selectedItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        int count = getItemsCount();
        // Clamped into the list: with 5 items, 9 becomes 4 and -3 becomes 0; no listener is
        // called.
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Values of 1 or less are ignored, so a row is never shorter than its text.
        if (multiplier > 1.0f) {
            this.lineSpacingMultiplier = multiplier;
            invalidate();
        }
    }

    /** Gravity.LEFT / RIGHT / CENTER of the texts. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.loop = cyclic;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public float getItemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Row height follows the center text: ascent to descent times the spacing multiplier. It
        // sets the measured height, the draw positions and the snapping step.
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** The wheel's own handler: InertiaTimerTask posts INVALIDATE and SMOOTH_SCROLL to it. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a running step, and clearing future lets the next fling
            // schedule a fresh task.
            future.cancel(true);
            future = null;
        }
    }

    /** Index under the middle line for the current scroll. */
    private int centerIndex() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // With an item height of 50 and totalScrollY of 130, offset is round(2.6) = 3, so from
        // initPosition 4 the index is 7.
        int offset = Math.round(totalScrollY / getItemHeight());
        int index = initPosition + offset;
        if (loop) {
            // The double modulo keeps negatives in range: index 7 with 6 items gives 1, and -2
            // gives 4; without looping, 7 clamps to 5.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    /** Snaps to the nearest item and reports it. */
    private void settle() {
        cancelFuture();
        int index = centerIndex();
        // The scroll offset is folded into initPosition, so the wheel rests exactly on the item
        // with no leftover pixels.
        initPosition = index;
        totalScrollY = 0;
        invalidate();
        if (index != selectedItem || onItemSelectedListener != null) {
            selectedItem = index;
            // Reported 100 ms later through the handler, and the listener reads getCurrentItem at
            // that time.
            handler.sendEmptyMessageDelayed(ITEM_SELECTED, 100);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for VISIBLE_ITEMS rows; resolveSize gives way to an exact or smaller
        // height from the parent.
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // The divider lines bound the center row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        // Fractional rows scrolled: its floor picks the first row, and its fraction shifts every
        // row by part of a row.
        float exact = totalScrollY / itemHeight;
        // Starts one row above the visible half and draws VISIBLE_ITEMS + 3 rows, so rows cut by
        // the edges are drawn too; at exact 2.6, i runs from -2 to 7.
        int first = (int) Math.floor(exact) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = initPosition + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Without looping, rows before the first item or after the last are left blank.
                continue;
            }
            float y = centerY + (i - exact) * itemHeight;
            // Only the row within half a row of the middle uses the center paint; at exact 2.6, i
            // = 3 lies 0.4 rows below the middle and gets it.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : outerPaint;
            String text = textOf(adapter.getItem(index));
            float textWidth = paint.measureText(text);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centers the glyphs vertically on y.
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling consumes its up event, so SMOOTH_SCROLL is not sent from here while
        // InertiaTimerTask runs.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!loop) {
                    float itemHeight = getItemHeight();
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    // Without looping the offset stays within the list: with initPosition 2, 5
                    // items and a row height of 50, it can range from -100 to 100.
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release always snaps to the nearest row.
                handler.sendEmptyMessage(SMOOTH_SCROLL);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            // A shut-down executor rejects new tasks, so a reattached wheel needs a fresh one
            // before the next fling.
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // shutdownNow stops any inertia task so it cannot touch the view after detach.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }
}
