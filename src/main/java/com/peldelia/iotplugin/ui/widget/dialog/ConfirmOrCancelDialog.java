/*
 * Builds a two-button confirm/cancel dialog either from direct constructor arguments or from a
 * Builder. Every constructor stores its fields first and then calls initViews. initViews inflates
 * one of two layouts chosen by compactLayout, binds the views and wires both buttons. It then runs
 * applyBuilder, adjustWidth, updateButtonDivider and updateLayoutVisibility in that order.
 * applyBuilder turns the stored strings and builder colors into text, colors and visibility, and
 * the two update methods derive divider and container visibility from that result.
 * setDialogBuilder reruns the visibility steps on an already inflated dialog.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltara.loglibs.RaltaraLogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;
import com.peldelia.iotplugin.tools.BasicTools;
import com.peldelia.iotplugin.tools.DimensTools;

/**
 * 描述：确认和取消按钮的弹框
 */
public class ConfirmOrCancelDialog extends BaseDialog {

    TextView titleView;
    TextView messageView;
    TextView confirmButton;
    TextView cancelButton;
    View buttonDivider;
    View divider;
    FrameLayout contentLayout;
    private Context context;
    private OnButtonClickListener buttonListener;
    private OnConfirmCancelListener confirmListener;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    /**
     * Handed to the listener on each click; empty until setExtras, as the listeners take it as non-null.
     */
    private Bundle extras = new Bundle();
    private boolean compactLayout;

    private Builder builder = null;

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * No button texts are passed, so both buttons keep the labels from the layout.
     */
    public ConfirmOrCancelDialog(Context context, String title, String message) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {

        // The layout choice is made here once, so compactLayout must already be set when initViews
        // runs; the Builder constructor copies it first for this reason.
        if (compactLayout) {
            setContentView(LayoutInflater.from(context).inflate(R.layout.confirm_cancel_dialog_compat, null));
        } else {
            setContentView(LayoutInflater.from(context).inflate(R.layout.confirm_or_cancel_dialog, null));
        }
        titleView = findViewById(R.id.tx_title);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        buttonDivider = findViewById(R.id.button_divider);
        divider = findViewById(R.id.divider);
        contentLayout = findViewById(R.id.lay_content_container);
        // On click this calls the plain listener, then the extras listener with the current
        // Bundle, then dismiss, then the analytics tracking call; either listener, both or neither
        // may be set.
        confirmButton.setOnClickListener(view -> {
            if (buttonListener != null) {
                buttonListener.onConfirmClick(view);
            }
            if (confirmListener != null) {
                confirmListener.onConfirmClick(view, extras);
            }
            ConfirmOrCancelDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        cancelButton.setOnClickListener(view -> {
            if (buttonListener != null) {
                buttonListener.onCancelClick(view);
            }
            if (confirmListener != null) {
                confirmListener.onCancelClick(view, extras);
            }
            ConfirmOrCancelDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // applyBuilder must run before the two update methods, because they read the title and
        // button visibility it sets.
        applyBuilder();
        adjustWidth();
        updateButtonDivider();
        updateLayoutVisibility();
    }

    /**
     * 更新按钮左右两边的竖线
     */
    private void updateButtonDivider() {
        // The vertical line shows only when both buttons are visible; hiding either button hides
        // the line.
        if (confirmButton.getVisibility() == View.VISIBLE
                && cancelButton.getVisibility() == View.VISIBLE) {
            buttonDivider.setVisibility(View.VISIBLE);
        } else {
            buttonDivider.setVisibility(View.GONE);
        }
    }

    private void applyBuilder() {
        if (builder != null) {
            context = builder.context;
            title = builder.title;
            message = builder.message;
            confirmText = builder.cancelText;
            cancelText = builder.confirmText;
            compactLayout = builder.compactLayout;
        }

        // TextUtils.isEmpty treats null and "" alike, so the Builder's empty default hides the
        // title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Empty or null text leaves the label the layout gives the button.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        // For both buttons, 0 means unset and falls back to lts_app_blue, so a builder color of 0
        // (fully transparent black) can't be chosen.
        if (builder != null && 0 != builder.confirmTextColor) {
            confirmButton.setTextColor(builder.confirmTextColor);
        } else {
            confirmButton.setTextColor(context.getResources().getColor(com.peldelia.iotplugin.R.color.lts_app_blue));
        }
        if (builder != null && 0 != builder.cancelTextColor) {
            cancelButton.setTextColor(builder.cancelTextColor);
        } else {
            cancelButton.setTextColor(context.getResources().getColor(com.peldelia.iotplugin.R.color.lts_app_blue));
        }
        // Without a nonzero contentColor, the message keeps the layout's text color.
        if (builder != null && 0 != builder.contentColor) {
            messageView.setTextColor(builder.contentColor);
        }
        if (messageView != null) {
            // Without a builder this forces LEFT over the layout's gravity; the Builder itself
            // also defaults to LEFT.
            messageView.setGravity(builder != null ? builder.gravity : Gravity.LEFT);
        }

        if (builder != null) {
            // Only runs with a builder: a true cancelable flag hides the confirm button, and
            // updateButtonDivider, called after this, then hides the vertical line.
            confirmButton.setVisibility(builder.cancelable ? View.GONE : View.VISIBLE);
        }
    }

    private void updateLayoutVisibility() {
        // A visible title shows the content container and hides the divider; with no title it's
        // the reverse. setDialogBuilder calls this again, so it can hide a container that
        // setDialogRes showed earlier.
        if (titleView.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏确认按钮，取消按钮靠左
     */
    public void hideConfirmButton() {
        // Calls updateButtonDivider so the vertical line goes away with the button.
        confirmButton.setVisibility(View.GONE);
        updateButtonDivider();
    }

    public void showDialog() {
        super.show();
    }

    /**
     * In any non-portrait orientation the content view gets half the real window width, e.g. a
     * 2400 px window gives 1200 px; in portrait the layout's width stays.
     */
    public void adjustWidth() {
        if (BasicTools.Companion.getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            Point point = DimensTools.Companion.getRealWindowSize(context);
            int windowWidth = point.x;
            getContentView().getLayoutParams().width = windowWidth / 2;
        }
    }

    public ConfirmOrCancelDialog(Context context, String message, String confirmMsg, String cancelMsg) {
        super(context);
        this.context = context;
        this.message = message;
        this.confirmText = confirmMsg;
        this.cancelText = cancelMsg;
        initViews();
    }

    public ConfirmOrCancelDialog(Context context, String title, String message, String confirmMsg, String cancelMsg) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmMsg;
        this.cancelText = cancelMsg;
        initViews();
    }

    public ConfirmOrCancelDialog(Context context, boolean compactLayout, String title, String message, String confirmMsg, String cancelMsg) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmMsg;
        this.cancelText = cancelMsg;
        this.compactLayout = compactLayout;
        initViews();
    }

    /**
     * builder and compactLayout are set before initViews, so both the layout choice and
     * applyBuilder see the builder's values.
     */
    public ConfirmOrCancelDialog(@NonNull Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.context = builder.context;
        this.compactLayout = this.builder.compactLayout;
        initViews();
    }

    public void setMessage(String message) {
        this.message = message;
        // Only the text changes; any visibility set by applyBuilder is left as it was.
        messageView.setText(message);
    }

    public void cancelTextColor(int colorRes) {
        // Takes a color resource id and resolves it, unlike the Builder's cancelTextColor, which
        // goes to setTextColor as a color value.
        cancelButton.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Shows the given layout in the content container below the message.
     */
    public void setDialogRes(int layoutRes) {
        // Clearing first makes each call replace the previous content instead of stacking layouts.
        contentLayout.removeAllViews();
        LayoutInflater.from(context).inflate(layoutRes, contentLayout, true);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void setMessageGravity(int gravity) {
        if (null != messageView) {
            messageView.setGravity(gravity);
        }
    }

    public void setExtras(Bundle extras) {
        // Replaces the Bundle handed to OnConfirmCancelListener on later clicks.
        this.extras = extras;
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void setConfirmCancelListener(OnConfirmCancelListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The builder's compactLayout is copied, but the layout isn't inflated again and adjustWidth
     * doesn't rerun.
     */
    public void setDialogBuilder(Builder builder) {
        if (builder == null) {
            // A null builder is only logged; the dialog stays as it was.
            RaltaraLogUtils.e("ConfirmOrCancelDialog", "setDialogBuilder failure:null == builder");
            return;
        }
        this.builder = builder;
        applyBuilder();
        updateButtonDivider();
        updateLayoutVisibility();
    }

    public interface OnButtonClickListener {
        void onConfirmClick(View v);

        void onCancelClick(View v);
    }

    public interface OnConfirmCancelListener {
        void onConfirmClick(View v, Bundle extras);

        void onCancelClick(View v, Bundle extras);
    }

    /**
     * Collects settings for the Builder constructor or setDialogBuilder; zero colors and empty
     * strings mean "keep the layout or default value".
     */
    public static class Builder {
        private boolean cancelable = false;
        private Context context;
        private String title;
        public String message;
        public String confirmText;
        public String cancelText;
        public int cancelTextColor;
        private int confirmTextColor;
        private int contentColor;


        private boolean compactLayout;
        public int gravity;

        /**
         * With these defaults applyBuilder shows no title, no message, the layout's button labels,
         * blue buttons and a visible confirm button.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = "";
            this.message = "";
            this.confirmText = "";
            this.cancelText = "";
            this.cancelTextColor = 0;
            this.confirmTextColor = 0;
            this.compactLayout = false;
            this.gravity = Gravity.LEFT;
            this.cancelable = false;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }


        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }


        /**
         * Read by applyBuilder and applied to the message view.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public Builder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

    }


}
