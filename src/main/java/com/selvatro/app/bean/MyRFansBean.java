/*
 * Plain data holder for a response whose datas carries rFansCount, an isRHasNext flag and a list
 * of RFansInfoListBean entries. Its shape matches MyFansBean without the second count and the
 * refName and refMobile fields. Every field is assigned through its setter and returned unchanged
 * by its getter. Nothing here parses or checks values.
 */
package com.selvatro.app.bean;

import java.util.List;

public class MyRFansBean {
    private int code;
    private String msg;
    /**
     * Null until setDatas is called; the getter returns the stored instance itself.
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

    /**
     * Static nested class, constructible without a MyRFansBean.
     */
    public static class DatasBean {
        private int rFansCount;
        /**
         * Kept as an int, not a boolean, so callers compare it against a number themselves.
         */
        private int isRHasNext;
        /**
         * Null until setRFansInfoList is called. The getter returns this same list, so changes to
         * it show up in the bean.
         */
        private List<RFansInfoListBean> rFansInfoList;

        /**
         * Accessor names capitalize the prefix letter: rFansCount maps to getRFansCount and
         * setRFansCount.
         */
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
         * One element of rFansInfoList. It has the same fields as MyFansBean's DFansInfoListBean
         * but is a separate type, so the two lists cannot be swapped.
         */
        public static class RFansInfoListBean {
            /**
             * fansId : 577
             * fansName :
             * fansRoleName :
             * fansMobile :
             * fansTeamCount : 0
             * fansTeamProfit : 0.0
             * fansDFansCount : 0
             * fansAdProfit : 0.0
             */

            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            /**
             * Doubles, so the sample's 0.0 and any other value are stored without rounding.
             */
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
