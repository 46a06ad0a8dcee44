/*
 * Bridges Flutter method channels to Android code, and also serves as a multipurpose callback
 * whose behaviour is picked by the integer kind given at construction, with target and extra as
 * its two operands. As a channel handler, kind 1 drives a floating-window service: permission
 * checks, showing and closing, size, position, corner radius and danmaku. For that role it reads
 * the host MainActivity from target and the FlutterEngine from extra, while any other kind handles
 * only gallery export on the activity's I/O executor. Most floating-window calls look up
 * FloatingWindowServiceV8.instance, post a task to its handler and reply success at once, without
 * waiting for the task to run. As a lazy value, get casts both operands per kind and builds a log
 * string or forwards to an SDK call; as a BiConsumer, accept forwards to ConcurrentMaps.
 */
package app.bidding

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.example.qingcheng.FloatingWindowServiceV8
import com.example.qingcheng.MainActivity
import com.velrilio.sdk.WMAdFilter
import com.velrilio.sdk.WMAdSourceStatusListener
import com.velrilio.sdk.WindMillAdRequest
import com.velrilio.sdk.banner.WMAdViewImpl
import com.velrilio.sdk.base.WMAdapterError
import com.velrilio.sdk.base.WMAutoAdLoadListener
import com.velrilio.sdk.base.WMSDKConfig
import com.velrilio.sdk.common.concurrent.ConcurrentMaps
import com.velrilio.sdk.common.function.BiConsumer
import com.velrilio.sdk.common.function.BiFunction
import com.velrilio.sdk.common.logger.LogFactory
import com.velrilio.sdk.common.util.ReflectionUtil
import com.velrilio.sdk.custom.WMCustomBannerAdapter
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.custom.WMCustomRewardAdapter
import com.velrilio.sdk.custom.WMCustomSplashAdapter
import com.velrilio.sdk.host.PluginManager
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.mix.custom.IWMCustomMixedAdView
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.models.BidPrice
import app.adapter.express.DownloadConfirmDialog
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentMap

/**
 * 按 [kind] 区分用途的通用回调：
 *  - onMethodCall：kind 为 1 时处理悬浮窗通道（悬浮窗显示/关闭、尺寸位置、弹幕、权限等），
 *    其余 kind 只处理 {@code exportToGallery}，未知方法一律 {@code notImplemented()}；
 *  - get()：按 kind 生成懒求值的日志内容或调用结果；
 *  - accept()：转交 {@link ConcurrentMaps}。
 */
class FloatingChannelHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : MethodChannel.MethodCallHandler,
    LogFactory.ILazyValue,
    BiConsumer<Any?, Any?> {

    /**
     * Computes its value only when called, so log text is built only when something asks for it.
     * Each branch casts target and extra to the types that kind expects, and a wrong type, or a
     * null where a non-null cast is used, throws instead of returning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any? {
        return when (kind) {
            // Kinds 3 to 5 only concatenate text, so null operands print as "null"; for example
            // kind 3 with target "abc" and a null Bundle yields "GroRew: abc null".
            3 -> return "GroRew: " + (target as String?) + " " + (extra as Bundle?)
            // Unlike kinds 3 and 5, target here must be a non-null DownloadConfirmDialog because
            // its appUrl is read; the exception may be null.
            4 -> return "load error url:" + (target as DownloadConfirmDialog).appUrl + "; " + (extra as Exception?)
            5 -> return "doConfirmWithInfo onReceivedError:" + (target as WebResourceError?) + "; " + (extra as WebResourceRequest?)
            // Kinds 6 to 28 only cast both operands, forward them to an SDK call chosen solely by
            // the kind number, and return whatever that call returns.
            6 -> return (target as WindMillAdRequest).a(extra as String?)
            7 -> return WMAdViewImpl.a(target as AdInfo?, extra as View?)
            8 -> return WMAdViewImpl.a(target as View?, extra as String?)
            9 -> return (target as WMAdViewImpl.a_2).a(extra as Set<Int>?)
            10 -> return (target as WMAdViewImpl.a_2).a(extra as WMAutoAdLoadListener?)
            11 -> return (target as WMAdViewImpl.a_2).a(extra as IWMCustomMixedAdView?)
            12 -> return WMAdViewImpl.a_2.c(target as WMAdViewImpl.a_2?, extra as WMAdFilter?)
            13 -> return WMAdViewImpl.a_2.b(target as WMAdViewImpl.a_2?, extra as WMAdSourceStatusListener?)
            14 -> return (target as WMAdViewImpl.a_2).a(extra as HashMap<String, Any>?)
            15 -> return WMSDKConfig.placementCustomGroupMessage(target as String?, extra as Map<String, Any>?)
            16 -> return WMSDKConfig.firmIdListMessage(target as String?, extra as List<String>?)
            18 -> return ReflectionUtil.a(target, extra as String?)
            19 -> return WMCustomBannerAdapter.a(target as WMCustomBannerAdapter?, extra as BidPrice?)
            20 -> return (target as WMCustomInterstitialAdapter).a(extra as BidPrice?)
            21 -> return WMCustomNativeAdDataEvent.apkDownloadInstalledMessage(target as String?, extra as String?)
            22 -> return (target as WMCustomNativeAdapter).a(extra as List<*>?)
            23 -> return WMCustomNativeAdapter.a(target as WMCustomNativeAdapter?, extra as BidPrice?)
            24 -> return WMCustomNativeAdapter.b(target as WMCustomNativeAdapter?, extra as WMAdapterError?)
            25 -> return WMCustomRewardAdapter.g(target as WMCustomRewardAdapter?, extra as BidPrice?)
            26 -> return WMCustomSplashAdapter.a(target as WMCustomSplashAdapter?, extra as BidPrice?)
            27 -> return PluginManager.packageInfoNullMessage(target as com.velrilio.sdk.release.PluginInfo?, extra as File?)
            28 -> return com.velrilio.sdk.host.internal.PluginUpdater.CoreFetchRequest.describeVersionMismatch(
                target as com.velrilio.sdk.release.Annotated?,
                extra as com.velrilio.sdk.release.PluginInfo?
            )
            else -> {
                // Every kind without its own branch, including 1, 2 and 17, lands here and needs
                // target to be a non-null WMInterstitialAd.
                return (target as WMInterstitialAd).a(extra as WMAdFilter?)
            }
        }
    }

    /**
     * Passes key and value unchanged to ConcurrentMaps, together with the map held in target and
     * the function held in extra; nulls pass the casts, but a non-null target that is not a
     * ConcurrentMap throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(key: Any?, value: Any?) {
        ConcurrentMaps.a(
            target as ConcurrentMap<Any?, Any?>?,
            extra as BiFunction<Any?, Any?, Any?>?,
            key,
            value
        )
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Kind 1 routes every call to the floating-window table; all other kinds answer only
        // exportToGallery and reply notImplemented to anything else.
        when (kind) {
            1 -> handleFloatingMethod(call, result)
            else -> {
                if (call.method == "exportToGallery") {
                    // Arguments that are not a map are treated like an empty map, so both text
                    // fields become "" after trimming. merge is true only when the value is the
                    // Boolean true, so a string "true" or a missing key gives false.
                    val args = call.arguments as? Map<*, *>
                    val inputPath = args?.get("inputPath")?.toString()?.trim() ?: ""
                    val displayName =
                        args?.get("displayName")?.toString()?.trim() ?: ""
                    val merge = args?.get("merge") as? Boolean == true
                    // requestId is turned into trimmed text whatever its type, so a numeric id 42
                    // becomes "42", and it is "" when absent.
                    val requestId =
                        args?.get("requestId")?.toString()?.trim() ?: ""

                    // Saving runs on the activity's ioExecutor so the channel thread is not
                    // blocked. The result and the MethodChannel held in extra are handed to
                    // MediaSaveTask, so no reply is sent from here.
                    val self = target as MainActivity
                    self.ioExecutor.execute(
                        MediaSaveTask(
                            self,
                            inputPath,
                            displayName,
                            merge,
                            requestId,
                            extra as MethodChannel,
                            result
                        )
                    )
                } else {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Dispatches one floating-window call. Each Flutter method call expects exactly one reply
     * through result, and the try/catch blocks turn exceptions into result.error with a
     * branch-specific code rather than leaving the call unanswered.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleFloatingMethod(call: MethodCall, result: MethodChannel.Result) {
        // Only showFloatingWindow reads the engine, which it hands to the service; a null engine
        // is stored as is.
        val engine = extra as FlutterEngine?
        val self = target as MainActivity
        when (call.method) {
            "hasOverlayPermission" -> result.success(Settings.canDrawOverlays(self.overlayPermissionHelper.activity))
            "updateFloatingState" -> {
                try {
                    // Missing or non-map arguments become an empty map, which is still forwarded.
                    val args = (call.arguments as? Map<String, Any?>) ?: emptyMap()
                    val svc = FloatingWindowServiceV8.instance
                    // Runs updateState directly on the calling thread instead of posting to the
                    // service handler, and still replies true when no service instance exists.
                    svc?.updateState(args)
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("UPDATE_ERROR", ex.message, null)
                }
            }

            "updateDanmakuOption" -> {
                try {
                    val args = (call.arguments as? Map<String, Any?>) ?: emptyMap()
                    val svc = FloatingWindowServiceV8.instance
                    if (svc != null) {
                        // Posted to the service handler, so the reply below is sent before the
                        // option is applied; with no service the options are dropped but the call
                        // still succeeds.
                        svc.handler.post(DispatchRunnable(2, svc, args))
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "showFloatingWindow" -> {
                try {
                    // isLaunching rejects a second show while one is in progress. It is cleared on
                    // every exit path below, including the exception handler, so a failed start
                    // does not leave later calls stuck on BUSY.
                    if (self.isLaunching) {
                        MainActivity.logFloatingWindow(
                            "showFloatingWindow 忽略：上一次启动仍在进行中"
                        )
                        result.error("BUSY", "悬浮窗启动中，请稍后重试", null)
                        return
                    }

                    // 已有运行中的悬浮窗实例：只分离主界面渲染并直接返回成功
                    if (FloatingWindowServiceV8.isRunning && FloatingWindowServiceV8.isShowing) {
                        MainActivity.logFloatingWindow(
                            "showFloatingWindow 命中已运行实例，直接返回成功"
                        )
                        // The reason string is only a label that differs between reuse and fresh
                        // start; on failure no flag changes and the caller gets
                        // ENGINE_DETACH_FAILED.
                        val detached = self.detachFlutterView("showFloatingWindow_reuse")
                        if (!detached) {
                            result.error("ENGINE_DETACH_FAILED", "主界面渲染分离失败，请重试", null)
                            return
                        }
                        self.flutterDetached = true
                        self.pendingBackground = true
                        self.isLaunching = false
                        result.success(true)
                        self.window.decorView.post(ActivityRefreshTask(self, 0))
                        return
                    }
                    // Set before any slower step, so a later show call that arrives before this
                    // one finishes returns BUSY. pendingBackground stays false until the service
                    // has actually been started.
                    self.isLaunching = true
                    self.pendingBackground = false
                    MainActivity.logFloatingWindow("showFloatingWindow 开始")

                    // The permission check comes after isLaunching is set, so this failure path
                    // must reset the flag before replying.
                    if (!Settings.canDrawOverlays(self.overlayPermissionHelper.activity)) {
                        self.isLaunching = false
                        MainActivity.logFloatingWindow("showFloatingWindow 失败：无悬浮窗权限")
                        result.error("NO_PERMISSION", "没有悬浮窗权限", null)
                        return
                    }

                    // Detaching happens before the engine is handed over; if it fails, the service
                    // is never started.
                    val detached =
                        self.detachFlutterView("showFloatingWindow_start")
                    if (!detached) {
                        self.isLaunching = false
                        result.error("ENGINE_DETACH_FAILED", "主界面渲染分离失败，请重试", null)
                        return
                    }

                    // Stored in a static field before the service is started, so the engine is
                    // already in place when the service runs; the exception handler clears it
                    // again.
                    FloatingWindowServiceV8.sharedEngine = engine
                    val serviceIntent = Intent(self, FloatingWindowServiceV8::class.java)
                    val args = call.arguments as? Map<*, *>
                    if (args != null) {
                        // Sizes arrive in dp and are converted with the screen density. For
                        // example, 200 dp at density 2.75 gives 550 px, while 1 dp at density 0.5
                        // truncates to 0 px and is raised to the minimum of 1.
                        val windowWidthDp = (args["windowWidth"] as? Number)?.toInt() ?: 0
                        val windowHeightDp = (args["windowHeight"] as? Number)?.toInt() ?: 0
                        val density = self.resources.displayMetrics.density
                        // A missing, non-numeric, zero or negative dp value maps to 0 px, and the
                        // matching extra is then left out, so width and height can be given
                        // independently.
                        val windowWidthPx = if (windowWidthDp > 0) {
                            val px = (windowWidthDp * density).toInt()
                            if (px < 1) 1 else px
                        } else {
                            0
                        }
                        val windowHeightPx = if (windowHeightDp > 0) {
                            val px = (windowHeightDp * density).toInt()
                            if (px < 1) 1 else px
                        } else {
                            0
                        }
                        if (windowWidthPx > 0) {
                            serviceIntent.putExtra("windowWidth", windowWidthPx)
                        }
                        if (windowHeightPx > 0) {
                            serviceIntent.putExtra("windowHeight", windowHeightPx)
                        }
                        MainActivity.logFloatingWindow(
                            "showFloatingWindow 尺寸参数 dp=($windowWidthDp,$windowHeightDp) px=($windowWidthPx,$windowHeightPx)"
                        )
                    }

                    // From Android 8 (API 26) the start goes through
                    // NotificationHelper.startForeground; older versions use a plain startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationHelper.startForeground(self, serviceIntent)
                    } else {
                        self.startService(serviceIntent)
                    }
                    MainActivity.logFloatingWindow("showFloatingWindow service 已启动")

                    // The flags are set and the reply is sent before ActivityRefreshTask is posted
                    // to the decor view, so the Dart side gets its answer before that task runs on
                    // the UI thread.
                    self.pendingBackground = true
                    self.isLaunching = false
                    result.success(true)
                    self.window.decorView.post(ActivityRefreshTask(self, 1))
                } catch (ex: Exception) {
                    // Rolls back both flags and the shared engine, and calls reattachFlutterView
                    // whether or not detaching had already happened when the exception was thrown.
                    MainActivity.logFloatingWindow(
                        "showFloatingWindow 异常: ${ex.message}"
                    )
                    self.isLaunching = false
                    self.pendingBackground = false
                    FloatingWindowServiceV8.sharedEngine = null
                    self.reattachFlutterView("showFloatingWindow_exception")
                    result.error("SERVICE_ERROR", ex.message, null)
                }
            }

            "isFloatingWindowRunning" -> result.success(FloatingWindowServiceV8.isRunning)
            "updateFloatingWindowRect" -> {
                try {
                    val args = (call.arguments as? Map<String, Any?>) ?: emptyMap()
                    // Position and size arrive in dp. The update is posted only when width and
                    // height are both positive, while x and y may be 0 or negative, and the task
                    // takes width and height before x and y.
                    val xDp = (args["x"] as? Number)?.toInt() ?: 0
                    val yDp = (args["y"] as? Number)?.toInt() ?: 0
                    val widthDp = (args["width"] as? Number)?.toInt() ?: 0
                    val heightDp = (args["height"] as? Number)?.toInt() ?: 0
                    if (widthDp > 0 && heightDp > 0) {
                        val svc = FloatingWindowServiceV8.instance
                        if (svc != null) {
                            svc.handler.post(WindowPositionTask(svc, widthDp, heightDp, xDp, yDp))
                        }
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("RECT_ERROR", ex.message, null)
                }
            }

            "updateFloatingWindowSize" -> {
                try {
                    // Both dimensions must be positive here too. FloatingWindowTask gets 0 as its
                    // last argument here and 1 in moveFloatingWindowBy, which reuses the same task
                    // class with pixel deltas.
                    val args = (call.arguments as? Map<String, Any?>) ?: emptyMap()
                    val widthDp = (args["width"] as? Number)?.toInt() ?: 0
                    val heightDp = (args["height"] as? Number)?.toInt() ?: 0
                    if (widthDp > 0 && heightDp > 0) {
                        val svc = FloatingWindowServiceV8.instance
                        if (svc != null) {
                            svc.handler.post(FloatingWindowTask(svc, widthDp, heightDp, 0))
                        }
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("RESIZE_ERROR", ex.message, null)
                }
            }

            "updateFloatingWindowCornerRadius" -> {
                try {
                    val args = call.arguments as? Map<String, Any?>
                    // A missing, non-numeric, zero or negative radius is ignored; the value stays
                    // a float in dp.
                    val radiusDp = (args?.get("cornerRadiusDp") as? Number)?.toFloat() ?: 0f
                    if (radiusDp > 0f) {
                        val svc = FloatingWindowServiceV8.instance
                        if (svc != null) {
                            svc.handler.post(ValueTask(svc, radiusDp, 0))
                        }
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("CORNER_RADIUS_ERROR", ex.message, null)
                }
            }

            "moveFloatingWindowBy" -> {
                try {
                    val args =
                        call.arguments as? Map<String, Any?> ?: emptyMap()
                    // Unlike the dp-based calls, these deltas are already pixels and may be
                    // negative; a call with both deltas 0 posts nothing but still replies true.
                    val dxPx = (args["dxPx"] as? Number)?.toInt() ?: 0
                    val dyPx = (args["dyPx"] as? Number)?.toInt() ?: 0
                    if (dxPx != 0 || dyPx != 0) {
                        val svc = FloatingWindowServiceV8.instance
                        if (svc != null && (dxPx != 0 || dyPx != 0)) {
                            svc.handler.post(
                                FloatingWindowTask(svc, dxPx, dyPx, 1)
                            )
                        }
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("MOVE_ERROR", ex.message, null)
                }
            }

            "refreshFloatingWindowFrame" -> {
                try {
                    val args = call.arguments as? Map<String, Any?>
                    // Any value is turned into text, so a numeric reason 5 becomes "5", while a
                    // null or absent reason falls back to "dart_refresh". refreshFrame is called
                    // directly rather than posted.
                    val rawReason = args?.get("reason")?.toString()
                    val reason = rawReason ?: "dart_refresh"
                    FloatingWindowServiceV8.instance?.refreshFrame(reason)
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("REFRESH_FRAME_ERROR", ex.message, null)
                }
            }

            "addDanmaku" -> {
                try {
                    val args = (call.arguments as? Map<String, Any?>) ?: emptyMap()
                    val text = (args["text"] as? String) ?: ""
                    // Colors are ARGB ints; the default is opaque white.
                    val color = (args["color"] as? Number)?.toInt() ?: Color.WHITE
                    val type = (args["type"] as? Number)?.toInt() ?: 0
                    // Empty or non-string text posts nothing but still replies true.
                    if (text.isNotEmpty()) {
                        val svc = FloatingWindowServiceV8.instance
                        if (svc != null) {
                            svc.handler.post(EventTask(svc, text, color, type))
                        }
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "addDanmakuBatch" -> {
                try {
                    // The whole list is posted without checking its elements, even when it is
                    // empty; non-list arguments become an empty list.
                    val messages = (call.arguments as? List<*>) ?: emptyList<Any?>()
                    val svc = FloatingWindowServiceV8.instance
                    if (svc != null) {
                        svc.handler.post(DispatchRunnable(4, messages, svc))
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "clearDanmaku" -> {
                try {
                    val svc = FloatingWindowServiceV8.instance
                    if (svc != null) {
                        // Clear, pause and resume all post a ServiceTask and differ only in its
                        // code: 3, 2 or 1.
                        svc.handler.post(ServiceTask(svc, 3))
                    }

                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "pauseDanmaku" -> {
                try {
                    val svc =
                        FloatingWindowServiceV8.instance
                    if (svc != null) {
                        svc.handler.post(
                            ServiceTask(svc, 2)
                        )
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "resumeDanmaku" -> {
                try {
                    val svc = FloatingWindowServiceV8.instance
                    if (svc != null) {
                        svc.handler.post(ServiceTask(svc, 1))
                    }

                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "setDanmakuVisible" -> {
                try {
                    // Here the arguments are a bare Boolean rather than a map; anything else,
                    // including null, counts as visible.
                    val visible = (call.arguments as? Boolean) ?: true
                    val svc = FloatingWindowServiceV8.instance
                    if (svc != null) {
                        svc.handler.post(ServiceFlagTask(0, svc, visible))
                    }
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("DANMAKU_ERROR", ex.message, null)
                }
            }

            "requestOverlayPermission" -> {
                // Both branches reply true, so the result does not say whether permission was
                // granted; the request is only made when permission is missing.
                if (!Settings.canDrawOverlays(self.overlayPermissionHelper.activity)) {
                    self.overlayPermissionHelper.requestOverlayPermission()
                    result.success(true)
                } else {
                    result.success(true)
                }
            }

            "openPermissionManagerSettings" -> {
                // Replies false only when requestOverlayPermission throws. With permission already
                // granted, nothing is opened and the reply is still true.
                val opened =
                    if (!Settings.canDrawOverlays(self.overlayPermissionHelper.activity)) {
                        try {
                            self.overlayPermissionHelper.requestOverlayPermission()
                            true
                        } catch (ex: Exception) {
                            false
                        }
                    } else {
                        true
                    }
                result.success(opened)
            }

            "openAppDetailsSettings" -> {
                val opened = try {
                    // Targets the details page of this app's own package and starts it with
                    // FLAG_ACTIVITY_NEW_TASK. A failure to start is reported as false rather than
                    // as a channel error.
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data =
                        Uri.parse("package:" + self.packageName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    self.startActivity(intent)
                    true
                } catch (ex: Exception) {
                    false
                }
                result.success(opened)
            }

            "restoreAppFromFloatingWindow" -> {
                try {
                    // The flags are cleared first, so a show call made after the restore is not
                    // rejected as BUSY.
                    self.isLaunching = false
                    self.pendingBackground = false
                    val restoreIntent = Intent(self, MainActivity::class.java)
                    // These flags bring the existing MainActivity task forward instead of stacking
                    // a new copy, and the activity is started before the floating window is shut
                    // down.
                    restoreIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    self.startActivity(restoreIntent)

                    // The second argument is true here and false in closeFloatingWindow; that
                    // value and the activity start above are the only differences between the two
                    // paths.
                    self.shutdownFloatingWindowAndRestore(
                        "restoreAppFromFloatingWindow",
                        true
                    )
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("RESTORE_ERROR", ex.message, null)
                }
            }

            "closeFloatingWindow" -> {
                try {
                    self.isLaunching = false
                    self.pendingBackground = false
                    // Resets the same flags as restore but starts no activity, then logs success
                    // only after shutdownFloatingWindowAndRestore returns without throwing.
                    self.shutdownFloatingWindowAndRestore("closeFloatingWindow", false)
                    MainActivity.logFloatingWindow("closeFloatingWindow 成功")
                    result.success(true)
                } catch (ex: Exception) {
                    result.error("SERVICE_ERROR", ex.message, null)
                }
            }

            else -> result.notImplemented()
        }
    }
}
