package com.pribevia.lib.tlog;

public final class R {
    private R() {
        //no instance
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820590;
    }
}
