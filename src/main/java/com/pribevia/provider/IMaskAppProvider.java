/*
 * Host-app services the report module depends on: a debug flag, console and file logging with
 * optional format arguments, and the executor that runs database work.
 */
package com.pribevia.provider;

import java.util.concurrent.ExecutorService;

public interface IMaskAppProvider {
    /**
     * 获取当前 app 是否处在调试模式
     */
    boolean isDebug();

    /**
     * console 日志输出
     */
    void log(String tag, String content);

    void log(String tag, String content, Object... args);
    /**
     * 文件日志输出
     */
    void log2File(String tag, String content);

    void log2File(String tag, String content, Object... args);

    /**
     * 获取线程池
     */
    ExecutorService obtainExecutorService();
}
