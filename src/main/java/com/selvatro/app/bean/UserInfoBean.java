package com.selvatro.app.bean;

import java.util.List;

/**
 * user/userInfo 的返回（fastjson 解析），code 为 int
 */
public class UserInfoBean {
    public int code;
    public String msg;
    public DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        public UserBean user;
        public AccountBean account;
        public List<BannersBean> banners;
        public List<RecommentAppsBean> recommentApps;

        public UserBean getUser() {
            return user;
        }

        public AccountBean getAccount() {
            return account;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<RecommentAppsBean> getRecommentApps() {
            return recommentApps;
        }

        public static class UserBean {
            public String levelName;
            public String mobile;
            public String nickName;
            public String pic;
            public String shareCode;

            public String getLevelName() {
                return levelName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPic() {
                return pic;
            }

            public String getShareCode() {
                return shareCode;
            }
        }

        public static class AccountBean {
            public float balance;
            public int score;
            public String scoreInfo;

            public float getBalance() {
                return balance;
            }

            public int getScore() {
                return score;
            }

            public String getScoreInfo() {
                return scoreInfo;
            }
        }

        public static class BannersBean {
            public String pic;
            public int type;
            public String url;

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class RecommentAppsBean {
            public String icon;
            public String name;
            public int type;
            public String url;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
