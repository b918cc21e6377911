/*
 * Declares an empty public final class with no fields or methods.
 */
package com.peldelia.iotplugin.ui.playback.service;

public final class PlaybackServiceSwitchViewStatusSwitchMap {
}
