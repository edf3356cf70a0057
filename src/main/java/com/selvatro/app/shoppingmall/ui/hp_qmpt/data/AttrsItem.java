/*
 * Pairs one attribute name with its list of allowed values, read by Gson from the attrs array of
 * GoodsInfo; both fields stay null when their keys are absent.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttrsItem{

    @SerializedName("attrValues")
    private List<String> attrValues;

    @SerializedName("attrName")
    private String attrName;

    public List<String> getAttrValues(){
        return attrValues;
    }

    public String getAttrName(){
        return attrName;
    }

    @Override
    public String toString(){
        return
                "AttrsItem{" +
                        "attrValues = '" + attrValues + '\'' +
                        ",attrName = '" + attrName + '\'' +
                        "}";
    }
}
