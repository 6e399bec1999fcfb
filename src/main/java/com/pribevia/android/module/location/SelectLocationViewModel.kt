package com.pribevia.android.module.location

import com.pribevia.android.base.BaseViewModel

/**
 * View model of SelectLocationActivity; the screen keeps its map state itself.
 */
class SelectLocationViewModel : BaseViewModel()
