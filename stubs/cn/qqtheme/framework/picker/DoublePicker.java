// Stand-in for AndroidPicker 1.5 (not served): picks one item on each of two wheels (e.g. a from-to range).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DoublePicker extends WheelPicker {

    private final List<String> firstData;
    private final List<String> secondData;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private String firstPrefix;
    private String secondPrefix;
    private String firstSuffix;
    private String secondSuffix;
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = new ArrayList<>(firstData);
        this.secondData = new ArrayList<>(secondData);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        if (firstIndex >= 0 && firstIndex < firstData.size()) {
            selectedFirstIndex = firstIndex;
        }
        if (secondIndex >= 0 && secondIndex < secondData.size()) {
            selectedSecondIndex = secondIndex;
        }
    }

    /** Texts shown before the first and before the second wheel (e.g. "", "至"). */
    public void setFirstLabel(String firstWheelPrefix, String secondWheelPrefix) {
        this.firstPrefix = firstWheelPrefix;
        this.secondPrefix = secondWheelPrefix;
    }

    /** Texts shown after the first and after the second wheel (e.g. "岁", "岁"). */
    public void setSecondLabel(String firstWheelSuffix, String secondWheelSuffix) {
        this.firstSuffix = firstWheelSuffix;
        this.secondSuffix = secondWheelSuffix;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        WheelView first = createWheelView(firstData, selectedFirstIndex);
        first.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedFirstIndex = index;
            }
        });
        WheelView second = createWheelView(secondData, selectedSecondIndex);
        second.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedSecondIndex = index;
            }
        });
        addWheel(row, firstPrefix, first, firstSuffix);
        addWheel(row, secondPrefix, second, secondSuffix);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null) {
            onPickListener.onPicked(selectedFirstIndex, selectedSecondIndex);
        }
    }

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}
