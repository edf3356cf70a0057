package com.selvatro.app.bean;

/**
 * noticeinfo/getNotice 的返回（fastjson 解析）
 */
public class PublishNoticeBean {
    public int code;
    public String msg;
    public DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        public NoticeBean notice;

        public NoticeBean getNotice() {
            return notice;
        }

        public static class NoticeBean {
            public String pic;
            //1 链接，2 下载安装包，3 跳转其他应用，4 应用内导航
            public int type;
            public String url;

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
