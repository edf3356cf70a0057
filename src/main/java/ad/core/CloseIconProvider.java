package ad.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * PNG of the close icon (a cross in a dark circle), drawn once and kept.
 */
public class CloseIconProvider {
    private static CloseIconProvider instance;
    private byte[] iconBytes;

    public static synchronized CloseIconProvider getInstance() {
        if (instance == null)
            instance = new CloseIconProvider();
        return instance;
    }

    public synchronized byte[] getIconBytes() {
        if (iconBytes == null) {
            int size = 64;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x99000000);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(0xffffffff);
            paint.setStrokeWidth(size / 12f);
            float a = size * 0.3f, b = size * 0.7f;
            canvas.drawLine(a, a, b, b, paint);
            canvas.drawLine(a, b, b, a, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
            iconBytes = out.toByteArray();
        }
        return iconBytes;
    }
}
