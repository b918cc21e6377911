/*
 * Shows a vertical list of face events through its own AiFaceEventAdapter, with sticky headers
 * whose text comes from stickyTitles keyed by adapter position. All list setup runs in
 * onViewCreated: layout manager, then header decoration and adapter, then the load-more footer.
 * The fragment-scoped AiCollectModel is created only on first access.
 */
package com.peldelia.iotplugin.ui.aialbum.collect

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.databinding.FragmentAiCollectBinding
import com.peldelia.iotplugin.ui.aialbum.AiFaceEventAdapter
import com.peldelia.iotplugin.ui.widget.decoration.StickyDecoration

class AiCollectFragment : BasicFragment<FragmentAiCollectBinding>() {

    private val faceEventAdapter by lazy { AiFaceEventAdapter() }

    /**
     * Maps an adapter position to its header label; a position with no entry gives the decoration
     * an empty string.
     */
    private val stickyTitles: HashMap<Int, String> = HashMap()

    private val collectModel : AiCollectModel by lazy {
        // A provider scoped to this fragment returns the same model instance for as long as the
        // fragment's ViewModelStore lives.
        ViewModelProvider(this@AiCollectFragment)[AiCollectModel::class.java]
    }

    private fun initRecyclerView() {
        viewBinding.idFaceEventRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The decoration needs a Context, so headers are added only while the fragment is
        // attached; without one the list still gets its adapter.
        context?.let { it ->
            val stickyDecoration: StickyDecoration = StickyDecoration(it).setHeaderTextProvider(object : StickyDecoration.HeaderTextProvider{
                override fun getHeaderText(position: Int): String {
                    return stickyTitles[position] ?: ""
                }
            })
            viewBinding.idFaceEventRv.addItemDecoration(stickyDecoration)
        }
        viewBinding.idFaceEventRv.adapter = faceEventAdapter
    }


    private fun initLoadMore() {
        // SimpleLoadMoreView supplies the footer the adapter shows while a next page loads.
        faceEventAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        faceEventAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore() {

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Setup runs here because the bound views exist by this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initLoadMore()
    }
}
