/*
 * Mutable holder for a reply whose DatasBean carries summary fields for one entry together with
 * two row lists, dFansInfoList and rFansInfoList, each with its own count field. Unlike
 * TheDFansBean and TheRFansBean, it has no next-page flag, and its summary profits and counts are
 * numeric rather than String. Every method only stores or returns one field.
 */
package com.selvatro.app.bean;

import java.util.List;

public class TheFansDetailsBean {

    /**
     * code defaults to 0 and msg to null until set; the class does not interpret either.
     */
    private int code;
    private String msg;
    /**
     * datas starts null, so any chained read such as getDatas().getDFansInfoList() needs a null
     * check first.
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
         * Counts are ints and profits are doubles here, so when never set they hold 0 and 0.0,
         * which read the same as a real zero.
         */
        private int fansTeamCount;
        /**
         * fansAdProfit and fansTeamProfit are stored values; neither is computed from the rows, so
         * they can differ from any sum over rFansInfoList or dFansInfoList.
         */
        private double fansAdProfit;
        private double fansTeamProfit;
        private int fansDFansCount;
        /**
         * rFansCount and dFansCount are held apart from the lists, and nothing here keeps either
         * equal to its list's size; a list may even be null while its count is nonzero.
         */
        private int rFansCount;
        /**
         * fansRegisteTime and fansActiveTime are raw Strings; no parsing or format check happens
         * in this class.
         */
        private String fansRegisteTime;
        private String fansActiveTime;
        private String fansName;
        private String fansMobile;
        private int dFansCount;
        /**
         * Both lists are stored by reference and returned as is; setting one does not touch the
         * other or the counts.
         */
        private List<DFansInfoListBean> dFansInfoList;
        private List<RFansInfoListBean> rFansInfoList;

        public int getFansTeamCount() {
            return fansTeamCount;
        }

        public void setFansTeamCount(int fansTeamCount) {
            this.fansTeamCount = fansTeamCount;
        }

        public double getFansAdProfit() {
            return fansAdProfit;
        }

        public void setFansAdProfit(double fansAdProfit) {
            this.fansAdProfit = fansAdProfit;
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

        public int getRFansCount() {
            return rFansCount;
        }

        public void setRFansCount(int rFansCount) {
            this.rFansCount = rFansCount;
        }

        public String getFansRegisteTime() {
            return fansRegisteTime;
        }

        public void setFansRegisteTime(String fansRegisteTime) {
            this.fansRegisteTime = fansRegisteTime;
        }

        public String getFansActiveTime() {
            return fansActiveTime;
        }

        public void setFansActiveTime(String fansActiveTime) {
            this.fansActiveTime = fansActiveTime;
        }

        public String getFansName() {
            return fansName;
        }

        public void setFansName(String fansName) {
            this.fansName = fansName;
        }

        public String getFansMobile() {
            return fansMobile;
        }

        public void setFansMobile(String fansMobile) {
            this.fansMobile = fansMobile;
        }

        public int getDFansCount() {
            return dFansCount;
        }

        public void setDFansCount(int dFansCount) {
            this.dFansCount = dFansCount;
        }

        /**
         * Returns the stored reference itself, or null when setDFansInfoList was never called.
         */
        public List<DFansInfoListBean> getDFansInfoList() {
            return dFansInfoList;
        }

        public void setDFansInfoList(List<DFansInfoListBean> dFansInfoList) {
            this.dFansInfoList = dFansInfoList;
        }

        public List<RFansInfoListBean> getRFansInfoList() {
            return rFansInfoList;
        }

        public void setRFansInfoList(List<RFansInfoListBean> rFansInfoList) {
            this.rFansInfoList = rFansInfoList;
        }

        /**
         * DFansInfoListBean and RFansInfoListBean declare identical fields yet are distinct types,
         * and both are distinct from the like-named nested classes in TheDFansBean and
         * TheRFansBean, so rows move between them only by copying field by field.
         */
        public static class DFansInfoListBean {

            /**
             * fansId is an int that defaults to 0 when unset, so this class alone cannot tell 0
             * apart from a missing id.
             */
            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            /**
             * In a row, fansDFansCount is an int and both profits are doubles, matching the types
             * in this file's summary.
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

        /**
         * Field for field the same as DFansInfoListBean above; edits to one class do not reach the
         * other.
         */
        public static class RFansInfoListBean {

            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            private double fansTeamProfit;
            private int fansDFansCount;
            /**
             * As in the other row type, every field is independent: nothing checks that
             * fansTeamCount or fansDFansCount agree with any list.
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
