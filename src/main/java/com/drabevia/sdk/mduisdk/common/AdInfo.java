package com.drabevia.sdk.mduisdk.common;

import android.text.TextUtils;

/**
 * 任务墙的应用任务（CPA）
 */
public class AdInfo {

    public static class AdItem {
        private String id, name, from, type, description, logo, size, packageName;
        private String activities, price, time, exdw, downloadType, signPriceTotalExdw, priceAllExdw, priceDeep;
        private String downloadLink, downloadUrl, guideImg, buttonName;
        private int isUpdateInstall, duration, signDuration, downloaded, isAutoDownload;
        private double uprice, usignPriceTotal, upriceAll, exchange;

        public void setId(String id) { this.id = id; }
        public void setName(String name) { this.name = name; }
        public void setFrom(String from) { this.from = from; }
        public void setType(String type) { this.type = type; }
        public void setDescription(String description) { this.description = description; }
        public void setLogo(String logo) { this.logo = logo; }
        public void setSize(String size) { this.size = size; }
        public void setPackageName(String packageName) { this.packageName = packageName; }
        public void setActivities(String activities) { this.activities = activities; }
        public void setPrice(String price) { this.price = price; }
        public void setTime(String time) { this.time = time; }
        public void setExdw(String exdw) { this.exdw = exdw; }
        public void setDownloadType(String downloadType) { this.downloadType = downloadType; }
        public void setSignPriceTotalExdw(String v) { this.signPriceTotalExdw = v; }
        public void setPriceAllExdw(String v) { this.priceAllExdw = v; }
        public void setPriceDeep(String priceDeep) { this.priceDeep = priceDeep; }
        public void setDownloadLink(String downloadLink) { this.downloadLink = downloadLink; }
        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
        public void setGuideImg(String guideImg) { this.guideImg = guideImg; }
        public void setButtonName(String buttonName) { this.buttonName = buttonName; }
        public void setIsUpdateInstall(int v) { this.isUpdateInstall = v; }
        public void setDuration(int duration) { this.duration = duration; }
        public void setSignDuration(int signDuration) { this.signDuration = signDuration; }
        public void setDownloaded(int downloaded) { this.downloaded = downloaded; }
        public void setIsAutoDownload(int v) { this.isAutoDownload = v; }
        public void setUprice(double uprice) { this.uprice = uprice; }
        public void setUsignPriceTotal(double v) { this.usignPriceTotal = v; }
        public void setUpriceAll(double upriceAll) { this.upriceAll = upriceAll; }
        public void setExchange(double exchange) { this.exchange = exchange; }

        public String getId() { return id; }
        public String getName() { return name; }
        public String getDescription() { return description; }
        public String getLogo() { return logo; }
        public String getPackageName() { return packageName; }
        public String getActivities() { return activities; }
        public String getPrice() { return price; }
        public String getExdw() { return exdw; }
        public String getDownloadType() { return downloadType; }
        public String getButtonName() { return buttonName; }

        /** 签到任务用签到时长，否则用体验时长（秒） */
        public int getDuration(boolean isSign) { return isSign ? signDuration : duration; }

        /** 下载地址：H5页面给出的 downloadUrl 优先，否则任务的 download_link */
        public String getDownloadUrl() { return TextUtils.isEmpty(downloadUrl) ? downloadLink : downloadUrl; }

        /** 安装包文件名取包名，没有包名时取应用名 */
        public String getApkName() { return TextUtils.isEmpty(packageName) ? name : packageName; }

        /** "http" 类型的任务用浏览器下载，为 "1" */
        public String getBrowserFlag() { return "http".equals(downloadType) ? "1" : "0"; }

        @Override
        public String toString() {
            return "AdItem{id=" + id + ", name=" + name + ", packageName=" + packageName + ", type=" + type
                    + ", downloadType=" + downloadType + ", price=" + price + exdw + ", duration=" + duration
                    + ", signDuration=" + signDuration + ", from=" + from + ", downloadLink=" + downloadLink + "}";
        }
    }
}
