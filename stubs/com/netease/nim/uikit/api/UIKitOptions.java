// Stand-in for NetEase IM UI kit's UIKitOptions (see README). The bubbles of the chat screen take the two backgrounds.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public int messageLeftBackground;
    public int messageRightBackground;
    public String appCacheDir;
}
