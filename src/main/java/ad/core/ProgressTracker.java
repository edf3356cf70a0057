/*
 * Drives one progress indicator (a ProgressBar, a ProgressDialog, an activity's window progress or
 * a plain View) through a reset, scale, increment and complete cycle. resetProgress or
 * setMaxProgress comes first to fix maxValue. incrementProgress then adds to the widget and, for
 * an activity, rescales currentValue onto the window's range, capped at 9999. run() ends the cycle
 * by dismissing or hiding the indicator.
 */
package ad.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 进度指示的包装。
 *
 * <p>与多种 UI 组件协作：
 * <ul>
 *   <li>{@link ProgressBar} — 直接设置进度值和最大值</li>
 *   <li>{@link ProgressDialog} — 设置进度对话框的进度</li>
 *   <li>{@link Activity} — 通过 {@code setProgress()} 更新窗口标题栏进度</li>
 *   <li>{@link View} — 结束时通过 tag 判断是否清理</li>
 * </ul>
 *
 * <p>支持两种模式：
 * <ul>
 *   <li><b>确定模式</b>：maxValue > 0，按传入的增量累加进度</li>
 *   <li><b>不确定模式</b>：maxValue <= 0，最大值改为 10000，每次递增 1</li>
 * </ul>
 */
public class ProgressTracker implements Runnable {
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private Activity activity;
    private View view;
    private String tag;
    private boolean indeterminate;
    private int currentValue;
    private int maxValue;

    /**
     * Only the first matching type is kept. A ProgressBar is also a View but lands in progressBar.
     * Any other object leaves every target null, so later updates touch no widget.
     */
    public ProgressTracker(Object indicator) {
        if (indicator instanceof ProgressBar) {
            this.progressBar = (ProgressBar)indicator;
        } else if (indicator instanceof ProgressDialog) {
            this.progressDialog = (ProgressDialog)indicator;
        } else if (indicator instanceof Activity) {
            this.activity = (Activity)indicator;
        } else if (indicator instanceof View) {
            this.view = (View)indicator;
        }
    }

    /**
     * Teardown closes the dialog and hides the activity bars. It clears the tag on the bar or view
     * only when that tag is unset or equal to the given one, and hides the bar only when it is
     * indeterminate.
     */
    private void setViewTag (String tag) {
        if (progressDialog != null) {
            new DialogHelper(progressDialog.getContext())
                .dismissDialog(progressDialog);
        }

        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(false);
            activity.setProgressBarVisibility(false);
        }

        if (progressBar != null) {
            progressBar.setTag(1090453505, tag);
            progressBar.setVisibility(View.VISIBLE);
        }
        View target = (progressBar != null) ? progressBar : view;
        if (target != null) {
            Object currentTag = target.getTag(1090453505);
            if (currentTag == null || currentTag.equals(tag)) {
                target.setTag(1090453505, null);
                if (progressBar != null && progressBar.isIndeterminate()) {
                    target.setVisibility(View.GONE);
                }
            }
        }
    }

    public void completeProgress () {
        if (progressBar != null) {
            progressBar.setProgress(progressBar.getMax());
        }

        if (progressDialog != null) {
            progressDialog.setProgress(progressDialog.getMax());
        }

        if (activity != null) {
            // Activity progress stops at 9999, the same ceiling incrementProgress applies.
            activity.setProgress(9999);
        }
    }

    public void incrementProgress (int value) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(indeterminate ? 1 : value);
        }

        if (progressDialog != null) {
            progressDialog.incrementProgressBy(indeterminate ? 1 : value);
        }

        if (activity != null) {
            int progress;
            if (indeterminate) {
                // Indeterminate mode sends the count before incrementing it, so the activity sees
                // 0, 1, 2 and so on.
                progress = currentValue++;
            } else {
                currentValue += value;
                // Scales onto 0–10000: with maxValue 200, two calls of 50 give currentValue 100
                // and progress 5000. This needs a positive maxValue from resetProgress or
                // setMaxProgress.
                progress = (currentValue * 10000) / maxValue;
            }
            if (progress > 9999) {
                progress = 9999;
            }
            activity.setProgress(progress);
        }
    }

    public void resetProgress () {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setMax(10000);
        }

        if (progressDialog != null) {
            progressDialog.setProgress(0);
            progressDialog.setMax(10000);
        }

        if (activity != null) {
            activity.setProgress(0);
        }

        currentValue = 0;
        indeterminate = false;
        maxValue = 10000;
    }

    /**
     * A value of 0 or less switches to indeterminate mode on a 10000 scale. A positive value does
     * not clear an earlier indeterminate flag; only resetProgress does. Neither currentValue nor
     * the activity progress is reset here.
     */
    public void setMaxProgress (int value) {
        if (value <= 0) {
            value = 10000;
            indeterminate = true;
        }
        maxValue = value;

        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setMax(value);
        }

        if (progressDialog != null) {
            progressDialog.setProgress(0);
            progressDialog.setMax(value);
        }
    }

    /**
     * As a Runnable, teardown can be posted to a UI thread; it passes the tag field to setViewTag.
     */
    @Override
    public void run () {
        setViewTag(tag);
    }
}
