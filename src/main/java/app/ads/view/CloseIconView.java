/*
 * Draws a close cross as two perpendicular lines rotated 45 degrees, sized from closeSize rather
 * than from the view's measured size.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CloseIconView extends View {
    public int strokeColor;
    public int closeSize;
    public Paint paint;

    public CloseIconView(Context context) {
        super(context, null, 0);
        // -16777216 is 0xFF000000, opaque black.
        this.strokeColor = -16777216;
        this.closeSize = 60;
        this.paint = new Paint();
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setFillColor(int color) {
    }

    public void setCloseSize(int size) {
        this.closeSize = size;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.save();
        this.paint.setColor(this.strokeColor);
        // The stroke is closeSize/32 and each line spans the middle half: with closeSize 60 the
        // width is 1, center 30, range 15, and each line runs from 15 to 45.
        this.paint.setStrokeWidth((float) (this.closeSize >> 5));
        int center = this.closeSize >> 1;
        canvas.rotate(45.0F, (float) center, (float) center);
        int range = center >> 1;
        canvas.drawLine((float) range, (float) center, (float) (this.closeSize - range), (float) center, this.paint);
        canvas.drawLine((float) center, (float) range, (float) center, (float) (this.closeSize - range), this.paint);
    }
}
