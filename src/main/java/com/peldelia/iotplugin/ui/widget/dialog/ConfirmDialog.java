/*
 * Shows a modal confirmation with a title, a message and two buttons, and instances come only from
 * the nested Builder because the constructor is private. The constructor inflates the layout and
 * wires both buttons, then build() pushes the collected texts into the views. Empty button labels
 * fall back to the sure and cancel strings. A click on either button notifies the
 * ConfirmDialogListener if one is set, dismisses the dialog and then reports the click to the
 * analytics helper. Touches outside the dialog do not close it.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    private AppCompatTextView positiveButton;
    private AppCompatTextView negativeButton;
    private AppCompatTextView title;
    private AppCompatTextView message;
    private ConfirmDialogListener listener;

    /**
     * Private so that instances come only from Builder.build(); initView runs here so the views
     * exist before any setter is called on them.
     */
    private ConfirmDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_confirm_ui, null, false);
        message = root.findViewById(R.id.common_confirm_dialog_message);
        title = root.findViewById(R.id.common_confirm_dialog_title);
        positiveButton = root.findViewById(R.id.common_confirm_dialog_positive);
        negativeButton = root.findViewById(R.id.common_confirm_dialog_negative);

        // The listener field is read at click time, so setListener may be called any time before
        // the click; with no listener the click only dismisses.
        positiveButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCanceledOnTouchOutside(false);
        setContentView(root);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeButton(String text) {
        negativeButton.setText(text);
    }

    public void setDimAmount(Float amount) {
        amount.floatValue();
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Collects values fluently and applies them in build(). setContext must be called before
     * build(), since build() passes context to the constructor and reads string resources from it.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private ConfirmDialogListener listener;
        private float dimAmount;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Title and message are passed as given, even when null. For the button labels,
         * TextUtils.isEmpty treats null and "" alike, so setPositiveText("") still shows the sure
         * string. The listener is attached only when one was set.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitleText(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(TextUtils.isEmpty(positiveText) ? context.getString(R.string.sure) : positiveText);
            dialog.setNegativeButton(TextUtils.isEmpty(negativeText) ? context.getString(R.string.cancel) : negativeText);
            if (0 != dimAmount) dialog.setDimAmount(dimAmount);
            if (null != listener) dialog.setListener(listener);
            return dialog;
        }
    }

}
