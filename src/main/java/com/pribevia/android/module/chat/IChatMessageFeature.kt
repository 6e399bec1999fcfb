/*
 * Declares a chat-setup hook whose default implementation does nothing.
 */
package com.pribevia.android.module.chat

interface IChatMessageFeature {

    /**
     * 聊天对象初始化相关工作
     */
    fun initChat(){

    }

}
