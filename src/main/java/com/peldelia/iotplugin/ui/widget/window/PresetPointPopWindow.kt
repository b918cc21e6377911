/*
 * Shows a bottom popup that lists a device's preset positions in a three-column grid and lets the
 * user pick, add, rename or delete them. Construction inflates the binding, sets up the window and
 * its permission-dependent hint text, wires the listeners, then starts loading presets through the
 * OperationFragmentCmd held in pluginCmd. presetPoints is the shared list behind the adapter; it
 * may end with a sentinel entry whose id is "POINT_ADD", standing for the add tile. After the list
 * changes, updateAddButton and refreshLayout re-run to decide which of the add-first, list,
 * loading, failure or no-data layouts is visible.
 */
package com.peldelia.iotplugin.ui.widget.window

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.PopupWindowPresetPointBinding
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.entity.PresetPointEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.operation.ModifyPositionListener
import com.peldelia.iotplugin.ui.main.operation.OperationFragmentCmd
import com.peldelia.iotplugin.ui.main.operation.PresetPointListListener
import com.peldelia.iotplugin.ui.widget.ColoredClickableSpan
import com.peldelia.iotplugin.ui.widget.decoration.GridSpaceDecoration
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.InputDialog
import com.peldelia.iotplugin.ui.widget.newwidget.NiceImageView
import com.peldelia.iotplugin.ui.widget.newwidget.TouchInterceptLayout

class PresetPointPopWindow(
    private val context: Context,
    private val anchorView: View,
    private val pluginCmd: BasePluginCmd?
) {

    /**
     * Created lazily but first touched in setupPopup during init, so it exists before any listener
     * is set on it.
     */
    private val popupWindow: PopupWindow by lazy { PopupWindow() }
    /**
     * Inflated on first access; setupPopup reads root first, which makes that the inflation point.
     */
    private val viewBinding: PopupWindowPresetPointBinding by lazy {
        PopupWindowPresetPointBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Holds the real presets plus, when adding is allowed and fewer than six exist, one trailing
     * "POINT_ADD" sentinel. Counts of real presets must therefore skip that id.
     */
    private var presetPoints = mutableListOf<PresetPointEntity>()
    private val presetAdapter by lazy { PresetPointAdapter(this) }
    /**
     * Kept so the loading spinner can be stopped on dismiss, on load failure and on refresh;
     * replaced on every showLoading call.
     */
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Stays null until setListener is called, so add and address clicks made before that do
     * nothing.
     */
    private var listener: PresetPointListener? = null

    init {
        // Order matters: setupPopup reads the binding and sets the content view, bindListeners
        // attaches handlers, and initViews attaches the adapter before loadPresets can fill it.
        setupPopup()
        bindListeners()
        initViews()
    }


    /**
     * 初始化相关视图
     */
    private fun initViews() {
        viewBinding.idPresetPointRv.adapter = presetAdapter
        viewBinding.idPresetPointRv.layoutManager = GridLayoutManager(context, 3)
        viewBinding.idPresetPointRv.addItemDecoration(
            GridSpaceDecoration()
                .setBottomSpace(com.raltara.diplibrary.R.dimen.dp_12)
                .setLeftSpace(com.raltara.diplibrary.R.dimen.dp_6)
                .setRightSpace(com.raltara.diplibrary.R.dimen.dp_6)
                .setContext(context)
        )
        // Width comes from AppBasics.getCardWidthLarge(). updateRootWidth applies the same value again
        // later.
        viewBinding.idRootLayout.layoutParams.width = AppBasics.getCardWidthLarge()
        // Starts the first fetch as soon as the popup is built, before it is shown.
        loadPresets()
    }

    /**
     * 绑定相关监听
     */
    private fun bindListeners() {
        viewBinding.idCloseIv.setOnClickListener {
            // The popup is dismissed only once the close icon's rotate animation ends, so the
            // animation stays visible.
            BasicTools.closeRotateAnim(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    dismiss3()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

            }, viewBinding.idCloseIv)
        }
        // Any intercepted touch is reported as handled because true is always returned. Only a
        // direction equal to ViewPager.SCROLL_STATE_DRAGGING also closes the popup.
        viewBinding.idRootLayout.setListener(object : TouchInterceptLayout.OnInterceptListener {
            override fun onDirection(direction: Int): Boolean {
                if (direction == ViewPager.SCROLL_STATE_DRAGGING) {
                    dismiss3()
                }
                return true
            }
        })

        viewBinding.idAddFirstPresetPointIv.setOnClickListener {
            // Counts real presets only, skipping the "POINT_ADD" sentinel. For example, three
            // presets plus the add tile passes 3 to onAddClick.
            var count = 0
            for (presetPoint in presetPoints) {
                if (presetPoint.id != "POINT_ADD") {
                    count++
                }
            }
            listener?.onAddClick(count)
        }

        // Stops the spinner however the popup closes, so a pending load does not keep animating
        // hidden.
        popupWindow.setOnDismissListener {
            loadingAnimation?.stop()
        }

        // 重新加载列表
        viewBinding.idLoadFailLayout.idReloadTv.setOnClickListener {
            // Retries the same fetch; showLoading swaps the failure layout back to the loading
            // layout first.
            loadPresets()
        }
    }

    /**
     * 配置弹窗的窗口属性
     */
    private fun setupPopup() {
        val view = viewBinding.root
        popupWindow.apply {
            width = RelativeLayout.LayoutParams.MATCH_PARENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            // A background drawable is set so the popup window has one to draw with.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = false
            // Measured with unspecified specs before it becomes the content view.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            animationStyle = R.style.popupWindowAnim
            contentView = view
        }

        // The permission value is writable.permission.setVal when a permission object exists,
        // otherwise 0; setVal itself may still be null through the safe call.
        val permission = if (DeviceManager.getModelInfo()?.writable?.permission != null) {
            DeviceManager.getModelInfo()?.writable?.permission?.setVal
        } else {
            0
        }
        // An owner, or a user whose setVal is exactly 1, gets the tappable "often look position"
        // link and the add-first button. Everyone else gets the failure text with the button and
        // title hidden.
        if (DeviceInfoCache.isOwner() || permission == 1) {
            val spanString = SpannableString(context.getString(R.string.open_text_4))
            val clickStr = context.getString(R.string.often_look_position)
            // Locates the link text inside the full hint string so only that substring becomes
            // clickable.
            val start = spanString.indexOf(clickStr)
            val clickableSpan = ColoredClickableSpan(
                context.resources?.getColor(R.color.color_439ef6) ?: Color.BLACK
            ) {
                listener?.onAddressClick()
            }
            spanString.setSpan(
                clickableSpan,
                start,
                start + clickStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is required for the ClickableSpan to receive taps; the
            // transparent highlight hides the press tint.
            viewBinding.idAddressHintTv.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.idTitleTv.visibility = View.VISIBLE
            viewBinding.idAddressHintTv.text = spanString
            viewBinding.idAddressHintTv.highlightColor = Color.TRANSPARENT

            val presetSpanStr = SpannableString(context.getString(R.string.preset_point_hint))
            presetSpanStr.setSpan(
                clickableSpan,
                start,
                start + clickStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewBinding.idPpHintTv.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.idPpHintTv.text = presetSpanStr
            viewBinding.idPpHintTv.highlightColor = Color.TRANSPARENT
        } else {
            viewBinding.idAddFirstPresetPointIv.visibility = View.GONE
            viewBinding.idTitleTv.visibility = View.GONE
            viewBinding.idAddressHintTv.text = context.getString(R.string.add_preset_point_fail)
        }
    }

    /**
     * 加载预定位置
     */
    private fun loadPresets() {
        // Shows the spinner first. If pluginCmd is null or not an OperationFragmentCmd, no request
        // is made and the loading layout stays up.
        showLoading()
        (pluginCmd as? OperationFragmentCmd)?.readDevicePresetInfo(object : PresetPointListListener {
            override fun onSuccess(array: List<PresetPointEntity>) {
                RaltaraLogUtils.i(TAG, "onLoadPPSuccess list.size ${array.size}")
                // setPresets already replaces the adapter data and refreshes the layout; the extra
                // notify redraws the grid once more.
                setPresets(array)
                presetAdapter.notifyDataSetChanged()
            }

            override fun onFailure() {
                RaltaraLogUtils.i(TAG, "onLoadPPFail")
                showLoadFail()
            }

        })
    }

    /**
     * 显示预定位置加载失败的布局
     */
    private fun showLoadFail() {
        // Exactly one of the five state layouts is visible at a time; here only the failure layout
        // with its reload button.
        viewBinding.idAddFirstPresetPointLayout.visibility = View.GONE
        viewBinding.idPresetLayout.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.VISIBLE
        viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idNoDataLayout.idRootLayout.visibility = View.GONE
        loadingAnimation?.stop()
    }

    /**
     * 显示预定位置加载中的布局
     */
    private fun showLoading() {
        viewBinding.idAddFirstPresetPointLayout.visibility = View.GONE
        viewBinding.idPresetLayout.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLoadLayout.idRootLayout.visibility = View.VISIBLE
        viewBinding.idNoDataLayout.idRootLayout.visibility = View.GONE
        // The returned drawable is kept in loadingAnimation so later state changes can stop it.
        loadingAnimation = AnimTools.starDrawableAnim(viewBinding.idLoadLayout.idLoadingIv)

    }

    /**
     * 根据权限设置预定位置的提示文字
     */
    private fun showPresetHint() {
        val permission = if (DeviceManager.getModelInfo()?.writable?.permission != null) {
            DeviceManager.getModelInfo()?.writable?.permission?.setVal
        } else {
            0
        }
        // Unlike setupPopup and refreshLayout, this check accepts any non-zero setVal, and a null
        // setVal also passes because null != 0.
        if (DeviceInfoCache.isOwner() || permission != 0) {
            val clickableSpan = ColoredClickableSpan(
                context.resources?.getColor(R.color.color_439ef6) ?: Color.BLACK
            ) {
                listener?.onAddressClick()
            }
            val presetSpanStr = SpannableString(context.getString(R.string.preset_point_hint))
            // The span covers fixed character offsets in the hint string rather than a searched
            // substring.
            presetSpanStr.setSpan(clickableSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.idPpHintTv.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.idPpHintTv.text = presetSpanStr
            viewBinding.idPpHintTv.highlightColor = Color.TRANSPARENT
        } else {
            viewBinding.idPpHintTv.text =
                context.resources.getString(R.string.preset_point_hint_fail)
        }
    }

    /**
     * 刷新布局
     */
    private fun refreshLayout() {
        // Hides every state layout and then re-enables one from the current presetPoints, so it
        // must run after updateAddButton has settled the sentinel.
        loadingAnimation?.stop()
        viewBinding.idAddFirstPresetPointLayout.visibility = View.GONE
        viewBinding.idPresetLayout.visibility = View.GONE
        viewBinding.idLoadFailLayout.idRootLayout.visibility = View.GONE
        viewBinding.idLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idNoDataLayout.idRootLayout.visibility = View.GONE

        val permission = if (DeviceManager.getModelInfo()?.writable?.permission != null) {
            DeviceManager.getModelInfo()?.writable?.permission?.setVal
        } else {
            0
        }
        if (DeviceInfoCache.isOwner() || permission == 1) {
            // For these users a size of 1 means the list holds only the sentinel. For example,
            // zero presets gives [POINT_ADD], so the add-first layout shows; two presets give
            // three entries and the grid.
            if (presetPoints.size == 1) {
                viewBinding.idAddFirstPresetPointLayout.visibility = View.VISIBLE
            } else {
                viewBinding.idPresetLayout.visibility = View.VISIBLE
                showPresetHint()
            }
        } else {
            // Without add rights no sentinel is added, so any entry means real presets; an empty
            // list falls back to the add-first layout.
            if (presetPoints.size > 0) {
                viewBinding.idPresetLayout.visibility = View.VISIBLE
                showPresetHint()
            } else {
                viewBinding.idAddFirstPresetPointLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 关闭弹窗
     */
    fun dismiss3() {
        popupWindow.dismiss()
    }

    /**
     * 更新弹窗的宽度
     */
    fun updateRootWidth() {
        // Re-applies the large card width, for example after the available width changes;
        // initViews sets the same value once at start.
        viewBinding.idRootLayout.layoutParams.width = AppBasics.getCardWidthLarge()
    }

    /**
     * 显示重命名的弹窗
     */
    private fun showRenameDialog(pointEntity: PresetPointEntity) {
        // The dialog opens prefilled with the current name and requires input before it will
        // confirm.
        val inputDialog = InputDialog(context, 14, true)
        inputDialog.setTitleText(R.string.please_input_name)
        inputDialog.setInputText(pointEntity.name)
        inputDialog.setRequireInput(true)
        inputDialog.setCallback(object : InputDialog.Callback {
            override fun onConfirm(name: String?) {
                reName(name, pointEntity, inputDialog)
            }

            override fun onCancel() {
                inputDialog.dismiss()
            }
        })
        inputDialog.show()
    }

    fun getAnchorView(): View {
        return anchorView
    }

    /**
     * 更新添加的按钮，最多只能有6个预定位置
     */
    private fun updateAddButton(array: List<PresetPointEntity>) {
        // Every branch first drops an existing sentinel so at most one ever exists. It is appended
        // again only when adding is allowed and the given list has fewer than six entries.
        if (DeviceInfoCache.isOwner()) {
            for (preset in presetPoints) {
                if (preset.id == "POINT_ADD") {
                    presetPoints.remove(preset)
                    break
                }
            }
            // The limit is checked on the list passed in, not on presetPoints. Five real presets
            // pass the check and get an add tile; six do not.
            if (array.size < 6) {
                val addPreset = PresetPointEntity()
                addPreset.name = context.getString(R.string.add_preset_point)
                addPreset.id = "POINT_ADD"
                presetPoints.add(addPreset)
            }
        } else {
            if (DeviceManager.getModelInfo()?.writable?.permission?.setVal == 1) {
                for (preset in presetPoints) {
                    if (preset.id == "POINT_ADD") {
                        presetPoints.remove(preset)
                        break
                    }
                }
                if (array.size < 6) {
                    val addPreset = PresetPointEntity()
                    addPreset.name = context.getString(R.string.add_preset_point)
                    addPreset.id = "POINT_ADD"
                    presetPoints.add(addPreset)
                }
            } else {
                // Without the owner flag or setVal 1, the add tile is only removed, never added.
                for (preset in presetPoints) {
                    if (preset.id == "POINT_ADD") {
                        presetPoints.remove(preset)
                        break
                    }
                }
            }
        }
    }

    fun getContext3(): Context {
        return context
    }

    fun setListener(onViewClickListener: PresetPointListener): PresetPointPopWindow {
        this.listener = onViewClickListener
        return this
    }

    fun show(anchorView: View) {
        // Shown anchored to the bottom of the anchor's window at zero offset; the width spans the
        // parent as set in setupPopup.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * 添加一个预定位置
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addPreset(pointEntity: PresetPointEntity) {
        // The new preset is appended after any existing sentinel; updateAddButton then removes the
        // sentinel and re-appends it at the end if the limit allows.
        presetPoints.add(pointEntity)
        updateAddButton(presetAdapter.data)

        // An empty adapter gets presetPoints as its data list; otherwise the existing data is only
        // redrawn.
        if (presetAdapter.itemCount == 0) {
            presetAdapter.setNewInstance(presetPoints)
        } else {
            presetAdapter.notifyDataSetChanged()
        }
        refreshLayout()
    }

    /**
     * 更新预定位置列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPresets(array: List<PresetPointEntity>) {
        // Copies the incoming entries into the class's own list, so later sentinel edits do not
        // modify the caller's list.
        presetPoints.clear()
        presetPoints.addAll(array)
        updateAddButton(array)
        presetAdapter.setNewInstance(presetPoints)
        refreshLayout()
    }

    /*监听器*/
    interface PresetPointListener {
        /**
         * 添加预定位
         */
        fun onAddClick(size: Int)

        /**
         * 点击提示文字中的常看位置
         */
        fun onAddressClick()
    }

    companion object {
        private const val TAG = "PresetPointPopWindow"

        /**
         * The adapter reads presetPoints, listener and presetAdapter through the popup it was
         * constructed with.
         */
        class PresetPointAdapter(private val presetPointPopWindow: PresetPointPopWindow) :
            BaseQuickAdapter<PresetPointEntity, BaseViewHolder>(R.layout.item_popup_preset) {
            init {
                addChildClickViewIds(R.id.niv_point)
                setOnItemChildClickListener { adapter, view, position ->
                    val pointEntity = adapter.data[position] as PresetPointEntity
                    if (pointEntity.id == "POINT_ADD") {
                        var size = 0
                        for (preset in presetPointPopWindow.presetPoints) {
                            if( preset.id != "POINT_ADD"){
                                size++
                            }
                        }
                        presetPointPopWindow.listener?.onAddClick(size)
                    } else {
                        // Single selection: every entry is cleared before the tapped one is
                        // marked, then the whole grid is redrawn so only that tile shows its dot.
                        adapter.data.forEach {
                            (it as PresetPointEntity).isSelect = false
                        }
                        pointEntity.isSelect = true
                        presetPointPopWindow.presetAdapter.notifyDataSetChanged()
                        // The preset is applied through the command fetched from PluginCmdFactory,
                        // not through the pluginCmd passed to the constructor.
                        PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)
                            ?.usePreset(pointEntity)
                    }
                }
                addChildLongClickViewIds(R.id.niv_point)
                setOnItemChildLongClickListener { baseQuickAdapter, view, position ->
                    val permission = if (DeviceManager.getModelInfo()?.writable?.permission != null) {
                        DeviceManager.getModelInfo()?.writable?.permission?.setVal
                    } else {
                        0
                    }
                    if (DeviceInfoCache.isOwner() || permission != 0) {
                        val pointEntity = baseQuickAdapter.data[position] as PresetPointEntity
                        // The sentinel has no rename or delete menu; long-pressing it does
                        // nothing.
                        if (pointEntity.id != "POINT_ADD") {
                            val array = context.resources.getStringArray(R.array.presetAddressArrays)
                            val popWindow = ListPopupWindow(presetPointPopWindow.context)
                            popWindow.showAdaptive(
                                presetPointPopWindow.getAnchorView(),
                                view,
                                array.toList()
                            )
                            popWindow.setItemClickListener(object :
                                ListPopupWindow.OnItemSelectListener {
                                override fun onItemSelected(position: Int) {
                                    // Menu item 0 opens rename and item 1 opens delete. The
                                    // position passed on is the menu index, which shadows the grid
                                    // position.
                                    when (position) {
                                        0 -> {
                                            presetPointPopWindow.showRenameDialog(pointEntity)
                                        }
                                        1 -> {
                                            presetPointPopWindow.showDeleteDialog(
                                                pointEntity,
                                                position
                                            )
                                        }
                                    }
                                }
                            })
                        }
                    } else {
                        RaltaraLogUtils.i(TAG, "not owener and permission is zero")
                    }
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    true
                }
            }

            override fun convert(holder: BaseViewHolder, item: PresetPointEntity) {
                val pointView = holder.getView<NiceImageView>(R.id.niv_point)
                holder.setText(R.id.tv_name, item.name)
                // The three-dot marker is hidden unless the item is selected.
                holder.setGone(R.id.idIvPointPreset3dot, !item.isSelect)
                // The sentinel shows the bundled add icon; real presets load their image path with
                // a default icon as placeholder.
                if (item.id == "POINT_ADD") {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.icon_add)
                    if (drawable != null) {
                        pointView.setSimpleImageUrlRes(drawable)
                    }
                } else {
                    pointView.setSimpleImageUrl(item.path, R.drawable.default_icon)
                }
            }

        }

    }

    /**
     * 显示删除预定位的弹窗
     */
    private fun showDeleteDialog(pointEntity: PresetPointEntity, position: Int) {
        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setGravity(Gravity.CENTER)
        builder.setMessage(context.resources.getString(R.string.del_preset_point_content_1, pointEntity.name))
        builder.setCancelText(context.resources.getString(R.string.cancel))
        builder.setCancelTextColor(context.resources.getColor(R.color.color_00a3ff))
        builder.setConfirmText(context.resources.getString(R.string.confirm))
        val dialog = ConfirmOrCancelDialog(builder)
        dialog.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onConfirmClick(view: View?, bundle: Bundle?) {
                dialog.dismiss()
            }

            override fun onCancelClick(view: View?, bundle: Bundle?) {
                dialog.dismiss()
                // The preset is deleted from the cancel callback, after this dialog is dismissed.
                deletePreset(pointEntity)
            }

        })
        dialog.showDialog()
    }

    /**
     * 删除预定位置
     */
    private fun deletePreset(presetEntity: PresetPointEntity) {
        RaltaraLogUtils.i(TAG, "delPreset")
        (pluginCmd as? OperationFragmentCmd)?.delPreset(presetEntity, object : OperationFragmentCmd.PresetDeleteListener {
            override fun onPresetDeleted(presetEntity: PresetPointEntity) {
                if (presetEntity != null) {
                    // Removes the entry from the adapter and its list, then re-checks the add tile
                    // and layout state against presetPoints.
                    presetAdapter.remove(presetEntity)
                }
                updateAddButton(presetPoints)
                refreshLayout()
            }

        })
    }

    /**
     * 重新命名
     */
    private fun reName(name: String?, pointEntity: PresetPointEntity, inputDialog: InputDialog) {
        // A null name returns early, leaving the input dialog open.
        if (name == null) {
            return
        }
        inputDialog.dismiss()
        PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)
            ?.rename(name, pointEntity, object : ModifyPositionListener {
                override fun onSuccess() {
                    // The local name is changed only after the device reports success, so the grid
                    // never shows a name the device refused.
                    pointEntity.name = name
                    presetAdapter.notifyDataSetChanged()
                }

                override fun onFailure() {
                    ToastTools.showToastShort(R.string.setting_fail)
                }

            })
    }
}
