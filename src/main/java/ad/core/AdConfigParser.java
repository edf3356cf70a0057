/*
 * Turns a JSON server response into an AdRequestData with up to three parts: base settings, a list
 * of per-network ad configs, and a map from priority keys to ordered string lists. parseResponse
 * builds the base part only when "timestamp" is present. It saves timestamp and params to the
 * "common" preferences and picks one level-matching priority entry, rotating past the one cached
 * in ObjectFileCache. It then passes the first object of each network's array to parseAdList,
 * which appends one AdConfig per advert entry. GDT, gated and optional networks are parsed only
 * when AdManager3 reports them enabled.
 */
package ad.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigParser {

    /**
     * Appends one AdConfig per element of the object's advert array, all sharing the object's ad
     * code and the given network name. It returns without adding anything when the object is null,
     * its ad code is empty, or the advert array is absent or empty. A non-object element or a
     * whScale that is not a float throws, which ends the loop. The configs added before that stay
     * in the list, and the error is only logged.
     */
    private void parseAdList(Context context, JSONObject array, ArrayList<AdConfig> list, String network) {
        if (array == null)
            return;
        try {
            String adCode = array.optString(DesDecryptor.decrypt(""));

            if (adCode == null)
                return;
            if (adCode.length() == 0)
                return;

            JSONArray advertArray = array.optJSONArray(DesDecryptor.decrypt(""));
            if (advertArray == null)
                return;
            if (advertArray.length() == 0)
                return;

            for (int i = 0; i < advertArray.length(); i++) {

                JSONObject advertObj = advertArray.optJSONObject(i);

                String jsonBack = advertObj.optString(DesDecryptor.decrypt(""));
                String imgUrl = advertObj.optString(DesDecryptor.decrypt(""));

                String user = advertObj.optString("rradunitid");
                int closeAble = advertObj.optInt("closeAble");
                int hbClose = advertObj.optInt("hbClose");
                int builtInOpen = advertObj.optInt("builtInOpen");
                int advertInterval = advertObj.optInt("advertInterval");
                advertObj.optString("frontpaste", "");
                final String widthHeightScale = advertObj.optString("whScale", "");
                // A missing frame value defaults to 2.
                int frame = advertObj.optInt("frame", 2);
                final boolean animate = advertObj.optBoolean("animate");
                advertObj.optString("awardName", "");
                advertObj.optInt("awardNum", 1);

                if (widthHeightScale.length() > 0) {
                    // only checks the value; a malformed one aborts the parsing
                    Float.parseFloat(widthHeightScale);
                }
                AdConfig config = new AdConfig();
                config.network=network;
                config.adCode=adCode;
                // Spaces are stripped from the image URL, tag and space type, so the later exact
                // compareTo checks against tags and types such as "kp" are not broken by stray
                // spaces.
                config.imgUrl= imgUrl.replace(" ", "");
                config.closeAble=closeAble;
                config.hbClose=hbClose;
                config.builtInOpen=builtInOpen;
                config.advertInterval=advertInterval;
                config.adTag= user.replace(" ", "");
                config.spaceType= jsonBack.replace(" ", "");
                config.frame=frame;
                config.animate=animate;
                list.add(config);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
    /**
     * Copies the start model, end model and media key of the chosen priority entry onto the base
     * info.
     */
    private void applyAdInfo(AdBaseInfo info, AdPriority media) {
        info.startModel=media.startModel;
        info.endModel= media.endModel;
        info.mediaKey= media.mediaKey;
    }
    /**
     * Each part of the result stays null when its section is missing. Any exception, including a
     * null json, is reported with code 100, and the result is returned with the parts filled
     * before the failure.
     */
    public AdRequestData parseResponse(Context context, JSONObject json){
        AdRequestData result = new AdRequestData();
        try {

            // The whole base section depends on a non-null "timestamp" key; without it
            // result.baseInfo stays null.
            if (!json.isNull("timestamp")) {
                // base info
                AdBaseInfo baseInfo = new AdBaseInfo();
                json.optInt(DesDecryptor.decrypt(""));

                baseInfo.switchValue = json.optString(DesDecryptor.decrypt(""));
                String lv = json.optString(DesDecryptor.decrypt(""));
                baseInfo.level = lv;
                baseInfo.timestamp = json.optLong("timestamp");

                // The timestamp is stored as a decimal string, so 1700000000 is saved as
                // "1700000000".
                PrefsStore.putString(context, "timestamp", "" + baseInfo.timestamp, "common");

                baseInfo.params = json.optString("params");

                PrefsStore.putString(context, "params", baseInfo.params, "common");

                json.optString("altert");
                json.optLong("duration");

                baseInfo.errOpen = json.optInt("erropen");
                baseInfo.leadNum = json.optInt("leadnum");

                baseInfo.builtInOpen = json.optInt("builtInOopen");
                baseInfo.builtInDuration = json.optInt("builtInDuration");
                baseInfo.materialClear = json.optInt("materialClear");
                baseInfo.redCount = json.optInt("redCount");

                // An empty level becomes "unknow" only for the segment matching below.
                // baseInfo.level was already assigned and keeps the empty value.
                if (lv.length() == 0)
                    lv = "unknow";
                ArrayList<AdPriority> medias = new ArrayList<>();

                // For each authority entry, every segment equal to the level adds one AdPriority.
                // An entry with an empty key is skipped, and an entry listing the level twice is
                // added twice.
                JSONArray authority = json.optJSONArray(DesDecryptor.decrypt(""));
                if (authority!=null) {
                    String tag= DesDecryptor.decrypt("");
                    int count = authority.length();
                    for (int j = 0; j < count; j++) {
                        JSONObject priority = authority.optJSONObject(j);
                        if (priority!=null){
                            JSONArray segmentation = priority.optJSONArray(tag);
                            int segLength = segmentation == null ? 0 : segmentation.length();
                            if (segLength==0)
                                continue;
                            for (int k=0;k<segLength;k++) {
                                String segment = segmentation.optString(k);
                                if (segment.compareTo(lv) == 0) {
                                    String key = priority.optString(DesDecryptor.decrypt(""));
                                    if (key.length() == 0)
                                        continue;
                                    AdPriority media = new AdPriority();
                                    media.startModel= priority.optInt(DesDecryptor.decrypt(""));
                                    media.endModel= priority.optInt(DesDecryptor.decrypt(""));
                                    media.mediaKey= key;
                                    medias.add(media);
                                }
                            }
                        }
                    }
                }
                // With one candidate it is used directly. With several, the cached entry decides:
                // candidates with startModel 1, 2, 3 and a cached startModel 3 match at index 2
                // and wrap to index 0, choosing startModel 1. Matching uses startModel only. If no
                // candidate matches the cached one, none is applied.
                int mediaLen=medias.size();
                if (mediaLen>0){
                    if (mediaLen==1)
                        applyAdInfo(baseInfo, medias.get(0));
                    else{
                        // take the entry after the cached one, wrapping around to the first
                        AdPriority cachedMedia= (AdPriority) ObjectFileCache.getInstance().getCachedAd(context, AdKeys.redPacketKeyAlias);
                        for (int q=0;q<mediaLen;q++) {
                            AdPriority media = medias.get(q);
                            // With nothing cached, the first candidate is used.
                            if (cachedMedia==null){
                                applyAdInfo(baseInfo, media);
                                break;
                            }
                            if (media.startModel == cachedMedia.startModel){
                                if(q<mediaLen-1){
                                    media = medias.get(q + 1);
                                }else{
                                    media = medias.get(0);
                                }
                                applyAdInfo(baseInfo, media);
                                break;
                            }
                        }
                    }
                }
                JSONArray extraArray = json.optJSONArray("lp");
                if (extraArray != null) {
                    JSONObject extraObject = extraArray.optJSONObject(0);
                    if (extraObject != null) {
                        extraObject.optString("appid");
                        extraObject.optString("adunitid");
                    }
                }
                result.baseInfo=baseInfo;
            }
            JSONObject advert = json.optJSONObject(DesDecryptor.decrypt(""));
            if (advert != null) {
                // ad request info
                AdConfig2 adParams = new AdConfig2();
                ArrayList<AdConfig> list = new ArrayList<AdConfig>();

                // Networks are parsed in the fixed order SELF, GDT, SECONDARY, GATED_SDK,
                // OPTIONAL_SDK, which sets the order of the config list. Only the first object of
                // each network's array is read.
                JSONArray array = advert.optJSONArray(AdNetworkType.SELF);
                if (array != null)
                    parseAdList(context, array.optJSONObject(0), list, AdNetworkType.SELF);

                array = advert.optJSONArray(AdNetworkType.GDT);
                if (array != null && AdManager3.getInstance().isGdtEnabled())
                    parseAdList(context, array.optJSONObject(0), list, AdNetworkType.GDT);

                array = advert.optJSONArray(AdNetworkType.SECONDARY);
                if (array != null)
                    parseAdList(context, array.optJSONObject(0), list, AdNetworkType.SECONDARY);

                array = advert.optJSONArray(AdNetworkType.GATED_SDK);
                if (array != null && AdManager3.getInstance().isGatedSdkEnabled())
                    parseAdList(context, array.optJSONObject(0), list, AdNetworkType.GATED_SDK);

                array = advert.optJSONArray(AdNetworkType.OPTIONAL_SDK);
                if (array != null && AdManager3.getInstance().isOptionalSdkEnabled())
                    parseAdList(context, array.optJSONObject(0), list, AdNetworkType.OPTIONAL_SDK);
                adParams.adConfigs=list;
                result.requestInfo=adParams;
            }

            // Each priority entry with a "value" array maps its "key" to those strings in order.
            // Entries without the array are skipped, and a repeated key keeps the last list. The
            // map is set only when the array is non-empty.
            JSONArray priorityArray=json.optJSONArray("priority");
            if (priorityArray!=null){
                int priorityCount = priorityArray.length();
                if (priorityCount>0){
                    HashMap<String,Vector<String>> orderList = new HashMap<>(priorityCount);
                    for(int i=0;i<priorityCount;i++){
                        JSONObject thisOrder=priorityArray.optJSONObject(i);
                        if (thisOrder!=null){
                            JSONArray adOrder= thisOrder.optJSONArray("value");
                            if (adOrder!=null){
                                int c = adOrder.length();
                                String order=thisOrder.optString("key");
                                Vector<String> adList = new Vector<String>(c);
                                for(int j=0;j<c;j++){
                                    adList.add(adOrder.optString(j));
                                }
                                orderList.put(order,adList);
                            }
                        }
                    }
                    result.orderList=orderList;
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(context, 100, e.getMessage(), "0", 1);
        }
        return result;
    }
}
