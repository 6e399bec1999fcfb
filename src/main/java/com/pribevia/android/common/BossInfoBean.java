/*
 * Empty type with no fields or methods, kept in the common package.
 */
package com.pribevia.android.common;

public class BossInfoBean {

}
