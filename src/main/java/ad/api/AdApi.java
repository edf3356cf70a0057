/*
 * Requests ads for a slot and fires tracking URLs. requestAds builds a bid URL from device info
 * and fetches it on MobiSdk.sSingleThreadExecutor, and parseAds turns the response body into
 * AdInfo2 objects through AdInfo2.fromJson. buildResult packs each outcome into a four-slot array.
 * onPostExecute unpacks that array on the main thread and calls onSuccess or onFail.
 * sendTrackingUrl requests one URL on MobiSdk.sCachedThreadPool and ignores the result, and
 * reportClick fills click macros before passing each URL to it.
 */
package ad.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.ads.util2.AdUtils;

import com.fentalix.adsdk.MobiSdk;

import ad.api.model.AdInfo2;
import ad.api.model.AdSlot2;
import ad.api.model.DeviceInfo;

import ad.common.text.log.LogBuilder;
import app.ads.net.http.client.HttpFetcher;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdApi {

    /**
     * Fails at once with code 401 if the SDK is not initialised. The method returns before any
     * network call, and results arrive later through the callback. If building the URL or starting
     * the task throws, the error is only logged and the callback never fires.
     */
    public static void requestAds(final Context context, final AdSlot2 slot, final AdCallback callback) {
        try {
            if (!MobiSdk.isInited()) {
                callback.onFail("请初始化SDK", 401);
                return;
            }
            // The base address comes from a system property with a fixed default. DeviceInfo
            // supplies the query, which includes the slot id.
            final String url = System.getProperty("selvatro.mobiserver", "http://bidder.example") + "/mbid/" + new DeviceInfo(context, slot.slotId).toQueryString();
            Log.e("MobiApi", "url======" + url);
            new AsyncTask<Object, Void, Object[]>() {
                @Override
                public Object[] doInBackground(Object... objs) {
                    String url = (String) objs[0];
                    AdSlot2 slot = (AdSlot2) objs[1];
                    AdCallback callback = (AdCallback) objs[2];
                    HttpFetcher urlConnection = null;
                    try {
                        //建立http连接
                        urlConnection = HttpFetcher.connect(url);
                        urlConnection.getConnection().setConnectTimeout(10000);
                        urlConnection.getConnection().setReadTimeout(10000);
                        int code = urlConnection.getResponseCode();
                        String data = urlConnection.readBody();
                        Log.e("MobiApi", "MobiApi---data===" + data);
                        Log.e("MobiApi", "MobiApi---data===" + data);
                        if (code == HttpURLConnection.HTTP_OK) {
                            return parseAds(callback, data, slot);
                        } else if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                            String redirectUrl = urlConnection.getConnection().getHeaderField("Location");
                            // A 302 recurses with the Location header as the new URL. This call's
                            // connection is disconnected by the finally block only after the inner
                            // call returns.
                            return doInBackground(redirectUrl, slot, callback);
                        } else {
                            // Other statuses fail with the HTTP status as the code, e.g. a 404
                            // reaches onFail as 404.
                            return buildResult(callback, null, code, "http server error");
                        }
                    } catch (Exception e) {
                        // Network and I/O errors map to code 100004 with the exception message.
                        return buildResult(callback, null, 100004, e.getMessage());
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }

                @Override
                public void onPostExecute(Object[] result) {
                    Object[] objs = result;
                    // Index 0 holds the callback, 1 the ad list, 2 the code and 3 the message.
                    // Only code 0 succeeds; 302 and every other code reach onFail with the stored
                    // message.
                    AdCallback callback = (AdCallback) objs[0];
                    int code = (Integer) objs[2];
                    if (code == 0) {
                        List<AdInfo2> ads = (List<AdInfo2>) objs[1];
                        callback.onSuccess(ads);
                    } else if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        callback.onFail((String) objs[3], code);
                    } else {
                        String msg = (String) objs[3];
                        callback.onFail(msg, code);
                    }
                }
            }.executeOnExecutor(MobiSdk.sSingleThreadExecutor, url, slot, callback);
        } catch (Exception e) {
            Log.e("MobiApi", LogBuilder.start("getAdConfigs======e===").append(e.getMessage()).toString());
        }
    }

    /**
     * Expects a JSON object with an integer code. Any code other than 0 is passed on with the
     * server's msg, and an absent code reads as -1. With code 0 the ads array decides: a missing
     * array gives 100002, an empty one gives 100001, and otherwise each element becomes an AdInfo2
     * bound to the slot. Malformed JSON gives 100003. So does a non-object element, because
     * optJSONObject returns null for it and fromJson throws.
     */
    public static Object[] parseAds(AdCallback callback, String data, AdSlot2 slot) {
        try {
            JSONObject obj = new JSONObject(data);
            int code = obj.optInt("code", -1);
            if (code == 0) {
                JSONArray array = obj.optJSONArray("ads");
                if (array != null) {
                    int length = array.length();
                    if (length > 0) {
                        List<AdInfo2> ads = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = array.optJSONObject(i);
                            AdInfo2 ad = AdInfo2.fromJson(item, slot);
                            ads.add(ad);
                        }
                        return buildResult(callback, ads, 0, "success");
                    } else {
                        return buildResult(callback, null, 100001, "sdks is empty");
                    }
                } else {
                    return buildResult(callback, null, 100002, "sdks is null");
                }
            } else {
                String msg = obj.optString("msg");
                return buildResult(callback, null, code, msg);
            }
        } catch (Exception e) {
            return buildResult(callback, null, 100003, e.getMessage());
        }
    }

    /**
     * onPostExecute reads these slots by position and unboxes the code as an Integer, so their
     * order must not change.
     */
    public static Object[] buildResult(AdCallback callback, List<AdInfo2> ads, int code, String msg) {
        return new Object[]{callback, ads, code, msg};
    }


    /**
     * Requests a tracking URL with the URL-encoded device user agent as User-Agent. The body is
     * read only on HTTP 200. Every error, including a failure to start the task, is swallowed.
     */
    public static void sendTrackingUrl(final String url) {
        try {
            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] objects) {
                    String url = (String) objects[0];
                    Log.e("MobiApi", "上报地址===" + url);
                    HttpFetcher urlConnection = null;
                    try {
                        urlConnection = HttpFetcher.connect(url);
                        String useragent = AdUtils.getUserAgent(MobiSdk.sContext);
                        String ua = URLEncoder.encode(useragent);
                        urlConnection.getConnection().setRequestProperty("User-Agent", ua);
                        int code = urlConnection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            urlConnection.readBody();
                        }
                    } catch (Exception e) {
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(MobiSdk.sCachedThreadPool, url);
        } catch (Exception e) {
        }
    }


    /**
     * Sends every URL in the list, and does nothing for a null or empty list. If any of the four
     * coordinates is -1, each URL goes out unchanged. Otherwise the macros are filled with the
     * coordinates truncated to int, e.g. xDown 120.7 becomes 120, and each URL gets its own
     * millisecond timestamp.
     */
    public static void reportClick(List<String> urls, float xDown, float yDown, float xUp, float yUp) {
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                if (xDown == -1 || yDown == -1 || xUp == -1 || yUp == -1) {
                    sendTrackingUrl(urls.get(i));
                } else {
                    String url = urls.get(i);
                    try {
                        // replaceAll treats the macro as a regular expression. These names hold
                        // only letters and underscores, so they match literally and every
                        // occurrence is replaced.
                        if (url.contains("__TS__")) {
                            url = url.replaceAll("__TS__", System.currentTimeMillis() + "");
                        }
                        if (url.contains("__DOWN_X__")) {
                            url = url.replaceAll("__DOWN_X__", (int) xDown + "");
                        }
                        if (url.contains("__DOWN_Y__")) {
                            url = url.replaceAll("__DOWN_Y__", (int) yDown + "");
                        }
                        if (url.contains("__UP_X__")) {
                            url = url.replaceAll("__UP_X__", (int) xUp + "");
                        }
                        if (url.contains("__UP_Y__")) {
                            url = url.replaceAll("__UP_Y__", (int) yUp + "");
                        }
                        Log.e("MobiApi", "replaceUrlAndReport===" + url);
                        sendTrackingUrl(url);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
