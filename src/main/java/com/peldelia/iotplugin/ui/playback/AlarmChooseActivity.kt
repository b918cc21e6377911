/*
 * Lists cached cloud playback alarm events with the newest start time first, lets the user tick
 * rows or select all, and deletes the ticked alarms through CloudPlaybackModel. Rows come from
 * every JSON entry in CloudPlaybackCache.cloudTimeDataMap and are merged into one list when
 * onCreate sets up the adapter. Each selection change recounts the ticked rows and writes the
 * count into the title; setItemSelected also returns that count to AlarmChooseCmd callers. After a
 * successful delete it passes the removed ids to the cloud playback command, calls the main
 * fragment command and closes.
 */
package com.peldelia.iotplugin.ui.playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.databinding.ActivityChooseBinding
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.MainFragmentCmd
import com.peldelia.iotplugin.ui.playback.browse.PlaybackBrowseActivity
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCmd
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackModel
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.itemtouch.DividerItemDecoration
import com.peldelia.iotplugin.viewmodel.HttpResultObserver

class AlarmChooseActivity : AppBarActivity<ActivityChooseBinding>() {
    /**
     * Records whether the last toggleSelectAll ticked every row; only that method flips it, so
     * ticking rows one by one leaves it unchanged.
     */
    private var allSelected = false
    private val adapter = ChooseAdapter()
    /**
     * The ViewModel is created on first use, and here the only use is the delete request.
     */
    private val modelLazy: Lazy<CloudPlaybackModel> = lazy {
        ViewModelProvider(this)[CloudPlaybackModel::class.java]
    }
    private val viewModel: CloudPlaybackModel
        get() = modelLazy.value

    companion object {
        /**
         * A null context only logs and returns. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside an
         * activity.
         */
        fun start(context: Context?) {
            if (context == null) {
                RaltaraLogUtils.i("ChooseActivity", "startActivity : context is null")
                return
            }
            val intent = Intent()
            intent.setClass(context, AlarmChooseActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns AlarmChooseCmd as this screen's command class; the cast is unchecked because the
     * caller picks T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
        return AlarmChooseCmd::class.java as Class<T>
    }

    override fun isLightStatusBar(): Boolean {
        return if (AppBasics.isDarkMode()) {
            false
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idLeftIv.setImageResource(R.drawable.local_back)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.idRv.layoutManager = layoutManager
        viewBinding.idRv.adapter = adapter
        viewBinding.idRv.addItemDecoration(DividerItemDecoration(this))
        titleBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.pic_bg))
        // The title starts with a count of 0 because no row is ticked yet; buildContentView
        // rewrites it on each later change.
        setTitle(getString(R.string.choose_count, "0"))

        setupAdapter()

        bindClickListeners()

        // Pins the content width to the screen width; onConfigurationChanged repeats this so the
        // width follows rotation.
        viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()
    }

    private fun setupAdapter() {
        adapter.addChildClickViewIds(R.id.item_root_layout, R.id.item_iv, R.id.item_play_iv)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val item = adapter.data[position] as PlaybackInfoEntity
                // Tapping the tick icon flips the row and updates the title count. Tapping play
                // opens PlaybackBrowseActivity with this row and the ids ticked at that moment.
                // Every registered child click, including item_root_layout, which has no branch,
                // ends by redrawing only that row.
                when (view.id) {
                    R.id.item_iv -> {
                        item.isSelect = !item.isSelect
                        buildContentView()
                    }

                    R.id.item_play_iv -> {
                        PlaybackBrowseActivity.start(view.context, item, getSelectedAlarmIds())
                    }
                }
                this@AlarmChooseActivity.adapter.notifyItemRangeChanged(position, 1)
            }
        })

        val list = mutableListOf<PlaybackInfoEntity>()
        // Each cache value is JSON for a CloudPlaybackEntity; a value whose parsed entity or list
        // is null adds nothing, so an empty cache gives an empty list.
        for (key in CloudPlaybackCache.cloudTimeDataMap.keys) {
            CloudPlaybackCache.cloudTimeDataMap[key]?.also {
                val entity: CloudPlaybackEntity? = JsonTools.jsonToEntityWithType(
                    it, CloudPlaybackEntityType().type
                )
                val infoList = entity?.list ?: mutableListOf()
                list.addAll(infoList)
            }
        }
        // Newest first: StartTimeComparator places the larger startTime ahead.
        list.sortWith(StartTimeComparator)
        adapter.setNewInstance(list)
    }

    /**
     * Sets every row to the opposite of the current allSelected flag, then flips the flag.
     * Example: with allSelected false, all rows become ticked, the label switches to the cancel
     * text, the flag becomes true and the title shows the full row count.
     */
    private fun toggleSelectAll() {
        if (allSelected) {
            viewBinding.idChooseTv.text = getString(R.string.choose_all)
        } else {
            viewBinding.idChooseTv.text = getString(R.string.choose_cancel)
        }
        val items = adapter.data
        for (item in items) {
            item.isSelect = !allSelected
        }
        adapter.notifyDataSetChanged()
        allSelected = !allSelected
        buildContentView()
    }

    /**
     * Returns the ids of ticked rows in list order; a null alarmId is passed on as an empty
     * string.
     */
    private fun getSelectedAlarmIds(): ArrayList<String> {
        val items = adapter.data
        val list = mutableListOf<String>()
        for (item in items) {
            if (item.isSelect) {
                list.add(item.alarmId ?: "")
            }
        }
        return ArrayList(list)
    }

    private fun bindClickListeners() {
        // The tick icon and its text label both run the same select-all toggle.
        viewBinding.idChooseIv.setOnClickListener {
            toggleSelectAll()
        }
        viewBinding.idChooseTv.setOnClickListener {
            toggleSelectAll()
        }
        viewBinding.idDelIv.setOnClickListener {
            confirmDeleteSelected()
        }
        viewBinding.idDelIv.setOnClickListener {
            confirmDeleteSelected()
        }
    }

    /**
     * Counts ticked rows, writes the count into the title and returns it so setItemSelected can
     * hand it back. Example: with 3 of 10 rows ticked, the title is choose_count formatted with
     * "3" and the result is 3.
     */
    private fun buildContentView(): Int {
        var count = 0
        val items = adapter.data
        for (item in items) {
            if (item.isSelect) {
                count++
            }
        }
        setTitle(getString(R.string.choose_count, count.toString()))
        return count
    }

    /**
     * Collects ids the same way getSelectedAlarmIds does; with nothing ticked, no dialog is shown.
     */
    private fun confirmDeleteSelected() {
        val items = adapter.data
        var count = 0
        val list = mutableListOf<String>()
        for (item in items) {
            if (item.isSelect) {
                count++
                list.add(item.alarmId ?: "")
            }
        }
        if (count == 0) return

        showDeleteConfirm(count, ArrayList(list))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.pic_bg)
    }

    /**
     * Sets the flag on every row whose alarmId equals the given one, so duplicate ids all change
     * and a null id matches rows with a null alarmId. Returns the new ticked count.
     */
    fun setItemSelected(alarmId: String?, isSelect: Boolean): Int {
        val list = adapter.data
        for (entity in list) {
            if (entity.alarmId == alarmId) {
                entity.isSelect = isSelect
            }
        }
        adapter.notifyDataSetChanged()
        return buildContentView()
    }

    private fun showDeleteConfirm(count: Int, ids: ArrayList<String>) {
        // A single alarm gets its own message; otherwise the count goes into the plural text.
        // Example: 4 ticked rows give delete_alarm_text2 formatted with "4".
        val title: String = if (count == 1) {
            resources.getString(R.string.delete_alarm_text)
        } else {
            resources.getString(R.string.delete_alarm_text2, count.toString())
        }
        val builder = ConfirmOrCancelDialog.Builder(this)
        builder.setMessage(title)
        builder.setCancelText(resources.getString(R.string.app_cancel))
        builder.setConfirmText(resources.getString(R.string.delete))
        builder.setCancelTextColor(ContextCompat.getColor(this, R.color.red_F13535))
        builder.setGravity(Gravity.CENTER)
        val dialog = ConfirmOrCancelDialog(builder)
        dialog.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onCancelClick(dialog: View, bundle: Bundle?) {
                deleteAlarms(ids)
            }

            override fun onConfirmClick(dialog: View, bundle: Bundle?) {
            }
        })
        dialog.showDialog()
    }

    /**
     * Shows a loading dialog while CloudPlaybackModel deletes the ids. On success the screen
     * finishes through finishWithResult; on failure it stays open with its ticks kept, shows a
     * toast and dismisses the dialog.
     */
    private fun deleteAlarms(ids: ArrayList<String>) {
        showLoadingDialog(10, getString(R.string.wait_for_deleting))
        viewModel.deleteEvents(this, ids, object : HttpResultObserver<Any>() {
            override fun onData(result: Any?) {
                super.onData(result)
                RaltaraLogUtils.i("ChooseActivity", "delEvent success")
                ToastTools.showToastShort(R.string.delete_success)
                finishWithResult(ids)
                dismissLoadingDialog()
            }

            override fun onFailure(code: Int, errTips: String?, result: String?) {
                super.onFailure(code, errTips, result)
                ToastTools.showToastShort(R.string.delete_failed)
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Each command is looked up in PluginCmdFactory and skipped if none is registered. The deleted
     * ids are passed to CloudPlaybackCmd.updateAlarmEventData, and MainFragmentCmd gets
     * isResumeLoadDataToTrue before this screen closes.
     */
    private fun finishWithResult(deleteIds: List<String>) {
        PluginCmdFactory.getAssignCmd(CloudPlaybackCmd::class.java)?.updateAlarmEventData(deleteIds)
        PluginCmdFactory.getAssignCmd(MainFragmentCmd::class.java)?.isResumeLoadDataToTrue()
        finish()
    }

    /**
     * Sorts by startTime in descending order: lhs 100 against rhs 200 returns 1, so the 200 entry
     * comes first. Equal times, or a null on either side, compare as 0, and the stable sortWith
     * keeps their order.
     */
    object StartTimeComparator : Comparator<PlaybackInfoEntity> {
        override fun compare(
            lhs: PlaybackInfoEntity?,
            rhs: PlaybackInfoEntity?
        ): Int {
            if (lhs == null || rhs == null) return 0
            if (lhs.startTime == rhs.startTime) {
                return 0
            }
            if (lhs.startTime < rhs.startTime) {
                return 1
            }
            return -1
        }
    }

    /**
     * Gson type token used to parse each cached JSON string into a nullable CloudPlaybackEntity.
     */
    internal class CloudPlaybackEntityType : TypeToken<CloudPlaybackEntity?>()
}
