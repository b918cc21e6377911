package com.peldelia.iotplugin.ui.widget.dialog;

import android.content.Context;

/**
 * Title, message and two buttons. The left button reports onCancelClick and the right one
 * onConfirmClick, as in ConfirmOrCancelDialog, whose layout and listener it uses.
 */
public class TwoButtonDialog extends ConfirmOrCancelDialog {

    public TwoButtonDialog(Context context, String message, String title, String leftText, String rightText) {
        super(context, title, message, rightText, leftText);
    }

    /**
     * Window background colour, applied at the next show.
     */
    public void setColor(int colorRes) {
        setBackgroundRes(colorRes);
    }

    public interface OnButtonClickListener extends ConfirmOrCancelDialog.OnButtonClickListener {
    }
}
