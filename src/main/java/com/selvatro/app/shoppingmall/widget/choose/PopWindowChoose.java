/*
 * Shows a dropdown list of strings anchored under a given view and reports the tapped index
 * through PwcChooseCB. showDialog stores the activity, list and callback in fields before calling
 * initView, because initView and the nested adapter read them from there. Tapping an item reports
 * it and then dismisses the popup.
 */
package com.selvatro.app.shoppingmall.widget.choose;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

import java.util.List;

public class PopWindowChoose {

    private PopupWindow popupWindow;
    private Activity mActivity;
    private PwcChooseCB pwcChooseCB;
    private List<String> chooseList;

    /**
     * 在指定视图下方显示选择弹窗
     */
    public void showDialog(Activity activity, View view, List<String> chooseList, PwcChooseCB pwcChooseCB) {
        this.pwcChooseCB = pwcChooseCB;
        this.chooseList = chooseList;
        this.mActivity = activity;
        View mView = initView();
        popupWindow = new PopupWindow(mActivity);
        popupWindow.setContentView(mView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Inflates the popup content and wires a vertical list whose adapter reads chooseList from
     * this instance.
     */
    private View initView() {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window_choose, null);
        RecyclerView chooseList = mView.findViewById(R.id.chooseList);
        ChooseAdapter chooseAdapter = new ChooseAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseList.setNestedScrollingEnabled(false);
        chooseList.setLayoutManager(layoutManager);
        chooseList.setHasFixedSize(true);
        chooseList.setAdapter(chooseAdapter);
        return mView;
    }

    /**
     * choosedCallback receives an index into the list passed to showDialog.
     */
    public interface PwcChooseCB {
        void choosedCallback(int position);

        void choosedCancel();
    }

    public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ChooseViewHolder> {

        @Override
        public ChooseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.pop_window_choose_item, viewGroup, false);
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
                    if (pwcChooseCB != null) {
                        pwcChooseCB.choosedCallback(i);
                    }
                    popupWindow.dismiss();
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
