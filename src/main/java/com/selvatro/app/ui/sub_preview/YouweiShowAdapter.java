/*
 * Feeds a pager with an endlessly repeating list of adverts. Each page shows either an image
 * advert, optionally with a sub-panel and action button, or a video advert fetched from
 * VideoAdManagerProvider. instantiateItem inflates and binds a page and records it in
 * mViewHolderMap, keyed by pager position, as either a video layout or an image advert id;
 * mAllViewAd holds the video ad attached at each position. onPageShow sets currentPosition, which
 * forceFlush, resumeVideo and pauseVideo read, so it must run first for them to reach the right
 * page. Attaching a video retries on a 200 ms timer until it succeeds or destroyItem drops the
 * page.
 */
package com.selvatro.app.ui.sub_preview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.adProvider.IBaseAd;
import com.selvatro.app.adProvider.VideoAdManagerProvider;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.super_viewpage.AtSuperPagerAdapter;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouweiShowAdapter extends AtSuperPagerAdapter
{

    private final static String TAG = "YouweiShowAdapter";
    private Activity mActivity;

    /**
     * Loaded by reLoadData; onBindViewHolder may reorder it in place by moving a video advert that
     * has no ready video to the end.
     */
    public List<TheAdvertData> mAllAdvertData;//所有广告的数据
    OnYouweiAdClick mOnYouweiAdClick;

    /**
     * One entry per bound pager position, added on bind and removed in destroyItem; the key is the
     * raw pager position, not the list index.
     */
    private Map<Integer, stViewHolder> mViewHolderMap = new HashMap<>();
    /**
     * Video ad attached at each position, keyed by the position as a string such as "5";
     * forceFlush and destroyItem destroy and remove these entries.
     */
    private Map<String, IBaseAd> mAllViewAd = new HashMap<>();
    /**
     * While true, fillVideoView defers filling for positions above 1 by 200 ms.
     */
    private boolean mScrollTooFast = true;
    /**
     * Last position passed to onPageShow; forceFlush, resumeVideo and pauseVideo act only on this
     * key.
     */
    private int currentPosition = 0;
    /**
     * Counts forceFlush calls since the last onPageShow, which resets it to 0.
     */
    private int flushCount = 0;


    public YouweiShowAdapter(Activity activity, OnYouweiAdClick onYouweiAdClick) {
        mActivity = activity;
        mOnYouweiAdClick = onYouweiAdClick;
        // The provider is initialised before any page can be bound, since binding queries it.
        VideoAdManagerProvider.init(mActivity);
        reLoadData();
    }

    public void reLoadData() {
        // Replaces the list reference; mViewHolderMap and mAllViewAd are left as they are.
        mAllAdvertData = AdvertDataProvider.getInstance().readSwipeLeftData();
    }

    @Override
    public int getCount() {
        if (mAllAdvertData == null) return 0;

        // With two or more adverts the count is so large that the pager scrolls practically
        // without end, and getItemData wraps the positions; one advert gives a single page and an
        // empty list gives none.
        if (mAllAdvertData.size() > 1)
            return Integer.MAX_VALUE;
        else
            return mAllAdvertData.size();
    }

    private TheAdvertData getItemData(int position) {
        // Wraps a pager position onto the list: position 7 with 3 adverts reads index 1.
        return mAllAdvertData.get(position % mAllAdvertData.size());
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.yw_show_img_video_item, null);
        onBindViewHolder(new ImageVideoViewHolder(view), position);
        container.addView(view);
        return view;
    }


    public void onBindViewHolder(ImageVideoViewHolder holder, int position) {
        try {
            TheAdvertData theAdvertData = getItemData(position);
            // Both panels start hidden so that only the branch chosen below becomes visible.
            holder.advImage_layout.setVisibility(View.GONE);
            holder.video_layout.setVisibility(View.GONE);
            MyLog.e("vp","adapter, onBindViewHolder() -b , position = " + position + " theAdvertData = " + theAdvertData.toString());

            if (theAdvertData.isAdVideo()) {
                // Asks first for a video of this advert's own type, then for one of any other
                // type.
                boolean isHasVideo = VideoAdManagerProvider.isHasVideoView(theAdvertData.type, position);
                if (!isHasVideo)
                    isHasVideo = VideoAdManagerProvider.getOtherIsHasVideo(position);

                if (isHasVideo) {
                    // Tag format is "type,position", e.g. "3,5"; fillVideoView reads the type from
                    // it and addVideoView reads the position.
                    holder.video_layout.setTag(theAdvertData.type + "," + position);
                    // Only position 0 fills its video at bind time; other video pages stay hidden
                    // and empty until onPageShow shows and fills them.
                    if (position < 1) {
                        fillVideoView(holder.video_layout, holder.video_debug, position);
                        holder.video_layout.setVisibility(View.VISIBLE);
                    } else {
                        holder.video_layout.setVisibility(View.GONE);
                    }
                    mViewHolderMap.put(position, new stViewHolder(holder.video_layout));

                } else {
                    // No video ready: the advert moves to the end and the next image advert shows
                    // here.
                    mAllAdvertData.add(mAllAdvertData.remove(position % mAllAdvertData.size()));
                    // After the move, the same index holds the advert that came next: with 3
                    // adverts at position 4, index 1 goes to the end and the former index 2 is
                    // read.
                    theAdvertData = getItemData(position);
                    // Steps forward through at most size-1 following adverts, looking for an image
                    // advert.
                    for (int i = 1; theAdvertData.isAdVideo() && i < mAllAdvertData.size(); i++)
                        theAdvertData = getItemData(position + i);
                    // If every advert is a video advert, the page stays blank, nothing enters
                    // mViewHolderMap and the onYwAdShow callback below is skipped.
                    if (theAdvertData.isAdVideo()) return;
                    creteImageAdView(holder, theAdvertData);
                    holder.advImage_layout.setVisibility(View.VISIBLE);
                    mViewHolderMap.put(position, new stViewHolder(theAdvertData.adId));
                    // Only position 0 logs the show event at bind time; other positions log it
                    // from onPageShow when they become current.
                    if (position == 0)
                        YwEventLog.w(mActivity, emYwEventID.YW_AD_SHOW_BY_VENDOR, "" + theAdvertData.adId);
                }
            } else {
                creteImageAdView(holder, theAdvertData);
                holder.advImage_layout.setVisibility(View.VISIBLE);
                mViewHolderMap.put(position, new stViewHolder(theAdvertData.adId));
                if (position == 0)
                    YwEventLog.w(mActivity, emYwEventID.YW_AD_SHOW_BY_VENDOR, "" + theAdvertData.adId);
            }
        } catch (Exception e) {
            // A failure while binding is only printed; the show callback below still fires.
            e.printStackTrace();
        }
        //事件统计
        if (mOnYouweiAdClick != null)
            mOnYouweiAdClick.onYwAdShow(position);

    }

    private boolean addVideoView(IBaseAd nextVideoAd, FrameLayout layout) {
        // The position comes from the tag set in onBindViewHolder, so "3,5" gives 5.
        String[] split = ((String) layout.getTag()).split(",");
        int position = StringUtil.parseToInt(split[1]);
        // The ad is recorded before the parent check, so a later destroy covers it even when
        // attaching fails.
        mAllViewAd.put(position + "", nextVideoAd);
        View adVideoView = nextVideoAd.getAdVideoView();
        FrameLayout ppp = (FrameLayout) adVideoView.getParent();
        // A view still held by another parent is not moved; returning false makes l_fillVideoView
        // retry in 200 ms.
        if (ppp != null) return false;//如果有父布局，则返回

        layout.removeAllViews();
        layout.addView(adVideoView);
        return true;
    }


    /**
     * With sub-info, hides the text area and fills an inflated stub panel with picture, titles and
     * a button that becomes the click target; without it, puts title and content into the text
     * area, which takes the click. Both clicks report the adId as a string.
     */
    private void creteImageAdView(ImageVideoViewHolder holder, TheAdvertData theAdvertData) {
        MyLog.e("YouweiShowAdapter","creteImageAdView() -pos_path = " + theAdvertData.getImagePath(mActivity));

        if (theAdvertData.hasSub) {
            holder.advTxtLayout.setVisibility(View.GONE);
            holder.initSubLayout(theAdvertData.type);
            GlideUtils.loadAdImg(holder.advImage, theAdvertData.img_url);
            GlideUtils.loadImg(holder.advSubIv, theAdvertData.subInfo.pic);
            holder.advSubTitle.setText(theAdvertData.subInfo.title);
            holder.advSubContent.setText(theAdvertData.subInfo.subTitle);

            // The button text depends on the advert type, and other types keep the layout's own
            // label; only type 6 has a price field.
            if(theAdvertData.type == 6){
                holder.advSubPrice.setText("¥" + theAdvertData.subInfo.price);
                holder.advSubBt.setText("立即购买");
            }else if(theAdvertData.type == 1){
                holder.advSubBt.setText("立即查看");
            }else if(theAdvertData.type == 2){
                holder.advSubBt.setText("立即下载");
            }
            holder.advSubBt.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mOnYouweiAdClick.onYwAdClick(theAdvertData.adId + "");
                }
            });
        } else {
            GlideUtils.loadAdImg(holder.advImage, theAdvertData.img_url);
            holder.advTitle.setText(theAdvertData.title);
            holder.advContent.setText(theAdvertData.content);

            holder.advTxtLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mOnYouweiAdClick.onYwAdClick(theAdvertData.adId + "");
                }
            });
        }
    }

    /**
     * Returns 0 when the page is an image or not bound, 1 when its video layout already has a
     * child, and 2 when the layout was empty and a fill was started, though that fill may still be
     * pending.
     */
    public int onPageShow(int pos) {
        flushCount = 0;
        currentPosition = pos;
        int isSuc = 0;
        // Every other bound video page is hidden, so only the current one is visible.
        for (Map.Entry<Integer, stViewHolder> entry : mViewHolderMap.entrySet()) {
            stViewHolder vView = entry.getValue();
            Integer poskey = entry.getKey();
            MyLog.e("YouweiShowAdapter","video, onPageShow   -position = " + pos + "   videoLayout = " + vView.videoLayout + " img_adId = " + vView.img_adId);

            if (poskey == pos) {
                if (vView.videoLayout != null) {
                    MyLog.e("YouweiShowAdapter","video, onPageShow(View.VISIBLE) -position = " + pos + "; vView.getChildCount  = " + vView.videoLayout.getChildCount());
                    vView.videoLayout.setVisibility(View.VISIBLE);
                    isSuc++;
                    if (vView.videoLayout.getChildCount() == 0) {
                        fillVideoView(vView.videoLayout, null, pos);
                        isSuc++;
                    }
                } else {
                    // Image pages log the show event each time they become current.
                    YwEventLog.w(mActivity, emYwEventID.YW_AD_SHOW_BY_VENDOR, "" + vView.img_adId);
                }
            } else {
                if (vView.videoLayout != null)
                    vView.videoLayout.setVisibility(View.GONE);
            }
        }
        return isSuc;
    }

    /**
     * Rebuilds the current page's video by destroying its attached ad, clearing the layout and
     * filling it again with a fresh ad.
     */
    public void forceFlush() {
        for (Map.Entry<Integer, stViewHolder> entry : mViewHolderMap.entrySet()) {
            stViewHolder vView = entry.getValue();
            Integer poskey = entry.getKey();
            MyLog.e("YouweiShowAdapter","video, forceFlush   -posKey = " + poskey + "   videoLayout = " + vView.videoLayout + " img_adId = " + vView.img_adId);
            // Only the entry for the current position is handled, and the loop ends after it.
            if (poskey != currentPosition) continue;
            // The first and second calls after onPageShow refill the video; the third raises the
            // count to 3 and does nothing.
            flushCount++;
            MyLog.e("YouweiShowAdapter","video, forceFlush   -flushCount = " + flushCount);
            //尝试重新刷新2次
            if (flushCount > 2) break;

            if (vView.videoLayout != null) {
                //方案： 移出所有的View
                IBaseAd iBaseAd = mAllViewAd.get(currentPosition + "");
                if (iBaseAd != null) {
                    VideoAdManagerProvider.destroy(iBaseAd);
                    mAllViewAd.remove(currentPosition + "");
                }

                vView.videoLayout.removeAllViews();
                if (vView.videoLayout.getChildCount() == 0) {
                    fillVideoView(vView.videoLayout, null, currentPosition);
                }
            }
            break;
        }
    }

    /**
     * Resumes the ad recorded for currentPosition and shows its layout; image pages are left
     * alone.
     */
    public void resumeVideo() {
        for (Map.Entry<Integer, stViewHolder> entry : mViewHolderMap.entrySet()) {
            stViewHolder vView = entry.getValue();
            Integer poskey = entry.getKey();
            if (poskey == currentPosition) {
                if(vView.videoLayout != null){
                    IBaseAd iBaseAd = mAllViewAd.get(currentPosition + "");
                    if(iBaseAd!= null)iBaseAd.resumeVideo();
                    vView.videoLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Pauses the same ad and hides its layout, the reverse of resumeVideo.
     */
    public void pauseVideo() {
        for (Map.Entry<Integer, stViewHolder> entry : mViewHolderMap.entrySet()) {
            stViewHolder vView = entry.getValue();
            Integer poskey = entry.getKey();
            if (poskey == currentPosition) {
                if(vView.videoLayout != null){
                    IBaseAd iBaseAd = mAllViewAd.get(currentPosition + "");
                    if(iBaseAd!= null)iBaseAd.pauseVodeo();
                    vView.videoLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    private void fillVideoView(FrameLayout video_layout, TextView video_debug, int position) {
        String[] split = ((String) video_layout.getTag()).split(",");
        int type = StringUtil.parseToInt(split[0]);
        // Positions 0 and 1 fill at once; higher positions are deferred by 200 ms on the layout's
        // queue, with the type read before deferring.
        if (mScrollTooFast && position > 1) {
            video_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    l_fillVideoView(type, video_layout, position);
                }
            },200);
        }else {
            l_fillVideoView(type, video_layout, position);
        }
    }

    private void l_fillVideoView(int type, FrameLayout video_layout, int position) {
        //如果该类型的广告不足，则取其他广告
        IBaseAd iBaseAd = VideoAdManagerProvider.getNextVideoAd(type, position);
        if (iBaseAd == null)
            iBaseAd = VideoAdManagerProvider.getOtherVideoAd(position);

        boolean addVideoView = false;
        if (iBaseAd != null) {
            addVideoView = addVideoView(iBaseAd, video_layout);
            // In test builds a toast shows the chosen position and ad type.
            if (HttpConfig.isTest())
                ToastUtil.show("video， position = " + position + "; adType = " + iBaseAd.getAdType().name());
        }
        // Retries every 200 ms, with no limit, until an ad is found and its view is attached, or
        // the page is destroyed.
        if (!addVideoView) {
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // Retries continue only while this same layout is still registered for the
                    // position; destroyItem removes the entry, and a page bound again there brings
                    // a different layout, so stale retries stop.
                    stViewHolder vh = mViewHolderMap.get(position);
                    if (vh != null && vh.videoLayout == video_layout)
                        l_fillVideoView(type, video_layout, position);
                }
            }, 200);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        MyLog.e("YouweiShowAdapter","destroyItem() -position = " + position);
        ViewGroup p = (ViewGroup) view;
        mViewHolderMap.remove(position);
        IBaseAd iBaseAd = mAllViewAd.get(position + "");
        if (iBaseAd != null) {
            VideoAdManagerProvider.destroy(iBaseAd);
            mAllViewAd.remove(position + "");
        }
        p.removeAllViews();
        container.removeView(p);
        p.setVisibility(View.GONE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Pages are identified by their own root view, which instantiateItem returns.
        return view == object;
    }

    /**
     * 广告媒体的类型定义
     */
    public class stViewHolder {
        /**
         * Non-null marks a video page, for which img_adId stays 0.
         */
        public FrameLayout videoLayout;
        /**
         * Set only for image pages; onPageShow logs it as the shown advert.
         */
        public long img_adId;

        public stViewHolder(FrameLayout videoLayout) {
            this.videoLayout = videoLayout;
        }

        public stViewHolder(long img_adId) {
            this.img_adId = img_adId;
        }
    }

    /**
     * Finds the image and video views of one page; the sub-panel fields stay null until
     * initSubLayout inflates a stub.
     */
    public class ImageVideoViewHolder   {
        View advImage_layout;
        ImageView advImage;
        View advTxtLayout;
        TextView advTitle;
        TextView advContent;

        View advSub_layout;
        ImageView advSubIv;
        TextView advSubPrice;
        TextView advSubTitle;
        TextView advSubContent;
        Button advSubBt;


        FrameLayout video_layout;
        TextView video_debug;

        public ImageVideoViewHolder(View itemView) {
            advImage_layout = itemView.findViewById(R.id.advImage_layout);
            advImage = (ImageView)itemView.findViewById(R.id.advImage);

            advTxtLayout = itemView.findViewById(R.id.advTxtLayout);
            advTitle = (TextView)itemView.findViewById(R.id.advTitle);
            advContent = (TextView)itemView.findViewById(R.id.advContent);

            //视频
            video_layout = (FrameLayout) itemView.findViewById(R.id.video_layout);
            video_debug = (TextView) itemView.findViewById(R.id.video_debug);
        }

        /**
         * Inflates the shopping stub, which has a price field, for type 6 and the normal stub for
         * any other type, then binds the shared picture, title, subtitle and button views from
         * whichever stub was inflated.
         */
        public void initSubLayout(int type){
            View inflate = null;
            if(type == 6){
                inflate = ((ViewStub) advImage_layout.findViewById(R.id.shopping_content_view)).inflate();
                advSubPrice = (TextView)inflate.findViewById(R.id.price_tv);
            }else {
                inflate = ((ViewStub) advImage_layout.findViewById(R.id.normal_content_view)).inflate();
            }
            advSub_layout = inflate;
            advSubIv = (ImageView)advSub_layout.findViewById(R.id.preview_sub_image);
            advSubTitle = (TextView)advSub_layout.findViewById(R.id.preview_title);
            advSubContent = (TextView)advSub_layout.findViewById(R.id.preview_sub_title);

            advSubBt = (Button)advSub_layout.findViewById(R.id.preview_sub_bt);

        }
    }

    /**
     * 点击事件回调
     */
    public interface OnYouweiAdClick {
        /**
         * Called with the clicked advert's adId as a string.
         */
        void onYwAdClick(String eid);//广告被点击

        /**
         * Called after each bind with the raw pager position, not the list index, unless binding
         * returned early.
         */
        void onYwAdShow(int pager_item_pos);//广告被显示
    }


}
