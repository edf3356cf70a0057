/*
 * Holds the result of a file upload as a list of Files entries. Each entry records a display URL,
 * the uploaded file's original name and an upload URL. Both classes override toString to print
 * their fields.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk.bean;

import java.util.List;

public class UploadFilesResutBean  {

    public List<Files> files;

    @Override
    public String toString() {
        return "UploadFilesResutBean{" +
                "files=" + files +
                '}';
    }

    public static class Files {

        public String showUrl;
        public String originFileName;
        public String uploadUrl;

        @Override
        public String toString() {
            return "Files{" +
                    "showUrl='" + showUrl + '\'' +
                    ", originFileName='" + originFileName + '\'' +
                    ", uploadUrl='" + uploadUrl + '\'' +
                    '}';
        }
    }
}
