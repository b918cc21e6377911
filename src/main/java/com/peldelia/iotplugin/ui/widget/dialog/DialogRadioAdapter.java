/*
 * Shows a single-choice list built from two parallel string lists, with label and hint at the same
 * index. Each RadioItem remembers its index and selected flag, and selectedIndex points at the one
 * item currently selected. A click clears that item, marks the tapped one, redraws all rows and
 * reports the new index. Rows show the hint only when it is non-empty, and can hide the divider
 * under the last row.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltara.loglibs.RaltaraLogUtils;
import com.king.zxing.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DialogRadioAdapter extends RecyclerView.Adapter<DialogRadioAdapter.RadioHolder> {


    private List<RadioItem> items;
    private Context context;
    private int selectedIndex;
    private boolean showDivider;
    private OnRadioSelectListener listener;

    /**
     * Row i pairs data.get(i) with hints.get(i) and starts selected only when i equals
     * defaultSelected.
     */
    public DialogRadioAdapter(Context context, @NonNull List<String> data, @NonNull List<String> hints, int defaultSelected, boolean showDivider) {
        if (data.size() != hints.size()) return;
        this.showDivider = showDivider;
        this.context = context;
        // Read on the first click as the item to clear, so it must be a valid index from 0 to size
        // - 1; for 3 items, -1 or 3 makes items.get throw.
        this.selectedIndex = defaultSelected;
        this.items = new ArrayList<>();
        RaltaraLogUtils.e("DialogRadioAdapter", "DialogRadioAdapter " + data);
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            items.add(new RadioItem(data.get(i), hints.get(i), i, defaultSelected == i));
        }
        RaltaraLogUtils.e("DialogRadioAdapter", "DialogRadioAdapter " + items);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioHolder holder, int position) {
        RadioItem item = items.get(position);
        holder.titleView.setText(item.name);
        String hint = item.hint;
        if (TextUtils.isEmpty(hint)) {
            holder.hintView.setVisibility(View.GONE);
        } else {
            holder.hintView.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so a recycled row never keeps the previous
        // hint.
        holder.hintView.setText(hint);
        holder.radioIcon
                .setImageResource(item.selected ? com.peldelia.iotplugin.R.drawable.shape_oval_blue_cb_selected : com.peldelia.iotplugin.R.drawable.shape_oval_blue_cb_unselected);
        holder.rootView.setOnClickListener(view -> {
            RaltaraLogUtils.e("DialogRadioAdapter", "onClick--" + item.index);
            // Clearing by selectedIndex keeps exactly one item selected; clicking the row that is
            // already selected clears and sets the same item, so it stays selected and is still
            // reported.
            items.get(selectedIndex).selected = false;
            selectedIndex = item.index;
            item.selected = true;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onRadioSelected(item.index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        if (showDivider) {
            // Hides the line under the last row only, e.g. with 3 rows positions 0 and 1 show it
            // and 2 doesn't; with showDivider false the layout's visibility is kept.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RadioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.peldelia.iotplugin.R.layout.item_dialog_radio, parent, false);
        return new RadioHolder(view);
    }

    public void setOnRadioSelectListener(OnRadioSelectListener listener) {
        this.listener = listener;
    }

    public class RadioHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView titleView;
        private TextView hintView;
        private ImageView radioIcon;
        private View divider;

        public RadioHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = rootView.findViewById(com.peldelia.iotplugin.R.id.tv_title);
            hintView = rootView.findViewById(com.peldelia.iotplugin.R.id.tv_hint);
            radioIcon = rootView.findViewById(com.peldelia.iotplugin.R.id.iv_check);
            // This id comes from the imported library R class, while the other views use the
            // plugin's R.
            divider = rootView.findViewById(R.id.line);
        }
    }

    private static class RadioItem {
        String name;
        String hint;
        boolean selected;
        int index;

        public RadioItem(String name, String hint, int index, boolean selected) {
            this.name = name;
            this.hint = hint;
            this.index = index;
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "DataItem{" +
                    "name='" + name + '\'' +
                    "hint='" + hint + '\'' +
                    ", index=" + index +
                    ", isSelected=" + selected +
                    '}';
        }
    }

    /**
     * Package-private, so only classes in this package can implement it for
     * setOnRadioSelectListener.
     */
    interface OnRadioSelectListener {
        void onRadioSelected(int index);
    }

}
