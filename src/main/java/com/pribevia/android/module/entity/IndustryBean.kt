/*
 * Pairs id and jobTypeId with an optional label, extending BaseListBean.
 */
package com.pribevia.android.module.entity

data class IndustryBean(

    var id:Long=0,
    var jobTypeId:Long=0,
    var label:String? =""



) : BaseListBean(){




}
