/*
 * Plain data holder for a response whose code is an int, unlike BaseParser's string code, with
 * datas nesting a RewardScoreInfoBean. Nothing here parses JSON. Every value goes in through a
 * setter and comes back unchanged through its getter.
 */
package com.selvatro.app.bean;

public class IndexTaskBean {
    private int code;
    private String msg;
    /**
     * Null until setDatas is called; getDatas returns that same reference.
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
     * Static nested class, so it can be created without an IndexTaskBean instance.
     */
    public static class DatasBean {
        private int certification;
        private int perfectUinfo;
        /**
         * Null until setRewardScoreInfo is called.
         */
        private RewardScoreInfoBean rewardScoreInfo;


        public RewardScoreInfoBean getRewardScoreInfo() {
            return rewardScoreInfo;
        }

        public void setRewardScoreInfo(RewardScoreInfoBean rewardScoreInfo) {
            this.rewardScoreInfo = rewardScoreInfo;
        }

        public int getPerfectUinfo() {
            return perfectUinfo;
        }

        public void setPerfectUinfo(int perfectUinfo) {
            this.perfectUinfo = perfectUinfo;
        }

        public int getCertification() {
            return certification;
        }

        public void setCertification(int certification) {
            this.certification = certification;
        }

        public static class RewardScoreInfoBean {
            /**
             * score : 0
             * vedioType : 13
             */

            private int score;
            private int vedioType;
            /**
             * Package-private, unlike its neighbours, so code in com.selvatro.app.bean can also
             * read or write it without the accessors.
             */
            int enable;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getVedioType() {
                return vedioType;
            }

            public void setVedioType(int vedioType) {
                this.vedioType = vedioType;
            }

            public int getEnable() {
                return enable;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }
        }
    }
}
