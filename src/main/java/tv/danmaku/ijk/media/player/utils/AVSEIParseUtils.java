/*
 * Extracts a tagged SEI user-data payload from one NAL unit and decodes it into a VSEIData.
 * filterSEIData checks the H.264 or H.265 SEI header, reads the payload size, matches a fixed
 * 16-byte UUID and returns the bytes after it. parseSEIData calls it, then reads fields at fixed
 * offsets. Both return null when a check fails, and no state is kept between calls.
 */
package tv.danmaku.ijk.media.player.utils;

import com.fenrevo.iotvideo.utils.ByteUtils;

import java.util.Arrays;

import tv.danmaku.ijk.media.player.entity.VSEIData;

public final class AVSEIParseUtils {
    
    private static final String TAG = "AVSEIParseUtils";
    
    private static final int IV_H264_NAL_SEI = 6;
    private static final int IV_H265_NAL_SEI = 39;
    
    private static final int IV_SEI_USER_DATA = 5;
    
    private static final int IV_SEI_UUID_LEN = 16;
    private static final int IV_SEI_LEN = 18;
    
    private static final byte[] UUID = new byte[]{
            (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X88,
            0X00, 0X00, 0X00, 0X00,
            0X00, 0X00, 0X00, 0X00,
            0X00, 0X00, 0X00, 0X00
    };
    
    private static final int FORMAT_SEI = 2;
    
    private AVSEIParseUtils() {
    
    }
    
    /**
     * 提取 SEI
     *
     * @param nalBytes 码流
     */
    public static byte[] filterSEIData(byte[] nalBytes) {
        byte[] seiData = null;
        if (nalBytes == null || nalBytes.length == 0) {
            return seiData;
        }
        /* 查询SEI关键字 */
        boolean is264SEI = ((nalBytes[0] & 0x1F) == IV_H264_NAL_SEI);
        // The H.264 type sits in the low five bits of the first byte and the H.265 type in bits
        // one to six; H.265 headers are two bytes long, hence the offset of 2.
        boolean is265SEI = ((nalBytes[0] >> 1 & 0x3F) == IV_H265_NAL_SEI);
        int offSet;
        if (is264SEI) {
            offSet = 1;
        } else if (is265SEI) {
            offSet = 2;
        } else {
            return seiData;
        }
        if (offSet >= nalBytes.length) {
            return seiData;
        }
        /*是否是UserData */
        if (nalBytes[offSet] == IV_SEI_USER_DATA) {
            offSet = offSet + 1;
            if (offSet >= nalBytes.length) {
                return null;
            }
            int size = 0;
            // The size uses SEI coding, where each 0xFF byte adds 255 and the first other byte
            // adds its own value: bytes FF 10 give 255 + 16 = 271, leaving offSet on the 0x10
            // byte.
            for (int i = offSet; i < nalBytes.length; i++) {
                int byteValue = nalBytes[i] & 0xff;
                if (byteValue != 0xff) {
                    offSet = i;
                    break;
                }
                size = size + 255;
            }
            size = size + (nalBytes[offSet] & 0xff);
            offSet = offSet + 1;
            // The payload must exceed the UUID plus the fixed record (34 bytes), and the NAL must
            // still hold that many bytes after the size field.
            if (size <= (IV_SEI_LEN + IV_SEI_UUID_LEN)) {
                return null;
            }
            if (offSet + IV_SEI_UUID_LEN + IV_SEI_LEN > nalBytes.length) {
                return null;
            }
            byte[] uuid = new byte[IV_SEI_UUID_LEN];
            System.arraycopy(nalBytes, offSet, uuid, 0, IV_SEI_UUID_LEN);
            // Only payloads tagged with this UUID are kept, the record with the SAAS data after
            // it, as far as the NAL holds them. Other user data yields null.
            if (Arrays.equals(UUID, uuid)) {
                offSet = offSet + IV_SEI_UUID_LEN;
                // Keeps the declared size minus the UUID, capped at what remains: size 40 with 30
                // bytes left gives min(24, 30) = 24.
                seiData = new byte[Math.min(size - IV_SEI_UUID_LEN, nalBytes.length - offSet)];
                System.arraycopy(nalBytes, offSet, seiData, 0, seiData.length);
            }
        }
        return seiData;
    }
    
    public static VSEIData parseSEIData(byte[] data) {
        byte[] seiData = filterSEIData(data);
        if (seiData == null) {
            return null;
        }
        if (seiData.length < IV_SEI_LEN) {
            return null;
        }
        VSEIData seiDataStruct = new VSEIData();
        // Record layout read below: time zone at bytes 2–3, UTC PTS at 4–11, alarm type at 12–15,
        // SAAS length at 16–17 and SAAS data from byte 20; bytes 0–1 and 18–19 are not read.
        int offset = 0;
        byte[] timezone = new byte[2];
        System.arraycopy(seiData, offset + 2, timezone, 0, timezone.length);
        byte[] utcpts = new byte[8];
        System.arraycopy(seiData, offset + 4, utcpts, 0, utcpts.length);
        byte[] alarmType = new byte[4];
        System.arraycopy(seiData, offset + 12, alarmType, 0, alarmType.length);
        byte[] saasDataLen = new byte[2];
        System.arraycopy(seiData, offset + 16, saasDataLen, 0, saasDataLen.length);
        // The SAAS length is little-endian: bytes 0x2C 0x01 give 0x012C = 300.
        int iDataLen = (((saasDataLen[1] & 0x000000FF) << 8) | (saasDataLen[0] & 0x000000FF));
        seiDataStruct.setUtcPts(ByteUtils.bytesTolong(utcpts, 0));
        seiDataStruct.setTimeZone(ByteUtils.byte2ToShort(timezone, 0));
        seiDataStruct.setAlarmType(ByteUtils.bytesToInt(alarmType, 0));
        seiDataStruct.setSaasDataLen(iDataLen);
        // The payload is copied only when it fits after byte 20; otherwise saasData stays null,
        // while saasDataLen still holds the declared length.
        if (iDataLen > 0 && iDataLen <= seiData.length - 20) {
            seiDataStruct.setSaasData(seiData, 20, iDataLen);    //读取SAAS头信息
        }
        return seiDataStruct;
    }
}
