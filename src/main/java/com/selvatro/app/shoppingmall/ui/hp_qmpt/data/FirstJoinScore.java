/*
 * Carries a score with the joinTime, nickName, mobile and pic of a joiner, all as strings read by
 * Gson. ToCreateTeamOrder holds one and can receive it through a setter.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class FirstJoinScore {

    /**
     * score is a String, unlike the int score in Account, so arithmetic needs parsing first and
     * Integer.parseInt throws on a non-numeric value.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("joinTime")
    private String joinTime;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("pic")
    private String pic;

    public String getScore(){
        return score;
    }

    public String getJoinTime(){
        return joinTime;
    }

    public String getNickName(){
        return nickName;
    }

    public String getMobile(){
        return mobile;
    }

    public String getPic(){
        return pic;
    }

    @Override
    public String toString(){
        return
                "FirstJoinScore{" +
                        "score = '" + score + '\'' +
                        ",joinTime = '" + joinTime + '\'' +
                        ",nickName = '" + nickName + '\'' +
                        ",mobile = '" + mobile + '\'' +
                        ",pic = '" + pic + '\'' +
                        "}";
    }
}
