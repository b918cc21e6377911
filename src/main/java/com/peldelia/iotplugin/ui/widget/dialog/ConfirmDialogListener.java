/*
 * Callbacks for ConfirmDialog's two buttons, called just before the dialog dismisses.
 */
package com.peldelia.iotplugin.ui.widget.dialog;

public interface ConfirmDialogListener {
    void onPositiveClick();

    void onNegativeClick();
}
