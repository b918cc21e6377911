/*
 * Shows cached faces in two lists: a horizontal row filled from FaceInfoCache.getAbnormalFaces and
 * a five-column grid filled from getNormalFaces. The activity is opened through start and sets its
 * title in onCreate. setupViews then attaches layout managers, spacing decorations and adapters,
 * and fills both lists. When the abnormal list is empty, it replaces the row with a no-data
 * layout.
 */
package com.peldelia.iotplugin.ui.aialbum.facemanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.data.FaceInfoCache
import com.peldelia.iotplugin.databinding.ActivityAiAlbumFaceMangerBinding
import com.peldelia.iotplugin.ui.aialbum.AiFaceAdapter
import com.peldelia.iotplugin.ui.widget.decoration.SpaceDecoration

class AiFaceManagerActivity : AppBarActivity<ActivityAiAlbumFaceMangerBinding>() {

    companion object {
        /**
         * A null context only logs and launches nothing.
         */
        fun start(context: Context?) {
            context?.run {
                val intent = Intent()
                intent.setClass(this, AiFaceManagerActivity::class.java)
                startActivity(intent)
            } ?: run {
                RaltaraLogUtils.i("AlbumActivity", "startActivity : context is null")
            }
        }
    }

    /**
     * Each list owns its own adapter instance, so the row and the grid hold independent data.
     */
    private val faceAdapter by lazy { AiFaceAdapter() }

    private val unFaceAdapter by lazy { AiFaceAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(2131755281))
        setupViews()
    }

    private fun setupViews() {
        viewBinding.idFaceRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.idFaceRv.addItemDecoration(SpaceDecoration().setRightSpace(R.dimen.dp_16).setContext(this))
        viewBinding.idFaceRv.adapter = faceAdapter

        // Five cells per row; for example, seven normal faces fill one full row and two cells of
        // the next.
        viewBinding.idUnfamiliarFaceRv.layoutManager = GridLayoutManager(this, 5)
        viewBinding.idUnfamiliarFaceRv.addItemDecoration(SpaceDecoration().setRightSpace(R.dimen.dp_16).setBottomSpace(R.dimen.dp_16).setContext(this))
        viewBinding.idUnfamiliarFaceRv.adapter = unFaceAdapter

        // The title text, the row visibility and the no-data visibility are chosen together here,
        // so the two branches must stay mirror images.
        if (FaceInfoCache.getAbnormalFaces().size > 0) {
            viewBinding.idFaceRv.visibility = View.VISIBLE
            faceAdapter.setNewInstance(FaceInfoCache.getAbnormalFaces())
            viewBinding.idPageNoDataLayout.idRootLayout.visibility = View.GONE
            viewBinding.idKnowTitleTv.text = getString(2131755036)
        } else {
            viewBinding.idFaceRv.visibility = View.GONE
            viewBinding.idPageNoDataLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idPageNoDataLayout.idNoDataTv.text = getString(2131755520)
            viewBinding.idKnowTitleTv.text = getString(2131755037)
        }
        // The grid is filled in both branches, even when the row above shows the no-data layout.
        unFaceAdapter.setNewInstance(FaceInfoCache.getNormalFaces())
    }

}
