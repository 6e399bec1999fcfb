/*
 * A checked exception that parse code throws to have requests report a login error.
 */
package com.pribevia.lbase.net;

/**
 * 自动登录异常，需要重新登录时抛出
 */
public class AutoLoginException extends Exception {
	private static final long serialVersionUID = 1L;

}
