/*
 * Hosts an NPS questionnaire in a ViewPager. Page 0 is NpsEnterFragment, and each later page is an
 * NpsAnswerFragment for one question, in list order. The QuestionResponseEntity and the batch
 * string arrive as intent extras from start. onCreate reads them before setupPager builds the
 * pages. Every page shares npsListener, which stores each question's answers in answersMap, turns
 * them into SubQuestionAnswers on request, moves the pager forward and closes the activity. The
 * back control and the page-change listener keep the toolbar title and pager position in step with
 * the question shown.
 */
package com.peldelia.iotplugin.ui.nps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.ActivityNpsBinding
import com.peldelia.iotplugin.entity.QuestionAnswers
import com.peldelia.iotplugin.entity.QuestionEntity
import com.peldelia.iotplugin.entity.QuestionInfoEntity
import com.peldelia.iotplugin.entity.QuestionResponseEntity
import com.peldelia.iotplugin.entity.SubQuestionAnswers
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd

/**
 * Nps问卷调查容器Activity
 */
class NpsActivity: AppBarActivity<ActivityNpsBinding>() {

    /**
     * Created in setupPager, so listener calls that read adapter.count must come after onCreate.
     */
    private lateinit var adapter: PagerNpsAdapter
    /**
     * Null when the intent carried no entity of this type, and every reader checks for that.
     */
    private var infoEntity: QuestionResponseEntity? = null
    private var batch = ""
    /**
     * Pages in pager order, filled once by setupPager and then handed to the adapter.
     */
    private val fragments = mutableListOf<BasicFragment<*>>()

    /**
     * 所有回答内容：
     * key:问题ID
     * value: 所选的答案列表
     */
    private val answersMap = hashMapOf<String, List<QuestionAnswers>>()


    /**
     * Given to every page, which calls back into the activity through it, so its methods read
     * activity state: answersMap, infoEntity, batch and the pager.
     */
    private val npsListener = object: NpsAnswerCallback {

        // A later call for the same question ID replaces the earlier list, and a null ID is only
        // logged, so its answers are dropped.
        override fun submitAnswers(questionAnswers: List<QuestionAnswers>, questionId: String?) {
            RaltaraLogUtils.i(TAG, "questionId = $questionId answers = ${JSON.toJSONString(questionAnswers)}")
            if (questionId != null) {
                answersMap[questionId] = questionAnswers
            }
        }

        override fun showError(message: String?) {
            // Moves the pager one page forward; from page 0 this shows the first question.
            val nextItem = viewBinding.idViewPager.currentItem + 1
            if(nextItem > adapter.count) {
                RaltaraLogUtils.d(TAG, "nextItem Index Out of Bounds")
                return
            }
            viewBinding.idViewPager.currentItem = nextItem
        }

        override fun reset() {
            // runOnUiThread lets a page call this from any thread, while the toast, the
            // notification and finish all run on the main thread.
            runOnUiThread {
                var endDesc = ""
                if (infoEntity != null && infoEntity?.npsContent != null) {
                    // The toast text is the content's endDesc, or an empty string when the entity
                    // or its content is missing.
                    endDesc = BasicTools.replaceNullAndString(infoEntity?.npsContent?.endDesc) ?: ""
                }
                ToastTools.showToastShort(endDesc)
                // When getAssignCmd returns null, the safe call skips the notification and the
                // activity still finishes.
                PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)?.npsSubSuccess()
                finish()
            }
        }

        override fun getQuestionnaireId(): String {
            return batch
        }

        // Builds one SubQuestionAnswers per question ID that has a non-null, non-empty list. The
        // first entry's type decides the shape. For multi-option, every non-empty answer is
        // collected into a list and the feedback is the last non-empty one. Otherwise the first
        // entry's answer is used and the feedback is empty. Example: [{answer "a"}, {answer "",
        // feedback "more"}] of type multioption gives answer ["a"] and feedback "more". Entries
        // follow HashMap key order, not question order.
        override fun getSubAnswers(): MutableList<SubQuestionAnswers> {
            val subAnswers = mutableListOf<SubQuestionAnswers>()
            val keys = answersMap.keys
            for(key in keys) {
                val values = answersMap[key]
                if (values == null) {
                    RaltaraLogUtils.i(TAG, "key = $key value is null")
                    continue
                }
                RaltaraLogUtils.i(TAG, "key = $key addAll ${JSON.toJSONString(subAnswers)}")
                if (values.isEmpty()) {
                    RaltaraLogUtils.i(TAG, "key = $key value size 0")
                    continue
                }
                val value = values[0]
                val subAnswerItem = SubQuestionAnswers()
                if (value.questionType == NpsActivity.QUESTION_TYPE_MULTI_OPTION) {
                    val answers = mutableListOf<String>()
                    var feedback = ""
                    for(item in values) {
                        if (!TextUtils.isEmpty(item.answer)) {
                            answers.add(item?.answer ?: "")
                        }
                        if (!TextUtils.isEmpty(item.feedback_and_suggestions)) {
                            feedback = item.feedback_and_suggestions ?: ""
                        }
                    }
                    subAnswerItem.answer = answers
                    subAnswerItem.feedback_and_suggestions = feedback
                } else {
                    subAnswerItem.answer = value.answer
                    subAnswerItem.feedback_and_suggestions = ""
                }
                subAnswerItem.questionId = value.questionId
                subAnswers.add(subAnswerItem)
            }
            RaltaraLogUtils.i(TAG, "getQuestionAnswersArrays = ${JSON.toJSONString(subAnswers)}")
            return subAnswers
        }

        // The entity's id, or null when no entity came with the intent.
        override fun getAnswerId(): String? {
            return infoEntity?.id
        }

        // Called by the enter page's decline button; it stores the fixed tip time through
        // SPManager and closes without building answers.
        override fun onSubmitClick() {
            // 保存固定的远期提示时间
            val warnTime = "7968556800000".toLong()
            SPManager.saveNpsTipWarnTime(warnTime)
            finish()
        }

    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.disableTextColor)
    }

    override fun isLightStatusBar(): Boolean {
        return !AppBasics.isDarkMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages take their listener in the constructor and setupPager makes them again, so the
        // saved ones are dropped before super.onCreate would restore them, as BasicFragment does.
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        // A missing extra leaves infoEntity null, which the later null checks handle.
        infoEntity = intent.getSerializableExtra(EXTRA_QUESTION_INFO) as? QuestionResponseEntity
        // A missing batch extra becomes an empty string, which getQuestionnaireId then returns.
        batch = intent.getStringExtra(EXTRA_BATCH) ?: ""
        setupPager()
        bindListeners()
    }

    private fun setupPager() {
        // The adapter is attached before the null checks, so with no entity or content the pager
        // still has an adapter, just with zero pages.
        adapter= PagerNpsAdapter(supportFragmentManager)
        viewBinding.idViewPager.adapter = adapter

        if(infoEntity == null) {
            RaltaraLogUtils.d(TAG, "infoEntity is null")
            return
        }
        if (infoEntity?.npsContent == null) {
            RaltaraLogUtils.d(TAG, "npsContent is null")
            return
        }
        setTitle(BasicTools.replaceNullAndString(infoEntity?.npsContent?.title) ?: "")
        // 创建进入fragment
        val npsEnterFragment = NpsEnterFragment(npsListener)
        // The enter page must get its content before its view is created, because bindViews reads
        // it only then.
        npsEnterFragment.setNpsContent(infoEntity?.npsContent)
        fragments.add(npsEnterFragment)

        // 创建每条问卷子项fragment
        val questionInfoEntities =  infoEntity?.npsContent?.questions ?: mutableListOf()
        // Question pages take pager positions 1 to n, so question i sits at page i + 1, and
        // onPageSelected relies on this offset.
        for (i in questionInfoEntities.indices) {
            val questionInfo = questionInfoEntities[i]
            val npsAnswerFragment = NpsAnswerFragment(npsListener)
            npsAnswerFragment.setQuestionInfo(questionInfo)
            fragments.add(npsAnswerFragment)
        }
        adapter.setFragments(fragments)
    }

    /**
     * On the enter page or the first question (position 0 or 1) this closes the activity;
     * otherwise it steps back one page, for example from position 3 to 2.
     */
    private fun buildContentView() {
        val pos = viewBinding.idViewPager.currentItem
        if (pos <= 1) {
            finish()
        } else {
            viewBinding.idViewPager.currentItem = pos - 1
        }
    }


    private fun bindListeners() {
        idLeftIv.setOnClickListener {
            buildContentView()
        }
        idLeftLayout.setOnClickListener {
            buildContentView()
        }
        viewBinding.idViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Subtracts 1 from the pager position to get a question index and shows that
            // question's subTitle in the toolbar. Position 0, the enter page, gives -1 and leaves
            // the title unchanged. Example: position 2 shows questions[1].subTitle.
            override fun onPageSelected(position: Int) {
                if(infoEntity == null) {
                    RaltaraLogUtils.d(TAG, "pager change infoEntity is null")
                    return
                }
                if (infoEntity?.npsContent == null) {
                    RaltaraLogUtils.d(TAG, "pager change npsContent is null")
                    return
                }
                val questionInfoEntities =  infoEntity?.npsContent?.questions ?: mutableListOf()
                val pos = position - 1
                if (pos >= questionInfoEntities.size || pos < 0) {
                    RaltaraLogUtils.d(TAG, "pager pos greater than list length")
                    return
                }
                val questionInfo: QuestionInfoEntity = questionInfoEntities[pos]
                idTitleTv.text = BasicTools.replaceNullAndString(questionInfo.subTitle)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    companion object {

        private const val TAG = "NpsActivity"

        const val EXTRA_BATCH = "NPS_BATCH"
        // 问卷调查数据
        const val EXTRA_QUESTION_INFO = "NPS_QUESTION_INFO"

        /**
         * Argument keys that PagerNpsAdapter writes into each page's bundle: the page's position
         * and the last valid position.
         */
        const val KEY_QUESTION_POS = "QUESTION_POS"

        const val KEY_QUESTION_TOTAL_POS = "QUESTION_TOTAL_POS"

        /**
         * Compared with each answer's questionType in getSubAnswers.
         */
        const val QUESTION_TYPE_MULTI_OPTION = "multioption"

        /**
         * A null questionInfo puts null extras, which onCreate turns into a null entity and an
         * empty batch.
         */
        fun start(context: Context, questionInfo: QuestionEntity?) {
            val intent = Intent()
            intent.setClass(context, NpsActivity::class.java)
            intent.putExtra(NpsActivity.EXTRA_QUESTION_INFO, questionInfo?.responseData)
            intent.putExtra(EXTRA_BATCH, questionInfo?.batch)
            context.startActivity(intent)
        }

    }
}
