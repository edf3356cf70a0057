/*
 * Builds one ad's data from a JSON object in the ad server's response. fromJson copies slot type
 * and count from the AdSlot2 and reads text fields with optString, which gives an empty string for
 * absent keys. Each tracking array becomes a list of URLs, and the field stays null when the array
 * is absent or empty. A video_adm object, when present, fills a VideoInfo with its own texts and
 * playback-stage tracking lists. The class is Serializable, so any field added to it needs a
 * serializable type.
 */
package ad.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo2 implements Serializable {

    /**
     * The -1 default only survives on an instance built without fromJson, which always overwrites
     * both fields from the slot.
     */
    public int slotType = -1;
    public int slotCount = -1;

    /**
     * style and ctype come straight from optInt, so an absent or non-numeric key gives 0.
     */
    public int style;

    public int ctype;

    //广告的应用包名
    public String pkg;

    //描述
    public String desc;

    //标题
    public String title;

    /**
     * Null when the response has no img array or an empty one, never an empty list. Each
     * ImageInfo2 keeps only its url.
     */
    public List<ImageInfo2> images;

    //视频属性
    public VideoInfo videoInfo;

    //点击地址
    public String clickUrl;

    /**
     * Filled from imp_track. clickTracks comes from clk_track, the download and install lists from
     * start_download, finish_download, start_install and finish_install, and deepLinkTracks from
     * dlink_track. Each of these lists is null unless its array has at least one entry.
     */
    public List<String> impTracks;

    public List<String> clickTracks;

    public List<String> startDownloadTracks;

    public List<String> finishDownloadTracks;

    public List<String> startInstallTracks;

    public List<String> finishInstallTracks;

    public List<String> deepLinkTracks;

    /**
     * Empty string rather than null when absent, and deepLinkWebUrl behaves the same way.
     */
    public String deepLinkUrl;

    public String deepLinkWebUrl;


    /**
     * item and slot must be non-null, since both are dereferenced at once. A NullPointerException
     * from a null item propagates to the caller, and parseAds reports it as 100003.
     */
    public static AdInfo2 fromJson(JSONObject item, AdSlot2 slot) {
        AdInfo2 info = new AdInfo2();
        // Every ad from one response shares the type and count of the slot it was requested for.
        info.slotType = slot.slotType;
        info.slotCount = slot.slotCount;
        int styleType = item.optInt("style_type");
        info.style = item.optInt("style");
        int ctype = item.optInt("ctype");
        info.ctype = ctype;
        String adId = item.optString("adid");
        String pkg = item.optString("pkg");
        info.pkg = pkg;
        //广告应用的logo
        String logo = item.optString("logo");
        //应用的描述
        String desc = item.optString("desc");
        info.desc = desc;
        //应用的标题
        String title = item.optString("title");
        info.title = title;
        //应用截图
        JSONArray imgs = item.optJSONArray("img");
        List<ImageInfo2> pics = null;
        // An img entry that is not a JSON object makes optJSONObject return null, so the url read
        // below throws and aborts the whole ad.
        if (imgs != null && imgs.length() > 0) {
            pics = new ArrayList<>();
            for (int i = 0; i < imgs.length(); i++) {
                ImageInfo2 image = new ImageInfo2();
                JSONObject imgObj = imgs.optJSONObject(i);
                image.url = imgObj.optString("url");
                int width = imgObj.optInt("w");
                int height = imgObj.optInt("h");
                pics.add(image);
            }
        }
        info.images = pics;

        //广告跳转地址
        String curl = item.optString("curl");
        // Same rule as the other text fields: an empty string when curl is missing.
        info.clickUrl = curl;

        //监测
        //展示监测
        JSONArray imp_track = item.optJSONArray("imp_track");
        List<String> impTrack = null;
        // Looping to length() with optString keeps one entry per element in server order, e.g.
        // ["a","b"] becomes a two-item list.
        if (imp_track != null && imp_track.length() > 0) {
            impTrack = new ArrayList<>();
            for (int i = 0; i < imp_track.length(); i++) {
                String url = imp_track.optString(i);
                impTrack.add(url);
            }
            info.impTracks = impTrack;
        }
        //点击监测
        JSONArray clk_track = item.optJSONArray("clk_track");
        List<String> clickTrack = null;
        if (clk_track != null && clk_track.length() > 0) {
            clickTrack = new ArrayList<>();
            for (int i = 0; i < clk_track.length(); i++) {
                String url = clk_track.optString(i);
                clickTrack.add(url);
            }
            info.clickTracks = clickTrack;
        }
        //开始下载
        JSONArray start_download = item.optJSONArray("start_download");
        List<String> start_download_track = null;
        if (start_download != null && start_download.length() > 0) {
            start_download_track = new ArrayList<>();
            for (int i = 0; i < start_download.length(); i++) {
                String url = start_download.optString(i);
                start_download_track.add(url);
            }
            info.startDownloadTracks = start_download_track;
        }
        //完成下载
        JSONArray finish_download = item.optJSONArray("finish_download");
        List<String> finish_download_track = null;
        if (finish_download != null && finish_download.length() > 0) {
            finish_download_track = new ArrayList<>();
            for (int i = 0; i < finish_download.length(); i++) {
                String url = finish_download.optString(i);
                finish_download_track.add(url);
            }
            info.finishDownloadTracks = finish_download_track;
        }
        //开始安装
        JSONArray start_install = item.optJSONArray("start_install");
        List<String> start_install_track = null;
        if (start_install != null && start_install.length() > 0) {
            start_install_track = new ArrayList<>();
            for (int i = 0; i < start_install.length(); i++) {
                String url = start_install.optString(i);
                start_install_track.add(url);
            }
            info.startInstallTracks = start_install_track;
        }
        //完成安装
        JSONArray finish_install = item.optJSONArray("finish_install");
        List<String> finish_install_track = null;
        if (finish_install != null && finish_install.length() > 0) {
            finish_install_track = new ArrayList<>();
            for (int i = 0; i < finish_install.length(); i++) {
                String url = finish_install.optString(i);
                finish_install_track.add(url);
            }
            info.finishInstallTracks = finish_install_track;
        }
        //激活app监测
        JSONArray active_app = item.optJSONArray("active_app");
        List<String> active_app_track = null;
        if (active_app != null && active_app.length() > 0) {
            active_app_track = new ArrayList<>();
            for (int i = 0; i < active_app.length(); i++) {
                String url = active_app.optString(i);
                active_app_track.add(url);
            }
        }
        //深度链接监测
        JSONArray dlink_track = item.optJSONArray("dlink_track");
        List<String> dlink_track_track = null;
        if (dlink_track != null && dlink_track.length() > 0) {
            dlink_track_track = new ArrayList<>();
            for (int i = 0; i < dlink_track.length(); i++) {
                String url = dlink_track.optString(i);
                dlink_track_track.add(url);
            }
            info.deepLinkTracks = dlink_track_track;
        }
        //deeplink地址
        String dlink_durl = item.optString("dlink_durl");
        // An absent dlink_durl gives an empty string, so a non-null deepLinkUrl does not by itself
        // mean a deep link exists.
        info.deepLinkUrl = dlink_durl;
        //deeplink开启失败需要跳转的web地址
        String dlink_wurl = item.optString("dlink_wurl");
        info.deepLinkWebUrl = dlink_wurl;
        //交互信息
        JSONObject tact = item.optJSONObject("tact");
        // Without a tact object, pcache is 0 and freq_time and freq_count are -1. With tact
        // present, any missing key reads as 0 instead, so -1 appears only when tact itself is
        // absent.
        int pcache = 0;
        int freq_time = -1;
        int freq_count = -1;
        if (tact != null) {
            pcache = tact.optInt("pcache");
            freq_time = tact.optInt("freq_time");
            freq_count = tact.optInt("freq_count");

        }
        //视频广告素材
        JSONObject video_adm = item.optJSONObject("video_adm");
        // videoInfo is assigned only inside this block, so it stays null for ads without
        // video_adm. Its text fields default to empty strings.
        if (video_adm != null) {
            VideoInfo video = new VideoInfo();
            // These texts come from keys inside video_adm, not from the ad's top-level logo, desc
            // and title, so one ad can carry two sets of texts.
            String video_url = video_adm.optString("video_url");
            video.videoUrl = video_url;
            String tlogo = video_adm.optString("logo");
            video.logo = tlogo;
            String tdesc = video_adm.optString("desc");
            video.desc = tdesc;
            String ttitle = video_adm.optString("title");
            video.title = ttitle;
            String button = video_adm.optString("button");
            video.button = button;
            // Each playback-stage list follows the top-level rule: null unless its array has
            // entries. For example, a missing mid_play leaves midTracks null, while a start_play
            // with two URLs gives a two-item startTracks.
            JSONArray start_play = video_adm.optJSONArray("start_play");
            List<String> start_plays = null;
            if (start_play != null && start_play.length() > 0) {
                start_plays = new ArrayList<>();
                for (int i = 0; i < start_play.length(); i++) {
                    String url = start_play.optString(i);
                    start_plays.add(url);
                }
                video.startTracks = start_plays;
            }
            JSONArray first_quarter_play = video_adm.optJSONArray("first_quarter_play");
            List<String> first_quarter_plays = null;
            if (first_quarter_play != null && first_quarter_play.length() > 0) {
                first_quarter_plays = new ArrayList<>();
                for (int i = 0; i < first_quarter_play.length(); i++) {
                    String url = first_quarter_play.optString(i);
                    first_quarter_plays.add(url);
                }
                video.firstQuarterTracks = first_quarter_plays;
            }
            JSONArray mid_play = video_adm.optJSONArray("mid_play");
            List<String> mid_plays = null;
            if (mid_play != null && mid_play.length() > 0) {
                mid_plays = new ArrayList<>();
                for (int i = 0; i < mid_play.length(); i++) {
                    String url = mid_play.optString(i);
                    mid_plays.add(url);
                }
                video.midTracks = mid_plays;
            }
            JSONArray third_quarter_play = video_adm.optJSONArray("third_quarter_play");
            List<String> third_quarter_plays = null;
            if (third_quarter_play != null && third_quarter_play.length() > 0) {
                third_quarter_plays = new ArrayList<>();
                for (int i = 0; i < third_quarter_play.length(); i++) {
                    String url = third_quarter_play.optString(i);
                    third_quarter_plays.add(url);
                }
                video.thirdQuarterTracks = third_quarter_plays;
            }
            JSONArray finish_play = video_adm.optJSONArray("finish_play");
            List<String> finish_plays = null;
            if (finish_play != null && finish_play.length() > 0) {
                finish_plays = new ArrayList<>();
                for (int i = 0; i < finish_play.length(); i++) {
                    String url = finish_play.optString(i);
                    finish_plays.add(url);
                }
                video.finishTracks = finish_plays;
            }
            JSONArray skip_play = video_adm.optJSONArray("skip_play");
            List<String> skip_plays = null;
            if (skip_play != null && skip_play.length() > 0) {
                skip_plays = new ArrayList<>();
                for (int i = 0; i < skip_play.length(); i++) {
                    String url = skip_play.optString(i);
                    skip_plays.add(url);
                }
                video.skipTracks = skip_plays;
            }
            //展示监测
            JSONArray imp_track2 = video_adm.optJSONArray("imp_track");
            List<String> impTrack2 = null;
            if (imp_track2 != null && imp_track2.length() > 0) {
                impTrack2 = new ArrayList<>();
                for (int i = 0; i < imp_track2.length(); i++) {
                    String url = imp_track2.optString(i);
                    impTrack2.add(url);
                }
            }
            //点击监测
            JSONArray clk_track2 = video_adm.optJSONArray("clk_track");
            List<String> clickTrack2 = null;
            if (clk_track2 != null && clk_track2.length() > 0) {
                clickTrack2 = new ArrayList<>();
                for (int i = 0; i < clk_track2.length(); i++) {
                    String url = clk_track2.optString(i);
                    clickTrack2.add(url);
                }
            }
            info.videoInfo = video;
        }
        // Slot-derived fields are set even when every optional key is missing.
        return info;
    }
}
