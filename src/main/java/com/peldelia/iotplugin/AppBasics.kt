/*
 * Holds process-wide app state in a companion object: the Application, a main-thread Handler,
 * screen and bar sizes, network flags, the current product id and a few feature switches. init
 * must run first, because the lateinit Application and Handler throw if they are read earlier, and
 * several methods read the Application's resources or window size on each call. Most members are
 * plain getters and setters over private fields. The screen-shape and card-width methods also
 * overwrite the cached screen width and height as a side effect. The product id feeds both
 * AccountMgr and the device model string.
 */
package com.peldelia.iotplugin

import android.app.Application
import android.content.res.Configuration
import android.os.Handler
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.StorageTools

class AppBasics {
    companion object {

        private var dimenMax: Int = 0

        private var dimenBase: Int = 0

        private lateinit var handler: Handler

        private lateinit var mApplication: Application

        private var titleBarHeight = 0

        private var statusBarHeight = 0

        /**
         * 网络是否准备就绪
         */
        private var isNetworkReady = false

        /**
         * 网络状态
         */
        private var networkState: Int = 0

        /**
         * 标识当前是否是大屏
         */
        private var isLargeScreen: Boolean = false

        private var screenHeight: Int = 0

        private var screenWidth: Int = 0

        /**
         * Default product id until changeProductId runs; getDeviceModel maps it to a model string.
         */
        private var productId: String = "25R1"

        private var scaleRatio = 0.2f


        private var isFirstLaunch = true

        /**
         * 是否是竖屏
         */
        private var isPortrait: Boolean = false

        private var lastUpdateTime = 0L

        /**
         * H5 页面调试模式
         */
        private var frontDebugMode = false

        /**
         * 本次运行中用户已允许使用移动数据播放
         */
        private var mobileDataPlayAllowed = false

        /**
         * 回放（相册、事件浏览、云回放）声音开关
         */
        var isSoundOn = false

        /**
         * Fills the cached state from the Application, which is stored first so later steps and
         * getters can use it. It also turns front debug mode off, creates the Handler on the main
         * looper, and reads dp_300 into dimenBase and dp_220 into dimenMax as pixel sizes for the
         * current density.
         */
        fun init(mApplication: Application) {
            RaltaraLogUtils.i("BasicCls", "init")
            this.mApplication = mApplication
            setReserved(false)
            statusBarHeight = DimensTools.getStatusBarHeight(mApplication)
            handler = Handler(mApplication.mainLooper)
            StorageTools.init(mApplication)
            networkState = NetTools.getNetworkState(mApplication)
            // A zero state from NetTools is stored as -1, so 0 is not reported right after init;
            // setNetworkState can still store any value later.
            if (networkState == 0) {
                networkState = -1
            }
            SPManager.setContext(mApplication)
            val windowSize = DimensTools.getWindowSize(mApplication)
            screenHeight = windowSize.y
            screenWidth = windowSize.x
            dimenBase = mApplication.resources.getDimensionPixelSize(R.dimen.dp_300)
            dimenMax = mApplication.resources.getDimensionPixelSize(R.dimen.dp_220)
        }

        fun getApplication(): Application {
            return mApplication
        }

        fun getHandler(): Handler {
            return handler
        }

        /**
         * Updates the local id and pushes it to AccountMgr. The tag is only written to the log.
         * IotContextManager.setAccessInfo reads this id back through getCurrentProductId.
         */
        fun changeProductId(productID: String, tag: String) {
            RaltaraLogUtils.i(
                "BasicCls",
                "changeProductID  productID $productID tag $tag"
            )
            productId = productID
            AccountMgr.setProductId(productID)
        }

        fun getCurrentProductId(tag: String): String {
            RaltaraLogUtils.i(
                "BasicCls",
                "getCurrentProductID  productID $productId tag $tag"
            )
            return productId
        }

        // H5 页面调试模式开关
        fun setReserved(reserved: Boolean) {
            // Despite the method name this writes frontDebugMode, which isFrontDebugMode returns;
            // init resets it to false.
            frontDebugMode = reserved
        }

        fun isFrontDebugMode(): Boolean {
            return frontDebugMode
        }

        fun setRefreshRequired(isMobileDataPlayAllowed: Boolean) {
            // Stores the mobile-data playback permission read by isMobileDataPlayAlwaysAllowed; it
            // is kept only in memory, so a new process starts at false.
            mobileDataPlayAllowed = isMobileDataPlayAllowed
        }

        fun isMobileDataPlayAlwaysAllowed(): Boolean {
            return mobileDataPlayAllowed
        }

        fun setNetworkState(state: Int) {
            networkState = state
        }

        fun getTitleBarHeight(): Int {
            return titleBarHeight
        }

        fun getLastUpdateTime(): Long {
            return lastUpdateTime
        }

        fun isNetworkReady(): Boolean {
            return isNetworkReady
        }

        fun getNetworkState(): Int {
            return networkState
        }


        fun getScreenHeight(): Int {
            return screenHeight
        }

        fun getScreenWidth(): Int {
            return screenWidth
        }

        fun getStatusBarHeight(): Int {
            return statusBarHeight
        }

        fun getScaleRatio(): Float {
            return scaleRatio
        }

        fun getDimenMax(): Int {
            return dimenMax
        }

        fun getDimenBase(): Int {
            return dimenBase
        }

        fun isLargeScreen(): Boolean {
            return isLargeScreen
        }

        fun isPortrait(): Boolean {
            return isPortrait
        }

        fun isLandscape(): Boolean {
            // Asks BasicTools for the live orientation instead of reading the isPortrait flag, so
            // this can disagree with isPortrait when setPortrait has not been kept in step.
            return !BasicTools.isScreenPortrait()
        }

        /**
         * 大屏上播放器使用 dimenBase 作为固定高度
         */
        fun hasFixedPlayerHeight(): Boolean {
            // After init this is true whenever the dp_300 resource gives a positive pixel size;
            // setDimenBase(0) turns it off.
            return dimenBase > 0
        }

        fun isFirstLaunch(): Boolean {
            return isFirstLaunch
        }

        fun setFirstLaunch(isFirstLaunch: Boolean) {
            this.isFirstLaunch = isFirstLaunch
        }

        fun setLargeScreen(isLargeScreen: Boolean) {
            this.isLargeScreen = isLargeScreen
        }

        fun setPortrait(isPortrait: Boolean) {
            this.isPortrait = isPortrait
        }

        fun setScreenHeight(screenHeight: Int) {
            this.screenHeight = screenHeight
        }

        fun setNetworkReady(isNetworkReady: Boolean) {
            this.isNetworkReady = isNetworkReady
        }

        fun setDimenMax(dimenMax: Int) {
            this.dimenMax = dimenMax
        }

        fun setDimenBase(dimenBase: Int) {
            this.dimenBase = dimenBase
        }

        fun setTitleBarHeight(titleBarHeight: Int) {
            this.titleBarHeight = titleBarHeight
        }

        fun setScreenWidth(screenWidth: Int) {
            this.screenWidth = screenWidth
        }

        fun setStatusBarHeight(statusBarHeight: Int) {
            this.statusBarHeight = statusBarHeight
        }

        fun setLastUpdateTime(lastUpdateTime: Long) {
            this.lastUpdateTime = lastUpdateTime
        }

        fun isNearSquareScreen(): Boolean {
            // Re-reads the window size, overwrites the cached width and height, then divides the
            // longer side by the shorter. For example, 1080x1200 gives 1200/1080 ≈ 1.11, which is
            // inside (0.75, 1.25), so it returns true. A 1080x2400 window gives about 2.22 and
            // returns false.
            val windowSize = DimensTools.getWindowSize(mApplication)
            screenHeight = windowSize.y
            screenWidth = windowSize.x
            //1:1屏
            val screenRate: Float
            if (screenHeight > screenWidth) {
                screenRate = screenHeight.toFloat() / screenWidth.toFloat()
            } else {
                screenRate = screenWidth.toFloat() / screenHeight.toFloat()
            }
            RaltaraLogUtils.i("BasicCls", "isZd  screenRate $screenRate")
            return screenRate > 0.75f && screenRate < 1.25f
        }

        fun getCardWidth(): Int {
            // Refreshes the cached sizes, then picks a width by screen size class. On large or
            // larger layouts in portrait it returns four eighths of the width, with the division
            // done first, so width 1001 gives (1001/8)*4 = 500. In landscape it returns the window
            // height, and smaller layouts get the full width.
            val size = DimensTools.getWindowSize(mApplication)
            screenHeight = size.y
            screenWidth = size.x
            val screenLayout =
                mApplication.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (BasicTools.isScreenPortrait()) (screenWidth / 8) * 4 else screenHeight
            } else {
                screenWidth
            }
        }

        fun getCardWidthLarge(): Int {
            // Uses the same rule as getCardWidth but takes six eighths in portrait. Width 1000
            // gives (1000/8)*6 = 750, and because integer division runs first, 1007 also gives
            // 750.
            val size = DimensTools.getWindowSize(mApplication)
            screenHeight = size.y
            screenWidth = size.x
            val screenLayout =
                mApplication.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (BasicTools.isScreenPortrait()) (screenWidth / 8) * 6 else screenHeight
            } else {
                screenWidth
            }
        }

        fun getDeviceModel(): String {
            // Maps the current product id to a model name; any id not listed gets the same model
            // as the default id.
            return when (productId) {
                "25R1" -> {
                    "DPH-OP-100"
                }
                "2KFV" -> {
                    "XT-X31"
                }
                "2LC9" -> {
                    "XT-H32"
                }
                "2LIK" -> {
                    "XT-H33"
                }
                else -> {
                    "DPH-OP-100"
                }
            }
        }

        fun isLargeScreenLayout(): Boolean {
            // Masks screenLayout down to its size bits, so LARGE and XLARGE both count; this is
            // the same test the card-width methods use.
            val screenLayout =
                mApplication.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        fun isDarkMode(): Boolean {
            val resources = mApplication.resources
            val config = resources.configuration
            // Compares the whole uiMode value with one constant without masking, so any extra bit
            // set in uiMode makes this return false.
            return config.uiMode == 0x21
        }
    }


}
