package com.fenrevo.iotvideo.netconfig.qr;

/**
 * 二维码配网，由 NetConfig.newQRCodeNetConfig() 创建
 */
public class QRCodeNetConfig {
}
