/*
 * Keeps one IMediaPlayer at a time behind a state field and a set of play controls. load releases
 * any old player, builds a new IjkMediaPlayer wired to PlayerEvents and attaches it to the texture
 * view, then prepares it; for an m3u8 URL that happens only after a background thread has read the
 * playlist's segment dates. PlayerEvents moves the state on each player callback and, once
 * prepared, calls start when load or start asked for play. start then posts the main-thread
 * timeUpdate runnable, which reposts itself while the state stays STATE_PLAYING. A recording runs
 * copySource on its own thread, which stops through the volatile recording flag and is joined by
 * stopRecord.
 */
package com.peldelia.iotplugin.ui.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.raltara.loglibs.RaltaraLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player view for recorded videos (album files and cloud m3u8 streams) on ijkplayer's IMediaPlayer.
 * The picture goes to a texture render view sized by AspectMeasurer; the play state is one of the
 * STATE_ codes the callers switch on; the listener gets the player's events and a time update
 * every half second while playing: the position, the duration and, for an HLS stream whose segments
 * carry #EXT-X-PROGRAM-DATE-TIME, the date being played (else 0). A recording copies the source being
 * played into a file.
 */
public class IjkPlayerLayout extends FrameLayout {
    private static final String TAG = "IjkPlayerLayout";

    /**
     * Play states, assigned only inside this class; start and resume treat STATE_ERROR and
     * STATE_STOPPED as needing a fresh load.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;

    /** startRecord results. */
    public static final int RECORD_STARTED = 0;
    /**
     * Returned when a recording is already running, no URL is set, or the state is neither playing
     * nor paused.
     */
    public static final int RECORD_NOT_PLAYING = 1;
    /**
     * Returned when the target's parent folder is missing and mkdirs cannot create it.
     */
    public static final int RECORD_FILE_FAILED = 2;

    /**
     * Delay in ms between time updates, so about two per second while playing.
     */
    private static final long TIME_UPDATE_INTERVAL = 500;

    /**
     * Main-looper handler: the time updates and the hand-back from the dates thread both run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureRenderView renderView;
    /**
     * Null before the first load and after releasePlayer; each load replaces it.
     */
    private IMediaPlayer mediaPlayer;
    private PlayerAdapter playerListener;
    private String url;
    private boolean soundOn = true;
    /**
     * Set by load's autoPlay or by start during preparing, cleared by pause, and read in
     * onPrepared.
     */
    private boolean startWhenPrepared;
    private int currentPlayStatus = STATE_IDLE;
    /**
     * Last height from onVideoSizeChanged; 0 until the player reports a size.
     */
    private int videoHeight;
    /**
     * Set together with recordFile by startRecord; stopRecord joins this thread and then reads the
     * file's length.
     */
    private Thread recordThread;
    private File recordFile;
    /**
     * Volatile because the record thread reads it in its copy loop while the main thread clears it
     * in stopRecord.
     */
    private volatile boolean recording;
    /** Position and date (both ms) of each dated segment of the stream being played. */
    private List<long[]> segmentDates = new ArrayList<>();

    /**
     * Reports the position every TIME_UPDATE_INTERVAL and reposts itself. It ends on its own once
     * the player is gone or the state leaves STATE_PLAYING, and pause, stop, completion, error and
     * releasePlayer also remove it.
     */
    private final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || currentPlayStatus != STATE_PLAYING) {
                return;
            }
            if (playerListener != null) {
                long position = mediaPlayer.getCurrentPosition();
                // The last argument is always 0 here; currentDate gives 0 when no dated segment
                // covers the position.
                playerListener.updateTime(position, mediaPlayer.getDuration(), currentDate(position), 0);
            }
            handler.postDelayed(this, TIME_UPDATE_INTERVAL);
        }
    };

    public IjkPlayerLayout(Context context) {
        this(context, null);
    }

    public IjkPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The render view is created here but is added as a child only by the first load that has a
     * URL.
     */
    public IjkPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderView = new TextureRenderView(context);
        renderView.addCallback(new VideoSurface.SurfaceCallback() {
            @Override
            public void onSurfaceCreated(VideoSurface.RenderHolder holder) {
                // When the texture appears after load, this is where the current player gets its
                // surface; attachMediaPlayer ignores a null player, so a texture ready before any
                // load attaches nothing.
                holder.attachMediaPlayer(mediaPlayer);
            }

            @Override
            public void onSurfaceChanged(VideoSurface.RenderHolder holder, int width, int height) {
            }

            @Override
            public void onSurfaceChangedWithFormat(VideoSurface.RenderHolder holder, int format, int width, int height) {
            }
        });
    }

    /**
     * The URL takes effect only on the next load.
     */
    public IjkPlayerLayout setUrl(String url) {
        this.url = url;
        return this;
    }

    public IjkPlayerLayout setPlayUrl(String url) {
        return setUrl(url);
    }

    /**
     * Applies to the live player at once, and to any later one through load's applyVolume.
     */
    public IjkPlayerLayout setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        applyVolume();
        return this;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public IjkPlayerLayout setPlayerListener(PlayerAdapter listener) {
        playerListener = listener;
        return this;
    }

    public IjkPlayerLayout setPlayerCallback(PlayerAdapter listener) {
        return setPlayerListener(listener);
    }

    public int getCurrentPlayStatus() {
        return currentPlayStatus;
    }

    /**
     * 0 when no player exists; before prepare it is whatever the player reports.
     */
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Opens the set URL from its start; playback begins once it is prepared when autoPlay is set.
     */
    public void load(boolean autoPlay) {
        // Releasing first means a second load never leaves two players running, and it also
        // cancels pending time updates.
        releasePlayer();
        // A null or empty URL leaves no player and sets STATE_ERROR, so a later start calls load
        // again and fails the same way until a URL is set.
        if (url == null || url.isEmpty()) {
            RaltaraLogUtils.i(TAG, "load: no url");
            currentPlayStatus = STATE_ERROR;
            return;
        }
        // Added once; later loads reuse the same view, whose texture may already be available.
        if (renderView.getParent() == null) {
            addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        startWhenPrepared = autoPlay;
        // A fresh list, so the old stream's dates never apply to the new one while the dates
        // thread runs.
        segmentDates = new ArrayList<>();
        IjkMediaPlayer player = new IjkMediaPlayer();
        PlayerEvents events = new PlayerEvents();
        player.setOnPreparedListener(events);
        player.setOnInfoListener(events);
        player.setOnCompletionListener(events);
        player.setOnErrorListener(events);
        player.setOnSeekCompleteListener(events);
        player.setOnBufferingUpdateListener(events);
        player.setOnVideoSizeChangedListener(events);
        player.setOnTimedTextListener(IjkPlayerLayoutTimedTextListener.INSTANCE);
        player.setDataSource(url);
        mediaPlayer = player;
        // Volume is applied as soon as the player exists, so a muted layout starts silent.
        applyVolume();
        // If the texture already exists the surface is set now; otherwise onSurfaceCreated sets it
        // later.
        renderView.attachMediaPlayer(player);
        currentPlayStatus = STATE_PREPARING;
        // Only URLs containing .m3u8 take the dates path; any other URL is prepared at once.
        if (!url.contains(".m3u8")) {
            player.prepareAsync();
            return;
        }
        // The playlist's dates are read before it is prepared, so that no time update goes out without its date.
        final String source = url;
        // The playlist is read off the main thread, and the result comes back through the handler.
        new Thread(() -> {
            List<long[]> dates = readSegmentDates(source);
            handler.post(() -> {
                // A later load or release replaces or nulls mediaPlayer, so a stale thread's dates
                // are dropped and its player is never prepared.
                if (mediaPlayer == player) {
                    segmentDates = dates;
                    player.prepareAsync();
                }
            });
        }, "IjkPlayerLayout-dates").start();
    }

    public void startPlay() {
        load(true);
    }

    public void play() {
        startPlay();
    }

    /**
     * With no player, or after an error or stop, start reloads from the beginning with autoplay.
     * While preparing it only records the request, and onPrepared calls start again.
     */
    public void start() {
        if (mediaPlayer == null || currentPlayStatus == STATE_ERROR || currentPlayStatus == STATE_STOPPED) {
            load(true);
            return;
        }
        if (currentPlayStatus == STATE_PREPARING) {
            startWhenPrepared = true;
            return;
        }
        // Any other state reaches here, so prepared, paused and completed players are all started.
        mediaPlayer.start();
        currentPlayStatus = STATE_PLAYING;
        // Removing before posting keeps a single timeUpdate chain even when start is called while
        // already playing.
        handler.removeCallbacks(timeUpdate);
        handler.post(timeUpdate);
    }

    public void resumePlay() {
        start();
    }

    /**
     * Resumes a paused or prepared stream; with reopen set, a stopped or failed one is opened again.
     */
    public void resume(boolean reopen) {
        // Without reopen, a missing, failed or stopped player is left alone; every other state
        // goes through start, including PREPARING, which then plays once prepared.
        if (!reopen && (mediaPlayer == null || currentPlayStatus == STATE_ERROR || currentPlayStatus == STATE_STOPPED)) {
            return;
        }
        start();
    }

    public void pause() {
        // Clearing startWhenPrepared lets a pause during preparing cancel an earlier autoplay; the
        // player itself is paused only when it is playing.
        startWhenPrepared = false;
        handler.removeCallbacks(timeUpdate);
        if (mediaPlayer != null && currentPlayStatus == STATE_PLAYING) {
            mediaPlayer.pause();
            currentPlayStatus = STATE_PAUSED;
        }
    }

    public void pausePlay() {
        pause();
    }

    /**
     * The player object is kept after stop; because STATE_STOPPED makes start call load, start or
     * resume(true) opens the URL again from its start.
     */
    public void stop() {
        handler.removeCallbacks(timeUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            currentPlayStatus = STATE_STOPPED;
        }
    }

    /**
     * Time updates are not restarted here. After completion the state becomes PAUSED, so callers
     * switching on it see a resumable player at the new position.
     */
    public void seekTo(int positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
            if (currentPlayStatus == STATE_COMPLETED) {
                currentPlayStatus = STATE_PAUSED;
            }
        }
    }

    public void seekToPosition(int positionMs) {
        seekTo(positionMs);
    }

    /**
     * Stops any recording first, waiting for its thread, then frees the player; the render view
     * stays attached.
     */
    public void release() {
        stopRecord();
        releasePlayer();
        currentPlayStatus = STATE_IDLE;
    }

    /** The picture now in the render view, or null when nothing is drawn yet. */
    public Bitmap captureFrame() {
        // isAvailable is false until the texture exists, so no bitmap is asked of a view with no
        // surface.
        return renderView.isAvailable() ? renderView.getBitmap() : null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts copying the source being played into dir/name: an MP4 file as it is, an m3u8 stream
     * as its segments one after another.
     */
    public int startRecord(String dir, String name) {
        // Only one recording at a time, and only while a source is playing or paused.
        if (recording || url == null || (currentPlayStatus != STATE_PLAYING && currentPlayStatus != STATE_PAUSED)) {
            return RECORD_NOT_PLAYING;
        }
        // dir and name are joined, so name may hold subfolders; missing parent folders are made
        // here.
        File target = new File(dir, name);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return RECORD_FILE_FAILED;
        }
        // The URL is copied to a local so that a later setUrl does not change what the thread
        // reads.
        final String source = url;
        recordFile = target;
        // recording is set before the thread starts, so its copy loop sees true from the first
        // read.
        recording = true;
        recordThread = new Thread(() -> copySource(source, target), "IjkPlayerLayout-record");
        recordThread.start();
        return RECORD_STARTED;
    }

    /**
     * Ends the recording; true when a file with content was written.
     */
    public boolean stopRecord() {
        // Returns false at once when nothing is recording; recording stays true after a copy
        // reaches the end of its source, so isRecording reports true until this is called.
        if (!recording) {
            return false;
        }
        // Clearing the flag ends the copy loop after its current read; join then waits for the
        // thread, and the caller blocks while a read is pending.
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the file check below still runs.
            Thread.currentThread().interrupt();
        }
        // A failed copy deletes its file, so length is 0 and this returns false; a copy that wrote
        // nothing also returns false.
        return recordFile != null && recordFile.length() > 0;
    }

    /**
     * Opens the target once and appends every part in order; an IOException anywhere, in the
     * playlist or in any segment, logs and deletes the whole file.
     */
    private void copySource(String source, File target) {
        try (OutputStream out = new FileOutputStream(target)) {
            List<String> parts = new ArrayList<>();
            if (source.contains(".m3u8")) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(source), StandardCharsets.UTF_8))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        if (!line.isEmpty() && !line.startsWith("#")) {
                            parts.add(new URL(new URL(source), line).toString());
                        }
                    }
                }
            } else {
                parts.add(source);
            }
            byte[] buffer = new byte[8192];
            for (String part : parts) {
                try (InputStream in = open(part)) {
                    // Each part is copied until end of stream or until recording is cleared; once
                    // cleared, the remaining parts are still opened and read once, but nothing
                    // more is written.
                    for (int read = in.read(buffer); read > 0 && recording; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            RaltaraLogUtils.e(TAG, "record failed: " + e.getMessage());
            target.delete();
        }
    }

    /** Each dated segment's position and date; the cloud writes the dates in UTC (yyyy-MM-ddTHH:mm:ssZ). */
    private static List<long[]> readSegmentDates(String source) {
        // Walks the playlist once and sums the #EXTINF durations to get each segment's start
        // position. Each #EXT-X-PROGRAM-DATE-TIME is paired with the position reached so far,
        // which is the start of the segment it precedes.
        List<long[]> dates = new ArrayList<>();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long position = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(source), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) {
                    // Only the 19 characters after the tag, in the yyyy-MM-ddTHH:mm:ss form, are
                    // parsed; any fraction or zone suffix is ignored and the time is read as UTC.
                    String date = line.substring("#EXT-X-PROGRAM-DATE-TIME:".length(), "#EXT-X-PROGRAM-DATE-TIME:".length() + 19);
                    dates.add(new long[]{position, utc.parse(date).getTime()});
                } else if (line.startsWith("#EXTINF:")) {
                    // The duration is the text before the first comma: #EXTINF:4.5,title adds 4500
                    // to position, and fractions of a millisecond are cut off.
                    String seconds = line.substring("#EXTINF:".length()).split(",")[0].trim();
                    position += (long) (Double.parseDouble(seconds) * 1000);
                }
            }
        } catch (IOException | ParseException | RuntimeException e) {
            RaltaraLogUtils.e(TAG, "no segment dates: " + e.getMessage());
        }
        return dates;
    }

    /** The date at this position: the last dated segment that began by then, plus the time into it. */
    private long currentDate(long position) {
        // The list is in playlist order, so the last match is the latest segment begun. With
        // segments at 0 and 6000 ms dated D0 and D1, position 7500 gives D1 + 1500. Before the
        // first dated segment, or when there is none, the result is 0.
        long date = 0;
        for (long[] segment : segmentDates) {
            if (segment[0] <= position) {
                date = segment[1] + position - segment[0];
            }
        }
        return date;
    }

    private static InputStream open(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            return new URL(source).openStream();
        }
        return new FileInputStream(source.startsWith("file://") ? source.substring("file://".length()) : source);
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = soundOn ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Leaves currentPlayStatus unchanged; load then sets PREPARING or ERROR, and release sets
     * IDLE.
     */
    private void releasePlayer() {
        handler.removeCallbacks(timeUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Keeps the state in step with the player and hands each event to the listener. */
    private class PlayerEvents implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state becomes PREPARED before the listener hears of it and start runs
            // afterwards, so the listener sees PREPARED and can still call pause to cancel the
            // pending start.
            currentPlayStatus = STATE_PREPARED;
            if (playerListener != null) {
                playerListener.onPrepared(mp);
            }
            if (startWhenPrepared) {
                start();
            }
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Returns the listener's answer, or false when there is no listener.
            return playerListener != null && playerListener.onInfo(mp, what, extra);
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            handler.removeCallbacks(timeUpdate);
            currentPlayStatus = STATE_COMPLETED;
            if (playerListener != null) {
                playerListener.onCompletion(mp);
            }
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Sets STATE_ERROR, after which start reloads. The return value tells the player
            // whether the listener handled the error.
            handler.removeCallbacks(timeUpdate);
            currentPlayStatus = STATE_ERROR;
            return playerListener != null && playerListener.onError(mp, what, extra);
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (playerListener != null) {
                playerListener.onSeekComplete(mp);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (playerListener != null) {
                playerListener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // The height is kept for getVideoHeight; the size and sample aspect ratio go to the
            // measurer, and requestLayout then resizes the texture.
            videoHeight = height;
            renderView.setVideoSize(width, height);
            renderView.setVideoSampleAspectRatio(sarNum, sarDen);
            if (playerListener != null) {
                playerListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }
    }

    /** Texture the player draws into, measured to the video's aspect. */
    private static class TextureRenderView extends TextureView implements VideoSurface, VideoSurface.RenderHolder {
        private final AspectMeasurer measurer = new AspectMeasurer(this);
        private final List<SurfaceCallback> callbacks = new ArrayList<>();
        /**
         * Surface wrapping the current SurfaceTexture; null before the texture exists and after it
         * is destroyed.
         */
        private Surface surface;

        TextureRenderView(Context context) {
            super(context);
            setSurfaceTextureListener(new SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // A new Surface is made for each texture; every registered callback, including
                    // the layout's, then attaches the current player to it.
                    surface = new Surface(texture);
                    for (SurfaceCallback callback : callbacks) {
                        callback.onSurfaceCreated(TextureRenderView.this);
                        callback.onSurfaceChanged(TextureRenderView.this, width, height);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    for (SurfaceCallback callback : callbacks) {
                        callback.onSurfaceChanged(TextureRenderView.this, width, height);
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AspectMeasurer turns the parent's specs and the known video size into the measured
            // size.
            measurer.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(measurer.getMeasuredWidth(), measurer.getMeasuredHeight());
        }

        @Override
        public VideoSurface getVideoSurface() {
            return this;
        }

        @Override
        public void attachMediaPlayer(IMediaPlayer mp) {
            // Does nothing when either is missing; load or onSurfaceCreated attaches the surface
            // later.
            if (mp != null && surface != null) {
                mp.setSurface(surface);
            }
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void addCallback(SurfaceCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(SurfaceCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void setVideoSize(int width, int height) {
            measurer.setVideoSize(width, height);
            requestLayout();
        }

        @Override
        public void setVideoSampleAspectRatio(int num, int den) {
            measurer.setSampleAspectRatio(num, den);
            requestLayout();
        }

        /**
         * The measurer gets the angle for its sizing, and the view itself is rotated by the same
         * angle.
         */
        @Override
        public void setVideoRotation(int degree) {
            measurer.setVideoRotation(degree);
            setRotation(degree);
        }
    }
}
