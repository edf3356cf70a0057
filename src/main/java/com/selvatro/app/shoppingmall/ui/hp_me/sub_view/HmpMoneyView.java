/*
 * Shows the profile page's account panel: the ledou score with its hint text, and the balance.
 * Each value has buttons that lead to a web page or the wallet. The constructor looks up all the
 * views; setData fills the values from the bean's account and rebinds every listener, so it can be
 * called again on each refresh. Without a valid user, the score shows 0, the hint keeps its
 * default text and the balance shows a formatted 0.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.wallet.MyWalletActivity;
import com.selvatro.app.ui.img_click.WebDetailActivity;

public class HmpMoneyView {

    private Context mContext;

    View money_more_info;
    TextView ledou_value;
    View ledou_btn;
    TextView ledou_remind;


    TextView balance_value;
    View balance_btn;
    View balance_more;

    public HmpMoneyView(Context context, View widgetLayout) {
        this.mContext = context;
        Log.e("ss", "HmpMoneyView -b, this = " + this);
        ButterKnife.bind(this,widgetLayout);
        money_more_info = widgetLayout.findViewById(R.id.money_more_info);
        ledou_value = widgetLayout.findViewById(R.id.ledou_value);
        ledou_btn = widgetLayout.findViewById(R.id.ledou_btn);
        ledou_remind = widgetLayout.findViewById(R.id.ledou_remind);
        balance_value = widgetLayout.findViewById(R.id.balance_value);
        balance_btn = widgetLayout.findViewById(R.id.balance_btn);
        balance_more = widgetLayout.findViewById(R.id.balance_more);

        Log.e("ss", "HmpMoneyView -e, this = " + this);
    }

    /**
     * True only when the bean, its datas and its user are all present.
     */
    private boolean isVaild(UserInfoBean data){
        if (data == null)
            return false;
        if(data.getDatas() == null)
            return false;
        if(data.getDatas().getUser() == null)
            return false;
        return true;
    }

    public void setData(UserInfoBean data){
        Log.e("ss", "HmpMoneyView -setData, this = " + this);
        Log.e("ss", "HmpMoneyView -setData  money_more_info = " + money_more_info);
        // Only this view is null-checked; its listener is skipped when the layout lacks it.
        if(money_more_info != null) {

            // Opens the H5Config.activation page in WebDetailActivity once isNeedShowLoginAlter
            // returns false.
            money_more_info.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (!LoginChecker.isNeedShowLoginAlter(mContext)) {
                        WebDetailActivity.startThisAct(mContext, H5Config.activation(), false);
                    }
                }
            });
        }

        //乐豆
        int score = 0;
        // For an invalid bean the defaults stay: a score of 0 here, and the fixed hint text below.
        if(isVaild(data))
            score = data.getDatas().getAccount().getScore();

        // Concatenating with an empty string gives the int's decimal text; a score of 120 becomes
        // "120".
        ledou_value.setText(score + "");

        String scoreInfo = "乐豆可提现哦";
        if(isVaild(data))
            scoreInfo = data.getDatas().getAccount().getScoreInfo();

        ledou_remind.setText(scoreInfo);
        ledou_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginChecker.isNeedShowLoginAlter(mContext)) {
                    WebDetailActivity.startThisAct(mContext, H5Config.ledouDetails(), false);
                }
            }
        });


        //余额
        float balanceValue = 0.0f;
        if(isVaild(data))
            balanceValue  = data.getDatas().getAccount().getBalance();

        // The displayed text comes from CommonUtils.formatMoney. With no user it formats 0.0f.
        balance_value.setText(CommonUtils.formatMoney(balanceValue));
        // balance_btn and balance_more both open the wallet with no login check, unlike the ledou
        // button.
        balance_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyWalletActivity.startThisAct(mContext);
            }
        });
        balance_more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyWalletActivity.startThisAct(mContext);
            }
        });
    }

}
