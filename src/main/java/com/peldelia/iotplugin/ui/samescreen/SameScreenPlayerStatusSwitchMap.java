/*
 * Declares an empty public final class with no fields or methods.
 */
package com.peldelia.iotplugin.ui.samescreen;

public final class SameScreenPlayerStatusSwitchMap {
}
