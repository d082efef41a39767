// Stand-in for AndroidPicker 1.5 (not served): two or three linked wheels; each wheel's items depend on the ones before.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/** T: the item type of the data provider; items are shown and reported by their toString(). */
public class LinkagePicker<T> extends WheelPicker {

    private final DataProvider<T> provider;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private int selectedThirdIndex;
    private OnStringPickListener onStringPickListener;
    private WheelView secondView;
    private WheelView thirdView;

    public LinkagePicker(Activity activity, DataProvider<T> provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        setSelectedIndex(firstIndex, secondIndex, 0);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        selectedFirstIndex = Math.max(0, firstIndex);
        selectedSecondIndex = Math.max(0, secondIndex);
        selectedThirdIndex = Math.max(0, thirdIndex);
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.onStringPickListener = listener;
    }

    private static <E> List<String> texts(List<E> data) {
        List<String> list = new ArrayList<>();
        if (data != null) {
            for (E item : data) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    private static int clamp(int index, List<?> data) {
        return data == null || data.isEmpty() ? 0 : Math.max(0, Math.min(index, data.size() - 1));
    }

    private List<T> first() {
        return provider.provideFirstData();
    }

    private List<T> second() {
        return first().isEmpty() ? new ArrayList<T>() : provider.provideSecondData(selectedFirstIndex);
    }

    private List<T> third() {
        if (provider.isOnlyTwo() || second().isEmpty()) {
            return new ArrayList<>();
        }
        List<T> list = provider.provideThirdData(selectedFirstIndex, selectedSecondIndex);
        return list != null ? list : new ArrayList<T>();
    }

    private void normalize() {
        selectedFirstIndex = clamp(selectedFirstIndex, first());
        selectedSecondIndex = clamp(selectedSecondIndex, second());
        selectedThirdIndex = clamp(selectedThirdIndex, third());
    }

    @Override
    protected View makeCenterView() {
        normalize();
        LinearLayout row = createRow();
        WheelView firstView = createWheelView(texts(first()), selectedFirstIndex);
        secondView = createWheelView(texts(second()), selectedSecondIndex);
        firstView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedFirstIndex = index;
                selectedSecondIndex = 0;
                selectedThirdIndex = 0;
                secondView.setItems(texts(second()), 0);
                if (thirdView != null) {
                    thirdView.setItems(texts(third()), 0);
                }
            }
        });
        secondView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedSecondIndex = index;
                selectedThirdIndex = 0;
                if (thirdView != null) {
                    thirdView.setItems(texts(third()), 0);
                }
            }
        });
        addWheel(row, null, firstView, null);
        addWheel(row, null, secondView, null);
        thirdView = null;
        if (!provider.isOnlyTwo()) {
            thirdView = createWheelView(texts(third()), selectedThirdIndex);
            thirdView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    selectedThirdIndex = index;
                }
            });
            addWheel(row, null, thirdView, null);
        }
        return row;
    }

    private static String textAt(List<?> data, int index) {
        return data == null || data.isEmpty() ? null : String.valueOf(data.get(index));
    }

    /** Reports the picked texts; third is null for a two-wheel picker. */
    @Override
    protected void onSubmit() {
        normalize();
        if (onStringPickListener != null) {
            onStringPickListener.onPicked(textAt(first(), selectedFirstIndex), textAt(second(), selectedSecondIndex),
                    provider.isOnlyTwo() ? null : textAt(third(), selectedThirdIndex));
        }
    }

    /** Supplies each wheel's items from the indexes picked on the wheels before it. */
    public interface DataProvider<T> {
        boolean isOnlyTwo();

        List<T> provideFirstData();

        List<T> provideSecondData(int firstIndex);

        List<T> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
