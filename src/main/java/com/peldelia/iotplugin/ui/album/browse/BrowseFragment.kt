/*
 * Shows one album item full screen and, for non-image paths, offers a play button that opens
 * AlbumPlayerActivity. Arguments are read in onAttach. onViewCreated then loads the image or a
 * frame bitmap and sizes the view to the window. onResume shows the play button after a short
 * delay, and onPause hides it and cancels that pending post.
 */
package com.peldelia.iotplugin.ui.album.browse

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.ImageLoader
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.databinding.FragmentBrowseBinding
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.ui.album.AlbumModel
import com.peldelia.iotplugin.ui.album.player.AlbumPlayerActivity

class BrowseFragment : BasicFragment<FragmentBrowseBinding>() {
    /**
     * Path, select flag and time come from the arguments in onAttach and are passed unchanged to
     * AlbumPlayerActivity by the play button.
     */
    private var filePath: String? = null
    private var select :Boolean = false
    private var time : Long = 0
    /**
     * Pixel width of the shown image or frame, set in onViewCreated; stays 0 when no frame bitmap
     * is returned.
     */
    private var imageWidth = 0

    /**
     * Scoped to this fragment, so each page gets its own AlbumModel, created on the first
     * isImagePath call.
     */
    private val albumModel by lazy {
        ViewModelProvider(this)[AlbumModel::class.java]
    }
    private val handler = Handler(Looper.getMainLooper())

    companion object

    /**
     * Portrait uses the window size as is; landscape swaps it, so a 1080 by 2340 size gives a view
     * 2340 wide and 1080 high.
     */
    private fun controlLayout() {
        val size = DimensTools.getWindowSize(context)
        val width: Int = size.x
        val iv = viewBinding.idIv
        val layoutParams: ViewGroup.LayoutParams = iv.layoutParams
        if (BasicTools.isScreenPortrait()) {
            layoutParams.width = size.x
            layoutParams.height = size.y
        } else {
            layoutParams.width = size.y
            layoutParams.height = size.x
        }

    }

    private fun click() {
        // Taps on the background or image ask the host BrowseActivity to rerun initViewBinding; a
        // null activity skips the call.
        viewBinding.idRootLayout.setOnClickListener { view ->
            val browseActivity = activity as BrowseActivity?
            browseActivity?.initViewBinding()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        viewBinding.idIv.setOnClickListener { view ->
            val browseActivity = activity as BrowseActivity?
            browseActivity?.initViewBinding()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        filePath = arguments?.getString("PATH")
        select = arguments?.getBoolean("SELECT",false) ?: false
        time = arguments?.getLong("TIME",0) ?: 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun onPause() {
        super.onPause()
        viewBinding.idPlayIv.visibility = View.GONE
        // Drops the delayed post from onResume so it cannot show the play button after the page is
        // paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // The play button appears 200 ms after resume, only for paths that isImagePath rejects.
        handler.postDelayed({
            if (!albumModel.isImagePath(filePath)) {
                viewBinding.idPlayIv.visibility = View.VISIBLE
            } else {
                viewBinding.idPlayIv.visibility = View.GONE
            }
        }, 200)

    }

    override fun isAnimationEnabled()=false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.idPlayIv.visibility = View.GONE
        if (albumModel.isImagePath(filePath)) {
            val options = BitmapFactory.Options()
            // Bounds-only decoding reads the width and height without building the bitmap;
            // ImageLoader does the real loading.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            imageWidth = options.outWidth
            val imageHeight = options.outHeight
            context?.let { ctx ->
                ImageLoader.with(ctx)
                    .load(filePath)
                    .into(viewBinding.idIv)
            }
        } else {
            // A null path is passed as an empty string, and a null frame leaves the view blank.
            val frameTimeLocal = BasicTools.getAtFrameTimeLocal(filePath ?: "")
            if (frameTimeLocal != null) {
                imageWidth = frameTimeLocal.width
                val imageHeight = frameTimeLocal.height
                viewBinding.idIv.setImageBitmap(frameTimeLocal)
            }
        }
        controlLayout()
        viewBinding.idIv.setOnClickListener(TrackingClickListener)
        click()

        viewBinding.idPlayIv.setOnClickListener { playView ->
            AlbumPlayerActivity.start(
                this.context,
                filePath,
                select,
                time
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(playView)
        }
    }
}
