package com.pribevia.android.common;

import com.pribevia.android.base.BaseEntity;
import com.pribevia.lbase.orm.db.annotation.Table;

/**
 * 描述：求职者信息
 */
@Table("GeekInfo")
public class GeekInfoBean extends BaseEntity {

}
