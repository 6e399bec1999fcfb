package com.pribevia.lbase.util.fps;

/**
 * 听众（帧率监听者）
 * <p>
 * fps监听者。
 */
public interface Audience {
    /**
     * 每次取完样回调后的心跳
     *
     * @param fps 最近时间帧率
     */
    void heartbeat(double fps);
}
