/*
 * Implements both callbacks as empty methods, so a subclass overrides only the one it needs.
 */
package com.fenrevo.iotvideo.messagemgr;

/**
 * IMonitorInnerUserDataLister 的适配类，子类只覆写关心的回调
 */
public abstract class AInnerUserDataLister implements IMonitorInnerUserDataLister {

    @Override
    public void onViewerNumberChanged(byte viewerNumber) {
    }

    @Override
    public void onTalkerNumberChanged(byte talkerNumber) {
    }
}
