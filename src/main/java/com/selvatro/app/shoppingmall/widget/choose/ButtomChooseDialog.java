/*
 * Shows a full-width bottom sheet listing strings and reports either the tapped index or a cancel
 * through BcdChooseCB. showDialog stores the list and callback, initView inflates the sheet and
 * sets mActivity, and then the Dialog is built on that activity. The nested adapter reads
 * chooseList, bcdChooseCB and alertDialog from the outer instance at click time, so these fields
 * are shared state that each showDialog call overwrites.
 */
package com.selvatro.app.shoppingmall.widget.choose;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

import java.util.List;

public class ButtomChooseDialog {

    private Dialog alertDialog;
    private Activity mActivity;
    private BcdChooseCB bcdChooseCB;
    private List<String> chooseList;

    /**
     * 显示底部弹出框
     */
    public void showDialog(Activity activity, List<String> chooseList, boolean isShowCancel, BcdChooseCB bcdChooseCB) {
        this.bcdChooseCB = bcdChooseCB;
        this.chooseList = chooseList;
        // initView must run first, because it assigns mActivity, which the next line uses to build
        // the Dialog.
        View mView = initView(activity, isShowCancel);
        alertDialog = new Dialog(mActivity, R.style.BottomDialogStyle);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // The attributes are fetched before the content is set. Only the width is then changed, to
        // the screen width in pixels, and written back, so the sheet spans the display at the
        // bottom.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(mView);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        lp.width = dm.widthPixels;
        alertDialog.getWindow().setAttributes(lp);
        // Any dismiss, including a back press, reports choosedCancel. Picking an item also
        // dismisses through this listener, so the callback receives choosedCallback followed by
        // choosedCancel.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ButtomChooseDialog.this.bcdChooseCB.choosedCancel();
            }
        });
        alertDialog.show();
    }

    private View initView(Activity activity, boolean isShowCancel) {

        mActivity = activity;

        View mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_buttom_choose, null);
        RecyclerView chooseList = mView.findViewById(R.id.chooseList);
        View cancel = mView.findViewById(R.id.cancel);
        ChooseAdapter chooseAdapter = new ChooseAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseList.setNestedScrollingEnabled(false);
        chooseList.setLayoutManager(layoutManager);
        chooseList.setHasFixedSize(true);
        chooseList.setAdapter(chooseAdapter);
        // The cancel button reports choosedCancel itself and clears the dismiss listener before
        // dismissing, so cancel is reported once rather than twice.
        if (isShowCancel) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bcdChooseCB.choosedCancel();
                    alertDialog.setOnDismissListener(null);
                    alertDialog.dismiss();
                }
            });
        } else {
            cancel.setVisibility(View.GONE);
        }
        return mView;
    }

    /**
     * choosedCallback gets an index into the list passed to showDialog. choosedCancel signals that
     * the sheet closed without a pick.
     */
    public interface BcdChooseCB {
        void choosedCallback(int position);

        void choosedCancel();
    }

    public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ChooseViewHolder> {

        @Override
        public ChooseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_buttom_choose_item, viewGroup, false);
            ChooseViewHolder holder = new ChooseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChooseViewHolder viewHolder, int i) {
            String content = chooseList.get(i);
            viewHolder.choose_item.setText(content);
            viewHolder.choose_item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    bcdChooseCB.choosedCallback(i);
                    alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (chooseList == null) {
                return 0;
            }
            return chooseList.size();
        }

        public class ChooseViewHolder extends RecyclerView.ViewHolder {
            TextView choose_item;

            ChooseViewHolder(View view) {
                super(view);
                choose_item = view.findViewById(R.id.choose_item);
            }
        }
    }

}
