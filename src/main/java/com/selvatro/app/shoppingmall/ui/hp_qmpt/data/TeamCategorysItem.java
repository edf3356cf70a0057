/*
 * One category with a long teamCategoryId and a title, read by Gson into QmptIndex.teamCategorys;
 * an absent id reads as 0 and an absent title as null.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class TeamCategorysItem{

    @SerializedName("teamCategoryId")
    private long teamCategoryId;

    @SerializedName("title")
    private String title;

    public long getTeamCategoryId(){
        return teamCategoryId;
    }

    public String getTitle(){
        return title;
    }

    @Override
    public String toString(){
        return
                "TeamCategorysItem{" +
                        "teamCategoryId = '" + teamCategoryId + '\'' +
                        ",title = '" + title + '\'' +
                        "}";
    }
}
