package com.selvatro.app.advertse.douquan;

/**
 * 好单库 ratesurl（高佣转链）返回（fastjson 解析）：code 为 1 时成功
 */
public class RatesUrlResult {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String coupon_click_url;
        public String item_url;

        @Override
        public String toString() {
            return "Data{coupon_click_url='" + coupon_click_url + "', item_url='" + item_url + "'}";
        }
    }

    @Override
    public String toString() {
        return "RatesUrlResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
