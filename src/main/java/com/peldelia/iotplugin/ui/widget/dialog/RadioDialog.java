/*
 * Shows a single-choice list through DialogRadioAdapter with a title, a cancel button and an
 * optional confirm button. Both constructors store their arguments and call initView. initView
 * builds the list, hides confirm when needConfirm is false and wires the callbacks. Each tap on a
 * row updates selectedIndex and calls onItemSelected right away. Confirm then reports the latest
 * selectedIndex, and both buttons dismiss the dialog before calling back. The divider between the
 * buttons shows only while both are visible.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹窗
 */

public class RadioDialog extends BaseDialog {
    private TextView leftButton;
    private TextView rightButton;
    private View buttonDivider;
    private RecyclerView recyclerView;

    private String title;
    private List<String> items;
    private List<String> selectedValues;
    private int selectedIndex;
    private DialogRadioAdapter adapter;
    private Callback callback;
    private boolean showSelection = true;

    /**
     * Without selectedValues, initView fills in a list of empty strings the same size as items.
     */
    public RadioDialog(Context context, String title, List<String> items, int selectedIndex, Callback callback, boolean needConfirm) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.items = items;
        this.callback = callback;
        initView(needConfirm);
    }

    public RadioDialog(Context context, String title, List<String> items, List<String> selectedValues, int selectedIndex, Callback callback, boolean needConfirm) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.items = items;
        this.selectedValues = selectedValues;
        this.callback = callback;
        initView(needConfirm);
    }

    private void initView(boolean needConfirm) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_radio, null);
        setContentView(rootView);
        TextView titleTextView = rootView.findViewById(R.id.tv_title);
        leftButton = rootView.findViewById(R.id.tv_cancel);
        rightButton = rootView.findViewById(R.id.tv_confirm);
        buttonDivider = rootView.findViewById(R.id.line_divider);
        recyclerView = rootView.findViewById(R.id.dlg_radio_recycler_view);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Gives the adapter one value per item when none were given, e.g. three items yield three
        // empty strings; a non-empty list is passed through unchanged.
        if ((selectedValues == null || selectedValues.size() == 0)) {
            selectedValues = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                selectedValues.add("");
            }
        }
        adapter = new DialogRadioAdapter(getContext(), items, selectedValues, selectedIndex, showSelection);
        recyclerView.setAdapter(adapter);
        rightButton.setVisibility(needConfirm ? View.VISIBLE : View.GONE);
        updateDividerVisibility();
        // selectedIndex starts at the constructor value, so confirming without a tap reports that
        // initial index.
        adapter.setOnRadioSelectListener(index -> {
            selectedIndex = index;
            if (callback != null) {
                callback.onItemSelected(index);
            }
        });

        // Dismiss comes first, so callbacks run with the dialog already dismissed.
        leftButton.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightButton.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(selectedIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Re-evaluates the divider as well. For example, hiding cancel while confirm is visible also
     * hides the divider.
     */
    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateDividerVisibility();
    }

    private void updateDividerVisibility() {
        if (rightButton.getVisibility() == View.VISIBLE && leftButton.getVisibility() == View.VISIBLE) {
            buttonDivider.setVisibility(View.VISIBLE);
        } else {
            buttonDivider.setVisibility(View.GONE);
        }
    }

    public void display() {
        super.show();
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setConfirmText(String text) {
        rightButton.setText(text);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the dialog's context.
     */
    public void setConfirmTextColor(int colorRes) {
        rightButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public interface Callback {
        void onCancel();

        void onItemSelected(int pos);

        void onConfirm(int selected);
    }
}
