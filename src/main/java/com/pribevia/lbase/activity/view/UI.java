/*
 * Runtime-retained field annotation naming the view to bind by id and, optionally, the handler
 * methods for click, long-click, item and selection events.
 */
package com.pribevia.lbase.activity.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入控件：id为控件的id，其余为事件处理方法的名字（空表示不设置）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UI {
    int id();

    String click() default "";

    String longClick() default "";

    String itemClick() default "";

    String itemLongClick() default "";

    Select select() default @Select(selected = "");
}
