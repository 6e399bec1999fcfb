/*
 * Empty view model used by the notification settings screen.
 */
package com.pribevia.android.module.common

import com.pribevia.android.base.BaseViewModel

class NotifySettingViewModel : BaseViewModel()
