/*
 * Gathers stateless helpers used across the plugin: watermarking captured images, file hashing and
 * copying, keyboard and focus control, text filters and spans, locale switching, and screen and
 * process checks. The watermark helpers share one cached file under
 * InsideFileTools.getWaterMark(), which copyAssetToFile() writes from the app assets on first use.
 * Before a capture is masked, the caller checks that this file exists. Most helpers reach the
 * system through AppBasics.getApplication() instead of taking a Context. The only persisted value
 * is the phone identifier, kept through SPManager. Orientation-dependent helpers read the top
 * activity from ActivityManager2 and fall back to portrait when there is none.
 */
package com.peldelia.iotplugin.tools

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Process
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.ui.PlaybackCallback
import com.peldelia.iotplugin.ui.widget.newwidget.NoUnderlineSpan
import com.peldelia.liblog.LibLog
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

/**
 * Holds no instance state; every helper lives in the companion object and is called as
 * BasicTools.xxx().
 */
class BasicTools {

    companion object {
        private const val B = 1
        /**
         * Byte thresholds for the unit helpers: KB is 2^10, MB is 2^20 and GB is 2^30.
         */
        private const val GB = 1073741824
        private const val KB = 1024
        /**
         * MB is the only public threshold, so other classes can reuse it.
         */
        const val MB = 1048576
        private const val TAG = "BasicTools"
        private const val TB = 0

        /**
         * Adds the watermark to a capture and drives the capture animation, reporting to the
         * optional callback before and after. Every step runs synchronously on the caller's
         * thread.
         */
        fun addWaterMask(
            src: String,
            outputPath: String,
            view: View?,
            animType: Int,
            isVideo: Boolean,
            handler: Handler,
            callback: PlaybackCallback?
        ) {
            // The output extension alone picks the branch: any path ending in ".mp4" is treated as
            // a video recording, and everything else as a still picture.
            val isMp4 = outputPath.endsWith(".mp4")
            val waterMarkFile = File(InsideFileTools.getWaterMark(), "waterMask.png")
            // Copies the bundled watermark asset to disk the first time it is needed, so
            // addImageMask below can decode it from a file path.
            if (!waterMarkFile.exists()) {
                copyAssetToFile()
            }
            if (isMp4) {//设置视频录制中
                // Video branch: nothing is drawn onto the file. Only the toggle and status
                // notifications and the animation on outputPath happen here.
                callback?.notifyToggled(true)
                AnimTools.shotPicAnim(outputPath, view, animType, isVideo, handler)
                callback?.notifyStatusChanged(0, "", isMp4)
            } else {
                callback?.notifyToggled(false)
                // The masked JPEG is written to outputPath before the animation is started on that
                // same path.
                addImageMask(src, waterMarkFile.absolutePath, outputPath)
                AnimTools.shotPicAnim(outputPath, view, animType, isVideo, handler)
                //删除原始图片
                FileTools.delete(File(src));
                callback?.notifyStatusChanged(0, "", isMp4)
            }
        }

        /**
         * A variant of addWaterMask that acts only on ".mp4" outputs. For any other path it just
         * makes sure the watermark file exists and returns without calling the callback. Here the
         * animation receives src rather than outputPath.
         */
        fun addWaterMaskCloud(
            src: String,
            outputPath: String,
            view: View?,
            animType: Int,
            isVideo: Boolean,
            handler: Handler,
            callback: PlaybackCallback?,
        ) {
            val isMp4 = outputPath.endsWith(".mp4")
            val waterMarkFile = File(InsideFileTools.getWaterMark(), "waterMask.png")
            if (!waterMarkFile.exists()) {
                copyAssetToFile()
            }
            if (isMp4) {//设置视频录制中
                callback?.notifyToggled(isMp4)
                AnimTools.shotPicAnim(src, view, animType, isVideo, handler)
                callback?.notifyStatusChanged(0, "", isMp4)
            }
        }


        /**
         * Turns each byte into two lowercase hex digits, padding values below 0x10 with a leading
         * zero; for example 0x0A gives "0a". Null or empty input returns null instead of an empty
         * string.
         */
        private fun bytesToHexString(bytes: ByteArray?): String? {
            val sb = StringBuilder("")
            if (bytes == null || bytes.isEmpty()) {
                return null
            }
            for (i in bytes.indices) {
                // Masking with 0xFF removes sign extension, so the byte -1 becomes 255 ("ff")
                // instead of a negative number.
                val v = bytes[i].toInt() and 0xFF
                val hv = Integer.toHexString(v)
                if (hv.length < 2) {
                    sb.append(0)
                }
                sb.append(hv)
            }
            return sb.toString()
        }

        /**
         * 返回当前手机保存的 PhoneID，没有则生成并保存
         */
        fun getPhoneUuid(): String {
            // The first call generates a random identifier and stores it. Every later call returns
            // the stored value, so the id stays the same until the stored preference is cleared.
            var uuid = SPManager.getPhoneDevicesUuid()
            if (TextUtils.isEmpty(uuid)) {
                RaltaraLogUtils.i(TAG, "start get uuid")
                uuid = getPhoneDeviceUuid()
                SPManager.savePhoneDevicesUuid(uuid)
            }
            RaltaraLogUtils.i(TAG, "phoneid $uuid")
            return uuid ?: ""
        }

        /**
         * 生成随机的 PhoneID
         */
        private fun getPhoneDeviceUuid(): String {
            // A random type-4 UUID in its 36-character dashed form.
            return UUID.randomUUID().toString()
        }

        /**
         * Decodes both images from disk, draws the watermark onto a copy of the source and writes
         * that copy as a JPEG to outputPath. If src cannot be decoded, the composite is null and
         * saveMaskBitmap writes no image data.
         */
        fun addImageMask(src: String?, watermark: String?, outputPath: String?) {
            val imageSrc = BitmapFactory.decodeFile(src)
            val watermarkSrc = BitmapFactory.decodeFile(watermark)
            var bitmap = createWaterMaskBitmap(imageSrc, watermarkSrc)
            saveMaskBitmap(bitmap, outputPath)
        }

        /**
         * Creates missing parent directories and the output file, then writes the bitmap as a JPEG
         * at quality 100. It returns true on success and false after any IOException; the stream
         * is closed in finally whichever way the method exits.
         */
        private fun saveMaskBitmap(bitmap: Bitmap?, outputPath: String?): Boolean {
            var out: FileOutputStream? = null
            try {
                val outFile = File(outputPath)
                if (!outFile.exists()) {
                    outFile.parentFile?.let {
                        it.mkdirs()
                        outFile.createNewFile()
                    }
                }
                out = FileOutputStream(outFile)
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return false
        }

        /**
         * Copies the source into a new ARGB_8888 bitmap of the same size and scales the whole
         * watermark into a box on the right edge. The box is width/8 wide and keeps a 36:135
         * height-to-width ratio. Its top is height*12/810. Example: a 1080x810 source gives a box
         * from x=945 to 1080 and from y=12 to 48.
         */
        private fun createWaterMaskBitmap(src: Bitmap?, watermark: Bitmap): Bitmap? {
            if (src == null) {
                return null
            }
            val width = src.width
            val height = src.height
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(src, 0f, 0f, null)
            val sizedW = width / 8f
            val sizedH = 36f / 135 * sizedW
            val top = height / 810f * 2 * 6
            // The destination right edge works out to exactly width, so the box touches the right
            // border of the image.
            canvas.drawBitmap(watermark, Rect(0, 0, watermark.width, watermark.height), Rect(
                width - sizedW.toInt(), top.toInt(), width - sizedW.toInt() + sizedW.toInt(), top.toInt() + sizedH.toInt()
            ), null)
            canvas.save()
            canvas.restore()
            return newBitmap
        }

        /**
         * True only when the current process name equals the ":main" process of the plugin
         * package, so callers can tell which process they run in.
         */
        fun isDeskApp(): Boolean {
            return ("com.peldelia.iotplugin:main" == getProcessName(
                AppBasics.getApplication()
            ))
        }

        /**
         * Looks up the current pid among the running processes. It returns null if the list is
         * null or empty, or if no entry matches.
         */
        fun getProcessName(context: Context): String? {
            val pid = Process.myPid()
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses
            if (processes != null && processes.isNotEmpty()) {
                for (i in processes) {
                    if (i.pid == pid) {
                        return i.processName
                    }
                }
            }
            return null
        }

        /* 计算文件MD5 */
        fun getFileMD5(file: File): String? {
            // Directories and missing paths return null before any hashing starts.
            if (!file.isFile) {
                return null
            }
            var digest: MessageDigest
            var fis: FileInputStream? = null
            val buffer = ByteArray(1024)
            var len: Int
            try {
                digest = MessageDigest.getInstance("MD5")
                fis = FileInputStream(file)
                // Reads in 1024-byte chunks until read returns -1, feeding exactly len bytes each
                // time, so a short final chunk is hashed correctly.
                while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
                    digest.update(buffer, 0, len)
                }
                fis.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including an IOException while reading, gives null rather than a
                // partial digest.
                return null
            }
            // An MD5 digest is 16 bytes, so a successful call returns 32 lowercase hex characters.
            return bytesToHexString(digest.digest())
        }

        /**
         * 获取当前版本名称
         */
        fun getAppVersionName(): String {
            var versionName = "10.0.0.54"
            // Any suffix starting at the last "-" is removed, so a value of the form "x.y.z-tag"
            // comes back as "x.y.z".
            if (versionName.contains("-")) {
                versionName = versionName.substring(0, versionName.lastIndexOf("-"))
            }
            return versionName
        }

        fun checkUrlIsHttp(url: String): Boolean {
            val pattern =
                Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\\\/])+$")
            return pattern.matcher(url).matches()
        }

        /**
         * When isRelease() is true, keeps the first length/2 characters and replaces the rest with
         * '*'. For example "abcdef" gives "abc***" and "abcde" gives "ab***". Strings shorter than
         * four characters are returned unchanged, and null gives "".
         */
        fun getPrivateMsg(msg: String?): String {
            if (msg == null) return ""
            var result = msg
            if (isRelease()) {
                if (!TextUtils.isEmpty(msg)) {
                    if (msg!!.length >= 4) {
                        val curLen = msg.length / 2
                        val needReplace = msg.length - curLen
                        val array = CharArray(needReplace)
                        array.fill('*')
                        val newStr = String(array)
                        val rawStr = msg.substring(curLen)
                        result = msg.substring(0, msg.length - rawStr.length) + newStr
                    }
                }
            }
            return result
        }

        /**
         * Picks the largest unit that keeps the value below 1024 and formats it with two decimals
         * in the default locale. Example: 1536f gives "1.50KB" and 3221225472f gives "3.00GB".
         * Values of 1024 GB or more are shown in TB.
         */
        fun transformStorageUnit(storage: Float): String {
            RaltaraLogUtils.i(TAG, "transformStorageUnit storage:$storage ")
            return when {
                storage < KB -> {
                    String.format("%.2fB", storage)
                }
                storage < MB -> {
                    String.format("%.2fKB", storage / (KB))
                }
                storage < GB -> {
                    String.format("%.2fMB", storage / (MB))
                }
                (storage / GB) < 1024 -> {
                    String.format("%.2fGB", (storage / GB))
                }
                else -> {
                    String.format("%.2fTB", (storage / GB) / 1024)
                }
            }
        }

        /**
         * Returns the rate as a whole number in the largest of B, KB or MB that the value reaches.
         * Integer division drops the fraction: 2048 gives 2, and 3000000 also gives 2, because
         * 3000000/1048576 is about 2.86.
         */
        fun getBitRealRate(rate: Int): Int {
            return when {
                rate < KB -> rate
                rate < MB -> rate / KB
                else -> rate / MB
            }
        }

        fun isRelease(): Boolean {
            // 当前构建类型为 release
            return "release".uppercase() == "RELEASE".uppercase()
        }

        /**
         * Restores the watermark asset under the fixed name "waterMask.png", the same file name
         * that the watermark helpers check for.
         */
        fun copyAssetToFile() {
            copyAssetToFile(InsideFileTools.getWaterMark(), "ic_watermask.png", "waterMask.png")
        }

        /**
         * Streams an asset into path/outFileName in 1024-byte chunks, overwriting any existing
         * file. The directory must already exist. An IOException is only logged, so callers cannot
         * tell a failed copy from a successful one.
         */
        fun copyAssetToFile(path: String, accessFileName: String, outFileName: String) {
            var ins: InputStream? = null
            try {
                ins = AppBasics.getApplication().assets.open(accessFileName)
                val outFile = File(path, outFileName)
                if (!outFile.exists()) {
                    outFile.createNewFile()
                }
                FileOutputStream(outFile).use { out ->
                    val buffer = ByteArray(1024)
                    var byteRead = 0
                    // The loop stops on the first read that returns 0 or less, which includes -1
                    // at the end of the stream.
                    while (ins.read(buffer).also { byteRead = it } > 0) {
                        out.write(buffer, 0, byteRead)
                    }
                    out.flush()
                }
                RaltaraLogUtils.i(TAG, "copyAssetToFile success")
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                ins?.close()
            }
        }

        /**
         * Tints the view's current drawable with the given color. A null view or a view without a
         * drawable is left unchanged.
         */
        fun appImageIconColor(
            view: AppCompatImageView?,
            @ColorInt color: Int
        ) {
            if (view == null) return
            val imageView = view.let { WeakReference(it) }
            imageView.get()?.clearColorFilter()
            imageView.get()?.drawable?.apply {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views that share the same drawable resource.
                val wrapDrawable = DrawableCompat.wrap(this.mutate())
                DrawableCompat.setTint(wrapDrawable, color)
                imageView.get()?.setImageDrawable(wrapDrawable)
            }
        }

        /**
         * Resizes the view's layout params to the full window width. The height is the dp_200
         * dimension in portrait and the full window height in landscape, with orientation judged
         * from the top activity.
         */
        fun resetVideoSize(view: View) {
            val wSize = DimensTools.getWindowSize(AppBasics.getApplication())
            val vLayoutParams = view.layoutParams
            val vSize = if (isScreenPortrait()) Point(
                wSize.x,
                AppBasics.getApplication().resources.getDimensionPixelSize(R.dimen.dp_200)
            ) else Point(wSize.x, wSize.y)
            vLayoutParams.width = vSize.x
            vLayoutParams.height = vSize.y
            view.layoutParams = vLayoutParams
        }

        /**
         * Works like saveMaskBitmap but takes a non-null bitmap. It creates missing directories,
         * writes a JPEG at quality 100 and returns false only if an IOException occurs.
         */
        fun saveBitmap(bitmap: Bitmap, savePath: String): Boolean {
            var out: FileOutputStream? = null
            try {
                val outFile = File(savePath)
                if (!outFile.exists()) {
                    outFile.parentFile?.mkdirs()
                    outFile.createNewFile()
                }
                out = FileOutputStream(outFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return false
        }

        /**
         * 如果 TextUtils.isEmpty(strings) ? 空字符串 : strings
         */
        fun replaceNullStr(str: String?): String {
            // Only null becomes ""; empty and blank strings are returned as they are.
            return str ?: ""
        }

        fun isCurrentVersionGtToParamVersion(versionCode: Int): Boolean {
            // Despite the "Gt" in the name, the check is inclusive: it is also true when the
            // device API level equals versionCode.
            return Build.VERSION.SDK_INT >= versionCode
        }

        /**
         * 禁止获取焦点
         */
        @Synchronized
        fun isProhibitGetFocus(yes: Boolean, vararg editTextArrays: EditText) {
            if (yes) {
                editTextArrays.forEach {
                    it.isFocusable = false
                    it.isFocusableInTouchMode = false
                    it.setOnClickListener(null)
                    it.isCursorVisible = false
                }
            } else {
                editTextArrays.forEach {
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                    it.requestFocus()
                    it.isCursorVisible = true
                }
            }
        }

        /**
         * 禁止获取焦点
         */
        @Synchronized
        fun isProhibitGetFocus(yes: Boolean, param: EditText?) {
            // A null field is ignored. Otherwise it works like the vararg overload for a single
            // EditText.
            if (param == null) return
            if (yes) {
                param.isCursorVisible = false
                param.isFocusable = false
                param.isFocusableInTouchMode = false
                param.setOnClickListener(null)
            } else {
                param.isFocusable = true
                param.isFocusableInTouchMode = true
                param.requestFocus()
                param.isCursorVisible = true
            }
        }

        /**
         * 禁止emoji表情
         */
        fun getInputFilterProhibitEmoji(context: Context): InputFilter {
            // Builds a filter that drops every character for which getIsEmoji is true and shows a
            // toast for each one it drops. If nothing was dropped and the input carries spans, the
            // spans are copied onto the result so styled pasted text keeps its styling.
            return InputFilter { source, start, end, dest, dstart, dend ->
                val buffer = StringBuffer()
                var i = start
                while (i < end) {
                    val codePoint = source[i]
                    if (!getIsEmoji(codePoint)) {
                        buffer.append(codePoint)
                    } else {
                        ToastTools.showToastShort(context.getString(R.string.Report_Page_Input_Prohibit))
                        // 跳过下一个字符（代理对的后半部分）
                        i++
                    }
                    i++
                }
                // Keeping spans is only possible when the length is unchanged, because the span
                // offsets from source still apply only then.
                if (source is Spanned && buffer.length == end - start) {
                    val sp = SpannableString(buffer)
                    TextUtils.copySpansFrom(source, start, end, null, sp, 0)
                    sp
                } else {
                    buffer
                }
            }
        }

        /**
         * Works on a single UTF-16 Char, so the 0x10000 range can never match. As a result, the
         * method returns true for control characters below 0x20 other than NUL, tab, LF and CR,
         * for surrogate halves 0xD800–0xDFFF, and for 0xFFFE and 0xFFFF.
         */
        fun getIsEmoji(codePoint: Char): Boolean {

            val isEmoji = !(codePoint.code == 0x0 || codePoint == '\t' || codePoint == '\n' ||
                    codePoint == '\r' || codePoint.code >= 0x20 && codePoint.code <= 0xD7FF ||
                    codePoint.code >= 0xE000 && codePoint.code <= 0xFFFD ||
                    codePoint.code >= 0x10000 && codePoint.code <= 0x10FFFF)

            // 不在以上区间内时则视为emoji表情
            return isEmoji
        }

        fun isNotNullFilter(): InputFilter {
            // Rejects an insertion only when the inserted text is exactly one space; returning
            // null keeps any other input, so pasted text such as "a b" is still accepted.
            return InputFilter { source, _, _, _, _, _ ->
                if (source == " ") "" else null
            }
        }

        /*
         * hideBottomUIMenu
         * Hide the navigation bar (immersive sticky)
         */
        fun hideBottomUIMenu(activity: Activity) {
            var decorView: View? = null
            decorView = activity.window.decorView
            // The combined flags hide the navigation bar and let content lay out behind the system
            // bars. IMMERSIVE_STICKY lets a swipe show the bars for a moment and then hide them
            // again.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        fun showBottomUIMenu(activity: Activity) {
        }

        /**
         * Returns -1 unless the string passes the pattern and also parses as a Long. For example
         * "42" gives 42, while "12.5" passes the pattern but fails toLongOrNull and gives -1. A
         * real input of "-1" cannot be told apart from a failure.
         */
        fun toNumeric(str: String): Long {
            val isInt = Pattern.compile("-?[0-9]+.?[0-9]*").matcher(str)
            if (isInt.matches()) {
                return str.toLongOrNull() ?: -1
            }
            return -1
        }

        /**
         * 是否是Zh语言
         */
        fun isZh(context: Context): Boolean {
            // Reads the Configuration.locale field, which holds only the primary locale.
            val locale = context.resources.configuration.locale
            val language = locale.language
            return language.endsWith("zh")
        }

        /**
         * 去除反斜杠
         */
        fun replaceEscapeSymbol(str: String?): String? {
            // The raw string holds a single backslash, so every backslash is removed, for example
            // a\"b becomes a"b. Null stays null.
            return str?.replace("""\""", "", false)
        }

        /**
         * 如果str为null 返回 ""
         */
        fun replaceNullAndString(str: String?): String {
            return if (str == null) {
                ""
            } else {
                "$str"
            }
        }

        fun isNullStr(str: String?): Boolean {
            // True for null, for an empty string and for strings made only of spaces. Tabs and
            // other whitespace count as content.
            return str == null || str.replace(" ", "") == ""
        }

        fun getPushStatus(
            p1: Int,
            p2: Int,
            p3: Int,
            p4: Int,
            p5: Int,
            p6: Int,
            p7: Int
        ): Int {
            // Passes p1..p7 to BitValueParser positions 0..6 in argument order and returns its
            // transformInt() result, so the order of the arguments decides each value's position.
            val valueParser = BitValueParser(0, 7)
            valueParser.placeChar(0, p1)
            valueParser.placeChar(1, p2)
            valueParser.placeChar(2, p3)
            valueParser.placeChar(3, p4)
            valueParser.placeChar(4, p5)
            valueParser.placeChar(5, p6)
            valueParser.placeChar(6, p7)
            return valueParser.transformInt()
        }

        /**
         * 关闭旋转动画
         */
        fun closeRotateAnim(animView: View?) {
            // These overloads fill in a missing listener with null and a missing context with the
            // application, then delegate to the four-argument version.
            closeRotateAnim(null, AppBasics.getApplication(), animView)
        }

        /**
         * 关闭旋转动画
         */
        fun closeRotateAnim(context: Context, animView: View) {
            closeRotateAnim(null, context, animView)
        }

        /**
         * 关闭旋转动画
         */
        fun closeRotateAnim(listener: Animation.AnimationListener?, animView: View?) {
            closeRotateAnim(listener, AppBasics.getApplication(), animView)
        }

        /**
         * 关闭旋转动画
         */
        fun closeRotateAnim(
            listener: Animation.AnimationListener?,
            context: Context,
            animView: View?
        ) {
            // Loads the rotate animation resource and sets its duration to 300 ms, which overrides
            // any duration in the resource. fillAfter keeps the view at its final rotation after
            // the animation ends.
            val anim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_anim)
            anim.fillAfter = true
            anim.duration = 300
            // Wraps the caller's listener so the animation can cancel itself on end before the
            // caller's onAnimationEnd runs; each callback is passed on only if a listener was
            // given.
            anim.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationRepeat(animation: Animation?) {
                    listener?.onAnimationRepeat(animation)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    anim.cancel()
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    listener?.onAnimationStart(animation)
                }

            })

            // A null view skips the animation, so no listener callbacks fire.
            animView?.startAnimation(anim)
        }

        /**
         * 复制文本
         */
        fun copy(copyStr: String): Boolean {
            // Returns true after handing the text to the clipboard service. Any exception shows
            // the failure toast and returns false.
            try {
                //获取剪贴板管理器：
                val cm = AppBasics.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("Label", copyStr)
                // 将ClipData内容放到系统剪贴板里。
                cm?.setPrimaryClip(mClipData)
                ToastTools.showToastShort("复制成功")
                return true
            }catch (e: Exception) {
                ToastTools.showToastShort("复制失败")
            }
            return false
        }

        /**
         * high light only the preset text in a text contain it
         * @param content whole text
         * @param highLight text that need being lit
         * @param clickableSpan click span
         * @param color font color
         */
        fun getHighLightText(
            content: String, highLight: String, @ColorInt color: Int,
            clickableSpan: ClickableSpan?
        ): SpannableStringBuilder {
            // Puts the same range under three spans: the click span, NoUnderlineSpan and a color
            // span. If highLight does not occur in content, the range is the whole content.
            // Otherwise only the first occurrence is used; for "Read terms" with "terms" that is
            // 5..10. An empty highLight gives the empty range 0..0.
            val ssb = SpannableStringBuilder()
            val targetStart: Int
            val targetEnd: Int

            if (!content.contains(highLight)) {
                targetStart = 0
                targetEnd = content.length
            } else {
                val length = highLight.length
                targetStart = content.indexOf(highLight)
                targetEnd = targetStart + length
            }

            ssb.append(content)
            ssb.setSpan(
                clickableSpan,
                targetStart,
                targetEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(NoUnderlineSpan(), targetStart, targetEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(color), targetStart, targetEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return ssb
        }

        /*
        * changeDialogWindow 改变对话框窗口大小
        * @param width 窗口宽度
        * @param height 窗口高度
        * @param dimAmount 背景亮度[0-1]
        * @param dialog 窗口实例
        * */
        fun changeDialogWindow(
            width: Int,
            height: Int,
            dimAmount: Float,
            dialog: Dialog?
        ) {
            //获得dialog的window窗口
            val window: Window? = dialog?.let { dialog.window }
            //窗口背后变暗
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            //获得window窗口的属性
            val lp: WindowManager.LayoutParams? = window?.attributes
            //设置窗口宽度
            lp?.width = width
            //设置背景变暗程度
            lp?.dimAmount = dimAmount
            //设置窗口高度
            lp?.height = height
            //将属性通过window设置到窗口
            window?.attributes = lp
        }

        /**
         * 判断支付宝是否安装
         * @return
         */
        fun isAliPayInstalled(): Boolean {
            // Reports the app as installed when some activity resolves a VIEW intent for this URI
            // scheme.
            val uri = Uri.parse("alipays://platformapi/startApp")
            val it = Intent(Intent.ACTION_VIEW, uri)
            val componentName = it.resolveActivity(AppBasics.getApplication().packageManager)
            return componentName != null
        }

        /**
         * @return
         */
        fun isWeiXinInstall(): Boolean {
            // 用Package管理器方法一
            val packageManager: PackageManager = AppBasics.getApplication().packageManager
            // Searches the installed-package list first. The result depends on which packages the
            // platform lets this app see, and a miss falls back to the shell query below.
            val pinfo = packageManager.getInstalledPackages(0)
            val pinfoSize = pinfo.size
            for (i in 0 until pinfoSize) {
                val packageName = pinfo[i].packageName
                if (packageName == ("com.tencent.mm")) return true
            }
            return isWeiXinInstallProcessPm()
        }

        fun isWeiXinInstallProcessPm(): Boolean {
            var bool = false
            try {
                // Runs the pm tool and reads its output line by line, accepting the package name
                // on its own or after the "package:" or "pkg:" prefix. An IOException while
                // starting or reading gives false.
                val pp = Runtime.getRuntime()
                    .exec("pm list package")
                val ins = pp.inputStream

                val isr = InputStreamReader(ins)
                val br: BufferedReader = BufferedReader(isr)
                var line: String? = ""
                try {
                    while (true) {
                        line = br.readLine()
                        if (line == null) break
                        if (line == "com.tencent.mm" || line == "package:com.tencent.mm" || line == "pkg:com.tencent.mm") {
                            return true
                        }
                    }
                    return bool
                } finally {
                    // Closes the reader and kills the child process on every path, including the
                    // early return on a match.
                    br.close()
                    pp.destroy()
                }
            } catch (ignore: IOException) {
                return bool
            }
        }

        /**
         * Hide the soft input layer 隐藏软键盘
         */
        fun hindKeyBoard(btnKey: View) {
            // Uses the application's input method manager with the view's window token.
            // HIDE_NOT_ALWAYS does not close a keyboard that was opened explicitly with
            // SHOW_FORCED.
            val imm =
                AppBasics.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(btnKey.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        fun hideSoftInputFromWindow(context: Context, editText: EditText) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    editText.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
        }

        fun hideSoftInputFromWindow(activity: Activity, view: View) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
        }

        fun hideSoftInputFromWindow(activity: Activity, editText: EditText) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    editText.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
        }

        fun showSoftInputFromWindow(activity: Activity, text: EditText?) {
            val window = activity.window
            showSoftInputFromWindow(window, text)
        }

        /**
         * Both arguments must be non-null, otherwise nothing happens. The field is made focusable
         * and takes focus, and the window's soft input mode is set to always visible, so the
         * keyboard appears for this window.
         */
        fun showSoftInputFromWindow(window: Window?, text: EditText?) {
            if (window != null && text != null) {
                text.isFocusable = true
                text.isFocusableInTouchMode = true
                text.requestFocus()
                text.isCursorVisible = true
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        /**
         * Unlike the version above, this asks the input method manager directly to show the
         * keyboard for the given view, without changing focus or the window's soft input mode.
         */
        fun showSoftInputFromWindow2(window: Window?, text: EditText?) {
            if (window == null) return
            window.context ?: return
            val imm = window.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(text, 0)
        }

        /*
         * 判断是否是数字
        * */
        fun isNumeric(str: String): Boolean {
            // Accepts an optional minus sign, at least one digit and an optional decimal part. For
            // example "-3.14" and "12." match, while ".5" and "1e3" do not.
            val pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*")
            return pattern.matcher(str).matches()
        }

        /**
         * 指定类名的服务是否正在运行
         */
        fun isServiceRunning(context: Context, className: String): Boolean {
            var isRunning = false
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
                    as ActivityManager
            // Compares the exact class name with every running service the manager returns.
            // Int.MAX_VALUE removes the count limit. The result depends on which services the
            // platform reports to this app.
            val serviceList = activityManager.getRunningServices(Int.MAX_VALUE)
            if (serviceList.size <= 0) {
                return false
            }
            for (i in serviceList.indices) {
                if (TextUtils.equals(serviceList[i].service.className, className)) {
                    isRunning = true
                    break
                }
            }
            RaltaraLogUtils.i(TAG, "$className isRunning:$isRunning")
            return isRunning
        }

        /**
         * Returns the text after the last dot. "a/b.jpg" gives "jpg", a path without a dot comes
         * back whole, and "a.b/c" gives "b/c" because a dot in a directory name also counts.
         */
        fun getEntryName(picturePath: String): String {
            var result = picturePath
            if (!TextUtils.isEmpty(picturePath)) {
                val lastIndexOf = picturePath.lastIndexOf(".")
                if (lastIndexOf >= 0) result = picturePath.substring(lastIndexOf + 1)
            }
            return result
        }

        /**
         * compare two list(Int) that equal value is return.
         */
        fun compareListEqualData(list1: MutableList<Int>, list2: MutableList<Int>): MutableList<Int> {
            // Compares every pair, so the cost is size1*size2 and duplicates multiply. Example:
            // [1,1] with [1] gives [1,1], and [1] with [1,1] also gives [1,1]. The result follows
            // the order of list1.
            val tempList = mutableListOf<Int>()
            list1.forEach { hiddenElement ->
                list2.forEach { deviceListElement ->
                    if (hiddenElement == deviceListElement) {
                        tempList.add(hiddenElement)
                    }
                }
            }
            return tempList
        }



        /**
         * Called from saveImgToLocal after a download. It watermarks the file into a timestamped
         * JPEG in the screenshot directory, deletes the source file, adds the result to the
         * gallery and shows a success toast.
         */
        private fun saveImage(path: String) {
            val fileDir = File(InsideFileTools.getScreenShotsPath())
            if (!fileDir.exists()) {
                // If the directory cannot be created, the method stops at once, so the source file
                // is kept and no toast is shown.
                if (fileDir.mkdirs()) {
                } else {
                    RaltaraLogUtils.e(TAG, "can not create record file")
                    return
                }
            }

            // The file name comes from TimeTools.mSimpleDateFormat, so two saves that format to
            // the same time write to the same file.
            val outputPath = fileDir.absolutePath + "/" + TimeTools.mSimpleDateFormat.format(Date()) + ".jpeg"

            val waterMarkFile = File(InsideFileTools.getWaterMark(), "waterMask.png")
            if (!waterMarkFile.exists()) {
                copyAssetToFile()
            }

            addImageMask(path, waterMarkFile.absolutePath, outputPath)
            //删除原始图片
            FileTools.delete(File(path));
            //更新到相册
            InsideFileTools.saveImgToGallery(outputPath, 0)
            ToastTools.showToastShort(R.string.common_getPicture_success)
        }

        /**
         * Returns the frame the retriever chooses by default, or null if the path cannot be opened
         * as media. The retriever is released in finally in both cases.
         */
        fun getAtFrameTime(path: String): Bitmap? {
            val mmr = MediaMetadataRetriever()
            return try {
                mmr.setDataSource(File(path).absolutePath)
                val bitmap = mmr.frameAtTime
                bitmap
            } catch (e: Exception) {
                null
            } finally {
                mmr.release()
            }
        }

        fun getAtFrameTimeLocal(path: String): Bitmap? {
            val mmr = MediaMetadataRetriever()
            return try {
                mmr.setDataSource(File(path).absolutePath)
                // Requests the frame at time 0, which differs from getAtFrameTime, where the
                // retriever chooses the frame position.
                val bitmap = mmr.getFrameAtTime(0)
                bitmap
            } catch (e: Exception) {
                null
            } finally {
                mmr.release()
            }
        }

        fun isScreenPortrait(): Boolean {
            return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT
        }

        /**
         * Decides orientation from the pixel size of the top activity's display rather than from
         * the configuration. A missing, finishing or destroyed activity counts as portrait. A
         * square display counts as landscape, since only height > width gives portrait.
         */
        fun getScreenOrientation(): Int {
            val activity: Activity? = ActivityManager2.getInstance().topActivity
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return Configuration.ORIENTATION_PORTRAIT
            }

            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            val screenWidthPx = dm.widthPixels
            val screenHeightPx = dm.heightPixels
            RaltaraLogUtils.i(TAG, "screenWidthPx=" + screenWidthPx + " ;screenHeightPx=" + screenHeightPx)
            return if (screenHeightPx > screenWidthPx) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
        }

        //获取屏幕宽度
        fun getScreenWidth(context: Context): Int {
            // Reads the given context's resource metrics, so the value reflects that context's
            // current configuration and orientation.
            val dm = context.resources.displayMetrics
            val screenWidthPx = dm.widthPixels
            val screenHeightPx = dm.heightPixels
            RaltaraLogUtils.i(TAG, "getScreenWidth screenWidthPx=" + screenWidthPx + " ;screenHeightPx=" + screenHeightPx)
            return screenWidthPx
        }

        //获取屏幕高度
        fun getScreenHeight(context: Context): Int {
            val dm = context.resources.displayMetrics
            val screenWidthPx = dm.widthPixels
            val screenHeightPx = dm.heightPixels
            RaltaraLogUtils.i(TAG, "getScreenHeight screenWidthPx=" + screenWidthPx + " ;screenHeightPx=" + screenHeightPx)
            return screenHeightPx
        }

        /**
         * Downloads the image file through Glide. The success callback passes it to saveImage, and
         * a failed load shows the error toast. Both callbacks return false, so Glide still
         * completes its normal handling of the request.
         */
        fun saveImgToLocal(imgUrl: String) {
            if (TextUtils.isEmpty(imgUrl)) {
                ToastTools.showToastShort(R.string.common_getPicture_error)
                return
            }

            Glide.with(AppBasics.getApplication())
                .downloadOnly()
                .load(imgUrl)
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                        ToastTools.showToastShort(R.string.common_getPicture_error)
                        return false
                    }

                    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // A null resource is passed on as an empty path, so no existing file is
                        // read.
                        saveImage(resource?.absolutePath ?: "")
                        return false
                    }
                })
                .submit()
        }

        fun getLanguage(): String {
            // From Android 7.0 the first entry of the default LocaleList is used. On older
            // versions the single default Locale is used.
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
            return locale.language
        }

        /**
         * Makes the given context's resources use the host locale. The check compares the full
         * locale strings, so "zh_CN" and "zh_TW" count as different and trigger an update.
         */
        fun changePluginLanguage(context: Context?, hostLocale: Locale) {
            RaltaraLogUtils.i(TAG, "changePluginLanguage")
            if (context == null) {
                LibLog.error(TAG, "context is null")
                return
            }

            val resources = context.resources ?: return
            val config = resources.configuration

            val locale: Locale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                config.locale
            } else {
                config.locales.get(0)
            }
            RaltaraLogUtils.d(TAG, "host language = " + hostLocale.language + ",country = " + hostLocale.country
                    + "; displayCountry:" + hostLocale.displayCountry + "; toString:" + hostLocale.toString() + "; displayName:" + hostLocale.displayName)
            RaltaraLogUtils.d(TAG, "plugin language = " + locale.language + ",country = " + locale.country
                    + "; displayCountry:" + locale.displayCountry + "; toString:" + locale.toString() + "; displayName:" + locale.displayName)

            if (TextUtils.equals(hostLocale.toString(), locale.toString())) {
                RaltaraLogUtils.d(TAG, "Host language equal plugin language")
                return
            }

            // From Android 7.0 the locale list is replaced first, so the host locale is also at
            // the top of the list. setLocale then sets the primary locale on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //android 7.0有多语言设置
                config.setLocales(LocaleList(hostLocale))
            }
            config.setLocale(hostLocale)
            // Writes the changed configuration back into the same Resources object, so strings
            // loaded through this context afterwards resolve in the host language.
            resources.updateConfiguration(config, resources.displayMetrics)
        }


        /**
         * 是否URL
         *
         * @param str
         * @return
         */
        fun isURL(str: String): Boolean {
            var url = str

            // Lowercased first, so the pattern can use only lowercase classes and matching ignores
            // case.
            url = url.lowercase()
            val regex =
                "^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_.svg!~*'().&=+\$%-]+: )?[0-9a-z_.svg!~*'().&=+\$%-]+@)?" +
                        "(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_.svg!~*'()-]+\\.)*([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\.[a-z]{2,6})(:[0-9]{1,5})?" +
                        "((/?)|(/[0-9a-z_.svg!~*'().;?:@&=+\$,%#-]+)+/?)\$"
            // The whole string must match: an optional scheme and user-info part, then an
            // IPv4-style address or a host ending in a 2–6 letter label, then an optional port of
            // up to five digits and an optional path.
            return Regex(regex).matches(url)

        }

    }


}
