/*
 * Mutable holder for a paged reply. code and msg sit on top, and a DatasBean mixes summary fields
 * (name, mobile, times, counts, profits) with a count, an int next-page flag and a list of row
 * objects. No method does more than store or return a field, so every value is exactly what was
 * last set, and unset fields keep Java defaults.
 */
package com.selvatro.app.bean;

import java.util.List;

public class TheDFansBean {

    private int code;
    private String msg;
    /**
     * datas may be null, since nothing creates it on construction.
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
         * The summary mixes types. fansTeamCount, rFansCount and dFansCount are ints, while
         * fansAdProfit, fansTeamProfit and fansDFansCount are Strings, unlike the numeric fields
         * of the same names in each row, so comparing them needs an explicit parse.
         */
        private int fansTeamCount;
        private String fansAdProfit;
        private String fansTeamProfit;
        private String fansDFansCount;
        private int rFansCount;
        /**
         * Both time fields are kept as Strings, and no format is checked or parsed here.
         */
        private String fansRegisteTime;
        private String fansActiveTime;
        private String fansName;
        /**
         * fansPromotionNo exists only in this summary; the DatasBean in TheFansDetailsBean lacks
         * it.
         */
        private String fansPromotionNo;
        private String fansMobile;
        private int dFansCount;
        /**
         * isDHasNext is an int flag whose values get no meaning in this class; dFansCount is
         * stored beside it and is not tied to the list length.
         */
        private int isDHasNext;
        /**
         * The list is null until setDFansInfoList is called and is kept by reference, so later
         * changes to the passed list show through getDFansInfoList.
         */
        private List<DFansInfoListBean> dFansInfoList;

        public int getFansTeamCount() {
            return fansTeamCount;
        }

        public void setFansTeamCount(int fansTeamCount) {
            this.fansTeamCount = fansTeamCount;
        }

        public String getFansAdProfit() {
            return fansAdProfit;
        }

        public void setFansAdProfit(String fansAdProfit) {
            this.fansAdProfit = fansAdProfit;
        }

        public String getFansTeamProfit() {
            return fansTeamProfit;
        }

        public void setFansTeamProfit(String fansTeamProfit) {
            this.fansTeamProfit = fansTeamProfit;
        }

        public String getFansDFansCount() {
            return fansDFansCount;
        }

        public void setFansDFansCount(String fansDFansCount) {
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

        public String getFansPromotionNo() {
            return fansPromotionNo;
        }

        public void setFansPromotionNo(String fansPromotionNo) {
            this.fansPromotionNo = fansPromotionNo;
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
         * This row type has the same field names and types as the rows in TheRFansBean and
         * TheFansDetailsBean, but it is a separate class, so a row from one cannot go into a list
         * of another without copying each field.
         */
        public static class DFansInfoListBean {

            private int fansId;
            private String fansName;
            private String fansRoleName;
            private String fansMobile;
            private int fansTeamCount;
            /**
             * Profits here are doubles and counts are ints, so a row's fansDFansCount can be read
             * as a number while the summary's must be parsed.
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
