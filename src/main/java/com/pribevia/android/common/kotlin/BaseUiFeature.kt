/*
 * Exposes the host AppCompatActivity to UI features that implement this interface.
 */
package com.pribevia.android.common.kotlin

import androidx.appcompat.app.AppCompatActivity

interface BaseUiFeature {
    val activityContext: AppCompatActivity
}
