package com.drabevia.sdk.mduisdk;

public final class ConfigKeys {
    // 本地存储的键
    public static final String KEY_CID = "md_cid";
    public static final String KEY_USER_ID = "md_user_id";
    public static final String KEY_APP_KEY = "md_app_key";
    public static final String KEY_DEVICE_ID = "md_device_id";
    public static final String KEY_WECHAT_APP_ID = "md_wechat_app_id";
    public static final String KEY_TIP_DATE = "md_tip_date";
    public static final String TIP2_SHOWN_COUNT = "md_tip2_shown_count";
    public static final String KEY_CSJ_VIDEO_ID = "md_csj_video_id";
    public static final String KEY_GDT_VIDEO_ID = "md_gdt_video_id";
    public static final String KEY_KS_VIDEO_ID = "md_ks_video_id";
    public static final String CSJ_NATIVE_CODE_ID = "md_csj_native_code_id";
    // Intent 参数
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE_FLAG = "pageFlag";
    // 上报的事件
    public static final String EVENT_PAGE_SHOW = "page_show";
    public static final String EVENT_TASK_SHOW = "task_show";
    public static final String EVENT_TASK_DETAIL_SHOW = "task_detail_show";
}
