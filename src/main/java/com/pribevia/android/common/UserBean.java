/*
 * Holds one user record parsed from JSON and stored in the "User" table, with profile, share and
 * counter fields. It also keeps a static logged-in-user slot. getLoginUser rebuilds that slot on
 * every call, and save() points it at the saved instance only for the length of the database
 * write.
 */
package com.pribevia.android.common;

import com.pribevia.android.App;
import com.pribevia.android.base.BaseEntity;
import com.pribevia.android.module.user.bean.UserManager;
import com.pribevia.lbase.orm.db.annotation.Table;
import com.pribevia.lib.tlog.TLog;

@Table("User")
public class UserBean extends BaseEntity {//这里只是一个解析对象

  public static final String TAG = "UserBean";

  private static final long serialVersionUID = -0x01;

  public long uid;                     // user id
  public ROLE identity;              //geek or  boss
  public String phone;                 // 电话号码
  public String weixin;                // 微信号
  public String hometown;              // 家乡
  public long hometownId;             // 家乡ID
  public String name;                  // 姓名
  /**
   * Starts at -1 instead of 0, so a record that never had a gender set can be told apart from one
   * that holds 0.
   */
  public int gender = -1;             // 性别
  public String genderDesc;            // 性别描述
  public String headerTiny;            // 头像
  public String headerLarge;           // 头像
  public int birthday;                 // 出生日期
  public int headerDefault;            // 默认头像
  public String constellation;         // 星座
  public int age;                // 年龄
  public String cityName;              // 城市
  public double distance;              // 距离
  public String distanceDesc;          // 距离描述
  public String sms_share_content;
  public int untreatedResume;          // 未处理简历

  // 分享相关
  public String wap_share_image;
  public String wap_share_url;
  public String wap_share_redirect_url;
  public String wap_share_content_url;
  public String wap_share_title;
  public String wap_share_content;

  // 求职者相关信息json集
  public GeekInfoBean userGeek;

  // 招聘者相关信息json集
  public BossInfoBean userBoss;

  public AuthenticationBean authentication;

  public String coverUrl;
  public String bottomUrl;
  /**
   * These counters default to 0 when the parsed data does not set them.
   */
  public int flushHelperType = 0;
  public int buytelPack = 0;           //购买刷新包数量

  public int useUptelPack = 0;         //使用刷新包数量


  public int cardCouponsNum=0;//卡券数量
  public double registryVersion;


  public int displaytelPack;
  public int userClass;

// ----------begin缓存当前登录用户相关------------------

  private static UserBean mLoginUser = null;

  /**
   * A uid of 0 or below means "use the current user": for example, getLoginUser(0) while
   * UserManager.getUID() returns 42 builds a bean with uid 42, and it returns null only when both
   * ids are 0 or below.
   */
  public static  UserBean getLoginUser(long uid) {
    if (uid <= 0) uid = UserManager.getUID();
    if (uid <= 0) return null;

    // A fresh bean is built on each call with a fixed name, GEEK identity and a fixed avatar URL,
    // so beans returned earlier are not updated by later calls.
    mLoginUser = new UserBean();
    mLoginUser.uid = uid;
    mLoginUser.name = "xxx";
    mLoginUser.identity = ROLE.GEEK;
    mLoginUser.headerTiny = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1526828265597&di=ce72ccaca9d27660139376de44e376f7&imgtype=jpg&src=http%3A%2F%2Fimg4.imgtn.bdimg.com%2Fit%2Fu%3D1451514764%2C1969571982%26fm%3D214%26gp%3D0.jpg";

    return mLoginUser;
  }

  /**
   * Returns the value from the database save, or -1 when id (inherited from BaseEntity) is 0 or
   * below, in which case nothing is written.
   */
  public long save() {
    if (id <= 0) return -0x01;
    UserBean temp = getLoginUser(UserManager.getUID());
    // The slot points at this instance only when both the rebuilt bean's id and this id equal the
    // current uid.
    if (temp != null && temp.id == UserManager.getUID() && this.id == UserManager.getUID()) {
      mLoginUser = this;
    }
    long value = App.get().db().save(this);
    // The slot is cleared after the write whether or not it was set above, so the next
    // getLoginUser call starts from scratch.
    mLoginUser = null;
    TLog.info(TAG, "user save()");
    return  value;
  }
// ----------end------------------------------------------

  @Override
  public String toString() {
    // Covers identity, contact, profile, share and nested geek/boss fields, but not authentication
    // or the counters; the parent's toString is appended after the closing brace.
    return "{" +
            "uid=" + uid +
            ", identity=" + identity +
            ", phone='" + phone + '\'' +
            ", weixin='" + weixin + '\'' +
            ", hometown='" + hometown + '\'' +
            ", hometownId=" + hometownId +
            ", name='" + name + '\'' +
            ", gender=" + gender +
            ", genderDesc='" + genderDesc + '\'' +
            ", headerTiny='" + headerTiny + '\'' +
            ", headerLarge='" + headerLarge + '\'' +
            ", birthday=" + birthday +
            ", headerDefault=" + headerDefault +
            ", constellation='" + constellation + '\'' +
            ", age=" + age +
            ", cityName='" + cityName + '\'' +
            ", distance=" + distance +
            ", distanceDesc='" + distanceDesc + '\'' +
            ", sms_share_content='" + sms_share_content + '\'' +
            ", wap_share_image='" + wap_share_image + '\'' +
            ", wap_share_url='" + wap_share_url + '\'' +
            ", wap_share_redirect_url='" + wap_share_redirect_url + '\'' +
            ", wap_share_content_url='" + wap_share_content_url + '\'' +
            ", wap_share_title='" + wap_share_title + '\'' +
            ", wap_share_content='" + wap_share_content + '\'' +
            ", userGeek=" + userGeek +
            ", userBoss=" + userBoss +
            ", coverUrl='" + coverUrl + '\'' +
            ", bottomUrl='" + bottomUrl + '\'' +
            "} " + super.toString();
  }
}
