/*
 * Declares an empty view model that inherits everything from BaseViewModel.
 */
package com.pribevia.android.module.common

import com.pribevia.android.base.BaseViewModel

class UserProtocolViewModel : BaseViewModel() {

}
