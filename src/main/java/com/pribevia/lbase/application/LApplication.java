package com.pribevia.lbase.application;

import android.app.Activity;
import android.content.Context;

import com.pribevia.lbase.orm.db.DataBase;

import java.io.File;
import java.util.List;

/**
 * application规范
 *
 */
public interface LApplication {
    /**
     * 是否是调试模式
     */
    public boolean getDebug();

    /**
     * 是否是数据库调试模式
     */
    public boolean getDBDebug();

    /**
     * 获取{@linkplain DataBase}数据库
     */
    public DataBase db();

    /**
     * 获取屏幕的宽度
     */
    public int getDisplayWidth();

    /**
     * 获取屏幕的高度
     */
    public int getDisplayHeight();

    /**
     * 获取项目的安装包名字
     */
    public String getPackageName();

    /**
     * 添加{@linkplain Activity}示例
     *
     * @param activity 需要添加的{@linkplain Activity}单例
     */
    public void addActivity(Activity activity);

    /**
     * 删除{@linkplain Activity}示例
     */
    public void delActivity(Activity activity);

    /**
     * 获取已经加入列表的所有{@linkplain Activity}单例
     */
    public List<Activity> getActivityList();

    /**
     * 正常退出项目的方法
     */
    public void exit();

    /**
     * 获取应用级的缓存文件夹
     */
    public File getAppCacheDir();

    /**
     * 获取上下文
     *
     * @return 返回上下文
     */
    public Context getApplicationContext();

    /**
     * 获取上下文
     *
     * @return 返回上下文
     */
    public Context getContext();
}
