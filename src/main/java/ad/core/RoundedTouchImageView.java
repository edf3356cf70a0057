/*
 * ImageView that clips its drawing to a rounded rectangle. On a tap without a drag, it writes the
 * touch coordinates into its AdInfo2 click data. draw saves two layers: the first holds a white
 * rounded rectangle, and the second composites with SRC_IN. The image is drawn into the second
 * layer, and both layers are restored, so only the pixels inside the rounded shape remain.
 * dispatchTouchEvent records the down point, flags any move over 50 px, and on up fills the click
 * trackers and the landing and download URL macros through ClickUrlUtil.
 */
package ad.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RoundedTouchImageView extends ImageView {

    /**
     * 0 gives square corners until setRadius is called.
     */
    private float radius = 0.0f;
    private final RectF bounds = new RectF();
    private final Paint borderPaint;
    private final Paint maskPaint;
    private void updateBounds(int width,int height){
        bounds.set(0, 0, width, height);
    }

    private void drawRoundedMask(Canvas canvas){
        // The order matters. The mask goes into the first layer, and the SRC_IN layer saved above
        // it keeps the image only where the mask has pixels. The two saveLayer calls are balanced
        // by the two restore calls in draw.
        canvas.saveLayer(this.bounds, this.maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(this.bounds, radius, radius, this.maskPaint);
        canvas.saveLayer(this.bounds, this.borderPaint, Canvas.ALL_SAVE_FLAG);

    }

    public RoundedTouchImageView(Context context){
        super(context);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setColor(0xffffffff);
    }

    private boolean moved;
    /**
     * Lets other code cancel the coordinate fill for the current gesture. The next ACTION_DOWN
     * clears the flag.
     */
    public void markMoved(){
        moved=true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved=false;
                downX=(int)ev.getX();
                downY=(int)ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, up leaves the ad data unchanged.
                if(!moved){
                    upX=(int)ev.getX();
                    upY=(int)ev.getY();
                    try {
                        if(adData!=null) {
                            adData.clickTrackers = ClickUrlUtil.getInstance().fillClickPosition(adData.clickTrackers, downX, downY, upX, upY);
                            // Only non-empty URLs get their macros replaced; null or empty ones
                            // are left as they are.
                            if (adData.landingUrl != null && adData.landingUrl.length() > 0) {
                                adData.landingUrl = ClickUrlUtil.getInstance().replaceMacros(adData.landingUrl, downX, downY, upX, upY);
                            }
                            if (adData.downloadUrl != null && adData.downloadUrl.length() > 0) {
                                adData.downloadUrl = ClickUrlUtil.getInstance().replaceMacros(adData.downloadUrl, downX, downY, upX, upY);
                            }
                        }
                    }catch (Exception ex){
                        Logger.log(ex.getMessage());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int)ev.getX();
                int moveY = (int)ev.getY();
                // A move of more than 50 px from the down point on either axis marks the gesture
                // as a drag.
                if(Math.abs(downY - moveY) > 50
                        || Math.abs(moveY - downY) > 50
                        || Math.abs(downX - moveX) > 50
                        || Math.abs(moveX - downX) > 50){
                    moved=true;
                }
                break;
        }
        // Every event is still passed on, so the view's normal click handling runs after the
        // coordinates are written.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas){
        this.drawRoundedMask(canvas);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rounded bounds follow the size after each layout. Before the first layout they are
        // empty.
        updateBounds(getWidth(),getHeight());
    }
    /**
     * Setting the view clickable makes it accept ACTION_DOWN, so the later MOVE and UP events of
     * the gesture also reach this view.
     */
    public void setParam(AdInfo2 info) {
        adData = info;
        moved=false;
        setClickable(true);
    }
    AdInfo2 adData;
    int downX;
    int downY;
    int upX;
    int upY;

    public void setRadius(float radius) {
        this.radius=radius;
    }

    public void clear() {
        setImageDrawable(null);
    }
}
