/*
 * Reads upload settings from the parsed datas at construction and builds an object path in
 * getOssDir by joining dir with a file name chosen there.
 */
package com.selvatro.app.bean;

import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.JsonUtil;

public class OssBucketBean extends BaseParser{
    public OssBucketBean(String jsonStr) {
        super(jsonStr);
    }

    /**
     * Field initializers run only after super(jsonStr) returns, so each of these reads datas as
     * the superclass constructor left it.
     */
    public String accessToken = JsonUtil.getValueOfStr(datas,"accessToken");
    public String accessKeyId = JsonUtil.getValueOfStr(datas,"accessKeyId");
    public String accessKeySecret = JsonUtil.getValueOfStr(datas,"accessKeySecret");
    public String expire = JsonUtil.getValueOfStr(datas,"expire");
    public String dir = JsonUtil.getValueOfStr2(datas,"dir");
    public String picName = JsonUtil.getValueOfStr(datas,"picName");
    public String bucket = JsonUtil.getValueOfStr(datas,"bucket");
    public String bucketUrl = JsonUtil.getValueOfStr(datas,"bucketUrl");


    public String getOssDir(final String url, final String fileName) {
        if (StringUtil.isNotEmpty(picName)) {

            // Only the text after the last dot is appended: "/a/b.png" with picName "idCard" gives
            // dir + "idCard.png", and a URL with no dot gives dir + "idCard". url must be non-null
            // on this branch.
            String[] split = url.split("\\.");
            String imageName = picName;
            //服务器给定的图片名沿用本地文件的后缀
            if (split != null && split.length > 1 && split[split.length - 1] != null) {
                imageName = picName + "." + split[split.length - 1];
            }

            return dir + imageName;

        } else {
            // Without picName, the caller's fileName is used when non-empty, and the raw url is
            // the last fallback.
            if (StringUtil.isNotEmpty(fileName)) {
                return dir + fileName;
            } else {
                return dir + url;
            }
        }
    }

    public void debug(){
        accessToken = "YOUR_ACCESS_TOKEN";
        accessKeyId = "YOUR_ACCESS_KEY_ID";
        accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        expire = "1513932994";
        dir = "mem/16/04/946439329/";
        picName = "idCard";
        bucket = "veri-images-test";
    }
}
