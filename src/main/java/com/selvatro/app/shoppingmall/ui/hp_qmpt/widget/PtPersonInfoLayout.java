/*
 * Shows how many places remain in a group purchase, lists its participants and exposes a share
 * area. showData computes the remaining places and binds the participant list, and
 * setShareClickListener wires the share area. Both rely on the views cached by the constructor.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.GoodsTeamsPersonAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.TeamsPersonInfo;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtPersonInfoLayout
 */
public class PtPersonInfoLayout extends LinearLayoutCompat {
    AppCompatTextView tvSurplusNum;
    LinearLayoutCompat layoutShare;
    RecyclerView recy;



    public PtPersonInfoLayout(Context context) {
        this(context, null);
    }

    public PtPersonInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtPersonInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.pt_person_info_layout, this);
        tvSurplusNum = view.findViewById(R.id.tv_surplus_num);
        layoutShare = view.findViewById(R.id.layout_share);
        recy = view.findViewById(R.id.recy);
    }

   /**
    * Each call builds a fresh adapter and layout manager, replacing whatever list was shown
    * before.
    */
   public void showData(TeamsPersonInfo info){
        int persons = info.getPersons();
        int joinPersons = info.getJoinPersons();
        // The result is not clamped: persons 5 and joinPersons 3 give 2, shown as "剩余名额：2人", and
        // more joiners than places would show a negative number.
        int surPlus = persons-joinPersons ;
        tvSurplusNum.setText("剩余名额："+surPlus+"人");
        // The adapter receives the details list from info directly, with item_pt_person_layout as
        // the row layout.
        GoodsTeamsPersonAdapter adapter = new GoodsTeamsPersonAdapter(R.layout.item_pt_person_layout,info.getDetails());
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(adapter);
    }

    public void setShareClickListener(OnClickListener listener){
            layoutShare.setOnClickListener(listener);
    }
}
