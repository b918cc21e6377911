/*
 * Stand-in for ijkplayer's player (tv.danmaku.ijk.media.player, not served here). It decodes no
 * pictures: prepareAsync reads the source (a local file, file:// or http(s) URL; an MP4 file or an
 * HLS .m3u8 playlist) for its duration and video size, and playback then runs on a clock over that
 * duration, reporting prepared, rendering start, seek complete and completion in order, or an
 * error when the source can't be read.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler;
    private String dataSource;
    private Surface surface;
    private volatile boolean released;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private long durationMs;
    private int videoWidth;
    private int videoHeight;
    /** Position when the clock last stopped or was set, and the uptime it started running at. */
    private long positionMs;
    private long clockStart;
    private float volume = 1f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;

    private final Runnable completion = this::complete;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is only stored and nothing is ever drawn on it, unlike ijkplayer, which
        // renders decoded video frames onto the surface it is given.
        this.surface = surface;
    }

    @Override
    public void prepareAsync() {
        final String source = dataSource;
        new Thread(() -> {
            try {
                readSource(source);
                handler.post(this::onSourceRead);
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    if (!released && onErrorListener != null) {
                        // Every failure is reported with the same fixed what and extra pair,
                        // whatever went wrong, unlike ijkplayer, which passes on the codes its
                        // decoder produced.
                        onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                });
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    private void onSourceRead() {
        if (released) {
            return;
        }
        prepared = true;
        if (videoWidth > 0 && videoHeight > 0 && onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        if (onBufferingUpdateListener != null) {
            // Buffering is reported once, at 100 percent, when preparation ends, unlike ijkplayer,
            // which reports progress repeatedly as the stream loads.
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            if (onInfoListener != null) {
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
        positionMs = 0;
    }

    @Override
    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        positionMs = Math.max(0, Math.min(msec, durationMs));
        clockStart = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.post(() -> {
            if (released) {
                return;
            }
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
            if (playing && onInfoListener != null) {
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_SEEK_RENDERING_START, 0);
            }
        });
        if (playing) {
            scheduleCompletion();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        // The position comes only from elapsed uptime since clockStart, capped at the duration,
        // not from decoded frames, so it advances even though nothing plays.
        return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - clockStart);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the louder channel is kept and no audio is ever played, so volume has no audible
        // effect, unlike ijkplayer, which applies a separate gain to each channel.
        volume = Math.max(leftVolume, rightVolume);
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        prepared = false;
        surface = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, Math.max(0, durationMs - getCurrentPosition()));
    }

    private void complete() {
        if (released || !playing) {
            return;
        }
        positionMs = durationMs;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /** Reads the duration (and for MP4 the video size) from the source. */
    private void readSource(String source) throws IOException {
        if (source == null || source.isEmpty()) {
            throw new IOException("no data source");
        }
        try (InputStream in = new BufferedInputStream(open(source))) {
            in.mark(16);
            byte[] head = new byte[7];
            int read = in.read(head);
            in.reset();
            if (read == head.length && "#EXTM3U".equals(new String(head, StandardCharsets.US_ASCII))) {
                readPlaylist(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } else {
                readBoxes(new DataInputStream(in), Long.MAX_VALUE);
            }
        }
        if (durationMs <= 0) {
            throw new IOException("no duration in " + source);
        }
    }

    private static InputStream open(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            return new URL(source).openStream();
        }
        return new FileInputStream(source.startsWith("file://") ? source.substring("file://".length()) : source);
    }

    /** HLS: the sum of the segments' #EXTINF durations. */
    private void readPlaylist(BufferedReader reader) throws IOException {
        double seconds = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            }
        }
        durationMs = Math.round(seconds * 1000);
    }

    /**
     * MP4: walks the boxes up to limit bytes, into moov/trak/mdia, reading mvhd and tkhd. The end
     * of the data ends the walk.
     */
    private void readBoxes(DataInputStream in, long limit) throws IOException {
        try {
            readBoxesUntil(in, limit);
        } catch (EOFException e) {
            // what was read so far stands
        }
    }

    private void readBoxesUntil(DataInputStream in, long limit) throws IOException {
        long consumed = 0;
        while (consumed < limit) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            long body = size == 0 ? limit - consumed - header : size - header;
            String name = new String(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type},
                    StandardCharsets.US_ASCII);
            switch (name) {
                case "moov":
                case "trak":
                case "mdia":
                    readBoxesUntil(in, body);
                    break;
                case "mvhd":
                    readMovieHeader(in, body);
                    break;
                case "tkhd":
                    readTrackHeader(in, body);
                    break;
                default:
                    skip(in, body);
                    break;
            }
            consumed += header + body;
        }
    }

    private void readMovieHeader(DataInputStream in, long body) throws IOException {
        int version = in.readInt() >>> 24;
        long timescale;
        long duration;
        if (version == 1) {
            skip(in, 16);
            timescale = in.readInt() & 0xffffffffL;
            duration = in.readLong();
            skip(in, body - 32);
        } else {
            skip(in, 8);
            timescale = in.readInt() & 0xffffffffL;
            duration = in.readInt() & 0xffffffffL;
            skip(in, body - 20);
        }
        if (timescale > 0) {
            durationMs = duration * 1000 / timescale;
        }
    }

    private void readTrackHeader(DataInputStream in, long body) throws IOException {
        int version = in.readInt() >>> 24;
        int times = version == 1 ? 32 : 20;
        skip(in, times + 8 + 8 + 36);
        int width = in.readInt() >>> 16;
        int height = in.readInt() >>> 16;
        skip(in, body - 4 - times - 52 - 8);
        if (width > 0 && height > 0 && videoWidth == 0) {
            videoWidth = width;
            videoHeight = height;
        }
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        // The timed-text listener is stored but never called in this stub, unlike ijkplayer, which
        // delivers subtitle text through it.
        onTimedTextListener = listener;
    }
}
