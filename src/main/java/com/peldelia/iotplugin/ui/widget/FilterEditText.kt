/*
 * Configures an AppCompatEditText from XML attributes so typed input is capped in length, stripped
 * of single typed spaces and, optionally, of characters matching emojiRegex. In number-only mode
 * it regroups digits with spaces after the third and seventh. applyAttributes builds the
 * InputFilter chain and then attaches one TextWatcher: onTextChanged records the edited range and
 * rewrites number text, and afterTextChanged removes a match, trims to maxLength, restores the
 * cursor and reports to OnTextChangeListener. All of this is installed only when an AttributeSet
 * is given; otherwise no filter or watcher is added and maxLength and minLength stay 0.
 */
package com.peldelia.iotplugin.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.BasicTools
import java.util.regex.Matcher
import java.util.regex.Pattern

@SuppressLint("AppCompatCustomView")
class FilterEditText : AppCompatEditText {
    private val context : Context
    /**
     * Read from max_length, where -1 means no cap; every trimming check skips that value.
     */
    private var maxLength = 0
    /**
     * Only stored and returned by getMinLength; nothing in this class enforces it.
     */
    private var minLength = 0
    private var numberOnly = false
    //是否过滤表情符号
    private var filterEmoji = false
    private var textChangeListener: OnTextChangeListener? = null
    //过滤表情符号的正则表达式
    private val emojiRegex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]"

    @JvmOverloads
    constructor(context: Context, set: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle): super(context, set, defStyle) {
        this.context = context
        applyAttributes(set)
    }

    private fun applyAttributes(set: AttributeSet?) {
        if (set == null) {
            return
        }
        val array   = context.obtainStyledAttributes(set, R.styleable.FilterEditText)

        maxLength   = array.getInteger(R.styleable.FilterEditText_max_length, -1)
        minLength   = array.getInteger(R.styleable.FilterEditText_min_length, -1)
        numberOnly  = array.getBoolean(R.styleable.FilterEditText_number_only, false)
        filterEmoji = array.getBoolean(R.styleable.FilterEditText_filterEmoji, false)
        array.recycle()

        // The editable applies these in order, each to the previous one's output, so LengthFilter
        // cuts the incoming text before spaces or emoji are dropped from it.
        val inputFilterList = ArrayList<InputFilter>()

        if (maxLength != -1) {
            inputFilterList.add(InputFilter.LengthFilter(maxLength))
        }
        inputFilterList.add(SpaceInputFilter)
        if (filterEmoji) {
            // Returning null keeps the inserted text as is; otherwise it is replaced by a copy
            // with every emojiRegex match removed, so pasted text keeps its other characters.
            inputFilterList.add(InputFilter { source, _, _, _, _, _ -> if (containsEmoji(source.toString())) source.toString().replace(emojiRegex.toRegex(), "") else null })
        }

        this.filters = inputFilterList.toTypedArray()
        if (numberOnly) {
            this.inputType = InputType.TYPE_CLASS_NUMBER
        }

        this.addTextChangedListener(object : TextWatcher {
            // Kept from onTextChanged so afterTextChanged can place the cursor at the end of the
            // inserted text, start + count.
            private var start = 0
            private var count = 0
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
                if (!numberOnly) {
                    return
                }
                val length = charSequence.length
                if (length == 0) {
                    return
                }
                val sb = StringBuilder()
                for (i in charSequence.indices) {
                    // Spaces survive only at indices 3 and 8, where the grouping puts them;
                    // elsewhere they are dropped, and a space is inserted before the 4th and 9th
                    // kept characters. Typing "12345" builds "1234", which becomes "123 4" and
                    // ends as "123 45".
                    if (i != 3 && i != 8 && charSequence[i] == ' ') {
                        continue
                    } else {
                        sb.append(charSequence[i])
                        if ((sb.length == 4 || sb.length == 9) && sb[sb.length - 1] != ' ') {
                            sb.insert(sb.length - 1, ' ')
                        }
                    }
                }
                // This check ends the recursion: setText re-enters onTextChanged, and the second
                // pass rebuilds identical text and changes nothing. Cursor example: typing "4"
                // after "123" gives start 3 and before 0; sb[3] is the new space, so index goes
                // from 4 to 5, after the digit.
                if (sb.toString() != charSequence.toString()) {
                    var index = start + 1
                    if (sb[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }
                    setText(sb.toString())
                    setSelection(index)
                }

            }

            override fun afterTextChanged(s: Editable) {
                // Drops the first emoji found; the change this causes runs the watcher again for
                // any others.
                if (containsEmoji(s.toString())) {
                    val emoji = Pattern.compile(emojiRegex).matcher(s)
                    if (emoji.find()) s.delete(emoji.start(), emoji.end())
                    textChangeListener?.onEmojiChecked(true)
                } else {
                    textChangeListener?.onEmojiChecked(false)
                    // Read before any trimming, so the listener gets this text together with the
                    // length left after trimming.
                    val txtPass         = s.toString()
                    val newLength       = txtPass.length
                    val selectIndex     = this.start + this.count

                    // In number mode the cursor is left where onTextChanged put it; deleting past
                    // maxLength runs this watcher once more.
                    if (numberOnly) {
                        if (newLength > maxLength  && maxLength != -1) {
                            s.delete(maxLength, newLength)
                        }
                    } else {
                        if (newLength > maxLength && maxLength != -1) {
                            s.delete(maxLength, newLength) //删除超出的长度
                            // Clamped because selectIndex can point past the text once it has been
                            // cut to maxLength.
                            setSelection(selectIndex.coerceAtMost(maxLength))
                        } else {
                            setSelection(selectIndex.coerceAtMost(newLength))
                        }
                    }
                    if (textChangeListener != null) {
                        textChangeListener!!.onTextChanged2(BasicTools.replaceNullStr(txtPass), s.length)
                    }
                }
            }

        })
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    fun getMinLength(): Int {
        return minLength
    }

    /**
     * Rejects an insertion only when its whole source equals a single space, so typed spaces are
     * dropped while pasted or setText text containing spaces passes through.
     */
    private object SpaceInputFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if (source == " ") {
                return ""
            }
            return null
        }
    }


    /**
     * 检测是否有Emoji表情
     */
     fun containsEmoji(content: String): Boolean {
        val pattern: Pattern = Pattern.compile(emojiRegex)
        val matcher: Matcher = pattern.matcher(content)
        return matcher.find()
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener?) {
        textChangeListener = listener
    }

    /**
     * onTextChanged2 fires after a change with no emoji is processed; onEmojiChecked fires on
     * every afterTextChanged and tells whether a match was found and removed.
     */
    interface OnTextChangeListener{
        fun onTextChanged2(text: String, length: Int)
        fun onEmojiChecked(status: Boolean)
    }

}
