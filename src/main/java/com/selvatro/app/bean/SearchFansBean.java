/*
 * Mutable holder for a reply shaped as a code, a message and a DatasBean, which holds a total
 * count, an int next-page flag and a list of row objects. It has no logic, and every field stays
 * at its Java default (0, 0.0 or null) until a setter fills it.
 */
package com.selvatro.app.bean;

import java.util.List;

public class SearchFansBean {

    /**
     * code and msg are stored as given; nothing here checks them or gives them meaning.
     */
    private int code;
    private String msg;
    /**
     * datas is null until setDatas is called, so callers must check it before reading nested
     * values.
     */
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        /**
         * searchFCount is kept apart from the list, so it need not equal sFansDtoList.size().
         */
        private int searchFCount;
        /**
         * isSHasNext is an int, not a boolean; this class gives no meaning to its values, so any
         * test of it belongs to the caller.
         */
        private int isSHasNext;
        /**
         * The list reference is stored and returned as is, with no copy, so changes made through
         * the passed list or the getter result show in both; it is null until set.
         */
        private List<SFansDtoListBean> sFansDtoList;

        public int getSearchFCount() {
            return searchFCount;
        }

        public void setSearchFCount(int searchFCount) {
            this.searchFCount = searchFCount;
        }

        public int getIsSHasNext() {
            return isSHasNext;
        }

        public void setIsSHasNext(int isSHasNext) {
            this.isSHasNext = isSHasNext;
        }

        public List<SFansDtoListBean> getSFansDtoList() {
            return sFansDtoList;
        }

        public void setSFansDtoList(List<SFansDtoListBean> sFansDtoList) {
            this.sFansDtoList = sFansDtoList;
        }

        /**
         * Each row holds one entry's figures, with profits as doubles and counts as ints, all 0
         * until set.
         */
        public static class SFansDtoListBean {

            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            private double fansTeamProfit;
            private int fansDFansCount;
            private double fansAdProfit;
            /**
             * fansRelation is a plain int with no named values in this class; of the row types in
             * these beans, only this one carries it.
             */
            private int fansRelation;

            public int getFansId() {
                return fansId;
            }

            public void setFansId(int fansId) {
                this.fansId = fansId;
            }

            public String getFansName() {
                return fansName;
            }

            public void setFansName(String fansName) {
                this.fansName = fansName;
            }

            public String getFansRoleName() {
                return fansRoleName;
            }

            public void setFansRoleName(String fansRoleName) {
                this.fansRoleName = fansRoleName;
            }

            public String getFansMobile() {
                return fansMobile;
            }

            public void setFansMobile(String fansMobile) {
                this.fansMobile = fansMobile;
            }

            public int getFansTeamCount() {
                return fansTeamCount;
            }

            public void setFansTeamCount(int fansTeamCount) {
                this.fansTeamCount = fansTeamCount;
            }

            public double getFansTeamProfit() {
                return fansTeamProfit;
            }

            public void setFansTeamProfit(double fansTeamProfit) {
                this.fansTeamProfit = fansTeamProfit;
            }

            public int getFansDFansCount() {
                return fansDFansCount;
            }

            public void setFansDFansCount(int fansDFansCount) {
                this.fansDFansCount = fansDFansCount;
            }

            public double getFansAdProfit() {
                return fansAdProfit;
            }

            public void setFansAdProfit(double fansAdProfit) {
                this.fansAdProfit = fansAdProfit;
            }

            public int getFansRelation() {
                return fansRelation;
            }

            public void setFansRelation(int fansRelation) {
                this.fansRelation = fansRelation;
            }
        }
    }
}
