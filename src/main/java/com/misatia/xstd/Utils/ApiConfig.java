/*
 * Static server addresses, each overridable by a system property.
 */
package com.misatia.xstd.Utils;

public class ApiConfig {
    // 设置：可用系统属性 xstd.host、xstd.version 改指别的服务器
    public static String host = System.getProperty("xstd.host", "https://portal.example/");
    /**
     * Built from host once, at class load; setting host later does not change it.
     */
    public static String VERSION_URL = System.getProperty("xstd.version", host + "app/version.xml");
}
