/*
 * Stand-in for ijkplayer's timed text (subtitle) value (not served here): the text shown.
 */
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
