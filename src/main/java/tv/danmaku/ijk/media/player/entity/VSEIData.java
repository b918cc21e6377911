/*
 * Holds the fields parsed from one SEI record: time zone, UTC timestamp, alarm type and an
 * optional SAAS payload. The parser fills it through the setters. The stored payload length is set
 * apart from the payload array, and nothing here keeps the two in step.
 */
package tv.danmaku.ijk.media.player.entity;

public final class VSEIData {
    private int timeZone;
    private long utcPts;
    private int alarmType;
    private byte[] saasData = null;
    private int saasDataLen;
    
    public VSEIData() {
    
    }
    
    public int getAlarmType() {
        return alarmType;
    }
    
    public byte[] getSaasData() {
        return saasData;
    }
    
    public int getSaasDataLen() {
        return saasDataLen;
    }
    
    public int getTimeZone() {
        return timeZone;
    }
    
    public long getUtcPts() {
        return utcPts;
    }
    
    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
    
    /**
     * Copies length bytes from offset into a fresh array, so later changes to the source buffer do
     * not reach this object; getSaasData then hands out that array itself.
     */
    public void setSaasData(byte[] sSaasData, int offset, int length) {
        saasData = new byte[length];
        System.arraycopy(sSaasData, offset, saasData, 0, length);
    }
    
    public void setSaasDataLen(int saasDataLen) {
        this.saasDataLen = saasDataLen;
    }
    
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
    
    public void setUtcPts(long utcPts) {
        this.utcPts = utcPts;
    }
    
    /**
     * Leaves out the payload bytes and prints only their recorded length.
     */
    @Override
    public String toString() {
        return "VSEIData{" +
                "timeZone=" + timeZone +
                ", utcPts=" + utcPts +
                ", alarmType=" + alarmType +
                ", saasDataLen=" + saasDataLen +
                '}';
    }
}
