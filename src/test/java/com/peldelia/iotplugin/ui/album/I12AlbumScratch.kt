package com.peldelia.iotplugin.ui.album

// i12 scratch (deleted before the report): renders the album screens with files to PNGs.
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.album.browse.BrowseActivity
import com.peldelia.iotplugin.ui.album.choose.AlbumChooseActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class I12AlbumScratch {
    private fun shot(a: Activity, name: String) {
        val v = a.window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        FileOutputStream("/tmp/build-i12/shots/$name.png").use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private fun dshot(name: String) {
        val v = ShadowDialog.getLatestDialog().window!!.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        FileOutputStream("/tmp/build-i12/shots/$name.png").use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private fun file(dir: File, name: String, day: Int, hour: Int, color: Int) = File(dir, name).apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(Calendar.getInstance().apply { set(2024, Calendar.MAY, day, hour, 0, 0) }.timeInMillis)
    }
    @Test
    fun render() {
        File("/tmp/build-i12/shots").mkdirs()
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(HostSession.extras(listOf("uuid=c006l01", "deviceId=hw-cam-1"))))
        InsideFileTools.init(RuntimeEnvironment.getApplication())
        val shots = File(InsideFileTools.getScreenShotsPath()); val videos = File(InsideFileTools.getRecordVideosPath())
        file(shots, "older.jpeg", 1, 8, Color.RED); file(shots, "newer.jpeg", 2, 10, Color.BLUE); file(videos, "late.mp4", 2, 23, Color.GREEN)
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        HostSession.settle(3); shot(album, "1-album"); HostSession.settle(5); shot(album, "1b-album")
        val rv = album.viewBinding.idRecycleView
        rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.id_media_image).performClick()
        val browse = Robolectric.buildActivity(BrowseActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()
        HostSession.settle(3); shot(browse, "2-browse")
        val choose = Robolectric.buildActivity(AlbumChooseActivity::class.java).setup().get()
        HostSession.settle(3)
        choose.viewBinding.idRv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.id_select_cb).performClick()
        HostSession.settle(1); shot(choose, "3-choose")
        choose.viewBinding.idDelIv.performClick(); HostSession.settle(1); dshot("4-dialog")
        val b2 = Robolectric.buildActivity(BrowseActivity::class.java, Intent().putExtra("PATH", File(videos, "late.mp4").absolutePath)).setup().get()
        HostSession.settle(3); shot(b2, "5-browse-video")
        val sh = Robolectric.buildActivity(com.peldelia.iotplugin.ui.album.share.ShareActivity::class.java, Intent().putExtra("URL", File(shots, "older.jpeg").absolutePath)).setup().get()
        HostSession.settle(3); shot(sh, "6-share")
        sh.viewBinding.idShareTv.performClick(); println("I12 share -> " + shadowOf(sh).nextStartedActivity)
        sh.viewBinding.idDelTv.performClick(); println("I12 share del -> " + File(shots, "older.jpeg").exists())
    }
}
