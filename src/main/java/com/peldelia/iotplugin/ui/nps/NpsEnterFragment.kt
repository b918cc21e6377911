/*
 * Intro page of the questionnaire, shown at pager position 0. When its view is created it fills
 * the welcome text, builds a clickable terms line and sizes the icon. It then wires two buttons to
 * the shared NpsAnswerCallback. Taking part calls showError, which moves the pager to the first
 * question, and declining calls onSubmitClick, which closes the activity. setNpsContent must run
 * before the view exists, because bindViews reads the content once.
 */
package com.peldelia.iotplugin.ui.nps

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.databinding.FragmentNpsEnterBinding
import com.peldelia.iotplugin.entity.QuestionNpsContent
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.ui.webview.WebViewActivity

/**
 * 进入问卷界面的类型
 */
class NpsEnterFragment(val npsListener: NpsAnswerCallback): BasicFragment<FragmentNpsEnterBinding>() {

    private var npsContent: QuestionNpsContent? = null

    /**
     * Opens the terms page in WebViewActivity with an empty title, and the context check skips the
     * click when the fragment is no longer attached.
     */
    private val protocolSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            context?.let {
                WebViewActivity.start(
                    it,
                    "",
                    "https://service.example/minisite/cloudservice/ai-life-china/terms.htm?country=CN&language=zh-cn&branchId=201&version=20210511",
                    -1
                )
            }
        }

        // Draws the span in the link color with no underline and no shadow.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setColor(resources.getColor(R.color.color_hyper_link))
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        bindClickListeners()
    }

    private fun bindViews() {
        val productKey = AppBasics.getCurrentProductId(logTag)
        // Chooses the app name from the current product ID, and any ID not listed gets the same
        // string as "25R1".
        val appName = when (productKey) {
            "25R1" -> {
                resources.getString(R.string.h20_discovery_non_plus)
            }
            "2KFV" -> {
                resources.getString(R.string.h20_discovery_plus)
            }
            "2LC9" -> {
                resources.getString(R.string.smart_care_pro)
            }
            "2LIK" -> {
                resources.getString(R.string.smart_care_standard)
            }
            else -> {
                resources.getString(R.string.h20_discovery_non_plus)
            }
        }

        val finalHint = resources.getString(R.string.welcome_join_questionnaire, appName)
        viewBinding.idQuestionnaireHintTv.text = finalHint

        // A non-empty startDesc from the content replaces the welcome text built above.
        if(!TextUtils.isEmpty(npsContent?.startDesc)) {
            viewBinding.idQuestionnaireHintTv.text = npsContent?.startDesc
        }

        val protocol = resources.getString(R.string.nps_protocol)
        val protocolStyle = SpannableStringBuilder(protocol)
        val foreSpan = ForegroundColorSpan(resources.getColor(R.color.color_hyper_link))
        // The span starts where the close_user text appears in the protocol string and ends one
        // character before the end, so the last character stays unstyled and cannot be tapped.
        // Example: with length 20 and the match at 12, characters 12 to 18 are covered.
        val checkStart = protocol.indexOf(getString(R.string.close_user))
        val checkEnd = protocol.length - 1
        protocolStyle.setSpan(
            foreSpan,
            checkStart,
            checkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        protocolStyle.setSpan(
            protocolSpan,
            checkStart,
            checkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        viewBinding.idProtocolTv.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.idProtocolTv.text = protocolStyle

        val screenSize = DimensTools.getWindowSize(AppBasics.getApplication())
        // The icon becomes a square 80% of the smaller of the screen width and half the screen
        // height; for 1080×2340 that is min(1080, 1170) × 0.8 = 864 px.
        val maxSize = (minOf(screenSize.x, screenSize.y / 2) * 0.8f).toInt()
        (viewBinding.idIkonIv.layoutParams as LinearLayout.LayoutParams).apply {
            width = maxSize
            height = maxSize
        }
    }

    private fun bindClickListeners() {
        viewBinding.idTakeInTv.setOnClickListener {
            npsListener.showError(BasicTools.replaceNullAndString(npsContent?.title))
        }
        viewBinding.idDonTakeInTv.setOnClickListener {
            npsListener.onSubmitClick()
        }

    }

    fun setNpsContent(npsContent: QuestionNpsContent?) {
        this.npsContent = npsContent
    }


}
