/*
 * Pauses the Fresco image pipeline while a list scrolls and resumes it when the scrolling stops,
 * using RecyclerView scroll states.
 */
package com.pribevia.android.module.utils.fresco;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoLoadManager {
    /**
     * 任意位置，如activity，统一调用
     * @param scrollState 0--RecyclerView.SCROLL_STATE_IDLE 恢复加载；1--RecyclerView.SCROLL_STATE_DRAGGING、2--RecyclerView.SCROLL_STATE_SETTLING 暂停加载
     * */
    public static void resumeOrPause(int scrollState){
        // Pausing affects the whole pipeline, and any scrollState other than the three listed
        // leaves it unchanged.
        switch (scrollState){
            case RecyclerView.SCROLL_STATE_IDLE:
                if (Fresco.getImagePipeline().isPaused())
                    Fresco.getImagePipeline().resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (!Fresco.getImagePipeline().isPaused())
                    Fresco.getImagePipeline().pause();
                break;
        }
    }
}
