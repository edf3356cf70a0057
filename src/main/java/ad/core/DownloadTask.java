package ad.core;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Downloads the material of an ad and hands it to the logger: a Bitmap, the raw bytes of a GIF
 * or multi-frame image, or null when it could not be had.
 */
public class DownloadTask extends BaseRequest {
    private final Context context;
    private final AdData data;
    private final boolean multi;
    private final AdLogger logger;

    public DownloadTask(Context context, AdData data, boolean multi, AdLogger logger) {
        this.context = context;
        this.data = data;
        this.multi = multi;
        this.logger = logger;
    }

    @Override
    public BaseRequest start() {
        super.start();
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = ApiClient.getInstance().fetchBytes(context, data.url, data.adId, data.downloadSource);
                    setBody(bytes);
                    if (bytes == null)
                        logger.logDetail("download", null);
                    else if (multi || ClickUrlUtil.getInstance().isGif(data.url))
                        logger.logDetail("download", bytes);
                    else
                        logger.logDetail("download", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } catch (Exception e) {
                    logger.logWarn(e.getMessage());
                } finally {
                    stop();
                }
            }
        });
        return this;
    }
}
