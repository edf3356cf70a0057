/*
 * Describes a team's progress as Gson reads it: hits and hadHits counts, persons, tdNo and tdId, a
 * status and the list of GoodsTeamsPersonInfo details. joinPersons has no @SerializedName but has
 * a setter, so code can set it after parsing.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamsPersonInfo {

    @SerializedName("hits")
    private int hits;

    @SerializedName("persons")
    private int persons;

    @SerializedName("tdNo")
    private String tdNo;

    @SerializedName("hadHits")
    private int hadHits;

    /**
     * details is null when the key is missing, so any count taken from its size needs a null check
     * first.
     */
    @SerializedName("details")
    private List<GoodsTeamsPersonInfo> details;

    /**
     * tdId is an int while tdNo is a String; both are kept exactly as the JSON gives them.
     */
    @SerializedName("tdId")
    private int tdId;

    @SerializedName("status")
    private int status;

    public int getHits() {
        return hits;
    }

    public int getPersons() {
        return persons;
    }

    public String getTdNo() {
        return tdNo;
    }

    public int getHadHits() {
        return hadHits;
    }

    public List<GoodsTeamsPersonInfo> getDetails() {
        return details;
    }

    public int getTdId() {
        return tdId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Left out of toString, so a logged team never shows the value set here.
     */
    private int joinPersons;

    public int getJoinPersons(){
        return joinPersons;
    }

    public void setJoinPersons(int joinPersons){
        this.joinPersons=joinPersons;
    }

    @Override
    public String toString() {
        return "Teams{" +
                "hits = '" + hits + '\'' +
                ",persons = '" + persons + '\'' +
                ",tdNo = '" + tdNo + '\'' +
                ",hadHits = '" + hadHits + '\'' +
                ",details = '" + details + '\'' +
                ",tdId = '" + tdId + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
