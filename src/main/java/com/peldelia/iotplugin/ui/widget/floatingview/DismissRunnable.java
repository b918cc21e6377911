/*
 * Runnable whose run method does nothing when executed.
 */
package com.peldelia.iotplugin.ui.widget.floatingview;

class DismissRunnable implements Runnable {

    @Override
    public void run() {

    }


}
