/*
 * Holds the server prefix that every URL in ApiCommonConstants builds on.
 */
package com.jalvavik.bdsh.api;

public class ApiConstants {

    public static String base_host = "http://shop-api.example/service/";
    public static String base_host_backup = "";

}
