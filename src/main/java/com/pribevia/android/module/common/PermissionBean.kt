/*
 * Holds one permission row's display text, help-page URL, granted flag, and the action run when
 * the row is tapped.
 */
package com.pribevia.android.module.common

import java.io.Serializable

data class PermissionBean(val permissionTitle: String,
                          var permissionDesc: String,
                          var permissionDescUrl: String,
                          var hasOpen: Boolean,
                          var clickCallback: () -> Unit) : Serializable
