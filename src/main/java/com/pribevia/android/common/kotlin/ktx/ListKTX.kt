package com.pribevia.android.common.kotlin.ktx

/**
 * 请求参数字符串拼接
 * @param separator 分隔符
 * @return String
 */
fun List<String?>.toParamString(separator: String = ","): String {
    var result = ""
    forEachIndexed { index: Int, item: String? ->
        if (!item.isNullOrBlank()) {
            // Blank items are skipped, e.g. [" ","a","b"] gives "a,b": the separator goes before
            // each kept item but the first one written.
            result += if (result.isNotEmpty()) "$separator$item" else item
        }
    }
    return result
}
