package net.obbelor.boedupar.pickerview.builder;

import android.content.Context;

import net.obbelor.boedupar.pickerview.listener.OnTimeSelectChangeListener;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectListener;
import net.obbelor.boedupar.pickerview.view.TimePickerView;

/**
 * Builds a TimePickerView: the confirm listener, an optional listener for every turn of a column,
 * and which columns show.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private OnTimeSelectChangeListener timeSelectChangeListener;
    /**
     * Year, month, day, hour, minute, second; all shown unless setType says otherwise.
     */
    private boolean[] type = {true, true, true, true, true, true};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        // May be null; 确定 then only closes the dialog.
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Six flags: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // Kept as given, not copied; TimePickerView reads index 0 to 5, so the array needs at
        // least six entries.
        this.type = type;
        return this;
    }

    /**
     * The picker always shows in its own bottom dialog (TimePickerView.getDialog), the form every
     * caller asks for, so the flag changes nothing.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerView build() {
        // A new view with its own dialog on every call; the change listener may be null.
        return new TimePickerView(context, timeSelectListener, timeSelectChangeListener, type);
    }
}
