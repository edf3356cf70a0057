// Android-PickerView stand-in: year/month/day/hour/minute/second wheels (the columns chosen by the type) kept inside the range
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mMin = new int[6];
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate != null && mDate.before(options.startDate)) mDate.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && mDate.after(options.endDate)) mDate.setTimeInMillis(options.endDate.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            final int level = i;
            mWheels[i] = addWheel(LABELS[i]);
            mWheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            mWheels[i].setOnItemSelectedListener(index -> {
                set(level, mMin[level] + index);
                refresh(level + 1);
            });
        }
        refresh(0);
    }

    /** Sets one field, keeping the day inside the month it lands in. */
    private void set(int level, int value) {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        if (level != 2) mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(FIELDS[level], value);
        if (level != 2) mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Rebuilds the wheels from the given level on; bounds come from the range where all higher fields sit on its ends. */
    private void refresh(int fromLevel) {
        Calendar start = mPickerOptions.startDate, end = mPickerOptions.endDate;
        for (int i = fromLevel; i < 6; i++) {
            boolean atStart = start != null, atEnd = end != null;
            for (int j = 0; j < i; j++) {
                atStart &= start != null && mDate.get(FIELDS[j]) == start.get(FIELDS[j]);
                atEnd &= end != null && mDate.get(FIELDS[j]) == end.get(FIELDS[j]);
            }
            int lo = atStart ? start.get(FIELDS[i]) : (i == 0 ? 1900 : mDate.getActualMinimum(FIELDS[i]));
            int hi = atEnd ? end.get(FIELDS[i]) : (i == 0 ? 2100 : mDate.getActualMaximum(FIELDS[i]));
            int value = Math.max(lo, Math.min(hi, mDate.get(FIELDS[i])));
            set(i, value);
            mMin[i] = lo;
            List<String> items = new ArrayList<>();
            for (int v = lo; v <= hi; v++) items.add(String.valueOf(i == 1 ? v + 1 : v));
            mWheels[i].setItems(items, value - lo);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(mDate.getTime(), null);
    }
}
