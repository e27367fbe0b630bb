/*
 * Holds server endpoint URLs as static strings, each a REST path appended to one base address from
 * AppService.
 */
package com.galvovex.chat.app;

public class API {

    //-----------------服务器地址
    public static String baseUrl = AppService.APP_SERVER_ADDRESS;
    /**
     * These strings are joined once when the class initializes, so reassigning baseUrl later
     * leaves every endpoint still pointing at the old address.
     */
    public static String reSetPassword = baseUrl + "/api/user/reSetPassword";
    public static String loginReg = baseUrl + "/api/auth/loginReg";
    public static String register = baseUrl + "/api/auth/register";
    public static String sendSms = baseUrl + "/api/user/sendsms";
    public static String updateUserInfo = baseUrl + "/api/user/update";
    public static String userCheck = baseUrl + "/api/user/check";
    public static String userCancel = baseUrl+ "/api/user/cancel";
    public static String appUpgrade = baseUrl + "/api/app/upgrade";
    public static String pcConfirm = baseUrl + "/api/pc/confirm";

}
