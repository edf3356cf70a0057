/*
 * One message of QmptIndex.userMsgs, read by Gson, with content, a dateTime string and a separate
 * long time; nothing here keeps the two time fields in step.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class UserMsgsItem{

    @SerializedName("dateTime")
    private String dateTime;

    /**
     * time reads as 0 when absent, with no unit fixed here.
     */
    @SerializedName("time")
    private long time;

    @SerializedName("content")
    private String content;

    public String getDateTime(){
        return dateTime;
    }

    public long getTime(){
        return time;
    }

    public String getContent(){
        return content;
    }

    @Override
    public String toString(){
        return
                "UserMsgsItem{" +
                        "dateTime = '" + dateTime + '\'' +
                        ",time = '" + time + '\'' +
                        ",content = '" + content + '\'' +
                        "}";
    }
}
