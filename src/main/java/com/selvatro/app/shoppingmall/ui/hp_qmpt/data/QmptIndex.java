/*
 * Holds the three lists Gson reads for this index: teamCategorys, userMsgs and banners. Each list
 * is null, not empty, when its key is missing, so callers check before iterating.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QmptIndex{

    @SerializedName("teamCategorys")
    private List<TeamCategorysItem> teamCategorys;

    @SerializedName("userMsgs")
    private List<UserMsgsItem> userMsgs;

    @SerializedName("banners")
    private List<BannersItem> banners;

    public List<TeamCategorysItem> getTeamCategorys(){
        return teamCategorys;
    }

    public List<UserMsgsItem> getUserMsgs(){
        return userMsgs;
    }

    public List<BannersItem> getBanners(){
        return banners;
    }

    /**
     * Labels its output QmptIndexBean and nests each element's toString.
     */
    @Override
    public String toString(){
        return
                "QmptIndexBean{" +
                        "teamCategorys = '" + teamCategorys + '\'' +
                        ",userMsgs = '" + userMsgs + '\'' +
                        ",banners = '" + banners + '\'' +
                        "}";
    }
}
