/*
 * Shows a screen listing face events under sticky section headers; it is opened through start.
 * onCreate first prepares the circular image view with software rendering and a click listener
 * that only reports clicks to the Sensors Data auto-tracking helper. setupContent then sets the
 * name and image and attaches a vertical list with a StickyDecoration and an AiFaceEventAdapter.
 * Finally it hides every state view and then shows the loading layout with its animation.
 */
package com.peldelia.iotplugin.ui.aialbum.roleevent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.databinding.ActivityAiAlbumRoleEventBinding
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.ui.aialbum.AiFaceEventAdapter
import com.peldelia.iotplugin.ui.widget.decoration.StickyDecoration

class AiRoleEventActivity : AppBarActivity<ActivityAiAlbumRoleEventBinding>() {

    companion object {
        fun start(context: Context?) {
            context?.run {
                val intent = Intent()
                intent.setClass(this, AiRoleEventActivity::class.java)
                startActivity(intent)
            } ?: run {
                RaltaraLogUtils.i("AlbumActivity", "startActivity : context is null")
            }
        }
    }

    /**
     * Created through ViewModelProvider so the instance is scoped to this activity and survives
     * configuration changes.
     */
    private val roleEventModel by lazy { ViewModelProvider(this).get(AiRoleEventModel::class.java) }

    private val faceEventAdapter by lazy { AiFaceEventAdapter() }

    /**
     * Maps adapter position to header text; StickyDecoration reads it through the provider below.
     */
    private val sectionTitles = hashMapOf<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGlideImage()
        setupContent()
    }

    private object TrackClickListener : View.OnClickListener {

        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun setupGlideImage() {
        viewBinding.idGlideIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        viewBinding.idGlideIv.setOnClickListener(TrackClickListener)
    }

    private fun setupContent() {
        viewBinding.idNameTv.text = "测试"
        viewBinding.idGlideIv.setCircleImageUrl("")
        viewBinding.idFaceEventRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.idFaceEventRv.addItemDecoration(
            StickyDecoration(this)
                .setHeaderTextProvider(object : StickyDecoration.HeaderTextProvider {
                    override fun getHeaderText(position: Int): String {
                        // Positions without an entry get empty header text instead of null,
                        // satisfying the non-null return type.
                        return sectionTitles[position] ?: ""
                    }
                })
        )
        viewBinding.idFaceEventRv.adapter = faceEventAdapter
        // hideAllStates must run before showLoading, so that the loading layout is the only one of
        // the four state views left visible.
        hideAllStates()
        showLoading()
    }

    private fun hideAllStates() {
        viewBinding.idFaceEventRv.visibility = View.GONE
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
    }

    private fun showLoading() {
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE
        AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

}
