/*
 * Binds AlbumEntityInfo items to a grid where type 0 items are headers that span a full row and
 * type 1 items are square image or video cells. setupGrid must run before binding. It derives the
 * column count and cell size from the screen width and installs a GridLayoutManager through
 * onAttachedToRecyclerView. The edit flag fixed at construction decides whether check boxes and
 * delete icons show, and isChinese, also set by setupGrid, picks the header date format.
 */
package com.peldelia.iotplugin.ui.album

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView

class AlbumAdapter(edit: Boolean) : BaseMultiItemQuickAdapter<AlbumEntityInfo, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Set by setupGrid; until then, headers use the non-Chinese date format.
     */
    private var isChinese = false

    private var isEdit = false

    private var headerChecksCleared = false

    /**
     * Overwritten by setupGrid, first with the minimum cell width and then with the final side
     * length of each square cell.
     */
    private var itemMinWidth = 0
    private var itemPadding = 0

    /**
     * Default column count until setupGrid computes one.
     */
    private var spanCount = 4

    init {
        isEdit = edit
        // These type values match itemType as AlbumActivity builds the items: 0 for a header and 1
        // for a media cell.
        addItemType(0, R.layout.item_image_header_layout)
        addItemType(1, R.layout.item_cloud_file_list_layout)
    }

    /**
     * 调用此方法以配置网格布局
     */
    fun setupGrid(rv: RecyclerView, context: Context) {
        this.itemMinWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_81)
        var recyclerViewWidth = AppBasics.getScreenWidth()
        itemPadding = context.resources.getDimensionPixelOffset(R.dimen.dp_2)
        // Subtracts two dp_10 margins from the screen width, not from the RecyclerView's measured
        // width.
        recyclerViewWidth -= context.resources.getDimensionPixelOffset(R.dimen.dp_10) + context.resources.getDimensionPixelOffset(R.dimen.dp_10)
        RaltaraLogUtils.i(TAG, "realX $recyclerViewWidth itemMinWidth $itemMinWidth")
        // Integer division floors the column count, and the leftover space is spread by making
        // each cell wider. If dp_10 resolves to 30 px and dp_81 to 243 px on a 1080 px screen, the
        // usable width is 1020, spanCount is 4 and each cell becomes 255 px.
        spanCount = recyclerViewWidth / itemMinWidth
        RaltaraLogUtils.i(TAG, "numColumns $spanCount")
        itemMinWidth = (recyclerViewWidth / spanCount)
        RaltaraLogUtils.i(TAG, "itemMinWidth $itemMinWidth")
        // Called directly so that a new GridLayoutManager with the new spanCount is installed even
        // while the adapter is already attached; RecyclerView also calls it when the adapter is
        // set.
        onAttachedToRecyclerView(rv)
        isChinese = BasicTools.isZh(context)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = GridLayoutManager(recyclerView.context, spanCount)
        // Equals spanCount, so non-media rows take the full width.
        val oldSpanSize = manager.spanCount
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 媒体项占一格，其余类型占满一行
                return when (data[position].itemType) {
                    1 -> {
                        1
                    }
                    else -> {
                        oldSpanSize
                    }
                }
            }
        }
        recyclerView.layoutManager = manager
    }


    override fun convert(holder: BaseViewHolder, item: AlbumEntityInfo) {
        when (item.itemType) {
            0 -> {
                // 绑定组标题数据
                val checkBox = holder.getView<CheckBox>(R.id.id_group_select_cb)
                // 检查标志并清除选中状态
                if (headerChecksCleared) {
                    checkBox.isChecked = false // 清除 CheckBox 的选中状态
                }

                // Outside edit mode the header check box is gone, but its checked state is still
                // synced from the item.
                if (isEdit) {
                    holder.setVisible(R.id.id_group_select_cb, true)
                } else {
                    holder.setGone(R.id.id_group_select_cb, true)
                }
                checkBox.isChecked = item.isSelect
                if (isChinese) {
                    holder.setText(R.id.id_time_tv, TimeTools.getTimeChineseYYYYMMDD(item.time))
                } else {
                    holder.setText(R.id.id_time_tv, TimeTools.getTimeYYYYMMDD(item.time))
                }


            }
            1 -> {
                // 绑定媒体项目数据
                val cloudImage = holder.getView<GlideImageView>(R.id.id_media_image)
                val checkBox = holder.getView<CheckBox>(R.id.id_select_cb)
                val videoIcon = holder.getView<AppCompatImageView>(R.id.id_video_iv)
                val deleteIcon = holder.getView<AppCompatImageView>(R.id.id_delete_iv)

                // 设置item宽度
                val layoutParams = ConstraintLayout.LayoutParams(itemMinWidth, itemMinWidth)
                // Each cell is forced to an itemMinWidth square with itemPadding on all sides, so
                // cell size follows the last setupGrid call.
                holder.getView<ConstraintLayout>(R.id.id_media_container).setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
                holder.getView<ConstraintLayout>(R.id.id_media_container).layoutParams = layoutParams

                // A null file loads an empty path in either branch.
                if (item.isVideo) {
                    // 加载视频缩略图
                    cloudImage.loadVideoFrame(item.file?.absolutePath?:"")
                } else {
                    // 加载图片
                    cloudImage.setSimpleImageUrl(item.file?.absolutePath?:"")
                }
                // Selection, edit controls and the video badge are set on every bind, so a
                // recycled holder carries none of them over from a previous item.
                checkBox.isChecked = item.isSelect
                if (isEdit) {
                    checkBox.visibility = View.VISIBLE
                    deleteIcon.visibility = View.VISIBLE
                } else {
                    checkBox.visibility = View.GONE
                    deleteIcon.visibility = View.GONE
                }
                videoIcon.visibility = if (item.isVideo) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        }
    }


    companion object {
        private const val TAG = "AlbumAdapter"
    }
}
