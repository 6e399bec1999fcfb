/*
 * Kinds of object that can be reported; CHAT is the only one.
 */
package com.pribevia.android.module.common

/**
 * 举报类型
 */
enum class ReportType {
    CHAT
}
