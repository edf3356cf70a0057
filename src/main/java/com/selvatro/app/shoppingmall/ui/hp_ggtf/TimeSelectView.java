/*
 * Compound view with start and end fields that each open a bottom time picker, working either on
 * dates or on hours and minutes depending on setType. startDate and endDate hold the chosen values
 * and begin at the current time, while two flags record whether the user has confirmed each one.
 * Each picker's allowed range is derived from startDate. Every confirmation is checked against the
 * other end, so that the end stays at least one day, or one hour, after the start. getStartTime
 * and getEndTime return the shown text only after a value has been confirmed.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectView extends ConstraintLayout {
    @BindView(R.id.start_time)
    TextView startTimeTv;
    @BindView(R.id.end_time)
    TextView endTimeTv;
    @BindView(R.id.delivery_title)
    TextView deliveryTitle;
    public final static int TYPE_SHOW_YEAR_MONTH_DAY = 1;
    public final static int TYPE_SHOW_HOUR_MIN = 2;
    /**
     * Read each time a picker opens and each time a value is confirmed, so setType takes effect on
     * the next picker without resetting any dates.
     */
    private int showType = TYPE_SHOW_YEAR_MONTH_DAY; //type 1展示年月日 2表示展示时分
    private final String TAG = "TimeSelectView";
    private Context mContext;
    private boolean isSelectStartTime = false;   //用户选择开始时间的时候
    private boolean isSelectEndTime = false;   //用户选择结束时间的时候

    /**
     * Both start at construction time, and startDate serves as the pickers' lower bound even
     * before the user confirms a start.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    @OnClick({R.id.start_time, R.id.end_time})
    void onTimeClick(View view) {
        switch (view.getId()) {
            case R.id.end_time:
                showTimePicker(false);
                break;
            case R.id.start_time:
                showTimePicker(true);
                break;
        }
    }

    /**
     * Returns null rather than the placeholder text until a start value has been confirmed.
     */
    public String getStartTime() {
        return isSelectStartTime ? startTimeTv.getText().toString() : null;
    }

    public String getEndTime() {
        return isSelectEndTime ? endTimeTv.getText().toString() : null;

    }

    /**
     * Requires at least 86,400,000 ms between the two values. For example, a start of 10:00 and an
     * end of 09:59 the next day fails, while 10:00 the next day passes; an end before the start
     * gives a negative difference and fails.
     */
    private boolean isDayValide(Calendar startDate, Calendar endDate) {
        long interval = 1000 * 60 * 60 * 24;
        long d = endDate.getTimeInMillis() - startDate.getTimeInMillis();
        return d >= interval;
    }

    private boolean isHourValide(Calendar startDate, Calendar endDate) {
        // Same check with 3,600,000 ms, so 08:30 to 09:30 passes and 08:30 to 09:29 fails.
        long interval = 1000 * 60 * 60;
        long d = endDate.getTimeInMillis() - startDate.getTimeInMillis();
        return d >= interval;
    }


    private void showTimePicker(final boolean isStartTime) {
        // Works on copies so that setting fields on the bounds never moves startDate. For the
        // start picker the minimum is startDate itself, so a start can move later but never
        // earlier than the current start.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.setTimeInMillis(this.startDate.getTimeInMillis());
        maxDate.setTimeInMillis(this.startDate.getTimeInMillis());
        if (showType == TYPE_SHOW_YEAR_MONTH_DAY) {
            if(!isStartTime){
                // The calendar is lenient, so day 31 plus one rolls into the next month; the end
                // picker therefore begins one day after the current start.
                minDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH) + 1);
            }
            // Date mode allows values up to ten years after startDate.
            maxDate.set(Calendar.YEAR,startDate.get(Calendar.YEAR)+10);
        } else {
            if(!isStartTime){
                // HOUR is the 12-hour field, but the lenient calendar carries any overflow
                // forward. For example, 23:15 plus 1 becomes 00:15 on the next day, and plus 24
                // gives exactly one day later.
                minDate.set(Calendar.HOUR, startDate.get(Calendar.HOUR) + 1);
            }
            maxDate.set(Calendar.HOUR, startDate.get(Calendar.HOUR) + 24);
        }
        TimePickerBuilder builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStartTime) {
                    // A new start is checked only when an end already exists.
                    if (isSelectEndTime) {
                        Calendar middle = Calendar.getInstance();
                        middle.setTime(date);
                        if (showType == TYPE_SHOW_YEAR_MONTH_DAY && !isDayValide(middle, endDate)) {
                            ToastUtil.showLongToast("结束时间必须大于开始时间且间隔需要大于1天");
                            // On a failed check the toast is shown and nothing is stored, so the
                            // previous value and its text remain.
                            return;
                        } else if (showType != TYPE_SHOW_YEAR_MONTH_DAY && !isHourValide(middle, endDate)) {
                            ToastUtil.showLongToast("结束时间必须大于开始时间且间隔需要大于1小时");
                            return;
                        }
                    }
                    isSelectStartTime = true;
                    startDate.setTime(date);
                    if (showType == TYPE_SHOW_YEAR_MONTH_DAY) {
                        startTimeTv.setText(DateFormat.format("yyyy-MM-dd", startDate));
                    } else {
                        startTimeTv.setText(DateFormat.format("HH:mm", startDate));
                    }
                    startTimeTv.setTextColor(Color.parseColor("#333333"));
                } else {
                    // The end is always checked against startDate, which is still the construction
                    // time if no start has been confirmed.
                    Calendar middle = Calendar.getInstance();
                    middle.setTime(date);
                    if (showType == TYPE_SHOW_YEAR_MONTH_DAY && !isDayValide(startDate, middle)) {
                        ToastUtil.showLongToast("结束时间必须大于开始时间且间隔需要大于1天");
                        return;
                    } else if (showType != TYPE_SHOW_YEAR_MONTH_DAY && !isHourValide(startDate, middle)) {
                        ToastUtil.showLongToast("结束时间必须大于开始时间且间隔需要大于1小时");
                        return;
                    }
                    isSelectEndTime = true;
                    endDate.setTime(date);
                    if (showType == TYPE_SHOW_YEAR_MONTH_DAY) {
                        endTimeTv.setText(DateFormat.format("yyyy-MM-dd", endDate));
                    } else {
                        endTimeTv.setText(DateFormat.format("HH:mm", endDate));
                    }
                    endTimeTv.setTextColor(Color.parseColor("#333333"));
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setOutSideCancelable(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .isCenterLabel(false)
                .setRangDate(minDate, maxDate).isDialog(true);
        TimePickerView timePickerView;
        if (showType == TYPE_SHOW_YEAR_MONTH_DAY) {
            // The later setType call replaces the earlier one. The six flags pick the year, month,
            // day, hour, minute and second wheels, so date mode shows only the first three and
            // time mode only hours and minutes.
            timePickerView = builder.setType(new boolean[]{true, true, true, false, false, false})
                    .build();
        } else {
            timePickerView = builder.setType(new boolean[]{false, false, false, true, true, false})
                    .build();
        }
        Dialog mDialog = timePickerView.getDialog();
        // The dialog exists because isDialog(true) was set. Its container is stretched to full
        // width, and together with the window it is pinned to the bottom with a light dim.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        timePickerView.show();
    }

    public TimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeSelectView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Must be called after construction, because deliveryTitle is bound in initView; it leaves any
     * chosen dates and flags unchanged.
     */
    public void setType(int type) {
        showType = type;
        String title = showType == TYPE_SHOW_YEAR_MONTH_DAY ? "投放时限" : "投放时段";
        deliveryTitle.setText(title);
    }


    private void initView(Context context) {
        mContext = context;
        // With attachToRoot true, inflate returns this view itself, so binding it fills this
        // object's fields and click handlers.
        View view = LayoutInflater.from(context).inflate(R.layout.advert_deliverty_layout, this, true);
        ButterKnife.bind(view);
    }
}
