/*
 * Plain data holder for a fans response: an int code and a msg, plus datas carrying two counts,
 * refName and refMobile strings, an int paging flag and a list of DFansInfoListBean entries. No
 * parsing or validation happens here. Every field is set through a setter and returned as stored.
 * Profits are doubles and counts are ints, so a caller gets back exactly the number assigned.
 */
package com.selvatro.app.bean;

import java.util.List;

public class MyFansBean {
    private int code;
    private String msg;
    /**
     * Null until setDatas is called. The getter returns the same instance, so edits made through
     * it change this bean.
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
     * Static nested class, so instances need no enclosing MyFansBean.
     */
    public static class DatasBean {
        private int rFansCount;
        /**
         * An int rather than a boolean, so callers compare it against a number themselves.
         */
        private int isDHasNext;
        private int dFansCount;
        private String refName;
        private String refMobile;
        /**
         * Null until setDFansInfoList is called. getDFansInfoList hands back the same list, not a
         * copy.
         */
        private List<DFansInfoListBean> dFansInfoList;

        /**
         * The accessors capitalize the prefix letter, so rFansCount is read through getRFansCount
         * and dFansCount through getDFansCount.
         */
        public int getRFansCount() {
            return rFansCount;
        }

        public void setRFansCount(int rFansCount) {
            this.rFansCount = rFansCount;
        }

        public String getRefName() {
            return refName;
        }

        public void setRefName(String refName) {
            this.refName = refName;
        }

        public int getDFansCount() {
            return dFansCount;
        }

        public void setDFansCount(int dFansCount) {
            this.dFansCount = dFansCount;
        }

        public String getRefMobile() {
            return refMobile;
        }

        public void setRefMobile(String refMobile) {
            this.refMobile = refMobile;
        }

        public int getIsDHasNext() {
            return isDHasNext;
        }

        public void setIsDHasNext(int isDHasNext) {
            this.isDHasNext = isDHasNext;
        }

        public List<DFansInfoListBean> getDFansInfoList() {
            return dFansInfoList;
        }

        public void setDFansInfoList(List<DFansInfoListBean> dFansInfoList) {
            this.dFansInfoList = dFansInfoList;
        }

        /**
         * One element of dFansInfoList. Its sample shows empty strings for fansName and
         * fansMobile, so callers can receive empty text there.
         */
        public static class DFansInfoListBean {
            /**
             * fansId : 106
             * fansName :
             * fansRoleName : 首席智能云连跑者
             * fansMobile :
             * fansTeamCount : 1
             * fansTeamProfit : 44.82
             * fansDFansCount : 2
             * fansAdProfit : 42.82
             */

            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            /**
             * Stored as a double and not rounded here, so a value such as 44.82 keeps its
             * floating-point form until formatted for display.
             */
            private double fansTeamProfit;
            private int fansDFansCount;
            /**
             * Same double storage as fansTeamProfit; the sample shows 42.82.
             */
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
