/*
 * Adds device and app description entries to a built request's header map in place, so it has to
 * run after build and before HttpExecutor.execute. Values come from DeviceInfo, NetworkUtils and
 * the SdkManager singleton. When that singleton has no context, the request is left unchanged.
 * Existing headers with the same keys are overwritten.
 */
package app.http;

import android.content.Context;

import java.util.Map;

import app.SdkManager;
import app.util.DeviceInfo;
import app.util.NetworkUtils;

public class RequestParams {

  public static void addDefaultParams(HttpRequest2 request) {
    Context context = SdkManager.getInstance().getContext();
    if(context == null) {
      return;
    }
    Map<String, String> header = request.getHeaders();

    header.put("crr", DeviceInfo.getCarrier(context));
    header.put("uud", DeviceInfo.getUuid(context));
    header.put("med", DeviceInfo.getMed(context));
    header.put("fad", "");
    header.put("oad", SdkManager.getInstance().getOaid());
    header.put("mk", DeviceInfo.getManufacturer());
    header.put("md", DeviceInfo.getModel());
    header.put("osv", DeviceInfo.getOsVersion());
    header.put("os", "android");
    header.put("lan", DeviceInfo.getLanguage());
    header.put("ver", "1.0.3");

    // Only the first two elements are read, so getLocation must return at least two entries or
    // this method throws.
    String[] location = DeviceInfo.getLocation(context);
    header.put("lon", location[0]);
    header.put("lat", location[1]);
    header.put("nt", NetworkUtils.getNetworkType(context));
  }
}
