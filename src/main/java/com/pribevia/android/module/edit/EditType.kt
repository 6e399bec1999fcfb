/*
 * Lists the editable fields, each with a distinct code that EditTextActivity uses as its
 * startActivityForResult request code; code 509 is not assigned.
 */
package com.pribevia.android.module.edit

enum class EditType(val code: Int) {
    USER_NAME(500),
    COMPANY_NAME(501),
    JOB_TITLE(502),
    COMPANY_SHORT_NAME(503),
    COMPANY_INDUSTRY(504),
    JOB_NAME(505),
    JOB_TYPE(506),
    JOB_DESC(507),

    WE_CHAT(508),
    EMAIL(510),

    SELF_INTRODUCTION(511),

    GEEK_JOB_DESC(512), //工作内容
    GEEK_EDU_DESC(513), //校园经历
    GEEK_SCHOOL_NAME(514), //学校名称
    GEEK_PROJECT_NAME(515), //项目名称
    GEEK_PROJECT_ROLE(516), //担任角色
    GEEK_PROJECT_DESC(517), //项目描述
    GEEK_PROJECT_SCORE(518), //项目绩效
}
