/*
 * Shows one survey question and collects its answer, then hands the answer to the owning callback
 * or submits the whole survey. The caller must pass the question to setQuestionInfo before the
 * view is created, because refreshView runs only from onViewCreated. The position arguments read
 * in onAttach decide the button label and whether a click moves on or submits. The text field,
 * rating bar and adapter selections fill essayAnswer, starAnswer and the adapter items.
 * refreshNextState uses these to grey out the button, and checkAnswer uses them to block a click
 * before buildAnswers turns them into answer records.
 */
package com.peldelia.iotplugin.ui.nps

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentNpsAnswerBinding
import com.peldelia.iotplugin.entity.QuestionAnswers
import com.peldelia.iotplugin.entity.QuestionInfoEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.MainEventModel
import com.peldelia.iotplugin.ui.widget.FilterEditText

/**
 * npsListener receives the built answers and supplies the answer, questionnaire and sub-answer
 * data used for the final submit. It also receives reset once a submit succeeds.
 */
class NpsAnswerFragment(val npsListener: NpsAnswerCallback) : BasicFragment<FragmentNpsAnswerBinding>() {

    /**
     * Set only through setQuestionInfo. Every branch below compares its type and required fields
     * against literal strings.
     */
    private var questionInfo: QuestionInfoEntity? = null
    /**
     * The 1-based position of this question and the question count, from the fragment arguments.
     * When they are equal, this is the last question.
     */
    private var currentPos = 0
    private var totalPos = 0

    /**
     * The ViewModel is scoped to this fragment through ViewModelProvider(this), so it lives only
     * as long as the fragment.
     */
    private val mainEventModel by lazy {
        ViewModelProvider(this)[MainEventModel::class.java]
    }

    private lateinit var adapter: RvNpAdapter
    /**
     * The latest text from the input field. It is the essay answer, and for multioption it is also
     * the feedback text tied to a feedback_flag option.
     */
    private var essayAnswer = ""
    /**
     * The star count as a string, such as "3". It stays empty until the rating bar reports a value
     * that passes the option-count check.
     */
    private var starAnswer = ""

    /**
     * Set once the view exists, so refreshView never touches viewBinding before inflation.
     */
    private var resumed = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so absent arguments leave both positions
            // at 0. Then currentPos equals totalPos, and the button reads as submit.
            currentPos = it.getInt("QUESTION_POS")
            totalPos = it.getInt("QUESTION_TOTAL_POS")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resumed = true
       // The adapter must exist before refreshView and refreshNextState run, because both read
       // adapter.items from this lateinit field.
       adapter = RvNpAdapter(context,this)
       viewBinding.idRecycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
       viewBinding.idRecycleView.adapter = adapter

        // updateNextButton clears the input field after setupListeners attaches the text watcher.
        // refreshView then sets the layout and button state for the current question.
        setupListeners()
        updateNextButton()
        refreshView()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshView() {
        if (!resumed) {
            RaltaraLogUtils.d(logTag, "not resumed")
            return
        }
        viewBinding.apply {
            refreshNextState()
            // The required marker below is added only when required equals "true". A non-required
            // question never has a drawable removed here.
            idTitleTv.text = BasicTools.replaceNullAndString(questionInfo?.question)

            if ("true" == questionInfo?.required) {
                context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_must_answer)?.apply {
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set explicitly to 50 by 50 pixels first.
                        setBounds(0, 0, 50, 50)
                        viewBinding.idTitleTv.setCompoundDrawables(null, null, this, null)
                    }
                }
            }
            // An unknown or null type matches the empty else branch, and every visibility stays as
            // the layout defined it.
            when (questionInfo?.type) {
                "option" -> {
                    idContentLayout.isVisible = true
                    idRatingBarLayout.isVisible = false
                    idInputEtLayout.isVisible = false
                    idRecycleView.isVisible = true
                    adapter.setViewType(1)
                }

                "essay" -> {
                    idContentLayout.isVisible = false
                    idRatingBarLayout.isVisible = false
                    // The essay case hides the content layout and shows only the input. The
                    // recycler's own visibility is left unchanged.
                    idInputEtLayout.isVisible = true
                }

                "star" -> {
                    idContentLayout.isVisible = true
                    idRatingBarLayout.isVisible = true
                    idInputEtLayout.isVisible = false
                    idRecycleView.isVisible = false
                }

                "multioption" -> {
                    idContentLayout.isVisible = true
                    idRatingBarLayout.isVisible = false
                    idInputEtLayout.isVisible = false
                    idRecycleView.isVisible = true
                    adapter.setViewType(2)
                }

                else -> {

                }
            }
            // A null option list becomes empty. The adapter is then not updated and keeps any
            // earlier data.
            val questionOptions = questionInfo?.options ?: arrayListOf()
            if (questionOptions.isEmpty()) {
                RaltaraLogUtils.d(logTag, "QuestionOptions is null")
            } else {
                adapter.updateData(questionOptions, questionInfo)
            }
        }
    }


    /**
     * Builds the records passed to npsListener. Essay and star each give one record holding the
     * stored string. Option types give one record per selected adapter item, so three selected
     * multioption items give three records.
     */
    private fun buildAnswers(): List<QuestionAnswers> {
        val questionAnswerList = arrayListOf<QuestionAnswers>()
        when (questionInfo?.type) {
            "essay" -> {
                val questionAnswer = QuestionAnswers().apply {
                    this.questionId = questionInfo?.id
                    this.answer = essayAnswer
                    this.questionType = questionInfo?.type
                }
                questionAnswerList.add(questionAnswer)
            }

            "star" -> {
                val questionAnswer = QuestionAnswers().apply {
                    this.questionId = questionInfo?.id
                    this.answer = starAnswer
                    this.questionType = questionInfo?.type
                }
                questionAnswerList.add(questionAnswer)
            }

            else -> {
                val list = adapter.items
                for (questionOptionsEntity in list) {
                    if (questionOptionsEntity.isSelect) {
                        val questionAnswer = QuestionAnswers()
                        when (questionInfo?.type) {
                            "option" -> {
                                questionAnswer.answer = questionOptionsEntity.name
                                questionAnswer.questionType = questionInfo?.type
                            }

                            "multioption" -> {
                                // A selected multioption item flagged for feedback carries the
                                // typed text in feedback_and_suggestions instead of its name in
                                // answer.
                                if ("true" == questionOptionsEntity.feedback_flag) {
                                    questionAnswer.feedback_and_suggestions = essayAnswer
                                } else {
                                    questionAnswer.answer = questionOptionsEntity.name
                                }
                                questionAnswer.questionType = questionInfo?.type
                            }

                            else -> {

                            }
                        }
                        questionAnswer.questionId = questionInfo?.id
                        questionAnswerList.add(questionAnswer)
                    }
                }
            }
        }

        return questionAnswerList
    }

    @SuppressLint("SetTextI18n")
    private fun updateNextButton() {
        // The button is sized to half the window width.
        val point = DimensTools.getWindowSize(context)
        val lp = viewBinding.idNextTv.layoutParams as LinearLayout.LayoutParams
        lp.width = point.x / 2
        // For example, position 2 of 5 builds "2/5" for the next label. Position 5 of 5 uses the
        // submission string instead.
        val currentStr = currentPos.toString() + "/" + totalPos.toString()
        val nextBtnStr = if (currentPos == totalPos) {
            resources.getString(R.string.survey_submission)
        } else {
            resources.getString(
                R.string.survey_next, currentStr
            )
        }
        viewBinding.idNextTv.text = nextBtnStr
        viewBinding.idInputEt.setText("")
    }

    private fun setupListeners() {
        // One builder is reused for each text change. It is emptied before the counter is rebuilt.
        val stringBuilder = StringBuilder()
        viewBinding.idInputEt.setOnTextChangeListener(object : FilterEditText.OnTextChangeListener {
            override fun onTextChanged2(text: String, length: Int) {
                stringBuilder.delete(0, stringBuilder.length)
                // Shows the typed length against the field limit, such as "12/200". It then stores
                // the text and re-checks whether the button may be enabled.
                stringBuilder.append(length).append("/").append(viewBinding.idInputEt.getMaxLength())
                viewBinding.idInputEtCountTv.text = stringBuilder.toString()
                essayAnswer = text ?: ""
                refreshNextState()
            }

            override fun onEmojiChecked(status: Boolean) {}
        })

        // checkAnswer shows its own toast when it fails, so a failed click does nothing else. On
        // success, the answers for this question always go to npsListener before the last-question
        // check.
        viewBinding.idNextTv.setOnClickListener {
            if (!checkAnswer()) {
                RaltaraLogUtils.i(logTag, "No next step")
                return@setOnClickListener
            }
            RaltaraLogUtils.i(logTag, "onNextQuestion")
            npsListener.submitAnswers(buildAnswers(), questionInfo?.id)
            // Before the last question, the subtitle is passed to npsListener.showError. Only at
            // the last position is the whole survey sent.
            if (currentPos < totalPos) {
                npsListener.showError(BasicTools.replaceNullAndString(questionInfo?.subTitle))
            } else {
                RaltaraLogUtils.i(logTag, "submitQuestionnaire")
                showLoadingDialog(40)
                // The identifiers and collected answers all come from npsListener. The result is
                // routed to handleSubmitResult.
                mainEventModel.submitNpsAnswers(
                    npsListener.getAnswerId(),
                    npsListener.getQuestionnaireId(),
                    npsListener.getSubAnswers(),
                    object : NpsResultListener {
                        override fun onResult(submitIsSuccess: Boolean, message: String?, surveyId: String?) {
                            handleSubmitResult(submitIsSuccess, message, surveyId)
                        }
                    }
                )
            }
        }

        viewBinding.idRatingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                RaltaraLogUtils.d(logTag, "rating:$rating")
                val questionOptions = questionInfo?.options ?: arrayListOf()

                // Maps the bar value to a 0-based index. For example, 3.0 stars gives index 2,
                // starAnswer "3" and the neutral label.
                val mRating = rating.toInt() - 1

                // A rating above the option count is ignored. With three options, 4 stars gives
                // index 3, and 3 <= 3 returns with starAnswer and the label unchanged.
                if (questionOptions.size <= mRating) return@OnRatingBarChangeListener

                starAnswer = (mRating + 1).toString()
                // Indexes 0–1, 2–3 and 4–5 map to dissatisfied, neutral and satisfied. Any other
                // index leaves the label text as it was.
                when (mRating) {
                    0, 1 -> viewBinding.idRatingbarProgressTv.text = getString(R.string.dissatisfied)
                    2, 3 -> viewBinding.idRatingbarProgressTv.text = getString(R.string.neutral)
                    4, 5 -> viewBinding.idRatingbarProgressTv.text = getString(R.string.satisfy)
                }
                refreshNextState()
            }
    }

    /**
     * Repeats the rules of refreshNextState for a click, but also shows a toast explaining the
     * failure. A question that is not required always passes.
     */
    private fun checkAnswer(): Boolean {
        val list = adapter.items
        var isValid = false
        var msg = getString(R.string.default_tip)
        if ("true" == questionInfo?.required) {
            when (questionInfo?.type) {
                "option" -> {
                    msg = getString(R.string.required_input)
                    for (dat in list) {
                        if (dat.isSelect) {
                            isValid = true
                            break
                        }
                    }
                }

                "star" -> {
                    msg = getString(R.string.required_input)
                    if (viewBinding.idRatingBar.rating > 0) {
                        isValid = true
                    }
                }

                "essay" -> {
                    msg = getString(R.string.input_hint)
                    isValid = !TextUtils.isEmpty(essayAnswer)
                }

                "multioption" -> {
                    // For multioption, any selected item makes the answer valid. A selected
                    // feedback_flag item with empty text shows the input hint and returns false at
                    // once, even when other valid items are selected.
                    for (data in list) {
                        if (data.isSelect) {
                            if ("true" == data.feedback_flag) {
                                msg = getString(R.string.input_hint)
                                if (TextUtils.isEmpty(essayAnswer)) {
                                    ToastTools.showToastShort(msg)
                                    return false
                                }
                            } else {
                                msg = getString(R.string.required_input)
                            }
                            isValid = true
                        }
                    }

                }

                else -> {

                }
            }
            if (!isValid) {
                ToastTools.showToastShort(msg)
            }
        } else {
            isValid = true
        }

        return isValid
    }

    // Enables the next button only when a required question has been answered
    fun refreshNextState() {

        val list = adapter.items
        var isValid = false
        if ("true" == questionInfo?.required) {
            // Starts from the disabled grey state, so the option and essay branches only need to
            // turn the button on.
            viewBinding.idNextTv.isEnabled = false
            viewBinding.idNextTv.setBackgroundResource(R.drawable.bg_gray_round_8dp)
            when (questionInfo?.type) {
                "option" -> {
                    for (dat in list) {
                        if (dat.isSelect) {
                            isValid = true
                            break
                        }
                    }
                    if (isValid) {
                        viewBinding.idNextTv.isEnabled = true
                        viewBinding.idNextTv.setBackgroundResource(R.drawable.btn_bg_round_8dp)
                    }
                }

                "star" -> {
                    if (viewBinding.idRatingBar.rating > 0) {
                        isValid = true
                    }

                    if (isValid) {
                        viewBinding.idNextTv.isEnabled = true
                        viewBinding.idNextTv.setBackgroundResource(R.drawable.btn_bg_round_8dp)
                    } else {
                        viewBinding.idNextTv.isEnabled = false
                        viewBinding.idNextTv.setBackgroundResource(R.drawable.bg_gray_round_8dp)
                    }
                }

                "essay" -> {
                    isValid = !TextUtils.isEmpty(essayAnswer)
                    if (isValid) {
                        viewBinding.idNextTv.isEnabled = true
                        viewBinding.idNextTv.setBackgroundResource(R.drawable.btn_bg_round_8dp)
                    }
                }

                "multioption" -> {
                    for (data in list) {
                        if (data.isSelect) {
                            // Stops scanning as soon as a selected feedback item lacks text, so
                            // items after it cannot make the state valid again.
                            if ("true" == data.feedback_flag && TextUtils.isEmpty(essayAnswer)) {
                                isValid = false
                                break
                            }
                            isValid = true
                        }
                    }
                    if (isValid) {
                        viewBinding.idNextTv.setBackgroundResource(R.drawable.btn_bg_round_8dp)
                    } else {
                        viewBinding.idNextTv.setBackgroundResource(R.drawable.bg_gray_round_8dp)
                    }
                    viewBinding.idNextTv.isEnabled = isValid
                }

                else -> {

                }
            }
        } else {
            // For an optional question, only the background is set here. The enabled state is left
            // as it was.
            viewBinding.idNextTv.setBackgroundResource(R.drawable.btn_bg_round_8dp)
        }
    }

    /**
     * Called from outside this class to hide the free-text field.
     */
    fun hideInputLayout() {
        viewBinding.idInputEtLayout.isVisible = false
    }

    /**
     * Shows the text field and scrolls the recycler to its end. The scroll view is then scrolled
     * to the bottom.
     */
    fun showInputAndScroll() {
        viewBinding.idInputEtLayout.isVisible = true
        viewBinding.idRecycleView.smoothScrollToPosition(adapter.itemCount)
        // Posting with zero delay queues the scroll behind the pending layout, so it uses the size
        // after the field became visible.
        viewBinding.idScrollView.postDelayed(object : Runnable {
            override fun run() {
                viewBinding.idScrollView.fullScroll(View.FOCUS_DOWN)
            }
        }, 0)
    }

    /**
     * Handles the outcome of the final submit. On success, the survey id is recorded in SPManager,
     * the saved survey info is replaced with an empty string, and npsListener is reset. This
     * success path does not dismiss the loading dialog.
     */
    fun handleSubmitResult(submitIsSuccess: Boolean, message: String?, surveyId: String?) {
        if (submitIsSuccess) {
            SPManager.apply {
                putNpsEqualDeviceTypeSubmitStatus(surveyId)
                saveNpsInfo("")
            }
            npsListener.reset()
        } else {
            val activity = this.activity
            if (activity != null) {
                // Failure feedback runs through runOnUiThread, so the dialog and toast are handled
                // on the UI thread whatever thread delivers the result. When no activity is
                // attached, nothing is shown.
                activity.runOnUiThread {
                    dismissLoadingDialog()
                    if (TextUtils.isEmpty(message)) {
                        // An empty or null server message falls back to the generic submit-failed
                        // text.
                        ToastTools.showToastLong(getString(R.string.toast_submitfailed))
                    } else {
                        ToastTools.showToastLong(message)
                    }
                }
            }
        }
    }

    /**
     * Only stores the question. refreshView is not called, so the UI shows the question only when
     * this runs before onViewCreated.
     */
    fun setQuestionInfo(npsInfoEntity: QuestionInfoEntity){
        questionInfo = npsInfoEntity
    }

}
