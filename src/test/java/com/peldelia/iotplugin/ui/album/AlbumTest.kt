/*
 * Exercises the local album screens under Robolectric against real files written into the snapshot
 * and recording folders that InsideFileTools resolves. Each test starts from emptied folders and
 * parsed device extras. It writes small files with chosen modification times and opens activities
 * through open(), which keeps their controllers so closeScreens can tear them down in reverse. A
 * tap on one screen only records an intent, so the test reads that intent back and opens the next
 * screen (browser, choose screen, player, share) itself. Assertions read the adapters' data and
 * what is left on disk, with HostSession.settle and waitFor letting background loading and
 * deletion finish.
 */
package com.peldelia.iotplugin.ui.album

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelia.host.HostSession
import com.peldelia.host.HostSession.waitFor
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.album.browse.BrowseActivity
import com.peldelia.iotplugin.ui.album.browse.BrowseAdapter
import com.peldelia.iotplugin.ui.album.choose.AlbumChooseActivity
import com.peldelia.iotplugin.ui.album.player.AlbumPlayerActivity
import com.peldelia.iotplugin.ui.album.share.ShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** The local album over the snapshots and recordings in InsideFileTools' folders. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    /**
     * Controllers of every activity opened through open(), in opening order; a test can rely on
     * shown[0] being the album it opened first.
     */
    private val shown = mutableListOf<ActivityController<*>>()
    /**
     * These are getters, so each read gives the path as it stands after InsideFileTools.init has
     * run in albumFolders.
     */
    private val shots get() = File(InsideFileTools.getScreenShotsPath())
    private val videos get() = File(InsideFileTools.getRecordVideosPath())
    /**
     * Assigned only by threeFiles, so only tests that call it may read it; an unassigned lateinit
     * throws on read.
     */
    private lateinit var newer: File

    /** What IoTMainActivity does before the album opens: the host's extras, then the album folders. */
    @Before
    fun albumFolders() {
        DeviceInfoCache.parseSmartHomeIntent(Intent().putExtras(HostSession.extras(listOf("uuid=c006n01", "deviceId=hw-cam-1"))))
        InsideFileTools.init(RuntimeEnvironment.getApplication())
        // Deletes the direct children of both folders so that leftovers from another test can't
        // change counts or positions; listFiles gives null for a missing folder, which the safe
        // call skips.
        listOf(shots, videos).forEach { dir -> dir.listFiles()?.forEach { it.delete() } }
    }

    /**
     * Reversed so screens opened later, such as the browser or choose screen, are destroyed before
     * the album that started them.
     */
    @After
    fun closeScreens() = shown.reversed().forEach { it.pause().stop().destroy() }

    /**
     * Every file gets the same 8×8 PNG bytes whatever its extension, so .jpeg, .mp4 and .txt
     * differ only in name, folder and modification time, and the modification time is what the day
     * grouping and order asserted below depend on.
     */
    private fun file(dir: File, name: String, day: Int, hour: Int, minute: Int = 0) = File(dir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(Calendar.getInstance().apply { set(2024, Calendar.MAY, day, hour, minute, 0) }.timeInMillis)
    }

    /** Two images and a clip of two days, and a file that is no media. */
    private fun threeFiles() {
        // Expected album rows: day-2 header, late.mp4 at 23:50, newer.jpeg at 10:00, day-1 header,
        // older.jpeg; notes.txt is expected to stay out of the list.
        file(shots, "older.jpeg", 1, 8)
        newer = file(shots, "newer.jpeg", 2, 10)
        file(videos, "late.mp4", 2, 23, 50)
        file(shots, "notes.txt", 2, 11)
    }

    /**
     * setup() runs create, start and resume and lays the activity out, so its views and adapters
     * exist when this returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        shown.add(controller)
        return controller.get()
    }

    /**
     * The row must already be bound or the !! throws, which is why callers first wait for a
     * holder; settle(1) lets the click's work run before the next assertion.
     */
    private fun RecyclerView.tap(position: Int, id: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        HostSession.settle(1)
    }

    /**
     * Header rows carry no file and show as "day"; for example, after day 2's two files are
     * deleted this reads day, older.jpeg.
     */
    private fun list(rv: RecyclerView) = (rv.adapter as AlbumAdapter).data.map { it.file?.name ?: "day" }

    @Test
    fun albumGroupsByDayNewestFirstAndBrowsesAndSharesAFile() {
        threeFiles()
        val album = open(AlbumActivity::class.java)
        val rv = album.viewBinding.idRecycleView
        // A holder at position 2 means at least the first header and two file rows are bound
        // before the data is read.
        assertTrue(waitFor { rv.findViewHolderForAdapterPosition(2) != null })
        val data = (rv.adapter as AlbumAdapter).data
        // Newest day first, each day under its header, the evening clip under its own day.
        assertEquals(listOf(0, 1, 1, 0, 1), data.map { it.itemType })
        assertEquals(listOf("late.mp4", "newer.jpeg", "older.jpeg"), data.mapNotNull { it.file?.name })
        // Only late.mp4, from the recordings folder, is flagged as a video.
        assertEquals(listOf(true, false, false), data.filter { it.itemType == 1 }.map { it.isVideo })
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.id_time_tv)
            .let { assertEquals("2024-05-02", it.text.toString()) }

        // Tapping the image opens the browser on it; its share button hands the file to the share sheet.
        rv.tap(2, R.id.id_media_image)
        // Under Robolectric the album's click only records the intent, so the test opens
        // BrowseActivity with it.
        val browseIntent = shadowOf(album).nextStartedActivity
        val browse = open(BrowseActivity::class.java, browseIntent)
        assertTrue(waitFor { browse.viewBinding.idVp.adapter is BrowseAdapter })
        // The pager's current page must be the tapped file, so the intent has to say where to
        // start.
        val page = (browse.viewBinding.idVp.adapter as BrowseAdapter).entities[browse.viewBinding.idVp.currentItem]
        assertEquals(newer, page.file)
        browse.viewBinding.idShareIv.performClick()
        // The started intent is a wrapper whose EXTRA_INTENT holds the actual send intent.
        val send = shadowOf(browse).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        // The stream Uri's path must equal the file's absolute path.
        assertEquals(newer.absolutePath, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path)
    }

    @Test
    fun choosingTwoAndDeletingLeavesOneFile() {
        threeFiles()
        val album = open(AlbumActivity::class.java)
        album.idRightTv.performClick()
        val choose = open(AlbumChooseActivity::class.java, shadowOf(album).nextStartedActivity)
        val rv = choose.viewBinding.idRv
        assertTrue(waitFor { rv.findViewHolderForAdapterPosition(2) != null })
        // Rows 1 and 2 are late.mp4 and newer.jpeg, the two files under the day-2 header at row 0.
        rv.tap(1, R.id.id_select_cb)
        rv.tap(2, R.id.id_select_cb)
        // Both files of the day selected: its header is checked too.
        assertEquals(listOf(true, true, true, false, false), (rv.adapter as AlbumAdapter).data.map { it.isSelect })
        choose.viewBinding.idDelIv.performClick()
        // The dialog's texts are swapped in the given code: its cancel button says "Delete".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        HostSession.settle(1)
        // Both folders are listed together and sorted by name; notes.txt remains because the album
        // never listed it.
        assertEquals(listOf("notes.txt", "older.jpeg"), (videos.listFiles()!! + shots.listFiles()!!).map { it.name }.sorted())
        // The choose screen's own list also drops the header of the day that was emptied.
        assertEquals(listOf("day", "older.jpeg"), list(rv))
        // Back on the album, which reloads on resume.
        shown[0].pause().resume()
        assertTrue(waitFor { list(album.viewBinding.idRecycleView) == listOf("day", "older.jpeg") })
    }

    @Test
    fun deletingInThePlayerDeletesTheShownFile() {
        threeFiles()
        val album = open(AlbumActivity::class.java)
        // The intent is built from the file path, false and 0L; as elsewhere, it is read back and
        // the player is opened by hand.
        AlbumPlayerActivity.start(album, newer.absolutePath, false, 0L)
        val player = open(AlbumPlayerActivity::class.java, shadowOf(album).nextStartedActivity)
        assertTrue(waitFor { player.viewBinding.idVp.adapter != null })
        player.viewBinding.idDelIv.performClick()
        // As in the choose screen, the dialog's cancel button says "Delete"; the pager then moves to a neighbour.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        HostSession.settle(1)
        // Only newer.jpeg, the file the player was started on, is gone.
        assertEquals(listOf("late.mp4", "notes.txt", "older.jpeg"), (videos.listFiles()!! + shots.listFiles()!!).map { it.name }.sorted())
    }

    /** ShareActivity lays its title bar over the content (the frame branch of AppBarActivity). */
    @Test
    fun shareScreenDeletesItsFileAndCloses() {
        threeFiles()
        // ShareActivity takes the file's path under the "URL" extra.
        val share = open(ShareActivity::class.java, Intent().putExtra("URL", newer.absolutePath))
        share.viewBinding.idDelTv.performClick()
        // One click is enough: the file is gone and the activity is finishing, with no dialog in
        // between.
        assertEquals(false to true, newer.exists() to share.isFinishing)
    }

    @Test
    fun emptyFolderShowsTheEmptyState() {
        // No files are written, so the folders are still empty from albumFolders.
        val album = open(AlbumActivity::class.java)
        // Hiding idRightTv marks the empty load as finished; only then are the empty layout and
        // the content layout checked.
        assertTrue(waitFor { album.idRightTv.visibility == View.GONE })
        assertEquals(View.VISIBLE, album.viewBinding.idPageNoResultLayout.idRootLayout.visibility)
        assertEquals(View.GONE, album.viewBinding.idContentLayout.visibility)
    }
}
