/*
 * Retrofit turns each method into a form-encoded POST to its path, resolved against the base URL
 * of the instance Http.getInstance() returns; ReportViewModel gets an implementation through
 * create(AllAPI.class) and passes the Call to request with an HttpCallback. Every map entry
 * becomes one form field, and Retrofit rejects a map holding a null key or value. A Call runs only
 * once, so a retry needs clone(). Answers typed Object carry no fields parsed into a model, while
 * list answers come either in CommonListResp or in a response type of their own.
 */
package com.pribevia.android.module.http;

import com.pribevia.android.module.chat.ChatFriendRelationship;
import com.pribevia.android.module.common.CityResp;
import com.pribevia.android.module.common.ReportItem;
import com.pribevia.android.module.common.login.beans.LoginResp;
import com.pribevia.android.module.edit.WelfareResp;
import com.pribevia.android.module.employee.position.DownloadResumeInfo;
import com.pribevia.android.module.employee.position.GeekPositionListBean;
import com.pribevia.android.module.employee.position.JobListByBossResp;
import com.pribevia.android.module.employer.chat.BossConversation;
import com.pribevia.android.module.employer.recuit.EditJob;
import com.pribevia.android.module.employer.resume.BossGetGeekResume;
import com.pribevia.android.module.employer.resume.BossInvitedBean;
import com.pribevia.android.module.employer.user.activity.BossAuthedDetail;
import com.pribevia.android.module.employer.user.activity.BossBaseInfo;
import com.pribevia.android.module.entity.BossHomeListBean;
import com.pribevia.android.module.entity.Company;
import com.pribevia.android.module.entity.Dict;
import com.pribevia.android.module.entity.GeekJobWant;
import com.pribevia.android.module.entity.HomeListJob;
import com.pribevia.android.module.entity.IndustryBean;
import com.pribevia.android.module.entity.Major;
import com.pribevia.android.module.entity.resp.BossInfoResp;
import com.pribevia.android.module.entity.resp.BossMyPadResp;
import com.pribevia.android.module.entity.resp.CommonListResp;
import com.pribevia.android.module.entity.resp.DictResp;
import com.pribevia.android.module.entity.resp.FindCompanyResp;
import com.pribevia.android.module.entity.resp.GeekBasicInfo;
import com.pribevia.android.module.entity.resp.GeekDetailResp;
import com.pribevia.android.module.entity.resp.GeekInfoCheckAllResp;
import com.pribevia.android.module.entity.resp.GeekInfoResp;
import com.pribevia.android.module.entity.resp.GeekJobDetailResp;
import com.pribevia.android.module.entity.resp.GeekMyJobPadResp;
import com.pribevia.android.module.entity.resp.JobMyResp;
import com.pribevia.android.module.entity.resp.JobTagListResp;
import com.pribevia.android.module.entity.resp.JobTypeResp;
import com.pribevia.android.module.user.bean.User;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server calls. Each posts its map as form fields (Http.getParams() or, for a signed-in
 * user, Http.getLoginParams(), plus the call's own keys) and answers a CommonResponse whose data
 * is read as the type given.
 */
public interface AllAPI {

    /** 短信验证码：account */
    @FormUrlEncoded
    @POST("phone/code")
    Call<CommonResponse<Object>> sendCode(@FieldMap Map<String, Object> params);

    /** 验证码登录：account, code；首次登录即注册 */
    @FormUrlEncoded
    @POST("login/code")
    Call<CommonResponse<LoginResp>> loginNew(@FieldMap Map<String, Object> params);

    /**
     * Answers the User itself as data, not wrapped in another response.
     */
    @FormUrlEncoded
    @POST("user/info")
    Call<CommonResponse<User>> userInfo(@FieldMap Map<String, Object> params);

    /** 切换身份：identity */
    @FormUrlEncoded
    @POST("user/identity")
    Call<CommonResponse<LoginResp>> userChangeIdentity(@FieldMap Map<String, Object> params);

    /**
     * Answers a LoginResp, the same type the login and identity calls give.
     */
    @FormUrlEncoded
    @POST("geek/complete")
    Call<CommonResponse<LoginResp>> geekComplete(@FieldMap Map<String, Object> params);

    /**
     * The User arrives wrapped in GeekInfoResp.user, unlike user/info which answers it bare.
     */
    @FormUrlEncoded
    @POST("geek/info")
    Call<CommonResponse<GeekInfoResp>> geekInfo(@FieldMap Map<String, Object> params);

    /**
     * Answers a GeekBasicInfo, a model of its own rather than User.
     */
    @FormUrlEncoded
    @POST("geek/base/info")
    Call<CommonResponse<GeekBasicInfo>> geekBaseInfo(@FieldMap Map<String, Object> params);

    /**
     * Typed Object, so the answer is not parsed into any model.
     */
    @FormUrlEncoded
    @POST("geek/base/edit")
    Call<CommonResponse<Object>> geekEditBaseInfo(@FieldMap Map<String, Object> params);

    /**
     * Like geek/base/edit, the answer is untyped.
     */
    @FormUrlEncoded
    @POST("geek/des/edit")
    Call<CommonResponse<Object>> geekEditInfoDes(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer; only the call's outcome carries meaning.
     */
    @FormUrlEncoded
    @POST("geek/status/edit")
    Call<CommonResponse<Object>> geekEditJobStatus(@FieldMap Map<String, Object> params);

    /**
     * Answers one int in GeekInfoCheckAllResp.all, which stays 0 if the key is missing.
     */
    @FormUrlEncoded
    @POST("geek/check")
    Call<CommonResponse<GeekInfoCheckAllResp>> geekInfoCheckAll(@FieldMap Map<String, Object> params);

    /**
     * Shares GeekDetailResp with boss/geek/detail, so one model reads both answers.
     */
    @FormUrlEncoded
    @POST("geek/preview")
    Call<CommonResponse<GeekDetailResp>> geekPreShow(@FieldMap Map<String, Object> params);

    /**
     * Answers one GeekMyJobPadResp object, not a list.
     */
    @FormUrlEncoded
    @POST("geek/pad")
    Call<CommonResponse<GeekMyJobPadResp>> geekMyJobPad(@FieldMap Map<String, Object> params);

    /**
     * Rows come in a CommonListResp, in whichever of list, result or data the answer fills.
     */
    @FormUrlEncoded
    @POST("geek/pad/list")
    Call<CommonResponse<CommonListResp<GeekPositionListBean>>> geekMyJobPadList(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer.
     */
    @FormUrlEncoded
    @POST("geek/resume/refresh")
    Call<CommonResponse<Object>> geekRefreshResume(@FieldMap Map<String, Object> params);

    /**
     * Answers a DownloadResumeInfo model.
     */
    @FormUrlEncoded
    @POST("geek/resume/info")
    Call<CommonResponse<DownloadResumeInfo>> getResumeInfo(@FieldMap Map<String, Object> params);

    /**
     * Posted by the method named downloadResume; its answer is untyped.
     */
    @FormUrlEncoded
    @POST("geek/resume/send")
    Call<CommonResponse<Object>> downloadResume(@FieldMap Map<String, Object> params);

    /**
     * Same CommonListResp<GeekJobWant> shape as geek/want/list.
     */
    @FormUrlEncoded
    @POST("geek/home/tabs")
    Call<CommonResponse<CommonListResp<GeekJobWant>>> geekHomeTabList(@FieldMap Map<String, Object> params);

    /**
     * HomeListJob rows in a CommonListResp.
     */
    @FormUrlEncoded
    @POST("geek/home/jobs")
    Call<CommonResponse<CommonListResp<HomeListJob>>> geekHomeJobList(@FieldMap Map<String, Object> params);

    /**
     * Shares GeekJobDetailResp with job/preview.
     */
    @FormUrlEncoded
    @POST("geek/job/detail")
    Call<CommonResponse<GeekJobDetailResp>> geekJobDetail(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer.
     */
    @FormUrlEncoded
    @POST("geek/job/collect")
    Call<CommonResponse<Object>> geekCollectJob(@FieldMap Map<String, Object> params);

    /**
     * Answers a JobListByBossResp of its own, not a CommonListResp.
     */
    @FormUrlEncoded
    @POST("geek/boss/jobs")
    Call<CommonResponse<JobListByBossResp>> geekCheckBossPositions(@FieldMap Map<String, Object> params);

    /**
     * Same answer shape as geek/home/tabs.
     */
    @FormUrlEncoded
    @POST("geek/want/list")
    Call<CommonResponse<CommonListResp<GeekJobWant>>> geekJobWant(@FieldMap Map<String, Object> params);

    /**
     * geek/want/edit and geek/want/delete both answer untyped data.
     */
    @FormUrlEncoded
    @POST("geek/want/edit")
    Call<CommonResponse<Object>> geekEditWantJob(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("geek/want/delete")
    Call<CommonResponse<Object>> deleteWantJob(@FieldMap Map<String, Object> params);

    /**
     * The exp, edu and project paths each pair an edit with a delete, all answering untyped data.
     */
    @FormUrlEncoded
    @POST("geek/exp/edit")
    Call<CommonResponse<Object>> geekEditGeekExp(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("geek/exp/delete")
    Call<CommonResponse<Object>> deleteWorkExperience(@FieldMap Map<String, Object> params);

    /**
     * Edit half of the edu pair; untyped answer.
     */
    @FormUrlEncoded
    @POST("geek/edu/edit")
    Call<CommonResponse<Object>> geekEditGeekEdu(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("geek/edu/delete")
    Call<CommonResponse<Object>> deleteEduExperience(@FieldMap Map<String, Object> params);

    /**
     * Edit half of the project pair; untyped answer.
     */
    @FormUrlEncoded
    @POST("geek/project/edit")
    Call<CommonResponse<Object>> geekEditGeekProject(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("geek/project/delete")
    Call<CommonResponse<Object>> deleteProjectExperience(@FieldMap Map<String, Object> params);

    /**
     * Answers a LoginResp, like geek/complete.
     */
    @FormUrlEncoded
    @POST("boss/complete")
    Call<CommonResponse<LoginResp>> bossComplete(@FieldMap Map<String, Object> params);

    /**
     * Answers BossInfoResp, while boss/base/info answers BossBaseInfo.
     */
    @FormUrlEncoded
    @POST("boss/info")
    Call<CommonResponse<BossInfoResp>> bossInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("boss/base/info")
    Call<CommonResponse<BossBaseInfo>> bossBaseInfo(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer.
     */
    @FormUrlEncoded
    @POST("boss/base/edit")
    Call<CommonResponse<Object>> bossEditBaseInfo(@FieldMap Map<String, Object> params);

    /**
     * One BossMyPadResp object; the paged rows come from boss/pad/list as BossInvitedBean.
     */
    @FormUrlEncoded
    @POST("boss/pad")
    Call<CommonResponse<BossMyPadResp>> bossMyPad(@FieldMap Map<String, Object> params);

    /**
     * BossInvitedBean rows in a CommonListResp.
     */
    @FormUrlEncoded
    @POST("boss/pad/list")
    Call<CommonResponse<CommonListResp<BossInvitedBean>>> bossMyPadList(@FieldMap Map<String, Object> params);

    /**
     * BossConversation rows in a CommonListResp.
     */
    @FormUrlEncoded
    @POST("boss/chat/list")
    Call<CommonResponse<CommonListResp<BossConversation>>> bossChatList(@FieldMap Map<String, Object> params);

    /**
     * BossGetGeekResume rows in a CommonListResp.
     */
    @FormUrlEncoded
    @POST("boss/resume/list")
    Call<CommonResponse<CommonListResp<BossGetGeekResume>>> bossGotResumeList(@FieldMap Map<String, Object> params);

    /**
     * Answers JobTagListResp, unlike geek/home/tabs which answers CommonListResp<GeekJobWant>.
     */
    @FormUrlEncoded
    @POST("boss/home/tabs")
    Call<CommonResponse<JobTagListResp>> bossHomeTabList(@FieldMap Map<String, Object> params);

    /**
     * BossHomeListBean rows in a CommonListResp.
     */
    @FormUrlEncoded
    @POST("boss/home/geeks")
    Call<CommonResponse<CommonListResp<BossHomeListBean>>> bossHomeGeekList(@FieldMap Map<String, Object> params);

    /**
     * Same GeekDetailResp as geek/preview.
     */
    @FormUrlEncoded
    @POST("boss/geek/detail")
    Call<CommonResponse<GeekDetailResp>> bossCheckGeekDetail(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer; boss/auth/detail answers a BossAuthedDetail.
     */
    @FormUrlEncoded
    @POST("boss/auth/submit")
    Call<CommonResponse<Object>> bossAuthCompany(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("boss/auth/detail")
    Call<CommonResponse<BossAuthedDetail>> bossAuthDetail(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer.
     */
    @FormUrlEncoded
    @POST("boss/company/quit")
    Call<CommonResponse<Object>> bossOffCompany(@FieldMap Map<String, Object> params);

    /**
     * Answers FindCompanyResp, whose result holds the Company list.
     */
    @FormUrlEncoded
    @POST("company/search")
    Call<CommonResponse<FindCompanyResp>> getCompanyByName(@FieldMap Map<String, Object> params);

    /**
     * Answers a single Company, not a FindCompanyResp.
     */
    @FormUrlEncoded
    @POST("company/add")
    Call<CommonResponse<Company>> addCompany(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer; job/edit/detail answers an EditJob.
     */
    @FormUrlEncoded
    @POST("job/edit")
    Call<CommonResponse<Object>> jobAddOrEdit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("job/edit/detail")
    Call<CommonResponse<EditJob>> bossEditPositionDetail(@FieldMap Map<String, Object> params);

    /**
     * Same GeekJobDetailResp as geek/job/detail.
     */
    @FormUrlEncoded
    @POST("job/preview")
    Call<CommonResponse<GeekJobDetailResp>> bossPreviewPosition(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer.
     */
    @FormUrlEncoded
    @POST("job/refresh")
    Call<CommonResponse<Object>> bossRefreshJob(@FieldMap Map<String, Object> params);

    /**
     * Answers JobMyResp, where the hasNext key lands in isHasNext.
     */
    @FormUrlEncoded
    @POST("job/my/list")
    Call<CommonResponse<JobMyResp>> jobMyList(@FieldMap Map<String, Object> params);

    /**
     * Untyped answer.
     */
    @FormUrlEncoded
    @POST("job/status")
    Call<CommonResponse<Object>> jobOpenOrClose(@FieldMap Map<String, Object> params);

    /**
     * Answers a ChatFriendRelationship, the only chat path with typed data.
     */
    @FormUrlEncoded
    @POST("chat/hello")
    Call<CommonResponse<ChatFriendRelationship>> chatHello(@FieldMap Map<String, Object> params);

    /**
     * The phone, wechat and resume chat paths each pair an ask with an answer, all untyped.
     */
    @FormUrlEncoded
    @POST("chat/phone/ask")
    Call<CommonResponse<Object>> chatExchangePhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/phone/answer")
    Call<CommonResponse<Object>> chatSendPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/wechat/ask")
    Call<CommonResponse<Object>> chatExchangeWechat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/wechat/answer")
    Call<CommonResponse<Object>> chatSendWechat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/resume/ask")
    Call<CommonResponse<Object>> chatExchangeResume(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/resume/answer")
    Call<CommonResponse<Object>> chatSendResume(@FieldMap Map<String, Object> params);

    /**
     * ReportViewModel.report posts beReportUserId, detail, reportType and reportTypeDetail here
     * and turns only the outcome into a CommonResult.
     */
    @FormUrlEncoded
    @POST("report/user")
    Call<CommonResponse<Object>> reportUser(@FieldMap Map<String, Object> params);

    /** 字典：type = education / scale */
    @FormUrlEncoded
    @POST("dict/list")
    Call<CommonResponse<DictResp>> dictListByType(@FieldMap Map<String, Object> params);

    /**
     * IndustryBean rows in a CommonListResp.
     */
    @FormUrlEncoded
    @POST("dict/industry")
    Call<CommonResponse<CommonListResp<IndustryBean>>> industryList(@FieldMap Map<String, Object> params);

    /** 三级职位类型 */
    @FormUrlEncoded
    @POST("dict/jobType")
    Call<CommonResponse<JobTypeResp>> jobTypeList(@FieldMap Map<String, Object> params);

    /**
     * Answers a CityResp, not a CommonListResp.
     */
    @FormUrlEncoded
    @POST("dict/city")
    Call<CommonResponse<CityResp>> getCityList(@FieldMap Map<String, Object> params);

    /**
     * Answers a WelfareResp, not a CommonListResp.
     */
    @FormUrlEncoded
    @POST("dict/welfare")
    Call<CommonResponse<WelfareResp>> getCommonWellLabelList(@FieldMap Map<String, Object> params);

    /**
     * ReportViewModel.getReportTypes reads only the data field of this CommonListResp into
     * reportList.
     */
    @FormUrlEncoded
    @POST("dict/reportType")
    Call<CommonResponse<CommonListResp<ReportItem>>> getReportTypes(@FieldMap Map<String, Object> params);

    /** 专业搜索：major */
    @FormUrlEncoded
    @POST("dict/major")
    Call<CommonResponse<List<Major>>> geekGetMajorList(@FieldMap Map<String, Object> params);

    /**
     * Dict rows in a CommonListResp, unlike dict/list which answers a DictResp.
     */
    @FormUrlEncoded
    @POST("dict/certificate")
    Call<CommonResponse<CommonListResp<Dict>>> certificateList(@FieldMap Map<String, Object> params);
}
