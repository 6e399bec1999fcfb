/*
 * Runtime field annotation giving the method names for an item being selected and for nothing
 * selected.
 */
package com.pribevia.lbase.activity.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Select {
    String selected();
    String noSelected() default "";
}
