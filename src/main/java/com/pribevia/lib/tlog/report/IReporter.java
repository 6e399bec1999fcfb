package com.pribevia.lib.tlog.report;

/**<br/>
 * 日志上报[滚动]之后的回调接口
 */
public interface IReporter {
    /**<br/>
     * 执行实现上报过后的文件操作
     */
    void report();
}
