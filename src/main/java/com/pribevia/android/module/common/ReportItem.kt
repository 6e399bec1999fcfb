/*
 * A selectable report option whose isSelect flag the adapter flips in place.
 */
package com.pribevia.android.module.common

data class ReportItem(var id: String?,var value: String?,var isSelect:Boolean)
