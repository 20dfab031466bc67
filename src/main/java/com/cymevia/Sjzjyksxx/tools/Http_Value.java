/*
 * Wraps each server endpoint in a static method that posts the caller's parameter map through
 * HTTP.getString to DefaultValues.HTTP_URL plus a fixed endpoint path. Each method logs the raw
 * reply through Loger under one shared tag and returns it as a string for the caller to parse. The
 * methods are independent of each other and need no particular call order.
 */
package com.cymevia.Sjzjyksxx.tools;

import com.cymevia.Sjzjyksxx.manage.DefaultValues;

import java.util.Map;

/**
 * 获取页面的动态数据
 * 输入数据，返回服务器返回的数据
 *
 */

public class Http_Value {
    /**
     * Shared tag for every Loger call here, so all endpoint replies group under one log label.
     */
    private static String TAG = "TAG_Http_Value";

    /*
    * 检测推送信息
    * */
    public static String GetMessage(String HttpType, Map<String, String> params) {
        // Endpoint URLs are built by plain concatenation, so HTTP_URL must keep its trailing slash
        // or every path in this class would be malformed.
        String strResult = HTTP.getString(DefaultValues.HTTP_URL + "app/others/PushList.ashx", params, "post");
        Loger.i(TAG, "轮询-服务器返回:" + strResult);
        return strResult;
    }

    /*
        * 检测版本更新
        * */
    public static String NewVersion(String HttpType, Map<String, String> params) {
        String strResult = HTTP.getString(DefaultValues.HTTP_URL + "app/others/NewVersion.ashx", params, "post");
        Loger.i(TAG, "检测更新-服务器返回:" + strResult);
        return strResult;
    }

    /*
    * 获取幻灯片数据
    * */
    public static String GetSlideList(String HttpType, Map<String, String> params) {
        String strResult = HTTP.getString(DefaultValues.HTTP_URL + "app/news/SlideList.ashx", params, "post");
        Loger.i(TAG, "获取幻灯片-服务器返回:" + strResult);
        return strResult;
    }
    /*
    * 获取资讯列表数据
    * */

    public static String GetZrcList(String HttpType, Map<String, String> params) {
        String strResult = HTTP.getString(DefaultValues.HTTP_URL + "app/news/NewsList.ashx", params, "post");
        Loger.i(TAG, "获取资讯列表数据-服务器返回:" + strResult);
        return strResult;
    }
    /*
    * 获取政策列表数据
    * */

    public static String GetPolicyList(String HttpType, Map<String, String> params) {
        String strResult = HTTP.getString(DefaultValues.HTTP_URL + "app/news/PolicyList.ashx", params, "post");
        Loger.i(TAG, "获取政策法规列表数据-服务器返回:" + strResult);
        return strResult;
    }

    public static String GetQueryList(String HttpType, Map<String, String> params) {
        String strResult = HTTP.getString(DefaultValues.HTTP_URL + "app/searchCenter/searchList.ashx", params, "post");
        Loger.i(TAG, "获取查询列表数据-服务器返回:" + strResult);
        return strResult;
    }

}
