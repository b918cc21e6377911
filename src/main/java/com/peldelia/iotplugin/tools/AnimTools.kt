/*
 * Plays the capture preview. shotPicAnim inflates a framed thumbnail of a just-saved picture or
 * video and attaches it to the given container. It shrinks the thumbnail to 30% width while
 * sliding it toward the lower left, then removes it, either at once or three seconds later through
 * the supplied Handler. While the thumbnail is shown, a slide shares the file through the top
 * activity and a tap opens the browse screen. The two smaller helpers start a frame animation or
 * an endless spin on a view and return the animation so the caller can stop it.
 */
package com.peldelia.iotplugin.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.databinding.ViewShotBinding
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.ui.album.browse.BrowseActivity
import com.peldelia.iotplugin.ui.widget.newwidget.TouchSlideLayout
import java.io.File

class AnimTools {

    companion object {

        /**
         * 拍照功能触发后的效果展示
         *
         * @param path
         * 待预览的图片
         *
         * @param view
         * 布局（根节点一般为FrameLayout）
         *
         */
        fun shotPicAnim(
            path: String, view: View?, height: Int, isVideo: Boolean,
            handler: Handler?
        ) {
            // A null view also fails this check, so nothing is shown or saved unless the container
            // can hold children.
            if (view !is ViewGroup) {
                return
            }
            // 1.初始化View
            val binding = ViewShotBinding.inflate(
                LayoutInflater.from(view.context)
            )
            val idIvShotPic = binding.idIvShotPic
            val idPicLayout = binding.idPicLayout

            // 2.播放图片的外层布局需要比原图大10dp
            val screenWidth = BasicTools.getScreenWidth(AppBasics.getApplication())
            // 动画展示需要预留出一点间距
            val rootLayoutParams = FrameLayout.LayoutParams(
                screenWidth + DimensTools.dip2px(10f), // 宽度比屏幕多10dp
                height + DimensTools.dip2px(10f)
            )
            // The outer layout is 10dp larger in both directions and the picture is offset 5dp,
            // which leaves a 5dp frame on every side; with screenWidth 1080 and 10dp = 30px the
            // frame is 1110 wide.
            idPicLayout.layoutParams = rootLayoutParams

            // 3.根据图像尺寸，设置图片布局
            val picLayoutParam = FrameLayout.LayoutParams(screenWidth, height)
            picLayoutParam.leftMargin = DimensTools.dip2px(5f)
            picLayoutParam.topMargin = DimensTools.dip2px(5f)
            idIvShotPic.layoutParams = picLayoutParam

            // 4.区分视频与图片
            val isVideoFile = path.endsWith(".mp4")
            // Video or picture is decided only by the .mp4 suffix of the path; the second argument
            // to saveImgToGallery is 1 for video and 0 for picture.
            if (isVideoFile) {
                idIvShotPic.loadVideoFrame(path)
                InsideFileTools.saveImgToGallery(path, 1)
            } else { // 图片
                InsideFileTools.saveImgToGallery(path, 0)
                idIvShotPic.setSimpleImageUrl(path)
            }
            idPicLayout.setOnSlideListener(object : TouchSlideLayout.OnSlideListener {
                override fun toShare() {
                    // Sharing is skipped when no activity is on top.
                    val activity = ActivityManager2.getInstance().topActivity ?: return
                    if (isVideoFile) {
                        BiEventManager.reportEventWithErrorCode("video_sharing", 0)
                        ShareTools.toShare(activity, "video/*", path)
                    } else {
                        BiEventManager.reportEventWithErrorCode("screenshot_sharing", 0)
                        ShareTools.toShare(activity, "image/*", path)
                    }
                }
            })

            // 5.挂载可触控视图到顶部FrameLayout布局上
            val root = binding.root
            view.addView(root)

            // 6.挂载完成，设置默认状态
            root.translationX = 0f
            // The transforms are reset because the translation animators below get only an end
            // value and start from whatever value is current.
            root.translationY = 0f
            root.scaleX = 1f
            root.scaleY = 1f

            // 7.视图设置点击事件，打开浏览页
            root.setOnClickListener {
                val entity = AlbumEntityInfo(
                    1, File(path)
                )
                // A tap opens the browse screen with the file's absolute path.
                BrowseActivity.startActivity(it.context, entity.file?.absolutePath ?: "")
            }

            // 8.获取屏幕宽高
            val windowSize = DimensTools.getWindowSize(AppBasics.getApplication())
            // loc receives the container's screen position, and only loc[1] is used. scaleW always
            // comes out as 0.3 for a non-zero width. scaleH makes the new height 0.5625 times the
            // new width: for a 1110 x 638 layout, scaleH = 1110 * 0.3 * 0.5625 / 638 ≈ 0.294.
            val loc = IntArray(2)
            // 获取播放位置的相对距离
            view.getLocationOnScreen(loc)

            // 9.播放比例：30%
            val playPercent = 0.3f
            // 9.1宽度缩放比例
            val scaleW = screenWidth.toFloat() * playPercent / screenWidth
            // 9.2高度缩放比例
            val scaleH = rootLayoutParams.width * playPercent * 0.5625f / rootLayoutParams.height
            // 9.3位移x距离
            val transX =
                -(rootLayoutParams.width / 2 - rootLayoutParams.width * scaleW / 2 - DimensTools.dip2px(16f)).toFloat()
            // 9.4位移y距离
            val transY = windowSize.y - (loc[1] + rootLayoutParams.height - rootLayoutParams.height / 2) - rootLayoutParams.height * scaleH // 往上留白

            // 10.定义平移动画
            val translationAnimationX: ObjectAnimator = ObjectAnimator.ofFloat(
                root, "translationX",
                transX
            )
            // Scaling pivots on the center, so transX = -(555 - 166.5 - 48) = -340.5 puts the
            // shrunk 333px layout's left edge 16dp (48px) right of its original left. transY moves
            // the center, taken as loc[1] + 319, to one scaled height above the window bottom,
            // which assumes the layout starts at the container's top.
            val translationAnimationY: ObjectAnimator = ObjectAnimator.ofFloat(
                root, "translationY",
                transY
            )
            // 获取当前图像宽高后，进行缩放
            val translationAnimationWidth: ObjectAnimator = ObjectAnimator.ofFloat(
                root, "scaleX",
                1f, scaleW
            )
            val translationAnimationHeight: ObjectAnimator = ObjectAnimator.ofFloat(
                root, "scaleY",
                1f, scaleH
            )

            // 组合动画， 设置动画时长
            val animatorSet = AnimatorSet()
            // All four animators run together for one second, so the move and the shrink end
            // together and the listener fires once.
            animatorSet.playTogether(
                translationAnimationX,
                translationAnimationY,
                translationAnimationWidth,
                translationAnimationHeight
            )
            val duration = 1000L

            animatorSet.duration = duration
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isVideoFile) {
                        // 结束动画后，新增一个视频标识，并置于图片上层
                        val res = AppBasics.getApplication().resources
                        val posGreenWidth = res.getDimensionPixelSize(R.dimen.dp_80)
                        // 根据缩放比例换算出标识的布局
                        val picLayoutParam = FrameLayout.LayoutParams(
                            posGreenWidth,
                            (posGreenWidth.toFloat() / scaleH * scaleW).toInt()
                        )
                        // The badge sits inside the scaled layout, so its height is multiplied by
                        // scaleW / scaleH to make it look square on screen. If dp_80 is 240px, the
                        // height is 240 / 0.294 * 0.3 ≈ 245, which shows as about 72px tall
                        // against 240 * 0.3 = 72px wide.
                        picLayoutParam.gravity = Gravity.CENTER

                        val root = binding.root
                        // 新增显示视频的View
                        val playIntroduceView = AppCompatImageView(root.context)
                        playIntroduceView.setImageDrawable(ContextCompat.getDrawable(AppBasics.getApplication(), com.peldelia.iotplugin.R.drawable.green_paly))
                        playIntroduceView.scaleType = ImageView.ScaleType.FIT_XY
                        playIntroduceView.layoutParams = picLayoutParam
                        binding.idPicLayout.addView(playIntroduceView)
                    }


                    // With no Handler, which is the case for the three-argument overload, the
                    // preview is removed as soon as the animation ends; otherwise it stays for
                    // another 3000 ms.
                    if (handler == null) {
                        root.visibility = View.GONE
                        (view as ViewGroup).removeView(root)
                    } else {
                        handler.postDelayed({
                            root.visibility = View.GONE
                            (view as ViewGroup).removeView(root)
                        }, 3000)
                    }
                }

            })
            animatorSet.start()
        }

        /**
         * Passes no video flag and no Handler, so the preview disappears as soon as its animation
         * ends.
         */
        fun shotPicAnim(path: String, view: View?, height: Int) {
            shotPicAnim(path, view, height, false, null)
        }

        /**
         * 开启帧动画，返回该动画
         *
         * @param animView
         * 背景为AnimationDrawable的图片
         *
         * @return AnimationDrawable 已开启的动画
         */
        fun starDrawableAnim(animView: AppCompatImageView): AnimationDrawable {
            // The cast throws if the background is null or is not an AnimationDrawable; the
            // returned drawable is already running, and the caller can stop it.
            val background = animView.background as AnimationDrawable
            background.start()
            return background
        }

        /**
         * 开始旋转
         *
         * @param animView
         * 待旋转的View
         *
         * @return RotateAnimation 旋转动画
         */
        fun startRotateAnim(animView: View): RotateAnimation {
            // 以自身中心点为旋转基准
            val rotateAnim: RotateAnimation =
                RotateAnimation(0f, 355f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            // The spin pivots on the view's center and sweeps linearly from 0 to 355 degrees once
            // a second, restarting without end; the returned animation is the handle for stopping
            // it.
            val lin: Interpolator = LinearInterpolator()//不停顿
            rotateAnim.duration = 1000 //设置动画持续时间
            rotateAnim.repeatMode = Animation.RESTART
            rotateAnim.interpolator = lin
            rotateAnim.repeatCount = Animation.INFINITE  // 循环播放
            rotateAnim.fillAfter = true //设置动画结束后保持状态

            animView.startAnimation(rotateAnim)
            return rotateAnim
        }
    }
}
