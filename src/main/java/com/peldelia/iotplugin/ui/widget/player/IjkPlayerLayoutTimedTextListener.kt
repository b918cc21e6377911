/*
 * Provides one shared timed-text listener that writes an info log line tagged "IjkPlayerLayout"
 * for each event and ignores both the player and the text.
 */
package com.peldelia.iotplugin.ui.widget.player

import com.raltara.loglibs.RaltaraLogUtils
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkTimedText

internal object IjkPlayerLayoutTimedTextListener : IMediaPlayer.OnTimedTextListener {
    override fun onTimedText(
        mp: IMediaPlayer?,
        text: IjkTimedText?
    ) {
        RaltaraLogUtils.i("IjkPlayerLayout", "onTimedText")
    }
}
