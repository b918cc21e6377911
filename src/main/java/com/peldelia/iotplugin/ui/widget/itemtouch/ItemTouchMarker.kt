package com.peldelia.iotplugin.ui.widget.itemtouch

/**
 * Marks a view holder whose row may be swiped sideways by ItemTouchHelperCallback. Rows of other
 * holders stay still.
 */
interface ItemTouchMarker
