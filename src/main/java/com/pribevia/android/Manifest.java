/*
 * Holds the name string of the app's custom message-receive permission.
 */
package com.pribevia.android;

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE_MSG = "com.pribevia.android.permission.RECEIVE_MSG";
    }

}
