/*
 * The whole dialog is built once in the constructor, and the caller then only calls show or
 * dismiss. The constructor inflates the layout and fills the six columns in order from year to
 * second. It then wires one shared change listener to all columns and hooks up the two buttons.
 * Index i of columns matches index i of type, so the flags array needs six entries in that same
 * order. A change to the year or month column reruns updateDays before the change listener
 * receives getTime(). Confirm calls getTime() and then dismisses the dialog.
 */
package net.obbelor.boedupar.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectChangeListener;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectListener;

/**
 * Date and time picker in a dialog: one NumberPicker column each for year, month, day, hour,
 * minute and second (the columns the type flags switch on), starting at the current time, with
 * 取消 and 确定. 确定 hands the chosen time to the OnTimeSelectListener and closes; a hidden column
 * counts as its lowest value (second 0, minute 0, ...). Years run from 1900 to 2100.
 */
public class TimePickerView {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Dialog dialog;
    private final ViewGroup contentContainer;
    /**
     * One NumberPicker per unit: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second.
     */
    private final NumberPicker[] columns = new NumberPicker[6];
    /**
     * The builder's flags, kept by reference. They set the visibility of each column, and getTime
     * reads them to replace hidden columns with their minimum.
     */
    private final boolean[] type;
    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type) {
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        this.type = type;

        View rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.picker_content_container);
        columns[0] = (NumberPicker) rootView.findViewById(R.id.picker_year);
        columns[1] = (NumberPicker) rootView.findViewById(R.id.picker_month);
        columns[2] = (NumberPicker) rootView.findViewById(R.id.picker_day);
        columns[3] = (NumberPicker) rootView.findViewById(R.id.picker_hour);
        columns[4] = (NumberPicker) rootView.findViewById(R.id.picker_min);
        columns[5] = (NumberPicker) rootView.findViewById(R.id.picker_second);

        Calendar now = Calendar.getInstance();
        setRange(0, MIN_YEAR, MAX_YEAR, now.get(Calendar.YEAR));
        // The month column is 1-based, so the 0-based Calendar.MONTH gets +1. The day column
        // starts at the length of the current month, e.g. 30 in April.
        setRange(1, 1, 12, now.get(Calendar.MONTH) + 1);
        setRange(2, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, now.get(Calendar.MINUTE));
        setRange(5, 0, 59, now.get(Calendar.SECOND));

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only year and month change a month's length (February gives 29 in a leap year),
                // so only these two columns rerun updateDays.
                if (picker == columns[0] || picker == columns[1]) {
                    updateDays();
                }
                if (TimePickerView.this.timeSelectChangeListener != null) {
                    TimePickerView.this.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            }
        };
        for (int i = 0; i < columns.length; i++) {
            // Stops the picker's inner text field from taking focus, so a column is changed by
            // scrolling and not by typing.
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // A GONE column takes no space. It keeps its current-time value, but getTime ignores
            // that value.
            columns[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            columns[i].setOnValueChangedListener(changeListener);
        }

        dialog = new Dialog(context);
        // This call must come before setContentView, because window features cannot be requested
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own panel show. MATCH_PARENT stretches
            // the window across the full width of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        rootView.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a confirm listener, the button still closes the dialog.
                if (TimePickerView.this.timeSelectListener != null) {
                    TimePickerView.this.timeSelectListener.onTimeSelect(getTime(), v);
                }
                dismiss();
            }
        });
    }

    /**
     * The value is set last so that it falls inside the new min..max range.
     */
    private void setRange(int column, int min, int max, int value) {
        columns[column].setMinValue(min);
        columns[column].setMaxValue(max);
        columns[column].setValue(value);
    }

    /**
     * Keeps the day column within the chosen month (28 to 31 days).
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear() drops the time fields. The month column is 1-based, so it gets -1. For example,
        // 2024 and 2 give February 2024, which has 29 days.
        month.clear();
        month.set(columns[0].getValue(), columns[1].getValue() - 1, 1);
        // Lowering the max pulls a larger chosen day down: day 31 becomes 30 when April is picked.
        columns[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The time the shown columns hold; hidden columns count as their lowest value.
     */
    private Date getTime() {
        int[] values = new int[6];
        for (int i = 0; i < columns.length; i++) {
            // Hidden columns take their minimum: year 1900, month 1, day 1, and 0 for hour, minute
            // and second.
            values[i] = type[i] ? columns[i].getValue() : columns[i].getMinValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is set first so the month is fixed before its length is read. The next line then
        // caps the day at that length: day 31 in month 4 gives April 30 instead of rolling into
        // May.
        calendar.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(values[2], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The picker's panel; it sits in a FrameLayout, so callers may give it FrameLayout.LayoutParams
     * (e.g. full width at the bottom).
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
