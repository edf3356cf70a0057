package ad.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCache {

    public static void save(String path, Bitmap bitmap) {
        if (bitmap == null)
            return;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        } finally {
            IoUtils.close(fos);
        }
    }
}
