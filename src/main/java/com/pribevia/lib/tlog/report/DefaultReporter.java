/*
 * No-op IReporter: report() returns at once and touches no files.
 */
package com.pribevia.lib.tlog.report;

/**
 * 默认上报操作，不做任何处理
 */
public class DefaultReporter implements IReporter {
    @Override
    public void report() {
    }
}
