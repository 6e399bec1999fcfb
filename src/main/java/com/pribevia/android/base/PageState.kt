/*
 * Page display states; the number passed in for each one is not stored as a property.
 */
package com.pribevia.android.base

enum class PageState(value: Int) {
    SUCCESS(0),
    FAIL(1),
    LOADING(2),
    EMPTY(3);
}
