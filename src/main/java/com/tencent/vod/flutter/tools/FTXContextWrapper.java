/*
 * Registers a broadcast receiver, choosing the call by API level at run time. On Android O (API
 * 26) and later it uses ExceptionLogValue.registerReceiver; on older devices it uses plain
 * Context.registerReceiver.
 */
package com.tencent.vod.flutter.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.mdk.app.ExceptionLogValue;

/**
 * Context 包装类。
 */
public class FTXContextWrapper {
    /**
     * 注册广播，广播不会对外暴露。
     * @param context 注册广播的 context
     * @param receiver 广播接收器
     * @param filter 过滤器
     */
    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "WrongConstant"})
    public static void registerReceiverForNotExport(Context context, BroadcastReceiver receiver, IntentFilter filter){
        // SDK_INT is read on the device, so a single build takes whichever branch that device's
        // API level selects.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ExceptionLogValue.registerReceiver(context, receiver, filter);
        }else{
            context.registerReceiver(receiver, filter);
        }
    }
}
