package com.drabevia.sdk.mduisdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.model.CpaWebModel;
import com.drabevia.sdk.mduisdk.util.ToastUtils;

/**
 * H5 类型的应用体验任务：打开任务链接，停留 taskTime 秒后任务成功，
 * 结果放到 AppInfoHolder，回到任务墙时页面收到 receiveCPASuc
 */
public class CpaWebActivity extends AsoWebViewActivity {
    private AdInfo.AdItem item;

    @Override
    protected void initTask(Intent intent) {
        String uri = intent.getStringExtra("uri");
        item = TextUtils.isEmpty(uri) ? new AdInfo.AdItem() : new CpaWebModel(this).getAppInfo(Uri.parse(uri));
        if (!TextUtils.isEmpty(intent.getStringExtra("taskReward"))) {
            item.setPrice(intent.getStringExtra("taskReward"));
        }
        taskActive = true;
        totalPageNum = pageNum = 1;
        stayTime = intent.getIntExtra("taskTime", 0);
        price = item.getPrice();
    }

    @Override
    protected void onTaskDone() {
        AppInfo info = new AppInfo(item);
        info.success = true;
        AppInfoHolder.setAppInfo(this, info);
        ToastUtils.show(this, "任务完成，返回领取" + price + (item.getExdw() == null ? "" : item.getExdw()));
    }
}
