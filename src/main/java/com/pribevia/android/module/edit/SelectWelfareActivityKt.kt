package com.pribevia.android.module.edit

const val SINGLE_CHOICE_FLAG = 1
