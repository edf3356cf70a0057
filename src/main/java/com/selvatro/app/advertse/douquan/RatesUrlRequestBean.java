package com.selvatro.app.advertse.douquan;

/**
 * 好单库 ratesurl 请求参数
 */
public class RatesUrlRequestBean {
    public String apikey;
    public String itemid;
    public String pid;
    public String tb_name;
    public String get_taoword;
}
