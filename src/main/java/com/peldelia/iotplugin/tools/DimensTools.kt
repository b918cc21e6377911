/*
 * Converts between dp, sp and pixel units and reads screen, status bar and navigation bar sizes
 * from Android system services and resources. Lookups that rely on hidden platform classes go
 * through reflection and fall back to 0 or null instead of throwing. hasNavBar combines a
 * framework boolean resource with the qemu.hw.mainkeys override, and getNavigationBarHeight uses
 * it to decide whether to read the bar's dimension. Overloads without a Context use the
 * application from AppBasics.
 */
package com.peldelia.iotplugin.tools

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowInsets
import android.view.WindowManager
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics

class DimensTools {
    companion object{
        const val TAG = "DimensTools"

        /**
         * 获取真实屏幕宽高
         */
        fun getRealWindowSize(context: Context?): Point {
            // A null context makes the cast to WindowManager throw, so callers must pass one.
            // getRealSize gives the full display size, including areas under system bars.
            val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay

            val point = Point()

            display.getRealSize(point)
            return point
        }

        /**
         * 判断是否有虚拟按键
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        fun hasNavBar(context: Context): Boolean {
            var id : Int = context.resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id != 0) {
                val showNavBar = context.resources.getBoolean(id)
                // check override flag
                val sNavBarOverride = getNavBarOverride()
                // A property value of "1" forces false and "0" forces true. Null or any other
                // value keeps the resource value.
                if ("1" == sNavBarOverride) {
                    return false
                } else if ("0" == sNavBarOverride) {
                    return true
                } else {
                    return showNavBar
                }
            } else { // 检查底部虚拟按钮是否存在
                // Without the framework resource, a device that lacks a permanent menu key is
                // taken to have on-screen navigation keys.
                return !ViewConfiguration.get(context).hasPermanentMenuKey()
            }
        }

        /**
         * 通过反射读取系统属性 qemu.hw.mainkeys，失败时返回 null
         */
        private fun getNavBarOverride() : String? {
            var sNavBarOverride : String? = null
            try {
                val c : Class<*> = Class.forName("android.os.SystemProperties")
                val m = c.getDeclaredMethod("get", String::class.java)
                m.isAccessible = true
                // SystemProperties.get is static, so invoke is given a null receiver.
                sNavBarOverride = m.invoke(null, "qemu.hw.mainkeys") as String?
            }catch (e : Throwable) {
                // 读取失败时不覆盖
            }

            return sNavBarOverride
        }

        /**
         * 获取系统屏幕宽高
         */
        fun getWindowSize(context: Context?): Point {
            val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay

            val displayMetrics = DisplayMetrics()
            // getMetrics can leave out system decoration areas, so this size can be smaller than
            // the one from getRealWindowSize.
            display.getMetrics(displayMetrics)
            return Point(displayMetrics.widthPixels,displayMetrics.heightPixels)
        }

        /**
         * 手机状态栏高度(单位:px)
         */
        @SuppressLint("PrivateApi")
        fun getStatusBarHeight(context: Context?) : Int {
            var statusBarHeight : Int? = 0
            try {
                val c : Class<*> = Class.forName("com.android.internal.R\$dimen")
                val obj = c.newInstance()
                val field = c.getField("status_bar_height")
                // The field holds the resource id of the status bar height. A null field value,
                // any exception or a null context all give 0.
                val value = field.get(obj) ?: return 0
                val resourceId = value.toString().toInt()
                statusBarHeight = context?.resources?.getDimensionPixelSize(resourceId)
            }catch (e : Exception) {
                e.printStackTrace()
            }
            return statusBarHeight ?: 0
        }

        /**
         * 获取虚拟按键的高度
         */
        fun getNavigationBarHeight(): Int {
            var result = 0
            // The result stays 0 when hasNavBar reports no bar or the dimension resource is not
            // found.
            if (hasNavBar(AppBasics.getApplication())) {
                val resourceId: Int = AppBasics.getApplication().resources.getIdentifier("navigation_bar_height", "dimen", "android")
                RaltaraLogUtils.i(TAG,"getNavigationBarHeight resourceId $resourceId")
                RaltaraLogUtils.i(TAG, "getNavigationBarHeight resourceId ${AppBasics.getApplication().resources.getIdentifier("navigation_bar_height", "dimen", "android")}")
                if (resourceId > 0) {
                    result = AppBasics.getApplication().resources.getDimensionPixelSize(resourceId)
                }
            }
            return result
        }

        /**
         *获取底部导航栏是否存在
         */
        fun isNavigationBarExist(activity: Activity?, listener : OnNavigationStateListener?) {
            if (activity == null) {
                return
            }

            val window = activity.window
            // Setting this listener replaces any earlier one on the decor view. Each insets
            // dispatch reports true with the bottom system inset. Passing the insets on to
            // view.onApplyWindowInsets keeps the default handling.
            window.decorView.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener{
                override fun onApplyWindowInsets(
                    view: View,
                    insets: WindowInsets
                ): WindowInsets {
                    val bottom = insets!!.systemWindowInsetBottom
                    listener?.onNavigationState(true,bottom)
                    return view.onApplyWindowInsets(insets)
                }

            })
        }

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        fun dip2px(context: Context, dpValue: Float) : Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive results half up: at density 2.75, 10 dp
            // gives 27.5 + 0.5 = 28.0, so 28 px.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        fun pxToDp(context: Context, pxValue: Float) : Int {
            val scale = context.resources.displayMetrics.density
            // This is the same rounding in reverse: 100 px at density 2.75 gives 36.36 + 0.5,
            // which truncates to 36 dp.
            return (pxValue / scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
         */
        fun sp2px(context: Context, spValue: Float) : Int {
            // scaledDensity includes the user's font size setting, so sp results change with that
            // setting while dp results do not.
            val fontScale = context.resources.displayMetrics.scaledDensity
            return (spValue * fontScale + 0.5f).toInt()
        }

        fun dip2px(dpValue : Int) : Int {
            return dip2px(AppBasics.getApplication(), dpValue.toFloat() )
        }

        fun dip2px(dpValue : Float) : Int {
            return dip2px(AppBasics.getApplication(), dpValue )
        }

        fun sp2px(spValue : Float) : Int {
            return sp2px(AppBasics.getApplication(), spValue )
        }
    }
}
