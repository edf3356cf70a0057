/*
 * Feedback screen that sends the text of feed_et to the server through the Retrofit settings
 * service. A click on the submit button reaches submitFeedback. That method builds a FeedbackReq,
 * calls addFeedback with the stored token and subscribes through BaseDialogObserver. On success a
 * toast is shown and the screen finishes.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.http.shoppingmall.SettingHttpService;
import com.selvatro.app.shoppingmall.ui.hp_me.data.FeedbackReq;

public class FeedbackActivity extends BaseRxSupportActivity {
    /**
     * Unlike the other screens in this package, this one starts without a login check.
     */
    public static void startThisAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.feed_et)
    EditText feedEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        ButterKnife.bind(this);
        initHeadView("意见反馈", true);
    }

    @OnClick({R.id.submit_feebback_bt})
    public void onClick(View v) {
        if (v.getId() == R.id.submit_feebback_bt) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        // Empty text returns with no toast. Text of only spaces is still sent, because
        // TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(feedEt.getText().toString())) {
            return;
        }
        SettingHttpService advertSettingHttpService = RetrofitHttpServiceImpl.getAdvertSettingHttpService();
        FeedbackReq feedbackReq = new FeedbackReq();
        feedbackReq.content = feedEt.getText().toString();
        BaseObservable.getNetSingle(advertSettingHttpService.addFeedback(TokenData.getToken(), feedbackReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<Object>(baseView) {
                    @Override
                    public void success(Object data) {
                        ToastUtil.show("上传成功");
                        finish();
                    }
                });

    }
}
