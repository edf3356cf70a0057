package com.selvatro.app.bean;

import java.util.List;

/**
 * 头像上传的返回（fastjson 解析）
 */
public class UploadPtotoBean {
    public int code;
    public String msg;
    public DatasBean datas;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        public List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class FilesBean {
            public String showUrl;

            public String getShowUrl() {
                return showUrl;
            }
        }
    }
}
