/*
 * Dynamically registered receiver that calls TLog.flush() when a broadcast with its private action
 * arrives. register and unregister attach and detach one shared static instance, and sendBroadcast
 * fires that action so every registered process flushes. Each static entry point catches Throwable
 * and only prints the stack trace, so failures never reach callers.
 */
package com.pribevia.lib.tlog.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.pribevia.lib.tlog.TLog;

/**
 * 日志模块内部的广播接收器<br/>
 * 接收到广播后进行日志的flush
 */
public class TLogReceiver extends BroadcastReceiver {
    private static final String TAG="TLogReceiver";
    private static final String BROADCAST_ACTION="_tlog_broadcast_key";
    /**
     * A single shared instance lets unregister pass exactly the object that register added.
     */
    private static TLogReceiver mReceiver=new TLogReceiver();




    /**<br/>
     * 注册广播
     * @param context 上下文对象
     */
    public static void register(Context context){
        /**
         * 1.向系统注册此广播[设置receiver]
         * 2.设置broadcast的action的
         * 3.进行广播的注册[动态广播]
         */
        try {
            IntentFilter filter=new IntentFilter();
            filter.addAction(BROADCAST_ACTION);
            context.registerReceiver(mReceiver,filter);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**<br/>
     * 进行广播解注册
     * @param context
     */
    public static void unregister(Context context){
        try {
            // Android throws if this receiver was not registered with the context; the catch
            // absorbs that case.
            context.unregisterReceiver(mReceiver);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**<br/>
     * 向指定广播发送相同的广播[当且仅当，某个进程还在运行的时候，命中此广播的进程能够相应]
     * @param context
     */
    public static void sendBroadcast(Context context){
        try {
            Intent intent=new Intent(BROADCAST_ACTION);
            context.sendBroadcast(intent);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 接收到广播消息之后,进行日志的flush
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e(TAG,"接收到广播接收，当前线程名："+android.os.Process.myPid());
            // Runs on the thread the receiver is dispatched on, which is the main thread for a
            // plain registerReceiver call.
            TLog.flush();

        }catch (Throwable e){
            e.printStackTrace();
        }


    }


}
