/*
 * Mutable holder for a paged reply with code, msg and a DatasBean holding a count, an int
 * next-page flag and a list of rows. Each row carries an id, name, role, mobile and numeric team
 * and profit figures. Methods only store or return single fields.
 */
package com.selvatro.app.bean;

import java.util.List;

public class TheRFansBean {

    private int code;
    private String msg;
    /**
     * datas is null until setDatas is called, so callers must guard nested reads.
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
         * rFansCount is stored independently of rFansInfoList and need not equal its size.
         */
        private int rFansCount;
        /**
         * isRHasNext is an int rather than a boolean; any paging decision based on it is made
         * outside this class.
         */
        private int isRHasNext;
        /**
         * The list is null until set and is held by reference with no copy, so the list passed to
         * setRFansInfoList and the one returned by getRFansInfoList are the same object.
         */
        private List<RFansInfoListBean> rFansInfoList;

        public int getRFansCount() {
            return rFansCount;
        }

        public void setRFansCount(int rFansCount) {
            this.rFansCount = rFansCount;
        }

        public int getIsRHasNext() {
            return isRHasNext;
        }

        public void setIsRHasNext(int isRHasNext) {
            this.isRHasNext = isRHasNext;
        }

        public List<RFansInfoListBean> getRFansInfoList() {
            return rFansInfoList;
        }

        public void setRFansInfoList(List<RFansInfoListBean> rFansInfoList) {
            this.rFansInfoList = rFansInfoList;
        }

        /**
         * This row matches the row in SearchFansBean without fansRelation, but as a separate class
         * it cannot stand in for that type or for the other row classes.
         */
        public static class RFansInfoListBean {

            /**
             * Numeric fields default to 0 or 0.0, and object fields to null, until set.
             */
            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            private double fansTeamProfit;
            private int fansDFansCount;
            private double fansAdProfit;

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
        }
    }
}
