/*
 * Draws a thin bar along the top whose width is the progress percentage of the screen width.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ProgressView extends View {

    public Paint paint = new Paint();

    public int progress = 0;
    public int screenWidth = -1;
    public int barHeight = -1;

    public ProgressView(Context context) {
        super(context);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        barHeight = (int) (2 * getContext().getResources().getDisplayMetrics().density);
        this.paint.setColor(Color.parseColor("#0080FF"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Multiplying before dividing keeps integer precision: 1080 px at progress 45 gives 486.
        // The bar is 2 dp tall.
        canvas.drawRect(0, 0, screenWidth *progress/100 , barHeight, this.paint);
    }
}
