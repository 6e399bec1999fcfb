/*
 * Empty view model for the about screen, with no state or requests.
 */
package com.pribevia.android.module.common

import com.pribevia.android.base.BaseViewModel

class AboutAppViewModel : BaseViewModel() {
}
