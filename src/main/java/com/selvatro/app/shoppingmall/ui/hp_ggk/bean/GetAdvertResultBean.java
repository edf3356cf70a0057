/*
 * Holds one page of advert results: a total, the lastId cursor, a hasNext flag and the Adinfo
 * records. AdvertseListFragment stores lastId for its next request and uses hasNext to decide
 * whether load-more can continue.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk.bean;

import java.util.List;

public class GetAdvertResultBean {
    public long total;
    /**
     * Becomes the lastId of the next GetAdvertReqeustBean. AdvertseListFragment overwrites its
     * cursor with this value on every successful response.
     */
    public long lastId;
    public boolean hasNext;
    /**
     * AdvertseListFragment calls size() on this list without a null check, so a response has to
     * carry a list, even an empty one.
     */
    public List<Adinfo> adinfos;

    @Override
    public String toString() {
        return "GetAdvertResultBean{" +
                "total=" + total +
                ", lastId=" + lastId +
                ", hasNext=" + hasNext +
                ", adinfos=" + adinfos +
                '}';
    }

    /**
     * One advert record. goodsId is a String here but a long in AddAdvertRequestBean, and both
     * timestamps stay as unparsed strings.
     */
    public static class Adinfo {
        public long id;
        public String pic;
        public String smailPic;
        public String goodsId;
        public int type;
        public String url;
        public String title;
        public String content;
        public int status;
        public int deleteStatus;
        public long uid;
        public String createTime;
        public String updateTime;

        @Override
        public String toString() {
            return "Adinfo{" +
                    "id=" + id +
                    ", pic='" + pic + '\'' +
                    ", smailPic='" + smailPic + '\'' +
                    ", goodsId=" + goodsId +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", status=" + status +
                    ", deleteStatus=" + deleteStatus +
                    ", uid=" + uid +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
