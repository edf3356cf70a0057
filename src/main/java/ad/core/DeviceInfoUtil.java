package ad.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

public class DeviceInfoUtil {

    /** Configuration orientation: 1 portrait, 2 landscape. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Last known position as "lat,lng" when the permission is granted, else the stored one. */
    public static String getLocation(Context context) {
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location loc = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (loc != null)
                    return loc.getLatitude() + "," + loc.getLongitude();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return PrefsStore.getString(context, "location", "common");
    }

    public static void setLocation(Context context, String location) {
        PrefsStore.putString(context, "location", location, "common");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWebViewEnabled(Context context) {
        try {
            CookieManager.getInstance();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
