/*
 * Lists ChooseInfo items in a RecyclerView through DialogMultipleChoiceAdapter and reports them
 * through two buttons. All wiring happens in the constructor via initView, so the title, item list
 * and divider choice must be passed there. Setters called later change only the fields read inside
 * the listeners. Each check event goes to an optional item listener and, when requireSelection and
 * checkSelection are both true, enables the right button only while at least one item is selected.
 * Neither button dismisses the dialog: the Callback receives the adapter's current item list and
 * decides what to do.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.basic.BaseDialog;
import com.peldelia.iotplugin.entity.ChooseInfo;
import com.peldelia.iotplugin.tools.DimensTools;
import com.peldelia.iotplugin.ui.widget.CustomDecoration;

import java.util.List;

public class MultipleChoiceDialog extends BaseDialog {
    private Context context;
    private List<ChooseInfo> chooseItems;
    private String title;
    private String leftButtonText;
    private String rightButtonText;
    private boolean showDivider;
    public boolean checkSelection = true;
    private Callback callback;
    private DialogMultipleChoiceAdapter.OnItemCheckListener itemListener;
    private boolean requireSelection;

    public MultipleChoiceDialog(Context context, String title, List<ChooseInfo> chooseItems, boolean showDivider) {
        super(context);
        this.context = context;
        this.chooseItems = chooseItems;
        this.title = title;
        this.showDivider = showDivider;
        initView();
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_multiple_choice, null);
        // Content is set before the buttons are found through the dialog's findViewById below,
        // which searches the installed content view.
        setContentView(rootView);
        RecyclerView recyclerView = rootView.findViewById(R.id.dlg_multiple_choice_recycler_view);
        TextView titleTx = rootView.findViewById(R.id.tv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Adds a 0.5 dp line in color_eaeaea between rows only when requested.
        if (showDivider) {
            int lineColor = ContextCompat.getColor(context, R.color.color_eaeaea);
            CustomDecoration itemDecoration = new CustomDecoration();
            itemDecoration.setColor(lineColor);
            itemDecoration.setDividerHeight(DimensTools.Companion.dip2px(context, 0.5f));
            recyclerView.addItemDecoration(itemDecoration);
        }
        DialogMultipleChoiceAdapter adapter = new DialogMultipleChoiceAdapter(context, chooseItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        TextView leftButton = findViewById(R.id.dlg_multiple_choice_left_button);
        TextView rightButton = findViewById(R.id.dlg_multiple_choice_right_button);
        if (!TextUtils.isEmpty(title)) {
            titleTx.setText(title);
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        adapter.setOnItemCheckListener((position, check) -> {
            if (itemListener != null) {
                itemListener.onItemChecked(position, check);
            }
            // Example: with two items, unchecking the only selected one leaves hasSelected false,
            // so the right button turns unclickable at half alpha; checking any item restores it.
            // Before the first check event the button keeps its layout state.
            if (requireSelection && adapter.getItems() != null && checkSelection) {
                boolean hasSelected = false;
                for (ChooseInfo item : adapter.getItems()) {
                    if (item.isSelect()) {
                        hasSelected = true;
                        break;
                    }
                }
                rightButton.setClickable(hasSelected);
                rightButton.setEnabled(hasSelected);
                rightButton.setAlpha(hasSelected ? 1f : 0.5f);
            }
        });
        // Cancel and confirm pass the same list from adapter.getItems(), so a cancel handler also
        // sees any checks made while the dialog was open.
        leftButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel(adapter.getItems());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm(adapter.getItems());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setFullWidthLayout() {
        showWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Read inside the check listener, so it takes effect from the next check event on.
     */
    public void setRequireSelection(boolean requireSelection) {
        this.requireSelection = requireSelection;
    }

    public interface Callback {
        void onCancel(List<ChooseInfo> list);

        void onConfirm(List<ChooseInfo> list);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setItemListener(DialogMultipleChoiceAdapter.OnItemCheckListener itemListener) {
        this.itemListener = itemListener;
    }
}
