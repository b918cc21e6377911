/*
 * Shows one media file named by the "URL" extra: its modification time as the title, a scaled
 * preview, and share and delete actions each bound to both an icon and a text view.
 * AlbumModel.isImageFile decides whether the file counts as an image, which picks the MIME type
 * for sharing and whether the play icon appears. The image and play views only consume clicks.
 */
package com.peldelia.iotplugin.ui.album.share

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.databinding.ActivityAlbumShareBinding
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.tools.ShareTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.album.AlbumModel
import java.io.File

class ShareActivity : AppBarActivity<ActivityAlbumShareBinding>() {

    private val albumModel: AlbumModel by lazy {
        ViewModelProvider(this)[AlbumModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shareUrl = intent.getStringExtra("URL")
        // Without a path the activity is removed from ActivityManager2 and no view is bound.
        if (shareUrl == null) {
            ActivityManager2.getInstance().removeActivity(this)
            return
        }
        val shareFile = File(shareUrl)
        val path = shareFile.absolutePath
        if (path != null) {
            // File.lastModified returns 0 for a missing file, so the title then shows that zero
            // time.
            val time:Long = shareFile.lastModified()
            val width:Int = this.resources.getDimensionPixelSize(R.dimen.dp_360)
            val height:Int = this.resources.getDimensionPixelSize(R.dimen.dp_204)
            setTitle(TimeTools.getTimeNormalYYYYMMDDHHMMSS(time))

            viewBinding.idIv.setSimpleImageUrl(path, width, height)
            viewBinding.idIv.setOnClickListener(ShareActivityImageClickListener)
            viewBinding.idPlayIv.setOnClickListener(ShareActivityPlayClickListener)
            viewBinding.idShareIv.setOnClickListener {
                shareMedia(shareFile)
            }
            viewBinding.idShareTv.setOnClickListener {
                shareMedia(shareFile)
            }
            viewBinding.idDelIv.setOnClickListener {
                deleteFileAndClose(shareFile)
            }
            viewBinding.idDelTv.setOnClickListener {
                deleteFileAndClose(shareFile)
            }
            updatePlayIcon(path)
        }
    }

    override fun isLinearContainer(): Boolean { return false }

    private fun deleteFileAndClose(file: File) {
        // Only a successful delete closes the screen; if deletion fails, the screen stays open.
        if (file.delete()) {
            ActivityManager2.getInstance().removeActivity(this)
        }
    }

    private fun shareMedia(file: File) {
        val path = file.absolutePath
        if (albumModel.isImageFile(File(path))) {
            ShareTools.toShare(this, "image/*", path)
        } else {
            ShareTools.toShare(this, "video/*", path)
        }
    }

    private fun updatePlayIcon(pathTemp: String) {
        // The play icon is only ever made visible here; image files keep whatever visibility the
        // layout gives it.
        if (!albumModel.isImageFile(File(pathTemp))) {
            viewBinding.idPlayIv.visibility = View.VISIBLE
        }
    }
    companion object
}
