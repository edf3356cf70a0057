package com.selvatro.app.shoppingmall.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.ui.image_show.RoundImageView;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 极光视频接口测试页: tv_get_data fetches the ugc feed (HttpConfig.jpush_get_video) and shows its first
 * video's title, description, source and author; tv_get_vedio asks jpush_video_path for that
 * video's play address and plays it.
 */
public class JpushTestActivity extends BaseSupportActivity {

    VideoView videoPlayer;
    TextView tvName;
    TextView tvContent;
    TextView tvResource;
    RoundImageView ivAuthor;

    private String mVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.activity_jpush_test, null));
        ButterKnife.bind(this);
    }

    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_get_data:
                request(HttpUrl.get(HttpConfig.jpush_get_video), true);
                break;
            case R.id.tv_get_vedio:
                if (mVideoId == null) {
                    ToastUtil.show("请先获取数据");
                    return;
                }
                request(HttpUrl.get(HttpConfig.jpush_video_path).newBuilder().addQueryParameter("video_id", mVideoId).build(), false);
                break;
        }
    }

    private void request(HttpUrl url, final boolean isFeed) {
        mYouweiHttpService.mOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("请求失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                HandlerUtils.runOnUiThread(() -> {
                    try {
                        JSONObject root = new JSONObject(body);
                        if (isFeed) {
                            JSONObject video = root.getJSONArray("data").getJSONObject(0);
                            mVideoId = video.optString("video_id");
                            tvName.setText(video.optString("title"));
                            tvContent.setText(video.optString("description"));
                            tvResource.setText(video.optString("source"));
                            JSONObject author = video.optJSONObject("author");
                            if (author != null) {
                                GlideUtils.loadImg(ivAuthor, author.optString("avatar"));
                            }
                        } else {
                            videoPlayer.setVideoPath(root.getJSONObject("data").getString("url"));
                            videoPlayer.start();
                        }
                    } catch (Exception e) {
                        ToastUtil.show("数据解析失败:" + body);
                    }
                });
            }
        });
    }
}
