/*
 * Draws a month on one canvas and maps taps back to grid cells with the same row height and cell
 * width, so onDraw and onTouchEvent must change together. month is always kept at midnight on the
 * first of its month, and dayAt derives every cell from it, so cell dates are midnights that
 * compare directly with the parsed limits and the picked days. The selection is startDate and
 * endDate; endDate is set only when an interval-mode range is closed.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar for picking a day or a range of days. The top row shows the month with "<" and
 * ">" to page (when the month is scrollable), then the weekdays and a 6 × 7 grid of days. Days
 * outside [minTime, maxTime] are gray and cannot be picked. A tap on a day selects it and calls
 * OnCalendarChangeListener; in interval mode the next tap on a later day closes the range and calls
 * OnIntervalSelectListener (a tap on an earlier day starts a new range).
 */
public class MyCalendarView extends View {

    public interface OnCalendarChangeListener {
        void onCalendarChange(MyCalendarView view, Date date);
    }

    public interface OnIntervalSelectListener {
        void onIntervalSelect(MyCalendarView view, Date startDate, Date endDate);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six weeks fit any month: a first day on Saturday (offset 6) plus 31 days fills 37 of the 42
     * cells.
     */
    private static final int ROWS = 6;
    private static final int SELECT_COLOR = Color.parseColor("#5278F4");
    private static final int RANGE_COLOR = Color.parseColor("#DCE4FD");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int DISABLED_COLOR = Color.parseColor("#BBBBBB");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parsed limits are local midnights, the same kind of time the cell dates carry.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** First day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    private boolean monthScrollable = true;
    private boolean itemClickable = true;
    private boolean interval = false;
    private Date minDate;
    private Date maxDate;
    private Date startDate;
    private Date endDate;
    private OnCalendarChangeListener calendarChangeListener;
    private OnIntervalSelectListener intervalSelectListener;

    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setDate(new Date());
    }

    public void setMonthScrollable(boolean monthScrollable) {
        this.monthScrollable = monthScrollable;
        invalidate();
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    /** Shows the month of date. */
    public void setDate(Date date) {
        month.setTime(date);
        // Pinning day 1 keeps month paging exact, since adding a month to the 31st would clamp to
        // a shorter month's last day, and dayAt needs the weekday of the 1st.
        month.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(month);
        invalidate();
    }

    public void setInterval(boolean interval) {
        // Only changes how later taps are handled; a picked day or range stays as it is.
        this.interval = interval;
    }

    /** Earliest day that can be picked, "yyyy-MM-dd"; a text that is no date sets no limit. */
    public void setMinTime(String minTime) {
        minDate = parse(minTime);
        invalidate();
    }

    /** Latest day that can be picked, "yyyy-MM-dd"; a text that is no date sets no limit. */
    public void setMaxTime(String maxTime) {
        maxDate = parse(maxTime);
        invalidate();
    }

    public void nextMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
    }

    public void lastMonth() {
        month.add(Calendar.MONTH, -1);
        invalidate();
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        calendarChangeListener = listener;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener listener) {
        intervalSelectListener = listener;
    }

    private Date parse(String text) {
        try {
            // null or a text that does not parse gives null, which enabled treats as no limit.
            return text == null ? null : dayFormat.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private float rowHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Month row, weekday row and six rows of days.
        int height = (int) (rowHeight() * (ROWS + 2));
        // An exact height from the parent wins; AT_MOST takes the smaller of the two. Example: 40
        // dp rows at density 2 are 80 px, 640 px in all.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /** The day in grid cell (row, column), row 0 being the first week of the month. */
    private Calendar dayAt(int row, int column) {
        Calendar day = (Calendar) month.clone();
        // Sunday is the first column, so the offset is how many cells of the previous month lead
        // row 0. Example: a month starting on Wednesday has offset 3, so cell (0,0) is the 1st
        // minus 3 days and cell (0,3) is the 1st.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column - offset);
        return day;
    }

    private boolean enabled(Date day) {
        // Both limits are inclusive: a day equal to minDate or maxDate can be picked.
        return (minDate == null || !day.before(minDate)) && (maxDate == null || !day.after(maxDate));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float cellWidth = getWidth() / 7f;
        // Puts the text's vertical centre on the row's middle; ascent is negative and descent
        // positive.
        float baseline = rowHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;

        textPaint.setColor(TEXT_COLOR);
        canvas.drawText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, baseline, textPaint);
        if (monthScrollable) {
            canvas.drawText("<", cellWidth / 2, baseline, textPaint);
            canvas.drawText(">", getWidth() - cellWidth / 2, baseline, textPaint);
        }
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, rowHeight + baseline, textPaint);
        }
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar day = dayAt(row, column);
                Date date = day.getTime();
                float cx = cellWidth * column + cellWidth / 2;
                float top = rowHeight * (row + 2);
                // equals works because cell dates and picked dates are both midnights made from
                // the same month calendar.
                boolean isStart = date.equals(startDate);
                boolean isEnd = date.equals(endDate);
                if (isStart || isEnd) {
                    fillPaint.setColor(SELECT_COLOR);
                    canvas.drawCircle(cx, top + rowHeight / 2, Math.min(cellWidth, rowHeight) / 2 - 2, fillPaint);
                } else if (startDate != null && endDate != null && date.after(startDate) && date.before(endDate)) {
                    fillPaint.setColor(RANGE_COLOR);
                    canvas.drawRect(cellWidth * column, top + 2, cellWidth * (column + 1), top + rowHeight - 2, fillPaint);
                }
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                if (isStart || isEnd) {
                    textPaint.setColor(Color.WHITE);
                } else if (!inMonth || !enabled(date)) {
                    textPaint.setColor(DISABLED_COLOR);
                } else {
                    textPaint.setColor(TEXT_COLOR);
                }
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, top + baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking the DOWN is needed to be sent the UP, where the tap is handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float rowHeight = rowHeight();
        float cellWidth = getWidth() / 7f;
        // The column is clamped to 0..6 so a touch at the very right edge still hits the last
        // column. Example: width 700 and x 650 give column 6.
        int column = Math.min(6, Math.max(0, (int) (event.getX() / cellWidth)));
        // Rows follow onDraw: 0 is the month title, 1 the weekday names, 2..7 the weeks. Example:
        // with 40 px rows, y 130 is row 3, the second week.
        int row = (int) (event.getY() / rowHeight);
        if (row == 0) {
            // Only the outer cells of the title row page, where "<" and ">" are drawn.
            if (monthScrollable && column == 0) {
                lastMonth();
            } else if (monthScrollable && column == 6) {
                nextMonth();
            }
            return true;
        }
        // Taps on the weekday names, below the grid, or while picking is off are consumed without
        // effect.
        if (row < 2 || row >= ROWS + 2 || !itemClickable) {
            return true;
        }
        Calendar day = dayAt(row - 2, column);
        if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH) || !enabled(day.getTime())) {
            return true;
        }
        selectDay(day.getTime());
        // Runs after selectDay so any OnClickListener sees the new selection.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectDay(Date date) {
        // A later day closes an open range; the same or an earlier day, or any tap once the range
        // is closed, starts over. Example: tap the 5th (start), the 9th (range 5 to 9, interval
        // listener), then the 12th (new start, change listener).
        if (interval && startDate != null && endDate == null && date.after(startDate)) {
            endDate = date;
            invalidate();
            if (intervalSelectListener != null) {
                intervalSelectListener.onIntervalSelect(this, startDate, endDate);
            }
            return;
        }
        // Starting over always drops the end, in interval mode or not.
        startDate = date;
        endDate = null;
        invalidate();
        if (calendarChangeListener != null) {
            calendarChangeListener.onCalendarChange(this, date);
        }
    }
}
