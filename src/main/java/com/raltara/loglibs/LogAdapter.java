package com.raltara.loglibs;

/**
 * 输出信息以及敏感数据 需要继承该类
 */

public interface LogAdapter {
     /**
     * 输出日志
     */
    public void SensitiveInfo(String tag, String msg);

    /**
     * logLevel is one of 'e', 'w', 'd', 'i' or 'v' as passed by RaltaraLogUtils. throwable may be
     * null.
     */
    public void log( String tag,String msg, Throwable throwable, char logLevel);
    /**
     * 获取字符串里的主域名
     */
    public String getDomainPrivateMsg(String urls);

    /**
     * 获取字符串里的IP
     */
    public String getIpPrivateMsg(String urls);

    /**
     * 获取字符串里的主域名和IP
     */
    public String getPrivateMsg(String urls);
}
