package com.fenrevo.iotvideo.iotvideoplayer.player;

/**
 * 实时监控播放器
 */
public class LivePlayer extends MonitorPlayer {
}
