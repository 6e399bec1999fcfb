/*
 * Helpers that split a birthday string into year and month, and map a gender code to Chinese text.
 */
package com.pribevia.android.common.kotlin.ktx

/**
 *   生日切割
 *   分隔符      示例
 *   "-"        1992-09
 *   "·"        1992·09
 *
 */
fun String?.getYearMonth(): MutableList<String> {
    // The list always has two slots, so callers can read index 0 and 1; blank input, no separator,
    // or only one part leaves both empty.
    val result: MutableList<String> = mutableListOf("", "")
    if (this.isNullOrBlank()) {
        return result
    }
    when {
        // The dash is checked first: "1992-09-01" gives ["1992", "09"], and any later parts are
        // dropped.
        this?.contains("-") == true -> {
            val temp = this.split("-")
            if (temp.size >= 2) {
                result[0] = temp[0]
                result[1] = temp[1]
            }
        }
        this?.contains("·") == true -> {
            val temp = this.split("·")
            if (temp.size >= 2) {
                result[0] = temp[0]
                result[1] = temp[1]
            }
        }
        else -> {
        }
    }
    return result
}

/**
 * 1 - 男
 * 2 - 女
 * 其他 - ""
 */
fun Int?.toGenderString(): String {
    return when {
        this == 1 -> {
            "男"
        }
        this == 2 -> {
            "女"
        }
        this == null -> {
            ""
        }
        else -> {
            ""
        }
    }
}
