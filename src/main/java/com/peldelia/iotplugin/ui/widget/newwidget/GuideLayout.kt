/*
 * Steps through a list of binding-backed pages one at a time, each filling the layout, and
 * advances on every click on the layout or on advance(). Nothing shows until the first advance.
 * Each call shows step currentStep, reports it and moves on. The call after the last step removes
 * the views, reports onFinished and hides the layout.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding

class GuideLayout : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupClickListener()
    }

    private val steps: MutableList<ViewDataBinding>
    private var listener: GuideListener? = null
    private var currentStep: Int = 0

    init {
        steps = ArrayList()
    }


    private fun setupClickListener() {
        setOnClickListener { showNextStep() }
    }

    interface GuideListener {
        fun onFinished()

        fun onStepShown(stepIndex: Int)
    }

    fun <T : ViewDataBinding> setSteps(list: List<T>): GuideLayout {
        this.steps.clear()
        this.steps.addAll(list)
        return this
    }

    fun setStartIndex(startIndex: Int): GuideLayout {
        this.currentStep = startIndex
        return this
    }

    fun setListener(mListener: GuideListener?): GuideLayout {
        this.listener = mListener
        return this
    }

    // Shows the current step full-size, or hides the layout once all steps were shown
    private fun showNextStep() {
        // With two steps and a start of 0, the first call shows step 0, the second shows step 1,
        // and the third hits 2 >= 2 and finishes.
        if (currentStep >= steps.size) {
            removeAllViews()
            listener?.onFinished()
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        removeAllViews()
        addView(steps[currentStep].root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener?.onStepShown(currentStep)
        currentStep++
    }

    fun advance() {
        showNextStep()
    }
}
