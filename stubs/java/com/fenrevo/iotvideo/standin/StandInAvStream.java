package com.fenrevo.iotvideo.standin;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the camera's AV stream, reached through the SDK's native P2P layer (no real camera
 * or P2P network here). A player opens a session on a device of {@link StandInCamera}: the camera
 * must be online with its camera switch (cameraOnEn) on. The session sends an AV header and then
 * frames: uncompressed I420 video (10 fps, a chequered scene that moves with the pan/tilt position
 * and a bar that sweeps with the time) and 16-bit PCM audio (8000 Hz, a quiet tone). Live view
 * stamps frames with the current time; SD-card playback plays the camera's recordings from a given
 * time, stamped with their recording time, tinted, and ends after the last recording. The session
 * takes the talk audio the app sends, answers the app's user data (pan/tilt steps and moves with a
 * limit reply, position query, turning to a preset, white light), gives thumbnails of its
 * recordings and reports the viewer count.
 */
public final class StandInAvStream {

    /** Source types: live view, SD-card playback; other types connect for user data only. */
    public static final int SOURCE_LIVE = 1;
    public static final int SOURCE_PLAYBACK = 2;

    /** The camera is offline. */
    public static final int ERROR_OFFLINE = 8000;
    /** The camera switch is off. */
    public static final int ERROR_CAMERA_OFF = 20152;
    /** Another app is talking to the camera. */
    public static final int ERROR_TALK_BUSY = 22075;

    private static final String TAG = "StandInAvStream";
    private static final int FRAME_RATE = 10;
    private static final int SAMPLE_RATE = 8000;
    private static final int SAMPLES_PER_FRAME = 320;
    private static final int[][] SIZES = {{320, 180}, {480, 270}, {640, 360}};
    private static final int PAN_LIMIT = 10;
    private static final int TILT_LIMIT = 5;
    private static final long MOVE_INTERVAL_MS = 200;
    /** How long connecting to the camera takes, as over a network. */
    private static final long CONNECT_MS = 300;

    /** What the session sends to the player, on the session's thread. */
    public interface Receiver {
        void onConnected();

        void onHeader(AVHeader header);

        void onVideo(AVData frame);

        void onAudio(AVData frame);

        void onUserData(byte[] data);

        void onViewerNumberChanged(int viewerNumber);

        /** The session ended: 0 when playback reached its end, otherwise an error code. */
        void onClosed(int errorCode);
    }

    private static final Map<String, List<StandInAvStream>> SESSIONS = new HashMap<>();
    /** Per device: pan, tilt, white light brightness. */
    private static final Map<String, int[]> STATES = new HashMap<>();
    private static final Map<String, StandInAvStream> TALKERS = new HashMap<>();

    private final String deviceId;
    private final int sourceType;
    private final Receiver receiver;
    private final Thread thread;
    private volatile boolean running = true;
    private volatile int streamId;
    private volatile boolean headerSent;
    private volatile boolean paused;
    private volatile long seekTime = -1;
    private volatile int moveDirection = -1;
    private volatile long talkTimeout;
    private volatile long lastTalkData;
    private long talkBytes;
    private long videoCallBytes;

    private StandInAvStream(String deviceId, int sourceType, int streamId, long playbackTime, Receiver receiver) {
        this.deviceId = deviceId;
        this.sourceType = sourceType;
        this.streamId = streamId;
        this.receiver = receiver;
        this.seekTime = playbackTime;
        thread = new Thread(this::run, "StandInAvStream-" + deviceId);
        thread.setDaemon(true);
    }

    /**
     * Opens a session; it connects on its own thread.
     *
     * @param streamId     definition: 0 low, 1 middle, 2 high
     * @param playbackTime where SD-card playback starts, in ms
     */
    public static StandInAvStream open(String deviceId, int sourceType, int streamId, long playbackTime, Receiver receiver) {
        StandInAvStream stream = new StandInAvStream(deviceId, sourceType, streamId, playbackTime, receiver);
        stream.thread.start();
        return stream;
    }

    /** Switches to another definition; the next frames come with a new header. */
    public void setStreamId(int streamId) {
        this.streamId = streamId;
        headerSent = false;
    }

    /** Pauses or resumes playback. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Playback continues from this time, in ms. */
    public void seek(long time) {
        seekTime = time;
    }

    public void close() {
        running = false;
        thread.interrupt();
    }

    /**
     * The app starts talking: only one session of a device talks at a time, and the camera ends
     * the talk when no talk audio comes for timeout seconds.
     */
    public int startTalk(AVHeader header, int timeout) {
        synchronized (StandInAvStream.class) {
            StandInAvStream talker = TALKERS.get(deviceId);
            if (talker != null && talker != this) {
                return ERROR_TALK_BUSY;
            }
            TALKERS.put(deviceId, this);
        }
        talkTimeout = timeout * 1000L;
        lastTalkData = System.currentTimeMillis();
        talkBytes = 0;
        videoCallBytes = 0;
        LogUtils.i(TAG, "talk started on " + deviceId + " with " + header);
        return 0;
    }

    public void stopTalk() {
        synchronized (StandInAvStream.class) {
            if (TALKERS.get(deviceId) != this) {
                return;
            }
            TALKERS.remove(deviceId);
        }
        LogUtils.i(TAG, "talk stopped on " + deviceId + ", the camera played " + talkBytes
                + " bytes of audio and showed " + videoCallBytes + " bytes of video");
    }

    /** Audio (and video) the app sends while talking, played on the camera's speaker (and screen). */
    public void sendAppData(boolean video, ByteBuffer data, int size) {
        synchronized (StandInAvStream.class) {
            if (TALKERS.get(deviceId) != this) {
                return;
            }
        }
        lastTalkData = System.currentTimeMillis();
        if (video) {
            videoCallBytes += size;
        } else {
            talkBytes += size;
        }
    }

    /**
     * A thumbnail of the SD-card recording at this time, in ms: an I420 frame at the lowest
     * definition, whose size goes into header; null when nothing was recorded then.
     */
    public AVData thumbnail(long time, AVHeader header) {
        try {
            long recorded = nextRecordedTime(StandInCamera.of(deviceId), time);
            if (recorded != time) {
                return null;
            }
        } catch (StandInCamera.CameraException e) {
            return null;
        }
        header.setInteger("width", SIZES[0][0]);
        header.setInteger("height", SIZES[0][1]);
        return video(time, 0, true);
    }

    /**
     * User data: 24 bytes, command type in byte 0, option in byte 1, 20 bytes of parameters from
     * byte 4. Returns 0 when the camera took it, -1 otherwise.
     */
    public int sendUserData(byte[] data) {
        if (data == null || data.length < 24) {
            return -1;
        }
        int option = data[1];
        if (data[0] == 0) {
            if (option >= 0 && option <= 3) {
                // A step ends a move in progress.
                moveDirection = -1;
                move(option);
            } else if (option >= 5 && option <= 12) {
                // 5 + 2 * direction starts a move, 6 + 2 * direction stops it.
                moveDirection = option % 2 == 1 ? (option - 5) / 2 : -1;
            } else if (option == 17) {
                turnToPreset(data[4]);
            } else if (option == 18) {
                int[] state = state();
                receiver.onUserData(reply(0, 18, 0, state[0], state[1]));
            } else {
                return -1;
            }
        } else if (data[0] == 2) {
            if (option == 0 || option == 1) {
                synchronized (StandInAvStream.class) {
                    state()[2] = option == 0 ? 0 : data[4] & 0xff;
                }
            } else if (option == 2) {
                receiver.onUserData(reply(2, 2, 0, 0, state()[2]));
            } else {
                return -1;
            }
        } else {
            return -1;
        }
        return 0;
    }

    private void run() {
        try {
            Thread.sleep(CONNECT_MS);
        } catch (InterruptedException e) {
            return;
        }
        StandInCamera camera = StandInCamera.of(deviceId);
        int error = checkCamera(camera);
        if (error != 0) {
            receiver.onClosed(error);
            return;
        }
        register(true);
        receiver.onConnected();
        if (sourceType != SOURCE_LIVE && sourceType != SOURCE_PLAYBACK) {
            waitForClose();
            register(false);
            return;
        }
        long start = System.currentTimeMillis();
        long frames = 0;
        long audioFrames = 0;
        long playbackTime = 0;
        long lastMove = start;
        long lastCheck = start;
        int definition = streamId;
        try {
            while (running) {
                long now = System.currentTimeMillis();
                // Once a second the camera checks that it is still online with its camera switch on.
                if (now - lastCheck >= 1000) {
                    lastCheck = now;
                    error = checkCamera(camera);
                    if (error != 0) {
                        break;
                    }
                }
                if (talkTimeout > 0 && now - lastTalkData > talkTimeout) {
                    talkTimeout = 0;
                    stopTalk();
                }
                int direction = moveDirection;
                if (direction >= 0 && now - lastMove >= MOVE_INTERVAL_MS) {
                    lastMove = now;
                    move(direction);
                }
                if (sourceType == SOURCE_PLAYBACK && seekTime >= 0) {
                    playbackTime = nextRecordedTime(camera, seekTime);
                    seekTime = -1;
                    if (playbackTime < 0) {
                        break;
                    }
                }
                if (!headerSent) {
                    headerSent = true;
                    definition = streamId;
                    receiver.onHeader(header(definition));
                }
                if (paused) {
                    Thread.sleep(20);
                    start = System.currentTimeMillis() - frames * 1000 / FRAME_RATE;
                    continue;
                }
                long elapsed = now - start;
                while (audioFrames * SAMPLES_PER_FRAME * 1000 / SAMPLE_RATE <= elapsed) {
                    receiver.onAudio(audio(audioFrames++, sourceType == SOURCE_PLAYBACK ? playbackTime : now));
                }
                // The first frame follows the header one frame interval later.
                if ((frames + 1) * 1000 / FRAME_RATE <= elapsed) {
                    frames++;
                    if (sourceType == SOURCE_PLAYBACK) {
                        playbackTime += 1000 / FRAME_RATE;
                        long next = nextRecordedTime(camera, playbackTime);
                        if (next < 0) {
                            break;
                        }
                        playbackTime = next;
                    }
                    receiver.onVideo(video(sourceType == SOURCE_PLAYBACK ? playbackTime : now, definition,
                            sourceType == SOURCE_PLAYBACK));
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException | StandInCamera.CameraException e) {
            if (e instanceof StandInCamera.CameraException) {
                error = ((StandInCamera.CameraException) e).code;
            }
        }
        stopTalk();
        register(false);
        if (running) {
            receiver.onClosed(error);
        }
    }

    private int checkCamera(StandInCamera camera) {
        if (!camera.isOnline()) {
            return ERROR_OFFLINE;
        }
        try {
            JsonObject cameraOn = JsonParser.parseString(camera.read("ProWritable.cameraOnEn")).getAsJsonObject();
            return cameraOn.get("setVal").getAsInt() == 0 ? ERROR_CAMERA_OFF : 0;
        } catch (StandInCamera.CameraException e) {
            return e.code;
        }
    }

    private void waitForClose() {
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The time itself if recorded, else the start of the next recording; -1 when none follows. */
    private static long nextRecordedTime(StandInCamera camera, long time) throws StandInCamera.CameraException {
        for (long[] recording : camera.getRecordings(time, Long.MAX_VALUE)) {
            if (recording[1] > time) {
                return Math.max(recording[0], time);
            }
        }
        return -1;
    }

    private void register(boolean open) {
        List<StandInAvStream> viewers;
        synchronized (StandInAvStream.class) {
            List<StandInAvStream> sessions = SESSIONS.get(deviceId);
            if (sessions == null) {
                sessions = new ArrayList<>();
                SESSIONS.put(deviceId, sessions);
            }
            if (open) {
                sessions.add(this);
            } else {
                sessions.remove(this);
            }
            viewers = new ArrayList<>(sessions);
        }
        if (sourceType != SOURCE_LIVE) {
            return;
        }
        int count = 0;
        for (StandInAvStream viewer : viewers) {
            count += viewer.sourceType == SOURCE_LIVE ? 1 : 0;
        }
        for (StandInAvStream viewer : viewers) {
            if (viewer.sourceType == SOURCE_LIVE) {
                viewer.receiver.onViewerNumberChanged(count);
            }
        }
    }

    /** Where the camera of this device points and how bright its light is: {pan, tilt, brightness}. */
    public static int[] state(String deviceId) {
        synchronized (StandInAvStream.class) {
            int[] state = STATES.get(deviceId);
            return state == null ? new int[]{PAN_LIMIT, TILT_LIMIT, 0} : state.clone();
        }
    }

    private int[] state() {
        synchronized (StandInAvStream.class) {
            int[] state = STATES.get(deviceId);
            if (state == null) {
                // Pan 0..2 * PAN_LIMIT and tilt 0..2 * TILT_LIMIT, starting in the middle; light off.
                state = new int[]{PAN_LIMIT, TILT_LIMIT, 0};
                STATES.put(deviceId, state);
            }
            return state;
        }
    }

    /** Directions: 0 left, 1 right, 2 up, 3 down; at a limit the camera says so instead. */
    private void move(int direction) {
        boolean atLimit;
        synchronized (StandInAvStream.class) {
            int[] state = state();
            int axis = direction < 2 ? 0 : 1;
            int limit = axis == 0 ? PAN_LIMIT : TILT_LIMIT;
            int target = state[axis] + (direction % 2 == 0 ? -1 : 1);
            atLimit = target < 0 || target > 2 * limit;
            if (!atLimit) {
                state[axis] = target;
            }
        }
        if (atLimit) {
            moveDirection = -1;
            receiver.onUserData(reply(0, 0xFE, 1, 0, 0));
        }
    }

    private void turnToPreset(int presetId) {
        try {
            JsonObject presets = JsonParser.parseString(StandInCamera.of(deviceId).read("ProWritable.presetPos"))
                    .getAsJsonObject().getAsJsonObject("setVal");
            for (Map.Entry<String, JsonElement> entry : presets.entrySet()) {
                JsonObject position = entry.getValue().getAsJsonObject();
                if (position.has("posId") && String.valueOf(presetId).equals(position.get("posId").getAsString())) {
                    synchronized (StandInAvStream.class) {
                        int[] state = state();
                        state[0] = Math.max(0, Math.min(2 * PAN_LIMIT, position.get("x").getAsInt()));
                        state[1] = Math.max(0, Math.min(2 * TILT_LIMIT, position.get("y").getAsInt()));
                    }
                    return;
                }
            }
        } catch (StandInCamera.CameraException | RuntimeException e) {
            LogUtils.i(TAG, "no preset " + presetId + " on " + deviceId + ": " + e.getMessage());
        }
    }

    private static byte[] reply(int type, int option, int word0, int word1, int word2) {
        byte[] data = new byte[24];
        data[0] = (byte) type;
        data[1] = (byte) option;
        int[] words = {word0, word1, word2};
        for (int w = 0; w < words.length; w++) {
            for (int i = 0; i < 4; i++) {
                data[4 + w * 4 + i] = (byte) (words[w] >> (8 * i));
            }
        }
        return data;
    }

    private static AVHeader header(int definition) {
        int[] size = SIZES[Math.max(0, Math.min(SIZES.length - 1, definition))];
        AVHeader header = new AVHeader();
        header.setInteger("audio-type", 0);
        header.setInteger("audio-mode", 0);
        header.setInteger("audio-bit-width", 1);
        header.setInteger("audio-sample-rate", SAMPLE_RATE);
        header.setInteger("audio-sample-num-perframe", SAMPLES_PER_FRAME);
        header.setInteger("video-type", 2);
        header.setInteger("width", size[0]);
        header.setInteger("height", size[1]);
        header.setInteger("frame-rate", FRAME_RATE);
        return header;
    }

    private AVData video(long pts, int definition, boolean playback) {
        int[] size = SIZES[Math.max(0, Math.min(SIZES.length - 1, definition))];
        int width = size[0];
        int height = size[1];
        int[] state = state();
        int panX;
        int panY;
        synchronized (StandInAvStream.class) {
            panX = (state[0] - PAN_LIMIT) * width / 10;
            panY = (state[1] - TILT_LIMIT) * height / 10;
        }
        byte[] frame = new byte[width * height * 3 / 2];
        int square = Math.max(8, width / 8);
        int bar = (int) (pts / 100 % width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean light = Math.floorMod(Math.floorDiv(x + panX, square) + Math.floorDiv(y + panY, square), 2) == 0;
                int luma = light ? 180 : 70;
                if (Math.abs(x - bar) < 4) {
                    luma = 235;
                }
                frame[y * width + x] = (byte) luma;
            }
        }
        // Live view is neutral grey; playback is tinted sepia so the two are told apart.
        int u = playback ? 110 : 128;
        int v = playback ? 150 : 128;
        int chroma = width * height / 4;
        for (int i = 0; i < chroma; i++) {
            frame[width * height + i] = (byte) u;
            frame[width * height + chroma + i] = (byte) v;
        }
        AVData data = new AVData();
        data.data = ByteBuffer.wrap(frame);
        data.size = frame.length;
        data.pts = pts;
        data.keyFrame = 1;
        return data;
    }

    private static AVData audio(long index, long pts) {
        byte[] pcm = new byte[SAMPLES_PER_FRAME * 2];
        for (int i = 0; i < SAMPLES_PER_FRAME; i++) {
            long sample = index * SAMPLES_PER_FRAME + i;
            short value = (short) (1000 * Math.sin(2 * Math.PI * 440 * sample / SAMPLE_RATE));
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        AVData data = new AVData();
        data.data = ByteBuffer.wrap(pcm);
        data.size = pcm.length;
        data.pts = pts;
        data.keyFrame = 1;
        return data;
    }
}
