/*
 * Callback whose status and toggle notifications do nothing unless a subclass overrides them.
 */
package com.peldelia.iotplugin.ui;

public class PlaybackCallback {
    public void notifyStatusChanged(int index, String date, boolean isChanged) {

    }

    public void notifyToggled(boolean isToggled) {

    }
}
