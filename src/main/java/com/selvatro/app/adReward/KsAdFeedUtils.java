/*
 * Shows at most one Kuaishou feed ad inside a RecyclerView that init builds into a caller's
 * LinearLayout. requestAd loads one ad asynchronously. On success the listener replaces the
 * adapter's single item and refreshes the list. isHaveData reports whether an ad is held. init
 * must run first, because it sets the position id, the list and the adapter that the other methods
 * use.
 */
package com.selvatro.app.adReward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.MyLog;

import java.util.ArrayList;
import java.util.List;

public class KsAdFeedUtils {
    private final String TAG = "KsAdFeedUtils";
    private Context mContext;
    private RecyclerView mRecyclerView;
    private FeedRecyclerAdapter mFeedRecyclerAdapter;
    /**
     * Stays 0 until init sets it, so requestAd before init asks for position 0.
     */
    private long mPosId = 0l;
    /**
     * Backing list of the adapter; it holds at most one ad, because each successful load clears it
     * before adding.
     */
    private List<KsFeedAd> mFeedList = new ArrayList();


    /**
     * Removes every existing child of linearLayout and replaces them with the new RecyclerView.
     */
    public void init(Context context, LinearLayout linearLayout) {
        mContext = context;

        mPosId = Long.parseLong("5310000305");

        mRecyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(linearLayoutParams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter reads this outer field on every call, so reassigning it here is picked up
        // without a new adapter.
        mFeedList = new ArrayList();
        mFeedRecyclerAdapter = new FeedRecyclerAdapter();
        mRecyclerView.setAdapter(mFeedRecyclerAdapter);
        linearLayout.removeAllViews();
        linearLayout.addView(mRecyclerView);


    }

    public void requestAd(int px) {
        l_requestAd(mPosId, px);
    }

    public void l_requestAd(long pos, int px) {

        // The width in pixels comes from the caller, and adNum(1) asks for a single ad.
        KsScene scene = new KsScene.Builder(pos)
                .width(px)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                MyLog.i(TAG, "广告数据请求失败" + i + s);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // An empty or null result leaves any earlier ad in place, as does onError.
                if (list == null || list.isEmpty()) {
                    MyLog.i(TAG, "广告数据为空");
                } else {

                    // Only the first returned ad is kept, replacing the previous one.
                    mFeedList.clear();
                    mFeedList.add(list.get(0));
                    mFeedRecyclerAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Stays true after later failed or empty loads, because these do not touch the list.
     */
    public boolean isHaveData() {
        return mFeedRecyclerAdapter.getItemCount() > 0;
    }


    private class FeedRecyclerAdapter extends RecyclerView.Adapter<FeedRecyclerAdapter.AdViewHolder> {
        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ks_ad_feed_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            KsFeedAd ad = mFeedList.get(position);
            // The listener is attached again on every bind, so the newest binding's listener is
            // the active one.
            ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    MyLog.i(TAG, "广告点击回调");
                }

                @Override
                public void onAdShow() {
                    MyLog.i(TAG, "广告曝光回调");
                }

                @Override
                public void onDislikeClicked() {
                    MyLog.i(TAG, "广告不喜欢回调");
                    notifyDataSetChanged();
                }
            });
            View feedView = ad.getFeedView(mContext);
            // If the feed view is null or already has a parent, the holder's container keeps
            // whatever it showed before.
            if (feedView != null && feedView.getParent() == null) {
                holder.mAdContainer.removeAllViews();
                holder.mAdContainer.addView(feedView);
            }
        }

        @Override
        public int getItemCount() {
            return mFeedList.size();
        }

        private class AdViewHolder extends RecyclerView.ViewHolder {
            FrameLayout mAdContainer;

            AdViewHolder(View itemView) {
                super(itemView);

                mAdContainer = itemView.findViewById(R.id.feed_container);
            }
        }
    }

}
