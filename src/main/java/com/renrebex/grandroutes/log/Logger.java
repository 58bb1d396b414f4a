package com.renrebex.grandroutes.log;

/**
 *可扩展的日志接口，作用方便扩展不同的日志组件，包括Android原生的Logger。
 */
public interface Logger {
	  /**
     * Send a verbose log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int v(String tag, String msg);

    /**
     * Send a debug log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int d(String tag, String msg);

    /**
     * Send an info log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int i(String tag, String msg);

    /**
     * Send a warn log message
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int w(String tag, String msg);

    /**
     * Send an error log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int e(String tag, String msg);

    /*
     * Send a verbose log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int v(String tag, String msg, Throwable tr);

    /*
     * Send a debug log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int d(String tag, String msg, Throwable tr);

    /*
     * Send an info log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int i(String tag, String msg, Throwable tr);

    /*
     * Send a warn log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int w(String tag, String msg, Throwable tr) ;

    /*
     * Send an error log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int e(String tag, String msg, Throwable tr);

}
