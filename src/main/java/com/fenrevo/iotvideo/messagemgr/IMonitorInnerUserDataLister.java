/*
 * Receives viewer and talker counts, each as a byte.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * 监控连接中设备上报的观看人数与对讲人数
 */
public interface IMonitorInnerUserDataLister {
    void onViewerNumberChanged(byte viewerNumber);

    void onTalkerNumberChanged(byte talkerNumber);
}
