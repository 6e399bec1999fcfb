// Stand-in for NetEase IM SDK's server address setting (see README): where the IM relay is.
package com.netease.nimlib.sdk;

/** The IM server the SDK connects to: the relay in the server stand-in, e.g. "http://127.0.0.1:8080". */
public class ServerAddresses {
    public String defaultLink;
}
