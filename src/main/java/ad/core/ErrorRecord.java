package ad.core;

import java.io.Serializable;

/**
 * Failure record of the ad-config host, cached under "error" by ApiClient.fetchAdConfig.
 */
public class ErrorRecord implements Serializable {
    public String host = "";
    public long timestamp;

    public boolean matches(String url) {
        return host != null && host.equals(url);
    }

    public boolean isValid() {
        return host != null && host.length() > 0;
    }

    public void reset() {
        host = "";
        timestamp = 0L;
    }
}
