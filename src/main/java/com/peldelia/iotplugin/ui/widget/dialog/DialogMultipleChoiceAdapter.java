/*
 * Lists ChooseInfo entries with a check icon per row for multiple selection. A click on a row
 * flips that item's select flag in the list given to the constructor, redraws every row, and
 * reports the position and new state to the listener. The list is kept by reference and getItems
 * returns it, so the caller reads the current selections from the same objects.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.entity.ChooseInfo;

import java.util.List;

public class DialogMultipleChoiceAdapter extends RecyclerView.Adapter<DialogMultipleChoiceAdapter.MultipleChoiceHolder> {

    List<ChooseInfo> items;
    private Context context;
    private OnItemCheckListener listener;

    public DialogMultipleChoiceAdapter(Context context, List<ChooseInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleChoiceHolder holder, int position) {
        ChooseInfo item = items.get(position);
        if (item != null) {
            holder.textView.setText(item.getStr());
            // The icon follows the item's flag on every bind, so the rebind after a toggle updates
            // it.
            if (item.isSelect()) {
                holder.checkIcon.setImageResource(R.drawable.iv_lts_cb_selected_multi);
            } else {
                holder.checkIcon.setImageResource(R.drawable.selector_choice_preference_checked);
            }
            // Set again on each bind; position and item are captured here, and the rebind after
            // each click refreshes them.
            holder.rootView.setOnClickListener(new View.OnClickListener() { //增加监听事件
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (!item.isSelect()) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                    // Redraws all rows; items toggle independently, so no other item's flag
                    // changes.
                    notifyDataSetChanged();

                    if (listener != null) {
                        // Reports the state after the flip, e.g. tapping an unselected item at
                        // position 2 sends (2, true).
                        listener.onItemChecked(position, item.isSelect());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
        }
    }

    @NonNull
    @Override
    public MultipleChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_multiple_choice, parent, false);
        return new MultipleChoiceHolder(view);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same list instance that the clicks edit.
     */
    public List<ChooseInfo> getItems() {
        return items;
    }

    public class MultipleChoiceHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView textView;
        private ImageView checkIcon;

        public MultipleChoiceHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            textView = rootView.findViewById(R.id.tv_title);
            checkIcon = rootView.findViewById(R.id.iv_check);
        }
    }

    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isCheck);
    }


}
