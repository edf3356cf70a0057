package com.selvatro.app.bean;

import java.util.List;

/**
 * 消息中心各类消息的返回（fastjson 解析）
 */
public class MessageTypeBean {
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
        public List<MsgtypesBean> msgtypes;

        public List<MsgtypesBean> getMsgtypes() {
            return msgtypes;
        }

        public static class MsgtypesBean {
            public String title;
            public String lastMsg;
            public String count;
            public int type;
            public String msgTime;

            public String getTitle() {
                return title;
            }

            public String getLastMsg() {
                return lastMsg;
            }

            public String getCount() {
                return count;
            }

            public int getType() {
                return type;
            }

            public String getMsgTime() {
                return msgTime;
            }
        }
    }
}
