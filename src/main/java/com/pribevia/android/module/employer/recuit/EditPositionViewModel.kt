/*
 * Holds the state of a job-position edit form: eight row items for the list, plus flat field
 * values that are sent to the server. The screen must assign every lateinit row before calling
 * buildList, which publishes the rows in a fixed order through list. getPositionDetail sends jobId
 * and posts the returned position or null to jobDetail. publishOrEditPosition copies every field
 * into one parameter map and reports only success or failure through commonResult, which comes
 * from BaseViewModel.
 */
package com.pribevia.android.module.employer.recuit

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.kotlin.ktx.toParamString
import com.pribevia.android.module.edit.WelfareBean
import com.pribevia.android.module.employer.recuit.bean.EditListBean
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class EditPositionViewModel : BaseViewModel() {

    /**
     * Reading any of these rows before it is assigned, as buildList does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var positionNameItem: EditListBean //职位名称

    lateinit var positionTypeItem: EditListBean //职位类别

    lateinit var experienceItem: EditListBean //工作年限

    lateinit var educationItem: EditListBean  //文本程度

    lateinit var salaryItem: EditListBean  //薪资

    lateinit var positionDescItem: EditListBean  //职位描述

    lateinit var workPlaceItem: EditListBean  //工作地点

    lateinit var welfareItem: EditListBean  //公司福利

    /**
     * Observed by the screen; replaced as a whole by buildList instead of being changed in place.
     */
    var list: MutableLiveData<List<EditListBean>> = MutableLiveData()  // 当前list

    var jobDetail: MutableLiveData<EditJob> = MutableLiveData()  //职位详情


    //////////////基本参数////////////
    var jobId: Long = 0 //职位ID
    var jobName: String? = "" //职位名称
    var jobType: Long = 0 //职位类别ID
    var jobTypeDes: String? = "" //字符串
    var experience: Int = 0 //工作经验（0不限）
    var experienceDes: String? = "" //字符串
    var edu: Int = 0 //0不限(EmployerConstants)
    var eduDes: String? = "" //字符串

    /**
     * Salary values are kept as strings and sent exactly as stored, with no parsing or range
     * check.
     */
    var lowSalary: String? = "" //最低薪资（薪资、选择自定义后）
    var highSalary: String? = ""  //最高薪资（选择自定义后）
    var defaultSalaryIndex: Int = 0 //默认选中的薪资
    var monthSalary: String? = "" //月数（4月、16薪等等）
    var defaultMonthIndex: Int = 0 //默认选中的月

    var details: String? = "" //职位描述


    var lat: Double? = 0.0 // 纬度
    var lng: Double? = 0.0 // 经度
    var address: String? = "" // 地点名字 (楼栋名)
    var snippet: String? = "" // 地点描述
    var province: String? = "" // 省
    var cityName: String? = ""  // 城市名字
    var cityCode: Long = 0  // 城市编号 ID
    var adName: String? = "" //区名
    var adCode: Long = 0
    var businessArea: String? = ""
    var houseNo: String? = "" //详细门牌号

    /////////////公司福利///////////
    val welfareString: String
        get() = when (welfareList.size) {
            // Shows at most two names. For benefits A, B and C the text is "A、B等3个"; for a single
            // benefit whose name is null it is an empty string.
            0 -> ""
            1 -> welfareList[0].wellName?:""
            2 -> welfareList[0].wellName+ "、" + welfareList[1].wellName
            else -> welfareList[0].wellName+ "、" + welfareList[1].wellName + "等" + welfareList.size + "个"
        }
    /**
     * Read by welfareString on every access and by publishOrEditPosition when submitting.
     */
    var welfareList = ArrayList<WelfareBean>()  //当前选中的福利

    /**
     * 生成列表数据
     */
    fun buildList() {
        // A new list is built on each call, so observers always get a fresh object in the fixed
        // order name, type, experience, education, salary, description, place, welfare.
        val tempList = ArrayList<EditListBean>()
        tempList.add(positionNameItem)
        tempList.add(positionTypeItem)
        tempList.add(experienceItem)
        tempList.add(educationItem)
        tempList.add(salaryItem)
        tempList.add(positionDescItem)
        tempList.add(workPlaceItem)
        tempList.add(welfareItem)


        // Assigning value directly is only valid on the main thread, so buildList must be called
        // from there.
        this.list.value = tempList
    }

    /**
     * 获取职位详情
     */
    fun getPositionDetail() {
        // Login parameters come first; jobId is the only field this request adds.
        var params = Http.getLoginParams()
        var api = Http.getInstance().create(AllAPI::class.java)
        params["jobId"] = jobId
        var call = api.bossEditPositionDetail(params)
        request(call, object : HttpCallback<EditJob>() {
            override fun onSuccess(result: EditJob?) {
                // postValue can be called from any thread.
                jobDetail.postValue(result)
            }

            // A failure posts null, which the screen shows as the network error.
            override fun onFail(code: Int, message: String?) {
                jobDetail.postValue(null)
            }
        })
    }

    /**
     * 提交职位 --- 编辑 与 新增
     */
    fun publishOrEditPosition() {
        var params = Http.getLoginParams()
        var api = Http.getInstance().create(AllAPI::class.java)
        params["jobId"] = jobId
        params["jobName"] = jobName
        params["jobType"] = jobType
        params["jobTypeDes"] = jobTypeDes
        params["experience"] = experience
        params["experienceDes"] = experienceDes
        params["edu"] = edu
        params["eduDes"] = eduDes
        params["lowSalary"] = lowSalary
        params["highSalary"] = highSalary
        params["monthSalary"] = monthSalary
        params["details"] = details
        params["lat"] = lat
        params["lng"] = lng
        params["address"] = address
        params["snippet"] = snippet
        params["province"] = province
        params["adName"] = adName
        // Unlike the other keys, the business area goes out under business_area, and cityCode is
        // sent as cityId.
        params["business_area"] = businessArea
        params["cityName"] = cityName
        params["cityId"] = cityCode
        params["adCode"] = adCode
        params["houseNo"] = houseNo

        // Each selected benefit id becomes a string, and toParamString joins them into one value.
        var welfareParams = welfareList.map {
            it.id.toString()
        }.toParamString()
        params["wellLabelIds"] = welfareParams  // a1,a2,a3


        var call = api.jobAddOrEdit(params)
        // The response body is ignored; only the success flag reaches the screen.
        request(call, object : HttpCallback<Any?>() {
            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false)) // 网络失败
            }

            override fun onSuccess(result: Any?) {
                commonResult.postValue(CommonResult(true))
            }
        })
    }

}
