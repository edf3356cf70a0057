/*
 * Backs a view pager of home adverts, turning each entry of the provider's list into either an
 * image advert page or a video slot. instantiateItem inflates and binds a page and records in
 * mViewHolderMap, per position, whether it holds a video container or an image ad id. Video views
 * are attached later by a loop that retries every 200 ms, and the attached ads are kept in
 * mAllViewAd under the position as a string. The host calls onPageShow when a page becomes
 * current, and forceFlush, resumeVideo and pauseVideo then act only on that position.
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
import com.selvatro.app.constants.Constant;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertHomeAdapter extends AtSuperPagerAdapter {

    private static final String TAG = "AdvertHomeAdapter";

    private Activity mActivity;
    /**
     * Keyed by page position. Each value carries either a video container or an image ad id,
     * depending on which constructor built it; entries are added on bind and not removed here.
     */
    private Map<Integer, stViewHolder> mViewHolderMap = new HashMap<>();
    /**
     * Attached video ads keyed by position text, e.g. "3" for page 3; forceFlush, resumeVideo,
     * pauseVideo and destroyItem find the ad by this key.
     */
    private Map<String,IBaseAd> mAllViewAd = new HashMap<>();
    OnYouweiAdClick mOnYouweiAdClick;
    public List<TheAdvertData> mAllAdvertData;
    /**
     * While true, video fills for positions above 1 wait 200 ms before their first attempt.
     */
    private boolean mScrollTooFast = true;
    /**
     * Set by onPageShow; forceFlush, resumeVideo and pauseVideo only touch the entry with this
     * key.
     */
    private int currentPosition = 0 ;
    /**
     * Counts forceFlush calls since the last onPageShow, which resets it to 0.
     */
    private int flushCount = 0 ;
    public AdvertHomeAdapter(Activity activity, OnYouweiAdClick onYouweiAdClick) {
        mActivity = activity;
        mOnYouweiAdClick=onYouweiAdClick;
        mAllAdvertData = new ArrayList<>();
        // The video provider is initialised before the first bind, because binding queries it for
        // ready video views.
        VideoAdManagerProvider.init(activity);
        reLoadData();
    }

    /**
     * Appends the provider's next batch. The list is emptied first when Constant.homePageNo is 1
     * or the list holds more than 70 entries, e.g. 71 entries plus a batch of 10 leaves just those
     * 10.
     */
    public void reLoadData(){
        if(Constant.homePageNo == 1 || mAllAdvertData.size()>70)
            mAllAdvertData.clear();
        List<TheAdvertData> thedata = AdvertDataProvider.getInstance().readAdvertHomeData();
        mAllAdvertData.addAll(thedata);
    }

    @Override
    public int getCount() {
        if(mAllAdvertData == null) return 0 ;
        return mAllAdvertData.size();
    }

    /**
     * Wraps the position into the list, e.g. position 7 over 5 entries reads index 2; for
     * positions below getCount the index equals the position.
     */
    private TheAdvertData getItemData(int position ){
        return mAllAdvertData.get(position%mAllAdvertData.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent because the container adds it below; the returned view itself
        // is the page key that isViewFromObject compares.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.yw_show_img_video_item, null);
        ImageVideoViewHolder holder = new ImageVideoViewHolder(view);
        onBindViewHolder(holder , position);
        container.addView(view);
        return view;
    }

    /**
     * Binds one page: both layouts start hidden and one of them is shown below. The show callback
     * runs even after a failure, since it sits outside the try.
     */
    public void onBindViewHolder(ImageVideoViewHolder holder, int position) {
        try {
            final TheAdvertData theAdvertData = getItemData(position);
            holder.advImage_layout.setVisibility(View.GONE);
            holder.video_layout.setVisibility(View.GONE);

            MyLog.e("----onBindViewHolder",
                    "adapter, onBindViewHolder() -b "
                            +", position = " +position+
                            " theAdvertData = "+theAdvertData.toString());

            // A video advert keeps the slot only if the provider has a ready view for its own type
            // at this position, or else from its other source.
            if(theAdvertData.isAdVideo()){
                boolean isHasVideo = VideoAdManagerProvider.isHasVideoView(theAdvertData.type, position);
                if(!isHasVideo)
                    isHasVideo = VideoAdManagerProvider.getOtherIsHasVideo(position);

                if (isHasVideo){
                    // The tag is "type,position", e.g. "4,2" for type 4 on page 2; fillVideoView
                    // reads the type from it and addVideoView the position.
                    holder.video_layout.setTag(theAdvertData.type+","+position);
                    // Only page 0 fills its video during binding; later video pages stay hidden
                    // until onPageShow shows and fills them.
                    if (position < 1){
                        fillVideoView(holder.video_layout , holder.video_debug, position);
                        holder.video_layout.setVisibility(View.VISIBLE);
                    }else{
                        holder.video_layout.setVisibility(View.GONE);
                    }
                    mViewHolderMap.put(position, new stViewHolder(holder.video_layout));
                } else{
                    // No video ready: the advert moves to the end (the count stays) and the next one shows here.
                    mAllAdvertData.add(mAllAdvertData.remove(position));
                    TheAdvertData advertData = getItemData( position);
                    creteImageAdView(holder, advertData);
                    holder.advImage_layout.setVisibility(View.VISIBLE);
                    // The page is recorded as an image page under the replacement advert's id, so
                    // onPageShow logs the show for that advert.
                    mViewHolderMap.put(position, new stViewHolder(advertData.adId));
                    if(position == 0) {
                        // Page 0 logs its show event at bind time; other image pages log theirs
                        // through onPageShow.
                        YwEventLog.w(mActivity, emYwEventID.YW_AD_SHOW_BY_VENDOR, advertData.adId+"");
                    }
                }

            }else{
                creteImageAdView(holder , theAdvertData);
                holder.advImage_layout.setVisibility(View.VISIBLE);
                mViewHolderMap.put(position, new stViewHolder(theAdvertData.adId));
                if(position == 0) {
                    YwEventLog.w(mActivity, emYwEventID.YW_AD_SHOW_BY_VENDOR, theAdvertData.adId+"");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(mOnYouweiAdClick != null)
        mOnYouweiAdClick.onYwAdShow(position);
    }

    /**
     * 初添加广告视图
     */
    private boolean addVideoView(IBaseAd ad , FrameLayout videoLayout){
        // Stores the ad under the tag's position before any check, so it is tracked even when
        // attaching fails. Returns false when the ad view already has a parent, which makes
        // l_fillVideoView try again; returns true once the view is attached.
        String videoTag = (String) videoLayout.getTag();
        String tagsArr[] = videoTag.split(",");
        int tagVa = StringUtil.parseToInt(tagsArr[1]);
        mAllViewAd.put(tagVa+"", ad);

        View adVideoView = ad.getAdVideoView();
        FrameLayout parent= (FrameLayout) adVideoView.getParent();
        if(parent != null){
            return false;
        }
        // Clears any earlier child so the container holds only this ad view.
        videoLayout.removeAllViews();
        videoLayout.addView(adVideoView);
        return true;
    }

    /**
     * With sub info, the text layout is hidden and a stub layout chosen by type shows a thumbnail,
     * title, subtitle and button; otherwise the title and content go in the text layout. Either
     * way a click reports the advert id as a string through the click callback.
     */
    private void creteImageAdView(final ImageVideoViewHolder holder , final TheAdvertData theAdvertData){
        MyLog.e(TAG ,  "creteImageAdView() -pos_path = "+theAdvertData.getImagePath(mActivity));

        if(theAdvertData.hasSub){
            holder.advTxtLayout.setVisibility(View.GONE);
            holder.initSubLayout( theAdvertData.type);
            GlideUtils.loadAdImg(holder.advImage ,theAdvertData.img_url);
            GlideUtils.loadImg(holder.advSubIv , theAdvertData.subInfo.pic);
            holder.advSubTitle.setText(theAdvertData.subInfo.title);
            holder.advSubContent.setText(theAdvertData.subInfo.subTitle);
            // Types 6, 1 and 2 set their own button label and only type 6 fills a price; any other
            // type keeps the label from the layout.
            if(theAdvertData.type == 6){
                holder.advSubPrice.setText("¥"+theAdvertData.subInfo.price);
                holder.advSubBt.setText("立即购买");
            }
            else if(theAdvertData.type == 1){
                holder.advSubBt.setText("立即查看");
            }
            else if(theAdvertData.type == 2){
                holder.advSubBt.setText("立即下载");
            }

            holder.advSubBt.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    mOnYouweiAdClick.onYwAdClick(theAdvertData.adId +"");
                }
            });
        }else{
            GlideUtils.loadAdImg(holder.advImage ,theAdvertData.img_url);
            holder.advTitle.setText( theAdvertData.title);
            holder.advContent.setText(theAdvertData.content);
            holder.advTxtLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    mOnYouweiAdClick.onYwAdClick( theAdvertData.adId +"");
                }
            });
        }
    }

    /**
     * Makes position current and resets the flush count. The matching video page is shown and
     * filled if empty, a matching image page logs its show event, and every other video page is
     * hidden. Returns 0 for an image page or an unbound position, 1 for a video page that already
     * had its view, and 2 for one that needed a fill.
     */
    public int onPageShow(int position){
        flushCount =0 ;
        currentPosition = position;
        int resumeT = 0 ;
        for(Map.Entry<Integer, stViewHolder> entry:mViewHolderMap.entrySet()){
            stViewHolder holder = entry.getValue();
            Integer nowPos = entry.getKey();

            MyLog.e(TAG ,
                    "video, onPageShow   -position = "+position
                            +"   videoLayout = "+holder.videoLayout+" img_adId = "+holder.img_adId);

            if(nowPos == position){
                if(holder.videoLayout !=null){
                    MyLog.e(TAG ,
                            "video, onPageShow(View.VISIBLE)"
                                    +" -position = "+position
                                    +"; vView.getChildCount  = "+holder.videoLayout.getChildCount());
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    if(holder.videoLayout.getChildCount() == 0){
                        fillVideoView(holder.videoLayout ,null, position);
                        resumeT ++ ;
                    }
                    resumeT ++ ;
                }
                else{
                    YwEventLog.w(mActivity, emYwEventID.YW_AD_SHOW_BY_VENDOR, holder.img_adId+"");
                }
            }else{
                if(holder.videoLayout !=null){
                    holder.videoLayout.setVisibility(View.GONE);
                }
            }
        }
        return resumeT;
    }

    /**
     * Rebuilds the current page's video: destroys and forgets its ad, clears the container and
     * starts a fresh fill. Only two rebuilds happen per onPageShow: after the reset to 0 the first
     * two calls rebuild, and the third raises the count to 3 and stops. On an image page a call
     * uses up a count without rebuilding.
     */
    public void forceFlush(){
        for(Map.Entry<Integer, stViewHolder> entry:mViewHolderMap.entrySet()){
            stViewHolder holder = entry.getValue();
            Integer nowPos = entry.getKey();

            MyLog.e(TAG ,
                    "video, forceFlush   -posKey = "+nowPos
                            +"   videoLayout = "+holder.videoLayout
                            +" img_adId = "+holder.img_adId);

            if(nowPos != currentPosition) continue;

            flushCount ++ ;
            MyLog.e(TAG ,
                    "video, forceFlush   -flushCount = "+flushCount);

            if(flushCount>2)
                break;

            if(holder.videoLayout !=null){
                IBaseAd ad = mAllViewAd.get(currentPosition+"");
                if(ad != null){
                    VideoAdManagerProvider.destroy(ad);
                    mAllViewAd.remove(currentPosition+"");
                }
                holder.videoLayout.removeAllViews();
                if(holder.videoLayout.getChildCount() == 0){
                    fillVideoView(holder.videoLayout ,null, currentPosition);
                }
                break;
            }
        }
    }

    /**
     * Resumes the current page's attached ad, if any, and shows its container; image pages and
     * unbound positions are left as they are.
     */
    public void resumeVideo(){
        for(Map.Entry<Integer, stViewHolder> entry:mViewHolderMap.entrySet()){
            stViewHolder holder = entry.getValue();
            if(entry.getKey() != currentPosition) continue;
            if(holder.videoLayout !=null){
                IBaseAd ad = mAllViewAd.get(currentPosition+"");
                if(ad != null)
                    ad.resumeVideo();
                holder.videoLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Pauses the current page's attached ad through pauseVodeo and hides its container, mirroring
     * resumeVideo.
     */
    public void pauseVideo(){
        for(Map.Entry<Integer, stViewHolder> entry:mViewHolderMap.entrySet()){
            stViewHolder holder = entry.getValue();
            if(entry.getKey() != currentPosition) continue;
            if(holder.videoLayout !=null){
                IBaseAd ad = mAllViewAd.get(currentPosition+"");
                if(ad != null)
                    ad.pauseVodeo();
                holder.videoLayout.setVisibility(View.GONE);
                break;
            }
        }
    }



    /**
     * Reads the ad type from the first field of the tag. Positions 0 and 1, or any position while
     * mScrollTooFast is false, try at once; others post the first try 200 ms later on the
     * container.
     */
    private void fillVideoView(final FrameLayout video_layout, final TextView video_debug, final int position){
        String videoTag = (String) video_layout.getTag();
        String tagsArr[] = videoTag.split(",");
        final int type = StringUtil.parseToInt(tagsArr[0]);




        if(!mScrollTooFast || position <= 1) {
            l_fillVideoView(type,video_layout,position);
            return;
        }

        video_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fillVideoView(type,video_layout,position);
            }
        },200);
    }

    /**
     * Each pass asks for the next ad of this type at this position, then the provider's other
     * source, and hands it to addVideoView. Because destroyItem sets the video_layout tag key
     * first, any pass already queued for a destroyed page returns at the first check.
     */
    private void l_fillVideoView(final int type,final FrameLayout video_layout, final int position){
        // Stop once the page was destroyed or the activity is finishing.
        if(mActivity.isFinishing() || video_layout.getTag(R.id.video_layout) != null)
            return;
        IBaseAd ad = VideoAdManagerProvider.getNextVideoAd(type, position);
        if(ad == null)
            ad = VideoAdManagerProvider.getOtherVideoAd(position);
        // The retry repeats until the page is destroyed. It also repeats when neither lookup
        // returns an ad.
        boolean isFinish = false ;
        if(ad != null){
            isFinish =  addVideoView(ad,video_layout);
            // Test builds show a toast naming the position and the ad type.
            if(HttpConfig.isTest()) ToastUtil.show("video， position = "+position+"; adType = "+ad.getAdType().name());
        }

        // retry until a video ad view could be attached
        if(!isFinish) HandlerUtils.runOnUiThreadDelay( new Runnable() {
            @Override
            public void run() {
                l_fillVideoView(type,video_layout,position);
            }
        },200);
    }

    /**
     * The flag is set before the ad is destroyed so that a delayed fill already posted for this
     * page returns instead of attaching a new ad. The page's ad is then destroyed and dropped from
     * mAllViewAd, and the page view is emptied and removed from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MyLog.e(TAG , "destroyItem() -position = "+position);
        ViewGroup view = ( ViewGroup ) object;
        View videoLayout = view.findViewById(R.id.video_layout);
        if(videoLayout != null) videoLayout.setTag(R.id.video_layout, Boolean.TRUE);
        IBaseAd ad = mAllViewAd.get(position+"");
        if(ad != null){
            VideoAdManagerProvider.destroy(ad);
            mAllViewAd.remove(position+"");
        }
        view.removeAllViews();
        container.removeView(view);
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, as instantiateItem returns it.
        return view == object;
    }

    /**
     * Per-page record used by onPageShow and the video controls. The FrameLayout constructor marks
     * a video page, the id constructor an image page whose id is logged when shown; the other
     * field keeps its default of null or 0.
     */
    public class stViewHolder{
        public FrameLayout videoLayout;
        public long img_adId ;
        public stViewHolder(FrameLayout videoLayout){
            this.videoLayout = videoLayout;
        }

        public stViewHolder(long img_adId){
            this.img_adId = img_adId;
        }
    }


    /**
     * Looks up the page's views once at inflation; the sub-layout fields stay null until
     * initSubLayout runs.
     */
    public class ImageVideoViewHolder  {
        View advImage_layout ;
        ImageView advImage ;
        View advTxtLayout ;
        TextView advTitle ;
        TextView advContent ;
        FrameLayout video_layout;
        TextView video_debug;

        View advSub_layout;
        ImageView advSubIv;
        TextView advSubTitle;
        TextView advSubContent;
        Button advSubBt;
        TextView advSubPrice;

        public ImageVideoViewHolder(View itemView) {
            advImage_layout=itemView.findViewById(R.id.advImage_layout);
            advImage=(ImageView)itemView.findViewById(R.id.advImage);
            advTxtLayout=itemView.findViewById(R.id.advTxtLayout);
            advTitle=(TextView)itemView.findViewById(R.id.advTitle);
            advContent=(TextView)itemView.findViewById(R.id.advContent);
            video_layout = (FrameLayout)itemView.findViewById(R.id.video_layout);
            video_debug = (TextView) itemView.findViewById(R.id.video_debug);
        }

        /**
         * Type 6 inflates the shopping stub, which alone supplies the price field; every other
         * type uses the normal stub. A ViewStub inflates only once, so this must run at most once
         * per holder, and the adapter makes a new holder for each page.
         */
        public void initSubLayout(int type){
            View sub_view = null;
            if(type == 6) {
                ViewStub viewStub = advImage_layout.findViewById(R.id.shopping_content_view);
                sub_view = viewStub.inflate();
                advSubPrice = (TextView) sub_view.findViewById(R.id.price_tv);
            }else{
                ViewStub viewStub = advImage_layout.findViewById(R.id.normal_content_view);
                 sub_view = viewStub.inflate();
            }
            advSub_layout = sub_view;
            advSubIv = sub_view.findViewById(R.id.preview_sub_image);
            advSubTitle = sub_view.findViewById(R.id.preview_title);
            advSubContent = sub_view.findViewById(R.id.preview_sub_title);
            advSubBt = sub_view.findViewById(R.id.preview_sub_bt);
        }

    }



    /**
     * Host callbacks: onYwAdClick receives the advert id as a string, and onYwAdShow receives the
     * bound position.
     */
    public interface OnYouweiAdClick {
        void onYwAdClick(String adKey);
        void onYwAdShow(int position);
    }

}
