/*
 * Callback that delivers raw SEI bytes together with their parsed record.
 */
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.entity.VSEIData;

/**
 * SEI 监听
 */
public interface IVSEIDataListener {
    
    void onReceiveSEIData(byte[] sei, VSEIData data);
}
