package ad.core;

import java.io.Serializable;

/**
 * A download job: an ad's material or app file, where it is saved and where it came from.
 */
public class AdData implements Serializable {
    public int type;
    public String url;
    public String sourceUrl;
    public String savePath;
    public String adId;
    public int downloadSource;

    public void setType(int type) {
        this.type = type;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getDownloadSource() {
        return downloadSource;
    }
}
