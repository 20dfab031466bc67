/*
 * Holds shared string constants: the base server address that request paths are appended to, plus
 * key names that each come paired with a DEFAULT_ counterpart value.
 */
package com.cymevia.Sjzjyksxx.manage;

/**
 * 默认值设置
 *
 */

public class DefaultValues {
    //图文详情链接
    public static final String HTTP_URL_NEWSCONTENT = "app/news/NewsContent.aspx?";


    //本程序基础Http链接：
    public static final String HTTP_URL = "http://www.exam-portal.example/";
    /**
     * Same base address under a DEFAULT_ name, matching the key/default pairing used below.
     */
    public static final String DEFAULT_HTTP_URL = HTTP_URL;

    //推送服务http链接
    public static final String BTZT_URL = "BTZT_URL";
    public static final String DEFAULT_BTZT_URLL = "";
    //最新推送标识
    public static final String PushID = "PushID";
    public static final String DEFAULT_PushID = "0";
    //推送栏目类型
    public static final String PushClass = "PushClass";
    public static final String DEFAULT_PushClass = "-1,";
}
