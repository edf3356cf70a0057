package com.selvatro.app.bean;

import java.util.List;

/**
 * user/accountDetails 的返回（fastjson 解析）
 */
public class WalletIncomeBean {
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
        public AccountBean account;
        public List<ListBean> list;
        public List<TypeListBean> typeList;
        public boolean hasNext;
        public int lastId;

        public AccountBean getAccount() {
            return account;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public int getLastId() {
            return lastId;
        }

        public static class AccountBean {
            public String totalMoney;
            public String monthMoney;

            public String getTotalMoney() {
                return totalMoney;
            }

            public String getMonthMoney() {
                return monthMoney;
            }
        }

        public static class ListBean {
            public String typeInfo;
            public String fromUname;
            public double money;
            public String time;

            public String getTypeInfo() {
                return typeInfo;
            }

            public String getFromUname() {
                return fromUname;
            }

            public double getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }

        public static class TypeListBean {
            public String title;
            public int type;

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }
        }
    }
}
