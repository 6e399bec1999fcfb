/*
 * Search categories keyed by an integer value; only MAJOR, with value 1, exists.
 */
package com.pribevia.android.module.edit

enum class SearchType(val value: Int) {
    MAJOR(1)
}
