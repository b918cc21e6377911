/*
 * Builds a modal agreement dialog from one inflated layout with two checkboxes, confirm and cancel
 * buttons, and two labels whose trailing parts become tappable links. The first checkbox gates the
 * confirm button, which starts disabled and then follows that box's checked state. Confirm passes
 * both checkbox states to the ConfirmListener and cancel calls onCancel; either button dismisses
 * the dialog only when a listener is set. Link taps open a protocol page in WebPageActivity or
 * WebViewActivity depending on useWebPage, which is read at tap time, so setUseWebPage and
 * setWebViewMode still take effect after construction.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;
import com.peldelia.iotplugin.tools.DimensTools;
import com.peldelia.iotplugin.tools.PtHttpTools;
import com.peldelia.iotplugin.ui.host.WebPageActivity;
import com.peldelia.iotplugin.ui.webview.WebViewActivity;
import com.peldelia.iotplugin.ui.widget.DoorbellTextView;
import com.peldelia.liblog.LibLog;

public class AgreementDialog extends BaseDialog {

    private TextView titleView;
    private DoorbellTextView cancelButton;
    private DoorbellTextView confirmButton;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;

    private String title;
    private String confirmText;
    private ConfirmListener listener;
    private TextView tipView;
    private TextView planView;
    private TextView protocolView;
    private Context context;
    /**
     * Mode passed to WebViewActivity on link taps; it is ignored when useWebPage sends the tap to
     * WebPageActivity instead.
     */
    private int webViewMode = 1;
    private boolean useWebPage = false;


    public AgreementDialog(Context context, boolean useWebPage) {
        super(context);
        this.context = context;
        // Stored before initViews runs, although the link handlers read the field again only when
        // tapped.
        setUseWebPage(useWebPage);
        initViews();
    }
    /**
     * Leaves useWebPage false, so links open in WebViewActivity unless setUseWebPage is called
     * later.
     */
    public AgreementDialog(Context context, String title) {
        super(context);
        this.context = context;
        initViews();
    }



    /**
     * Turns everything after the leading R.string.user text of the protocol label into a link in
     * the primary color. The label's layout text must start with that string. For a 4-character
     * prefix in a 10-character label, the span covers 4 to 10. A prefix longer than the label
     * makes setSpan throw.
     */
    private void buildProtocolText() {
        String userProtocol = context.getString(R.string.user);

        String text = protocolView.getText().toString();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LibLog.log("WebViewDialog", "setUserProtocolText");
                String url = "https://api.vendor.example/pages/protocol/user.html";
                if (!PtHttpTools.Companion.isReleaseServer()) {
                    url = "https://api-staging.vendor.example:8443/pages/protocol/user.html";
                }
                if (useWebPage) {
                    WebPageActivity.Factory.start(context, context.getString(R.string.protocol), url);
                } else {
                    WebViewActivity.Companion.start(context, context.getString(R.string.protocol), url, -1, webViewMode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        spannableString.setSpan(clickableSpan, userProtocol.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolView.setText(spannableString);

        // 设置高亮色
        int color = ContextCompat.getColor(context, R.color.primary);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, userProtocol.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 使链接可点击
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the builder again, now carrying both the link and the color span, after the
        // movement method that routes taps to ClickableSpan is installed.
        protocolView.setText(spannableString);
    }

    private void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_wall_dialog, null);
        setContentView(inflate);

        titleView = inflate.findViewById(R.id.name_tv_wall_information_dialog);
        cancelButton = inflate.findViewById(R.id.cancel_btn_wall_information_dialog);
        confirmButton = inflate.findViewById(R.id.save_btn_wall_information_dialog);
        firstCheckBox = inflate.findViewById(R.id.custom_title_cb);
        secondCheckBox = inflate.findViewById(R.id.privacy_title_cb);
        tipView = inflate.findViewById(R.id.label_purchase_down);
        planView = inflate.findViewById(R.id.label_plan_checkbox);
        protocolView = inflate.findViewById(R.id.label_protocol_checkbox);
        Point realWindowSize = DimensTools.Companion.getRealWindowSize(context);

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Only non-empty values replace the layout's own title and confirm text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        tipView.setText(R.string.i_know);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is only tracked and the dialog stays open.
                if (listener != null) {
                    boolean firstCecker = firstCheckBox.isChecked();
                    boolean secondChecker = secondCheckBox.isChecked();
                    listener.onConfirm(v, firstCecker, secondChecker);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the first checkbox controls the confirm button, and unchecking it disables the
        // button again; the second checkbox is read only on confirm.
        firstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Confirm starts disabled because the listener above reacts only to later changes of the
        // first checkbox.
        confirmButton.setEnabled(false);
        // Both link labels are built last, after planView and protocolView have been looked up.
        buildPlanText();
        buildProtocolText();
    }

    /**
     * Makes the R.string.purchase_plan part of the plan label, which follows the
     * R.string.read_text prefix, tappable and colored. For a 6-character prefix and an 8-character
     * plan name, the link spans 6 to 14 and the color spans 6 to 15, one character further. Both
     * ends must lie within the label text, or setSpan throws.
     */
    private void buildPlanText() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LibLog.log("WebViewDialog", "setPlanText");
                String url = "https://api.vendor.example/pages/protocol/purchase_1.html";
                if (!PtHttpTools.Companion.isReleaseServer()) {
                    url = "https://api-staging.vendor.example:8443/pages/protocol/purchase_1.html";
                }
                if (useWebPage) {
                    WebPageActivity.Factory.start(context, context.getString(R.string.protocol), url);
                } else {
                    WebViewActivity.Companion.start(context, context.getString(R.string.protocol), url, -1, webViewMode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        String userPlanNotice = context.getString(R.string.read_text);
        String planNotice = context.getString(R.string.purchase_plan);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(planView.getText());
        spannableString.setSpan(clickableSpan, userPlanNotice.length(), userPlanNotice.length() + planNotice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        planView.setText(spannableString);

        // 设置高亮色
        int color = ContextCompat.getColor(context, R.color.primary);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, userPlanNotice.length(), userPlanNotice.length() + planNotice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 使链接可点击
        planView.setMovementMethod(LinkMovementMethod.getInstance());
        planView.setText(spannableString);
    }

    public void setUseWebPage(Boolean useWebPage) {
        this.useWebPage = useWebPage;
    }

    /**
     * Without a listener neither button dismisses the dialog.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setWebViewMode(int webViewMode) {
        this.webViewMode = webViewMode;
    }

    /**
     * b and b2 receive the first and second checkbox states at the moment confirm is tapped.
     */
    public interface ConfirmListener {
        void onConfirm(View v, boolean b, boolean b2);

        void onCancel(View v);
    }

    public void showDialog() {
        super.show();
    }
}
