/*
 * Shows one draggable ad image floating over an activity's decor view and tracks a red-packet
 * claim in ObjectFileCache. show() tears down any previous overlay, then adds a DetachAwareLayout
 * container to the decor view and records the screen size. It then starts loadImage, whose
 * AsyncTask fetches the bytes off the main thread and hands them to showImage for sizing and
 * placement. onTouch moves the container while dragging and treats a short press as a tap that
 * claims the cached packet. dismiss() releases views, handler callbacks and the static instance,
 * while the cached "redOpen" flag lets showRandomRedPacket launch only one hb ad until show()
 * resets it.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vv.gif.GifMovieView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 红包悬浮窗覆盖层。
 *
 * <p>在应用窗口上方以 FrameLayout.LayoutParams 方式添加悬浮红包图片，
 * 支持拖拽定位和点击。使用单例 + 静态管理，同时只允许显示一个悬浮窗。</p>
 *
 * <p>加载流程：异步下载图片字节 → 通过 BitmapFactory 获取尺寸 →
 * 限制最大宽度为屏幕 2/3 → 放入 FrameLayout 显示。</p>
 */
public class RedPacketOverlay  implements View.OnTouchListener {

    /**
     * Single live overlay. getInstance creates it lazily, and dismiss() sets it back to null so
     * the next getInstance call builds a new one.
     */
    private static RedPacketOverlay instance;

    private   Context context;

    private Activity activity;
    private Handler mainHandler;

    private AsyncTask<String,Void,byte[]> loadTask;

    private AdConfig adItem;

    private StateListener listener;

    /**
     * Only an Activity context yields a decor view. For any other context decorView stays null,
     * and show() returns before attaching anything.
     */
    private RedPacketOverlay(Context context) {
        this.context = context;

        if(context instanceof Activity){
            this.activity = (Activity)context;
        }

        if(activity!=null){
            decorView = (ViewGroup)activity.getWindow().getDecorView();
        }


        loadTask = null;
    }

    /**
     * Not synchronized, and it keeps the first context given; later contexts are ignored until
     * dismiss() clears the instance.
     */
    public static RedPacketOverlay getInstance(Context context) {
        if(instance==null){
            instance = new RedPacketOverlay(context);
        }
        return instance;
    }
    /**
     * Pixel size of the downloaded image, read in onPostExecute and used by showImage for the
     * aspect ratio.
     */
    private int imageWidth;
    private  int imageHeight;

    private void loadImage (final AdState state) {

        // Cancels any earlier load first, so only the latest URL's bytes reach showImage.
        cancelLoad();

        loadTask = new AsyncTask<String, Void, byte[]>() {
            @Override
            protected void onPostExecute(byte[] bytes) {
                // A failed fetch leaves the container attached but empty.
                if (bytes == null) {
                    cancelLoad();
                    return;
                }
                BitmapFactory.Options bo = new BitmapFactory.Options();
                // Decodes only the bounds, so no bitmap is allocated here; the full decode happens
                // in showImage, for non-GIF images only.
                bo.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes,0,bytes.length,bo);
                imageWidth = bo.outWidth;
                imageHeight = bo.outHeight;

                byte [] imgBytes = Arrays.copyOf(bytes, bytes.length);
                showImage(state,imgBytes);
                super.onPostExecute(bytes);
            }

            @Override
            protected byte[] doInBackground(String... params) {

                // Runs on a background thread; the returned bytes go to onPostExecute on the main
                // thread.
                return ApiClient.getInstance().fetchBytes(context,params[0],"0",1);
            }
        };
        loadTask.execute(state.imageUrl);
    }


    DetachAwareLayout container ;
    ImageView staticImage;
    GifMovieView gifView;
    /**
     * Fits the image inside two thirds of the screen width while keeping its ratio. For example, a
     * 900x600 image on a 1080-pixel screen gives maxWidth 1080/3*2 = 720, so the box becomes
     * 720x480.
     */
    private void showImage (AdState state,  byte[] imgBytes) {
        cancelLoad();
        // 点击区域的大小先设定成和原图一样，与 FrameLayout.LayoutParams 同步
        float rate = (float)imageWidth/(float)imageHeight;
        int width = imageWidth;
        int height = imageHeight ;
        int maxWidth = screenWidth/3*2;

        if(width>maxWidth){
            width = maxWidth;
            height = (int)((float)width/rate);
        }


        // An adItem with adWidth 0 selects the variant with a close button. The box grows by 20 dp
        // each way and later sits 50 dp above the bottom edge.
        if(adItem!=null&&adItem.adWidth == 0){
            int closeBtnSize = ClickUrlUtil.getInstance().dpToPx(20, context);
            width = width + closeBtnSize;
            height = height + closeBtnSize;
        }

        FrameLayout.LayoutParams params = null;
        params = new FrameLayout.LayoutParams(width, height);

        if(adItem!=null&& adItem.adWidth == 0){
            int bottomOffSet = ClickUrlUtil.getInstance().dpToPx(50, context);
            // Margins are measured from the decor view's top-left, so the box starts in the
            // bottom-right corner.
            params.leftMargin =  screenWidth - width ;
            params.topMargin =  screenHeight -  height - bottomOffSet;
        } else {
            params.leftMargin =  screenWidth - width ;
            params.topMargin =  screenHeight -  height ;
        }
        container.setLayoutParams(params);
        container.setOnTouchListener(this); // 设置 touch 侦听器.

        // GIF URLs play from the raw bytes. Anything else is decoded to a Bitmap and set as the
        // ImageView's background.
        if(ClickUrlUtil.getInstance().isGif(state.imageUrl)){
            gifView = new GifMovieView(context);
            gifView.setByteData(imgBytes);
            container.addView(gifView);

        } else {
            staticImage = new ImageView(context);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            Drawable drawable= new BitmapDrawable(bitmap);
            staticImage.setBackground(drawable);
            container.addView(staticImage);
        }

        // The close button is added after the image so it is drawn on top.
        if(adItem!=null&& adItem.adWidth == 0){
            addCloseButton(container, false);
        }

    }

    private void initHandler () {
        // Bound to the main looper, so tap handling posted from onTouch runs on the UI thread;
        // dismiss() drops its pending callbacks.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Acts only while the cached state is pending. It notifies the listener, clears the flag and
     * writes the state back, so a second tap claims nothing. It then tries to launch another
     * random hb ad.
     */
    private void claimRedPacket () {
        AdState adState = (AdState)ObjectFileCache.getInstance().getCachedAd(context, AdKeys.redPacketKey);
        if(adState!=null && adState.pending){
            if(listener!=null){
                listener.onClaimed();
            }
            adState.pending = false;
            ObjectFileCache.getInstance().cacheAd(context,AdKeys.redPacketKey,adState);
            showRandomRedPacket();
        }
    }


    /**
     * Every step checks for null, so a repeated call does little more; the listener gets
     * onDismissed once and is then dropped.
     */
    public void dismiss () {
        Log.i("req", "over->ff");
        cancelLoad();
        if (listener != null) {
            listener.onDismissed();
            listener = null;
        }
        if (gifView != null) {
            gifView.setPaused(true);
            gifView = null;
        }
        if(staticImage!=null){
            ClickUrlUtil.getInstance().releaseImage(staticImage);
            staticImage = null;
        }

        if(container!=null){
            container.removeAllViews();
            container.setOnTouchListener(null);
            if (decorView != null) {
                // The cleared flag is set before removeView, so a dismiss() re-entered from the
                // container's detach callback skips the removal. Exceptions from removal are
                // swallowed.
                try {
                    if (!container.isCleared()) {
                        container.setClear(true);
                        decorView.removeView(container);
                    }
                } catch (Exception e) {}
            }
            container = null;
        }
        if(mainHandler!=null){
            mainHandler.removeCallbacksAndMessages(null);
        }

        // After this, getInstance builds a fresh overlay.
        instance  = null;
    }

    ImageView closeButton;
    /**
     * Adds a 20 dp icon from CloseIconProvider: bottom=true centres it on the bottom edge, false
     * pins it top-right. Decoding or layout failures, including a null icon array, are caught and
     * only logged.
     */
    public void addCloseButton (ViewGroup container, boolean bottom) {
        closeButton= new ImageView(context);

        try{
            byte [] imgBytes = CloseIconProvider.getInstance().getIconBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            closeButton.setImageBitmap(bitmap);
            // The int overload takes 0–255, so 20 leaves the icon nearly transparent.
            closeButton.setAlpha(20);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            RelativeLayout.LayoutParams relativeParams =  new RelativeLayout.LayoutParams(
                    ClickUrlUtil.getInstance().dpToPx(20, context),
                    ClickUrlUtil.getInstance().dpToPx(20, context)
            );
            if(bottom){
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else {
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            }
            container.addView(closeButton, relativeParams);


        }catch (Exception e){
            Logger.log(e.getMessage());
        }
    }

    private ViewGroup decorView;
    public void show (AdState state,  AdConfig adItem, StateListener listener){
        // Resets the flag so showRandomRedPacket may launch again once this overlay exists.
        ObjectFileCache.getInstance().cacheAd(context,"redOpen","false");
        dismiss();
        // dismiss() clears the singleton; the overlay shown now is the one getInstance() answers
        instance = this;

        // A non-activity context stops here with nothing attached, so isShowing() stays false.
        if (decorView == null) {
            return;
        }

        container = new DetachAwareLayout(context);
        container.setCallback(new DetachAwareLayout.DetachCallback() {
            @Override
            public void onDetached() {
                dismiss();
            }
        });
        container.setTag("red");
        // The container is attached before the image loads, so it stays empty until showImage
        // fills and positions it.
        decorView.addView(container);
        this.adItem = adItem;
        this.listener = listener;
        initHandler();

        // Full display pixels; these bound both the initial placement and dragging.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        int centerX = screenWidth/2;
        int centerY = screenHeight/2;

        loadImage(state);

    }
    /**
     * Picks uniformly among cached configs whose spaceType is "hb": with 3 matches and
     * Math.random() = 0.7, the index is (int)2.1 = 2. It returns early if there is no cached info,
     * no hb config or the redOpen flag is "true".
     */
    public void showRandomRedPacket(){
        AdConfig2 d =  (AdConfig2) ObjectFileCache.getInstance().getCachedAd(context, "adinfo");
        if(d==null){
            return;
        }

        List<AdConfig> redArr= new ArrayList<>();
        for (AdConfig config: d.adConfigs) {
            if(config.spaceType.compareTo("hb")==0){
                redArr.add(config);
            }
        }
        if(redArr.size()==0){
            return;
        }

        String status=(String) ObjectFileCache.getInstance().getCachedAd(context,"redOpen");
        if("true".equals(status)){
            return;
        }

        ObjectFileCache.getInstance().cacheAd(context, "redOpen", "true");

        // Marks the cached state pending so the next tap on the overlay can claim it.
        AdState adState = (AdState)ObjectFileCache.getInstance().getCachedAd(context, AdKeys.redPacketKey);
        if(adState!=null){
            adState.pending = true;
            ObjectFileCache.getInstance().cacheAd(context,AdKeys.redPacketKey,adState);
        }

        int index=(int)(Math.random()*redArr.size());
        AdConfig config=redArr.get(index);
        AdLauncher.getInstance().launch(context, config, 6, 1);
    }
    public boolean isShowing () {
        return (container != null);
    }

    /**
     * Only an unfinished task is cancelled and forgotten; a finished one stays referenced.
     */
    void cancelLoad () {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    /**
     * Press time and press position in container-local pixels, used to tell taps from drags.
     */
    private long touchDownTime;
    private long touchUpTime;
    int touchDownX;
    int touchDownY;
    boolean dragged ;

    private int screenWidth;
    private int screenHeight;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = (int)event.getX();
                touchDownY = (int)event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int)event.getRawX();
                int rawY = (int)event.getRawY() ;

                int x = (int)event.getX();
                int y = (int)event.getY();

                // Moving more than 50 pixels on either axis starts a drag, which lasts until the
                // next ACTION_DOWN.
                if ( Math.abs( touchDownY-y) > 50 ||  Math.abs( y-touchDownY) > 50 || Math.abs(touchDownX-x) > 50|| Math.abs(x-touchDownX)>50) {
                    dragged=true;
                }

                if(dragged){

                    // Subtracting the local press offset keeps the finger at the same spot inside
                    // the box. A press at (30,40) with the finger at raw (500,900) gives margins
                    // 470 and 860.
                    int  l = rawX - touchDownX;
                    int  t = rawY - touchDownY;
                    int  r = l+container.getWidth();
                    int  b = t+container.getHeight();
                    // Clamps the box to the screen. Negative margins become 0, and an edge
                    // reaching the screen size pulls the margin back to the screen size minus the
                    // box size.
                    if( l <=0 ) l = 0;
                    if( t <=0 ) t = 0;
                    if( r>= screenWidth ) l = screenWidth-container.getWidth();
                    if( b>=screenHeight ) t = screenHeight-container.getHeight();
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    if(params != null && params instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams frParams = (FrameLayout.LayoutParams) params;
                        frParams.leftMargin = l;
                        frParams.topMargin = t;
                        container.setLayoutParams(frParams);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                // A release within 200 ms counts as a tap, judged by time alone.
                if (touchUpTime - touchDownTime < 200) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run () {
                            // ClickThrottle can drop a tap; an adItem with adHeight 1 closes the
                            // overlay after each claim attempt.
                            if (!ClickThrottle.allowTrigger()) return;

                            claimRedPacket();
                            if(adItem != null&& adItem.adHeight == 1){
                                dismiss();
                            }
                        }
                    });
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * onClaimed fires when a tap clears the pending state; onDismissed fires from dismiss().
     */
    public interface StateListener {
        void onClaimed ();
        void onDismissed ();
    }

}
