/*
 * Shared strings and numbers for the network layer and local storage. The base address is read
 * once from a system property, and the three page addresses are joined onto it when the class
 * loads. The remaining routes and keys are fixed literals. BASEURL is the only field here that is
 * not final.
 */
package com.talrivan.lingximusic.constant;

/**
 * 常量：服务器地址、接口路由、本地存储的键。
 * BASEURL 取系统属性 lingxi.baseurl，默认是本机回环上的接口服务（stubs/server）。
 * 接口路由是相对 BASEURL 的路径；SERVICE_URL、PRIVACY_URL、HTTP_NEW_DETAIL_URL（+id）是完整网页地址。
 */
public class Constant {
    /**
     * Must end in a slash, because the page addresses below are built by plain concatenation;
     * without one, the host would run straight into page/privacy. Assigning BASEURL later does not
     * rebuild them, since they were fixed when the class was initialised.
     */
    public static String BASEURL = System.getProperty("lingxi.baseurl", "http://127.0.0.1:18080/");

    // 网页
    public static final String SERVICE_URL = BASEURL + "page/agreement";
    public static final String PRIVACY_URL = BASEURL + "page/privacy";
    /**
     * Ends with a slash so that an appended news id, for example 42, yields page/news/42 under
     * BASEURL.
     */
    public static final String HTTP_NEW_DETAIL_URL = BASEURL + "page/news/";

    // 登录
    public static final String HTTP_SEND_SMS_URL = "api/sms/send";
    public static final String HTTP_SMS_LOGIN_URL = "api/login/sms";
    public static final String HTTP_GETSIGNATURE_URL = "api/user/signature";

    // 用户资料
    public static final String HTTP_GET_MY_INFO_URL = "api/user/me";
    public static final String HTTP_GET_USER_INFO_URL = "api/user/info";
    public static final String HTTP_SET_USERNAME_URL = "api/user/set_username";
    public static final String HTTP_SET_INTRO_URL = "api/user/set_intro";
    public static final String HTTP_SET_SEX_URL = "api/user/set_sex";

    // 关注
    public static final String HTTP_USER_SET_FOLLOW_URL = "api/follow/toggle";
    public static final String HTTP_USER_GET_FOLLOW_URL = "api/follow/status";
    public static final String HTTP_GET_FOLLOW_LIST_URL = "api/follow/list";
    public static final String HTTP_USER_GET_FANS_LIST_URL = "api/follow/fans";

    // 点赞
    public static final String HTTP_SETLIKE_URL = "api/like/toggle";
    public static final String HTTP_GET_LIKE_URL = "api/like/status";

    // 视频
    public static final String HOME_RECOMMEND_URL = "api/video/recommend";
    public static final String HOME_FOLLOW_URL = "api/video/follow";
    public static final String HTTP_GET_USER_VLIST_URL = "api/video/works";
    public static final String HTTP_GET_USER_ELIST_URL = "api/video/liked";
    public static final String HTTP_GET_FLIKE_LIST_URL = "api/video/liked_mine";
    public static final String HTTP_SET_VIDEO_URL = "api/video/publish";
    public static final String HTTP_VIDEO_DELETE_URL = "api/video/delete";

    // 评论
    public static final String HTTP_COMMENT_GET_LIST_URL = "api/comment/list";
    public static final String HTTP_COMMENT_SET_URL = "api/comment/add";

    // 消息
    public static final String HTTP_VIDEO_GET_LIKE_LIST_URL = "api/message/likes";
    public static final String HTTP_COMMENT_GET_ALL_LIST_URL = "api/message/comments";
    public static final String HTTP_USER_GET_ATME_LIST_URL = "api/message/atme";
    public static final String HTTP_MESSAGE_GET_LIST_URL = "api/message/list";
    public static final String HTTP_MESSAGE_GET_COUNT_URL = "api/message/count";

    // 发现、版本、反馈
    public static final String HTTP_NEW_GET_LIST_URL = "api/news/list";
    public static final String HTTP_GET_VERSION_URL = "api/app/version";
    public static final String HTTP_SET_FEEDBACK_URL = "api/feedback";

    // EventFollow 的来源
    public static final int FOLLOW_MY_TYPE = 1;
    public static final int FOLLOW_HOME_TYPE = 2;

    // SharedPreferences 的键
    public static final String MEMBER_TOKEN = "member_token";
    /**
     * These keys name values already saved on installed devices, so renaming one loses what was
     * stored under the old key.
     */
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_SIGNATURE = "member_signature";
    public static final String MEMBER_TYPE = "member_type";
    /**
     * Key for the time MyApp keeps as endTime, the last read of the message tab.
     */
    public static final String TIME_END = "time_end";
}
