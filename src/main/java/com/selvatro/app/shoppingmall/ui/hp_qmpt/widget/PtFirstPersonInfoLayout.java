/*
 * Shows the first participant's nickname, mobile number, join time and bonus text from a
 * FirstJoinScore. The constructor inflates the layout and caches the four views, and showData
 * fills them.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.FirstJoinScore;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtFirstPersonInfoLayout
 */
public class PtFirstPersonInfoLayout extends LinearLayoutCompat {
    AppCompatTextView tvNickName;
    AppCompatTextView tvUserId;
    AppCompatTextView tvJoinTime;
    AppCompatTextView tvBonus;

    public PtFirstPersonInfoLayout(Context context) {
        this(context, null);
    }

    public PtFirstPersonInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtFirstPersonInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.pt_first_person_info_layout, this);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        tvUserId = view.findViewById(R.id.tv_user_id);
        tvJoinTime = view.findViewById(R.id.tv_join_time);
        tvBonus = view.findViewById(R.id.tv_bonus);
    }

    /**
     * score must not be null, and each call overwrites all four texts.
     */
    public void showData(FirstJoinScore score) {
        tvNickName.setText(score.getNickName());
        // The user id view displays the mobile number.
        tvUserId.setText(score.getMobile());
        tvJoinTime.setText(score.getJoinTime());
        // The score sits between a fixed prefix and suffix, so a score of 5 shows as "额外奖励 5乐豆".
        tvBonus.setText("额外奖励 " + score.getScore() + "乐豆");
    }
}
