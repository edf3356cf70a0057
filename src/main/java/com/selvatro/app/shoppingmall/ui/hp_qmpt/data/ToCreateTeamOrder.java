/*
 * Data for confirming a team order as Gson reads it: the team's TeamsPersonInfo, an Address, the
 * GoodsTeamsInfo and the user's Account. firstJoinScore and hasAddress have no @SerializedName;
 * firstJoinScore can also be set after parsing.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class ToCreateTeamOrder {

    /**
     * Starts as false because Gson builds this class through its no-argument constructor, which
     * runs the initializer; with no setter, only a hasAddress key in the JSON can change it.
     */
    private boolean hasAddress = false;

    @SerializedName("teams")
    private TeamsPersonInfo teams;

    /**
     * The key is addresse with a trailing e, so a response sending address leaves this null.
     */
    @SerializedName("addresse")
    private Address addresse;

    @SerializedName("goodsTeam")
    private GoodsTeamsInfo goodsTeam;

    @SerializedName("account")
    private Account account;

    private FirstJoinScore firstJoinScore;

    public TeamsPersonInfo getTeams() {
        return teams;
    }

    public Address getAddresse() {
        return addresse;
    }

    /**
     * Returns the single goodsTeam field despite the plural method name.
     */
    public GoodsTeamsInfo getGoodsTeams() {
        return goodsTeam;
    }

    public Account getAccount(){
        return account;
    }

    public boolean isHasAddress() {
        return hasAddress;
    }

    public FirstJoinScore getFirstJoinScore(){
        return firstJoinScore;
    }

    public void setFirstJoinScore(FirstJoinScore firstJoinScore){
        this.firstJoinScore=firstJoinScore;
    }

    @Override
    public String toString() {
        return "ToCreateTeamOrder{" +
                "hasAddress=" + hasAddress +
                ", teams=" + teams +
                ", addresse=" + addresse +
                ", goodsTeam=" + goodsTeam +
                ", account=" + account +
                ", firstJoinScore=" + firstJoinScore +
                '}';
    }
}
