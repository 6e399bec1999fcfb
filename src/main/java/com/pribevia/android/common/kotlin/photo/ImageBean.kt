package com.pribevia.android.common.kotlin.photo

import java.io.Serializable

/**
 * Serializable pair of the thumbnail and large paths from a successful image upload.
 */
data class ImageBean(
        var tinyUrl: String,
        var largeUrl: String) : Serializable
