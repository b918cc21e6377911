/*
 * Declares the account and cloud requests the SDK offers; each returns void and takes a
 * SubscriberListener as its last parameter for the result. Many names come as overloads that add
 * arguments such as accessId (placed first), serviceId, port, detail or faceOpt to a shorter form,
 * so argument order must be checked per overload. Several calls take a Map<String, Object> of
 * request fields instead of typed parameters. AccountMgr.getHttpService returns the
 * HttpServiceAdapter implementation.
 */
package com.fenrevo.iotvideo.accountmgr;

import com.google.gson.JsonArray;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.List;
import java.util.Map;

/**
 * 账号与云服务的 HTTP 接口，AccountMgr.getHttpService() 提供实现（HttpServiceAdapter）。
 */
public interface HttpService {

    /**
     * Deprecated only warns callers at compile time; implementations must still provide
     * deviceBind.
     */
    @Deprecated
    void deviceBind(String devId, boolean bind, SubscriberListener listener);

    void modifyGuestPermission(String devId, String guestId, long permission, SubscriberListener listener);

    void getCloudStatus(String devId, int type, SubscriberListener listener);

    /**
     * Identifies the device by tid alone; the overload below takes accessId then devId, two
     * Strings that are easy to swap.
     */
    void getVideoEventListWithDeviceId(String tid, long startTime, long endTime, SubscriberListener listener);

    void getVideoEventListWithDeviceId(String accessId, String devId, long startTime, long endTime, SubscriberListener listener);

    /**
     * Same as the serviceId form further down, without that last String.
     */
    void getCloudEventExistDateList(String devId, int timeZone, SubscriberListener listener);

    /**
     * serviceId here is a long, while getVideoPlayUrl, getEventListWithDeviceId and the delete
     * calls take it as a String; the overload below drops it.
     */
    void eventClear(String accessId, String devId, long serviceId, SubscriberListener listener);

    void eventClear(String accessId, String devId, SubscriberListener listener);

    void getVideoPlayUrl(String devId, long startTime, long endTime, SubscriberListener listener);

    void getVideoPlayUrl(String devId, long startTime, long endTime, String serviceId, SubscriberListener listener);

    /**
     * Adds an int speed between endTime and serviceId; otherwise it matches the five-argument
     * getVideoPlayUrl.
     */
    void getVideoSpeedPlayUrl(String devId, long startTime, long endTime, int speed, String serviceId, SubscriberListener listener);

    void getVideoPlayListWithDeviceId(String devId, long startTime, long endTime, String serviceId, SubscriberListener listener);

    void getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, SubscriberListener listener);

    void getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, String serviceId, SubscriberListener listener);

    /**
     * The longest form adds an int port after serviceId.
     */
    void getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, String serviceId, int port, SubscriberListener listener);

    /**
     * Takes one int almTypeMask; the forms with validCloudStorage take a List<Integer> of masks
     * instead.
     */
    void getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, SubscriberListener listener);

    void getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String pageAlmId, SubscriberListener listener);

    void getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String pageAlmId, String serviceId, SubscriberListener listener);

    /**
     * With a list of masks the boolean validCloudStorage comes before serviceId, and later
     * overloads append detail and then faceOpt.
     */
    void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, SubscriberListener listener);

    void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, SubscriberListener listener);

    void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, int detail, SubscriberListener listener);

    void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, int detail, int faceOpt, SubscriberListener listener);

    /**
     * Takes no page size or pageAlmId, unlike getEventListWithDeviceId; the overload below adds
     * accessId first.
     */
    void getFullEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, SubscriberListener listener);

    void getFullEventListWithDeviceId(String accessId, String devId, long startTime, long endTime, List<Integer> almTypeMasks, SubscriberListener listener);

    /**
     * Deletes by a list of String ids; deleteEventsWithStartTime below takes Long start times
     * instead.
     */
    void deleteEventsWithDeviceId(String devId, List<String> list, SubscriberListener listener);

    void deleteEventsWithDeviceId(String devId, List<String> list, String serviceId, SubscriberListener listener);

    void deleteEventsWithStartTime(String devId, List<Long> startTimeList, SubscriberListener listener);

    void deleteEventsWithStartTime(String devId, List<Long> startTimeList, String serviceId, SubscriberListener listener);

    void getCloudEventExistDateList(String devId, int timeZone, String serviceId, SubscriberListener listener);

    void getVideoDateListWithDeviceId(String devId, int timeZone, String serviceId, SubscriberListener listener);

    void updateFaceInfo(String accessId, String devId, long faceId, String remarkName, String iconUrl, SubscriberListener listener);

    /**
     * The Map-based calls pass their request fields as map keys rather than typed parameters.
     */
    void addPosition(Map<String, Object> request, SubscriberListener listener);

    void modifyPosition(Map<String, Object> request, SubscriberListener listener);

    void deletePosition(Map<String, Object> request, SubscriberListener listener);

    void deleteShare(Map<String, Object> request, SubscriberListener listener);

    void listPosition(Map<String, Object> request, SubscriberListener listener);

    void getHwRefreshToken(Map<String, Object> parameter, SubscriberListener listener);

    void getHonorAuthInfo(Map<String, Object> parameter, SubscriberListener listener);

    void getHonorPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener);

    void setHonorPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener);

    void getPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener);

    void setPtPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener);

    void batchSetPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener);

    void ptDeviceUnbind(Map<String, Object> parameter, SubscriberListener listener);

    void getHinLinkAuthInfo(Map<String, Object> parameter, SubscriberListener listener);

    void getMsgList(SubscriberListener listener);

    void setNoticeStatus(String tag, int status, SubscriberListener listener);

    void readMsg(String tag, long deviceId, SubscriberListener listener);

    void getFourCardType(long deviceId, SubscriberListener listener);

    void firstBindTime(Map<String, Object> parameter, SubscriberListener listener);

    void getIntercomConfig(Map<String, Object> parameter, SubscriberListener listener);

    void playBackEntrance(String deviceId, SubscriberListener listener);

    /**
     * Takes device ids as a primitive long array, as getNewestEvent does together with its isLast
     * flag.
     */
    void readActiveMsg(long[] list, SubscriberListener listener);

    void getUserMsg(int pageSize, int pageIndex, boolean onlyUnread, boolean notAutoReaded, long deviceId, SubscriberListener listener);

    void setUserMsgStatus(long msgid, int status, SubscriberListener listener);

    void getUnReadMsgCount(SubscriberListener listener);

    void getInviteInfo(long deviceId, String inviteToken, SubscriberListener listener);

    void confirmShare(String inviteToken, SubscriberListener listener);

    void getNotice(boolean notAutoReaded, SubscriberListener listener);

    void getNoticeList(SubscriberListener listener);

    void getPeldeliaNotice(String language, SubscriberListener listener);

    void get4GService(Map<String, Object> parameter, SubscriberListener listener);

    void get4GServiceInfo(Map<String, Object> parameter, SubscriberListener listener);

    void getCouponInfo(SubscriberListener listener);

    void getSimCardInfo(Map<String, Object> parameter, SubscriberListener listener);

    void getLinkType(String devId, SubscriberListener listener);

    void queryPurchaseUrl(String iccId, SubscriberListener listener);

    void queryEventInfo(String devId, String alarmId, SubscriberListener listener);

    void queryCustomerSysUrl(String userId, String deviceId, String appVer, String entId, SubscriberListener listener);

    void getNewestEvent(boolean isLast, long[] deviceIds, SubscriberListener listener);

    void rememberPwd(SubscriberListener listener);

    void regionConfirm(String regRegion, SubscriberListener listener);

    void forgotPwd(String email, String mobile, String mobileArea, String pwd, int type, String vcode, SubscriberListener listener);

    void loginScanQRCode(Map<String, Object> parameter, SubscriberListener listener);

    void queryDeviceInfo(long deviceId, SubscriberListener listener);

    void confirmShowFreeService(String deviceId, String size, SubscriberListener listener);

    void clearCloudVideo(String accessId, String devId, SubscriberListener listener);

    /**
     * The list is a Gson JsonArray, not a Java List.
     */
    void removeCloudStorageList(String accessId, String devId, JsonArray list, SubscriberListener listener);

    void setMajorSimCard(Map<String, Object> parameter, SubscriberListener listener);

    void firstBindFreeService(String deviceId, SubscriberListener listener);

    void deleteVideoFilesWithDeviceId(String devId, long startTime, long endTime, SubscriberListener listener);

    void mergeFaceInfo(String accessId, String devId, long srcFaceId, long dstFaceId, SubscriberListener listener);

    void getDeviceFaceList(String accessId, String devId, long pageSize, long pageFaceId, SubscriberListener listener);

    /**
     * Alarm ids come as a String array here and in delAlbumEvent.
     */
    void addAlbumEvent(String accessId, String devId, String[] alarmIds, SubscriberListener listener);

    void delAlbumEvent(String accessId, String devId, String[] arrays, SubscriberListener listener);

    void delFaceInfo(String accessId, String devId, long faceId, SubscriberListener listener);

    void getAlbumEventList(String accessId, String devId, long startTime, long endTime, int pageSize, String pageAlmId, SubscriberListener listener);

    /**
     * Twelve parameters come before the listener; the overload below adds thirdFeedbackId just
     * before it.
     */
    void uploadFeedbackInfo(long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId, SubscriberListener listener);

    void uploadFeedbackInfo(long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId, String thirdFeedbackId, SubscriberListener listener);

    void changeDevConfig(long deviceId, int status, int bit, SubscriberListener listener);

    void listDeviceV2(String region, long lastDeviceId, SubscriberListener listener);
}
