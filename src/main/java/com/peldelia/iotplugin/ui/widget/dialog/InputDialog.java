/*
 * Shows a single-line text entry with a title, cancel and confirm buttons, a clear icon and an
 * error line, and hands the typed text to a Callback. The dialog watches its own field as a
 * TextWatcher. Input is let through one character past maxLength so onTextChanged can notice the
 * overflow, put back the last accepted text and show the error for one second through a Handler.
 * Confirm rejects empty text or text over 64 characters by showing the error instead of closing.
 * Cancel, a valid confirm and dismiss all hide the soft keyboard, and dismissing drops any pending
 * error timeout.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltara.loglibs.RaltaraLogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;
import com.peldelia.iotplugin.tools.BasicTools;
import com.peldelia.iotplugin.tools.DimensTools;

public class InputDialog extends BaseDialog implements TextWatcher {
    private EditText inputField;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView clearButton;
    private TextView errorText;
    private View errorUnderline;

    /**
     * Each constructor overwrites this default; at 0 or below, initView installs no length filter.
     */
    private int maxLength = 20;
    private Callback callback;

    // 未超出长度限制的最后输入，超出时恢复
    private String lastText = "";
    private Context context;
    private boolean requireInput;
    private Handler handler;
    private Runnable clearErrorRunnable;

    public InputDialog(Context context, int maxLength) {
        this(context, maxLength, false);
    }

    public InputDialog(Context context, int maxLength, boolean focusInput) {
        this(context, maxLength, focusInput, null);
    }

    /**
     * Order matters here: the content must be inflated before initView looks up views, and
     * initView must run before setAutoFocus and the error text, which use those views. Without
     * errMsg the error line shows the exceed-max-characters string formatted with maxLength, e.g.
     * 20.
     */
    public InputDialog(Context context, int maxLength, boolean focusInput, String errMsg) {
        super(context);
        new Listener() {};
        this.context = context;
        this.maxLength = maxLength;

        // Each inset value is computed from the current context; the second is a tenth of the
        // window height, so 200 px for a 2000 px tall window.
        inflateContent(R.layout.input_dialog, DimensTools.Companion.dip2px(getContext(), 12), (int) (DimensTools.Companion.getWindowSize(context).y * 0.1f), DimensTools.Companion.dip2px(getContext(), 12), DimensTools.Companion.dip2px(getContext(), 16));
        initView();
        // All-empty arguments change nothing, so the layout's own texts stay until the caller sets
        // them.
        setTexts("", "", "", "");
        setAutoFocus(focusInput);
        if (!TextUtils.isEmpty(errMsg)) {
            errorText.setText(errMsg);
        } else {
            errorText.setText(String.format(this.context.getString(R.string.exceed_max_input_characters_g), maxLength));
        }

    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        inputField = findViewById(R.id.input_dialog_name_et);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        clearButton = findViewById(R.id.input_dialog_clear_input_iv);
        errorText = findViewById(R.id.error_text);
        errorUnderline = findViewById(R.id.error_underline);
        View divider = findViewById(R.id.line_divider);
        if (maxLength > 0) {
            // The length filter allows maxLength + 1 characters, e.g. 21 for maxLength 20. That
            // lets one extra character reach onTextChanged, which sees length > maxLength and
            // rolls back; a filter of exactly maxLength would drop the character silently and no
            // error would show.
            inputField.setFilters(new InputFilter[]{BasicTools.Companion.getInputFilterProhibitEmoji(context), new InputFilter.LengthFilter(maxLength + 1)});
        } else {
            inputField.setFilters(new InputFilter[]{BasicTools.Companion.getInputFilterProhibitEmoji(context)});
        }

        // Focusing the field hides any shown error and returns the underline to its normal color.
        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    errorText.setVisibility(View.GONE);
                    errorUnderline.setBackgroundResource(R.color.color_7c94cd);
                }
            }
        });

        inputField.addTextChangedListener(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //隐藏软键盘
                BasicTools.Companion.hindKeyBoard(inputField);
                if (null != callback) {
                    callback.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This check uses a fixed limit of 64 characters, separate from maxLength. On
                // failure the dialog stays open, shows the error line, turns the underline red and
                // does not call the callback.
                if (TextUtils.isEmpty(inputField.getText().toString()) || inputField.getText().toString().length() > 64) {
                    errorText.setVisibility(View.VISIBLE);
                    errorUnderline.setBackgroundResource(R.color.color_ea0000);
                } else {
                    //隐藏软键盘
                    BasicTools.Companion.hindKeyBoard(inputField);
                    if (null != callback) {
                        callback.onConfirm(inputField.getText().toString());
                    }
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                inputField.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setCanceledOnTouchOutside(true);
        // handler is assigned below, but the lambda reads the field only at dismiss time, when it
        // is already set; dismissing drops any pending clearErrorRunnable.
        setOnDismissListener(dialog -> handler.removeCallbacksAndMessages(null));

        // The no-argument Handler uses the Looper of the thread that constructs the dialog, and
        // the runnable touches views through it.
        handler = new Handler();
        clearErrorRunnable = new Runnable() {
            @Override
            public void run() {
                if (errorText.getVisibility() == View.VISIBLE) {
                    errorText.setVisibility(View.GONE);
                    errorUnderline.setBackgroundResource(R.color.color_7c94cd);
                }
            }
        };

    }

    private void showErrorTip() {
        RaltaraLogUtils.i("InputDialog", "onTextChanged text length is larger than limit");
        // The rollback must come before the error is made visible. setInputText fires
        // onTextChanged again with the shorter text, and that else branch hides a visible error,
        // so swapping these lines would hide the tip at once.
        setInputText(lastText);
        errorText.setVisibility(View.VISIBLE);
        errorUnderline.setBackgroundResource(R.color.color_ea0000);
        // Removing first restarts the one-second timer on each overflow, so repeated overflows
        // keep the tip up until 1000 ms after the last one.
        handler.removeCallbacks(clearErrorRunnable);
        handler.postDelayed(clearErrorRunnable, 1000);
    }

    public void setTitleText(int resId) {
        if (titleView == null) {
            return;
        }
        titleView.setText(resId);
    }

    /**
     * Empty or null arguments leave the current text in place. The fourth argument is set as the
     * field's text, not its hint, so it runs through onTextChanged like typed input.
     */
    public void setTexts(String title, String cancelTx, String confirmTx, String editHint) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(cancelTx) && cancelButton != null) {
            cancelButton.setText(cancelTx);
        }
        if (!TextUtils.isEmpty(confirmTx) && confirmButton != null) {
            confirmButton.setText(confirmTx);
        }
        if (!TextUtils.isEmpty(editHint) && inputField != null) {
            inputField.setText(editHint);
        }
    }

    /**
     * Acts only when true; false leaves focus and soft-input mode as they are.
     */
    public void setAutoFocus(boolean focusInput) {
        if (focusInput) {
            inputField.setFocusable(true);
            inputField.setFocusableInTouchMode(true);
            inputField.requestFocus();
            if (getWindow() != null) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    public void setHint(int resId) {
        inputField.setHint(resId);
    }

    public void setInputText(int resId) {
        if (inputField == null) {
            return;
        }
        inputField.setText(resId);
    }

    /**
     * Null text is ignored. The cursor is moved to the end of the new text, and a failing
     * setSelection is logged instead of thrown.
     */
    public void setInputText(String text) {
        if (text == null) {
            return;
        }
        if (inputField == null) {
            return;
        }
        inputField.setText(text);
        try {
            inputField.setSelection(text.length());
        } catch (IndexOutOfBoundsException e) {
            RaltaraLogUtils.e("InputDialog", "setSelection error " + e.getMessage());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Runs after super.dismiss, so both the cancel path and a valid confirm hide the keyboard.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        //隐藏软键盘
        BasicTools.Companion.hindKeyBoard(inputField);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Applies the current text state to the confirm button right away. While input is required and
     * the text is empty, it is disabled at half alpha. onTextChanged keeps this state updated afterwards.
     */
    public void setRequireInput(boolean requireInput) {
        this.requireInput = requireInput;
        if (null != inputField && null != confirmButton) {
            String input = inputField.getText().toString();
            confirmButton.setEnabled(!requireInput || !TextUtils.isEmpty(input));
            confirmButton.setAlpha(requireInput && TextUtils.isEmpty(input) ? 0.5f : 1f);
        }
    }

    public interface Callback {
        void onCancel();

        void onConfirm(String text);
    }

    public interface Listener {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        RaltaraLogUtils.i("InputDialog", "onTextChanged s = " + s.toString());
        // Example with maxLength 20: a 21st character makes length 21, so the text is restored to
        // the stored 20 characters and the error tip shows. Text of 0 to 20 characters is accepted
        // and becomes lastText.
        if (s.toString().length() > maxLength) {
            showErrorTip();
            try {
                // setSelection can throw when the position is past the field's current text; the
                // exception is logged instead.
                inputField.setSelection(s.toString().length());
            } catch (IndexOutOfBoundsException e) {
                RaltaraLogUtils.e("InputDialog", "setSelection error " + e.getMessage());
            }
        } else {
            // With requireInput on, an empty field disables confirm at half alpha. Any other
            // accepted text re-enables it at full alpha, matching setRequireInput.
            if (requireInput && s.toString().length() == 0) {
                confirmButton.setAlpha(0.5f);
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setAlpha(1f);
            }
            lastText = s.toString();
            // Accepted text also ends an overflow tip early, before the one-second timer fires.
            if (errorText.getVisibility() == View.VISIBLE) {
                errorText.setVisibility(View.GONE);
                errorUnderline.setBackgroundResource(R.color.color_7c94cd);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
