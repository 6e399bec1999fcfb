/*
 * Anything shown by its itemName and able to travel as a Serializable extra.
 */
package com.pribevia.android.module.edit

import java.io.Serializable

interface SearchItem : Serializable {
    val itemName: String
}
