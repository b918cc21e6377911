/*
 * Static front end for logging. The level methods turn the message object into text and pass it to
 * log with a level character. log writes nothing until openLog(true), and then uses the adapter
 * set by setLogAdapter, or the system-log adapter when none is set. logByLevel maps the integer
 * levels in JnitLogLevel onto the level methods. The three string methods forward only to a custom
 * adapter and return null when there is none.
 */
package com.raltara.loglibs;

/**
 * 公共打印类,可以使用，也可以作为示例使用
 *
 */
public class RaltaraLogUtils {

    private static final String TAG = "RaltaraLogUtils";
    //默认接口
    private static LogAdapter defaultLogAdapter = new AndroidSysLogAdapter();
    //自定义LogAdapter接口,调用setLogAdapter时进行初始化。
    private static LogAdapter mLogAdapter = null;
    //默认不打印日志
    private static boolean isOpenLog=false;


    /**
     * Logs url at info level, with msg used as the tag; no masking happens here.
     */
    public static void SensitiveInfo(String msg, String url){
        log(msg,url,null,'i');
    }

    /**
     * msg.toString() runs before the open check, so a null msg throws NullPointerException even
     * while logging is closed.
     */
    public static void d(String template, Object msg) {
        log(template,msg.toString(),null,'d');
    }

    public static void e(String template, Object msg) {
        log(template,msg.toString(),null, 'e');
    }

    /**
     * 获取字符串里的主域名，未设置自定义LogAdapter时返回null
     */
    public static String getDomainPrivateMsg(String urls) {
        if (mLogAdapter != null) {
            return mLogAdapter.getDomainPrivateMsg(urls);
        }
        return null;
    }

    /**
     * 获取字符串里的IP，未设置自定义LogAdapter时返回null
     */
    public static String getIpPrivateMsg(String urls) {
        if (mLogAdapter != null) {
            return mLogAdapter.getIpPrivateMsg(urls);
        }
        return null;
    }
    /**
     * 获取字符串里的所有主域名和IP，未设置自定义LogAdapter时返回null
     */
    public static String getPrivateMsg(String urls) {
        if (mLogAdapter != null) {
            return mLogAdapter.getPrivateMsg(urls);
        }
        return null;
    }
    public static void i(String template, Object msg) {
        log(template, msg.toString(),null, 'i');
    }


    public static void v(String template, Object msg) {
        // Passes 'i', so this two-argument form logs at info level.
        log(template, msg.toString(),null, 'i');
    }


    public static void w(String template, Object msg) {
        log(template, msg.toString(),null, 'w');
    }

    /**
     * Sets a static flag that every log call reads. While it is false, which is the initial value,
     * all level methods and logByLevel discard their output. The string methods do not read this
     * flag.
     */
    public static void openLog(boolean isOpen) {
        isOpenLog=isOpen;
    }

    public static void d(String template, Object msg, Throwable throwable) {
        log(template, msg.toString(),throwable, 'd');
    }
    public static void e(String template, Object msg, Throwable throwable) {
        log(template, msg.toString(),throwable, 'e');
    }
    public static void i(String template, Object msg, Throwable throwable) {
        log(template, msg.toString(),throwable, 'i');
    }
    public static void v(String template, Object msg, Throwable throwable) {
        log(template, msg.toString(),throwable, 'v');
    }
    public static void w(String template, Object msg, Throwable throwable) {
        log(template, msg.toString(),throwable, 'w');
    }

    /**
     * A custom adapter takes priority over the default adapter, and both are skipped while
     * isOpenLog is false.
     */
    private static void log( String tag,String msg,Throwable throwable, char logLevel) {
        if (mLogAdapter != null&&isOpenLog) {
            mLogAdapter.log(tag, msg,throwable, logLevel);
        }else if(isOpenLog){
            defaultLogAdapter.log(tag, msg, throwable,logLevel);
        }
    }

    /**
     * For example, logByLevel(JnitLogLevel.LOG_WARN, tag, msg) calls w. LOG_OFF and LOG_FATAL
     * write nothing and never touch msg. LOG_TRACE and any unlisted value, such as 7 or -1, log at
     * info level.
     */
    public static void logByLevel(int logLevel,String tag, Object msg) {
        switch (logLevel) {
            case JnitLogLevel.LOG_OFF:
            case JnitLogLevel.LOG_FATAL:
                 break;
            case JnitLogLevel.LOG_ERROR:
                e(tag, msg);
                break;
            case JnitLogLevel.LOG_WARN:
                w(tag, msg);
                break;
            case JnitLogLevel.LOG_INFO:
                i(tag, msg);
                break;
            case JnitLogLevel.LOG_DEBUG:
                d(tag, msg);
                break;
            case JnitLogLevel.LOG_TRACE:
                i(tag, msg);
                break;
            default:
                i(tag, msg);
                break;

        }
    }

    /**
     * Passing null goes back to the default system-log adapter and makes the three string methods
     * return null again.
     */
    public static void setLogAdapter(LogAdapter logAdapter) {
        mLogAdapter = logAdapter;
    }
    /**
     * 定义JNIT log等级常量
     */
    public static class JnitLogLevel {
        public static final int LOG_OFF = 0;

        public static final int LOG_FATAL = 1;

        public static final int LOG_ERROR = 2;

        public static final int LOG_WARN = 3;

        public static final int LOG_INFO = 4;

        public static final int LOG_DEBUG = 5;

        public static final int LOG_TRACE = 6;
    }

}
