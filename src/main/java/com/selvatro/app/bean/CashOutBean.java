package com.selvatro.app.bean;

/**
 * usercashout/toCashOut 的返回（fastjson 解析）
 */
public class CashOutBean {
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
        public String warnMsg;

        public AccountBean getAccount() {
            return account;
        }

        public String getWarnMsg() {
            return warnMsg;
        }

        public static class AccountBean {
            public double balance;
            public double totalCashOut;
            public String realName;
            public String alipayNo;

            public double getBalance() {
                return balance;
            }

            public double getTotalCashOut() {
                return totalCashOut;
            }

            public String getRealName() {
                return realName;
            }

            public String getAlipayNo() {
                return alipayNo;
            }
        }
    }
}
