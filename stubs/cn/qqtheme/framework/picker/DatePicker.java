// Stand-in for AndroidPicker 1.5 (not served): picks a year, month and day within a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Reports the date as strings: year "1990", month "01", day "05". */
public class DatePicker extends WheelPicker {

    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private WheelView monthView;
    private WheelView dayView;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, max) : max;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static List<String> range(int from, int to, boolean pad) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(pad && i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    /** Keeps the selection inside the range and refreshes the month and day wheels. */
    private void normalize() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        selectedMonth = clamp(selectedMonth, firstMonth(selectedYear), lastMonth(selectedYear));
        selectedDay = clamp(selectedDay, firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth));
        if (monthView != null) {
            monthView.setItems(range(firstMonth(selectedYear), lastMonth(selectedYear), true),
                    selectedMonth - firstMonth(selectedYear));
        }
        if (dayView != null) {
            dayView.setItems(range(firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth), true),
                    selectedDay - firstDay(selectedYear, selectedMonth));
        }
    }

    @Override
    protected View makeCenterView() {
        monthView = null;
        dayView = null;
        normalize();
        LinearLayout row = createRow();
        WheelView yearView = createWheelView(range(startYear, endYear, false), selectedYear - startYear);
        monthView = createWheelView(range(firstMonth(selectedYear), lastMonth(selectedYear), true),
                selectedMonth - firstMonth(selectedYear));
        dayView = createWheelView(range(firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth), true),
                selectedDay - firstDay(selectedYear, selectedMonth));
        yearView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedYear = startYear + index;
                normalize();
            }
        });
        monthView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedMonth = firstMonth(selectedYear) + index;
                normalize();
            }
        });
        dayView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedDay = firstDay(selectedYear, selectedMonth) + index;
            }
        });
        addWheel(row, null, yearView, "年");
        addWheel(row, null, monthView, "月");
        addWheel(row, null, dayView, "日");
        return row;
    }

    @Override
    protected void onSubmit() {
        normalize();
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(selectedYear),
                    selectedMonth < 10 ? "0" + selectedMonth : String.valueOf(selectedMonth),
                    selectedDay < 10 ? "0" + selectedDay : String.valueOf(selectedDay));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
