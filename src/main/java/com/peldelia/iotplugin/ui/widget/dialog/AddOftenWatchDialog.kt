/*
 * A dialog that saves the live view as a favorite position. Showing it starts a video snapshot
 * into the preset picture folder, and OK hands that picture and the entered name to an
 * OnAddListener. OK stays disabled until updateConfirmState sees both a stored picture and a
 * non-blank name. That check runs from both the text watcher and the snapshot callback, so either
 * can come first. A failed snapshot shows a toast and closes the dialog, and an observer on the
 * opening fragment's lifecycle dismisses the dialog when that fragment is destroyed.
 */
package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog
import com.peldelia.iotplugin.databinding.DialogPresetAddBinding
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.operation.OperationFragment
import java.io.File

/**
 * Adds a favorite position: on show it takes a snapshot of the live video as the position's
 * picture, and OK hands the picture path, the entered name and the slot to the listener. The
 * dialog closes with the fragment that opened it.
 */
class AddOftenWatchDialog(fragment: OperationFragment, context: Context) : BaseDialog(context) {

    private val viewBinding: DialogPresetAddBinding =
        DialogPresetAddBinding.inflate(LayoutInflater.from(context))
    private val previewIv = viewBinding.root.findViewById<View>(R.id.id_preview_iv) as ImageView
    private val nameEt = viewBinding.root.findViewById<View>(R.id.id_name_et) as EditText
    private val confirmTv = viewBinding.root.findViewById<View>(R.id.id_confirm_tv) as TextView
    private var listener: OnAddListener? = null
    /**
     * The slot passed to onAdd; it stays 0 unless setPosition is called before OK.
     */
    private var position = 0

    /**
     * Null until the snapshot has been written.
     */
    private var picturePath: String? = null

    init {
        (viewBinding.root.findViewById<View>(R.id.id_cancel_tv) as TextView).setOnClickListener {
            dismiss()
        }
        // OK is enabled only with a name and a picture.
        confirmTv.isEnabled = false
        confirmTv.setOnClickListener {
            // If no picture has been stored yet, the click returns without calling the listener or
            // closing the dialog.
            val path = picturePath ?: return@setOnClickListener
            // The name is trimmed, so "  Door " is handed over as "Door".
            listener?.onAdd(path, nameEt.text.toString().trim(), position)
            dismiss()
        }
        nameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateConfirmState()
            }
        })
        // Ties the dialog to the fragment's lifecycle, so the fragment's ON_DESTROY dismisses it.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        })
        setContentView(viewBinding.root)
    }

    override fun show() {
        super.show()
        // Each show starts a new snapshot, after the dialog is on screen.
        takePicture()
    }

    private fun takePicture() {
        // The file name is the current time in milliseconds plus ".jpeg", so each snapshot gets
        // its own file in the preset picture folder.
        val path = File(
            InsideFileTools.getPresetPointSourcePicturePath(),
            System.currentTimeMillis().toString() + ".jpeg"
        ).absolutePath
        MacroPluginCmd.getIIoTVideoPlayer().snapShot(path) { code, shotPath ->
            previewIv.post {
                RaltaraLogUtils.i(TAG, "snapShot code $code path $shotPath")
                // Code 0 with a path counts as success; any other code or a null path is a
                // failure. The path stored is the one the callback returns, not the one requested.
                if (code == 0 && shotPath != null) {
                    picturePath = shotPath
                    previewIv.setImageBitmap(BitmapFactory.decodeFile(shotPath))
                    updateConfirmState()
                } else {
                    ToastTools.showToastLong(R.string.get_snapshot_fail)
                    dismiss()
                }
            }
        }
    }

    private fun updateConfirmState() {
        // Blank names count as empty: "   " trims to "" and keeps OK disabled.
        confirmTv.isEnabled = picturePath != null && nameEt.text.toString().trim().isNotEmpty()
    }

    fun setListener(listener: OnAddListener) {
        this.listener = listener
    }

    fun setDialogCancelable(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    /**
     * The slot (0-based) the new position goes to.
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Applies the margins again after a rotation.
     */
    fun onConfigChanged() {
        if (isShowing) {
            refreshLayout()
        }
    }

    interface OnAddListener {
        fun onAdd(path: String, name: String, position: Int)
    }

    companion object {
        private const val TAG = "AddOftenWatchDialog"
    }
}
