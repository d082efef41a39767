// Stand-in for AndroidPicker 1.5 (not served): picks a whole number from a range on a wheel.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends WheelPicker {

    private final List<Integer> numbers = new ArrayList<>();
    private int selectedIndex;
    private String label;
    private OnNumberPickListener onNumberPickListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** The numbers startNumber, startNumber + step, ... up to endNumber. */
    public void setRange(int startNumber, int endNumber, int step) {
        numbers.clear();
        for (int n = startNumber; n <= endNumber; n += Math.max(1, step)) {
            numbers.add(n);
        }
        selectedIndex = 0;
    }

    public void setSelectedItem(int number) {
        int index = numbers.indexOf(number);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    /** Text shown after the wheel, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.onNumberPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> items = new ArrayList<>();
        for (Integer n : numbers) {
            items.add(String.valueOf(n));
        }
        LinearLayout row = createRow();
        WheelView wheel = createWheelView(items, selectedIndex);
        wheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedIndex = index;
            }
        });
        addWheel(row, null, wheel, label);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onNumberPickListener != null && !numbers.isEmpty()) {
            onNumberPickListener.onNumberPicked(selectedIndex, numbers.get(selectedIndex));
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
