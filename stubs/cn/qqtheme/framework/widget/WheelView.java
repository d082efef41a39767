// Stand-in for AndroidPicker 1.5 (not served): a vertical wheel of text items; drag to choose, the middle item is selected.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** The two lines around the selected item. */
    public static class DividerConfig {
        private int color = 0xFF83CDE6;
        private float ratio = 0.9f;

        public DividerConfig() {
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        /** Share of the width the lines span, centred: 1 = full width. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public int getColor() {
            return color;
        }

        public float getRatio() {
            return ratio;
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private boolean cycleDisable;
    private int offset = 3;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float scroll;
    private float lastY;
    private int indexAtDown;

    public WheelView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        itemHeight = (int) (textPaint.getTextSize() * 2.4f);
    }

    public void setItems(List<String> newItems, int index) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        scroll = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    /** Selects an item (no callback). */
    public void setSelectedIndex(int index) {
        if (!items.isEmpty()) {
            selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
            invalidate();
        }
    }

    /** true: the wheel stops at its ends; false: it wraps round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    /** Items shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config != null ? config : new DividerConfig();
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        int width = (int) widest + itemHeight;
        int height = itemHeight * (2 * offset + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The item index k rows away from the selected one, or -1 past an end. */
    private int indexAt(int k) {
        int size = items.size();
        int index = selectedIndex + k;
        if (cycleDisable) {
            return index >= 0 && index < size ? index : -1;
        }
        return ((index % size) + size) % size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (!items.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = -(fm.ascent + fm.descent) / 2f;
            for (int k = -offset - 1; k <= offset + 1; k++) {
                int index = indexAt(k);
                if (index < 0) {
                    continue;
                }
                float distance = k - scroll;
                float y = centerY + distance * itemHeight;
                boolean focus = Math.abs(distance) < 0.5f;
                textPaint.setColor(focus ? textColorFocus : textColorNormal);
                int alpha = (int) (255 * Math.max(0.2f, 1f - Math.abs(distance) / (offset + 1)));
                textPaint.setAlpha(focus ? 255 : alpha);
                canvas.drawText(items.get(index), centerX, y + baseline, textPaint);
            }
        }
        linePaint.setColor(dividerConfig.getColor());
        float inset = getWidth() * (1f - Math.max(0f, Math.min(1f, dividerConfig.getRatio()))) / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(inset, top, getWidth() - inset, top, linePaint);
        canvas.drawLine(inset, bottom, getWidth() - inset, bottom, linePaint);
    }

    private boolean canMove(int step) {
        if (items.isEmpty()) {
            return false;
        }
        if (!cycleDisable) {
            return true;
        }
        int next = selectedIndex + step;
        return next >= 0 && next < items.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                indexAtDown = selectedIndex;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll += (lastY - event.getY()) / itemHeight;
                lastY = event.getY();
                while (scroll >= 0.5f && canMove(1)) {
                    selectedIndex = indexAt(1);
                    scroll -= 1f;
                }
                while (scroll <= -0.5f && canMove(-1)) {
                    selectedIndex = indexAt(-1);
                    scroll += 1f;
                }
                scroll = Math.max(-0.5f, Math.min(0.5f, scroll));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && selectedIndex == indexAtDown
                        && Math.abs(scroll) < 0.1f) {
                    // A tap above or below the middle moves one item that way.
                    float rows = (event.getY() - getHeight() / 2f) / itemHeight;
                    int step = Math.round(rows);
                    if (step != 0 && canMove(step > 0 ? 1 : -1)) {
                        selectedIndex = indexAt(step > 0 ? 1 : -1);
                    }
                }
                scroll = 0;
                invalidate();
                if (selectedIndex != indexAtDown && onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
