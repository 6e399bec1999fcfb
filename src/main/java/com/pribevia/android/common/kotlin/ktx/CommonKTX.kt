/*
 * Joins lists of nullable strings and drops null or empty entries. buildPointString puts a
 * separator between the kept items.
 */
package com.pribevia.android.common.kotlin.ktx

/**
 * 将List转换为特定分割符拼接的字符串

 * ["usa",null,"america"].buildPointString("-") --> "usa-america"
 * ["usa", "KR","ENG"].buildPointString("|") --> "usa|KR|ENG"
 */
fun List<String?>.buildPointString(point: String = " · ") = buildString {
    this@buildPointString.forEachIndexed { index: Int, item: String? ->
        if (!item.isNullOrEmpty()) {
            // isNotEmpty checks the builder, not the list, so no separator comes before the first
            // kept item.
            if (isNotEmpty()) append(point)
            append(item)
        }
    }
}

/**
 * 全部string相加
 */
fun List<String?>.buildString() = StringBuilder().apply {
    this@buildString.forEach {
        if (!it.isNullOrEmpty()) {
            append(it)
        }
    }
}.toString()
