package com.fenrevo.iotvideo.vas;

import com.google.gson.JsonArray;
import com.fenrevo.iotvideo.httpviap2p.Field;
import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PClass;
import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.List;

/**
 * VAS服务定义
 */
@HttpViaP2PClass(functionType = "vas")
public interface VasService {

    /**
     * SDK注册到App后台接口
     *
     * @param cunionId 用户ID
     */
    @HttpViaP2PMethod(method = "POST", url = "/sdk/app/regist")
    void register(
            @Field("cunionId") String cunionId,
            SubscriberListener listener);

    /**
     * 清除云端事件
     *
     * @param accessId 接入ID
     * @param devId    设备ID
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/clear")
    void eventClear(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            SubscriberListener listener);

    /**
     * 清除云端事件
     *
     * @param accessId  接入ID
     * @param devId     设备ID
     * @param serviceId app提供该设备的业务区分id
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/clear")
    void eventClear(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("serviceId") long serviceId,
            SubscriberListener listener);

    /**
     * 清除云端录像
     *
     * @param accessId 接入ID
     * @param devId    设备ID
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/removeall")
    void clearCloudVideo(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            SubscriberListener listener);

    /**
     * 获取云端事件发生的时间列表
     *
     * @param devId    设备ID
     * @param timeZone 时区
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/datelist")
    void getCloudEventExistDateList(
            @Field("devId") String devId,
            @Field("timeZone") int timeZone,
            SubscriberListener listener);

    /**
     * 获取云端事件发生的时间列表
     *
     * @param devId     设备ID
     * @param timeZone  时区
     * @param serviceId app提供该设备的业务区分id
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/datelist")
    void getCloudEventExistDateList(
            @Field("devId") String devId,
            @Field("timeZone") int timeZone,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端事件列表
     *
     * @param devId       设备ID
     * @param startTime   开始时间
     * @param endTime     截止时间
     * @param almTypeMask 告警mask
     * @param pageSize    翻页长度
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMask") int almTypeMask,
            @Field("pageSize") int pageSize,
            SubscriberListener listener);

    /**
     * 获取云端事件列表
     *
     * @param devId       设备ID
     * @param startTime   开始时间
     * @param endTime     截止时间
     * @param almTypeMask 告警mask
     * @param pageSize    翻页长度
     * @param pageAlmId   翻页起点
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMask") int almTypeMask,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            SubscriberListener listener);

    /**
     * 获取云端事件列表（支持选择业务serviceId）
     *
     * @param devId       设备ID
     * @param startTime   开始时间
     * @param endTime     截止时间
     * @param almTypeMask 告警mask
     * @param pageSize    翻页长度
     * @param pageAlmId   翻页起点
     * @param serviceId   app提供该设备的视频业务区分id
     * @param listener    回调
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMask") int almTypeMask,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端事件列表
     *
     * @param devId             设备ID
     * @param startTime         开始时间
     * @param endTime           截止时间
     * @param almTypeMasks      告警mask
     * @param pageSize          翻页长度
     * @param pageAlmId         翻页起点
     * @param validCloudStorage 是否过滤过期视频
     * @param listener          回调
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMasks") List<Integer> almTypeMasks,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            @Field("validCloudStorage") boolean validCloudStorage,
            SubscriberListener listener);

    /**
     * 获取云端事件列表
     *
     * @param devId             设备ID
     * @param startTime         开始时间
     * @param endTime           截止时间
     * @param almTypeMasks      告警mask
     * @param pageSize          翻页长度
     * @param pageAlmId         翻页起点
     * @param validCloudStorage 是否过滤过期视频
     * @param serviceId         app提供该设备的视频业务区分id
     * @param listener          回调
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMasks") List<Integer> almTypeMasks,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            @Field("validCloudStorage") boolean validCloudStorage,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端事件列表
     *
     * @param devId             设备ID
     * @param startTime         开始时间
     * @param endTime           截止时间
     * @param almTypeMasks      告警mask
     * @param pageSize          翻页长度
     * @param pageAlmId         翻页起点
     * @param validCloudStorage 是否过滤过期视频
     * @param serviceId         app提供该设备的视频业务区分id
     * @param detail            扩展参数
     * @param listener          回调
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMasks") List<Integer> almTypeMasks,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            @Field("validCloudStorage") boolean validCloudStorage,
            @Field("serviceId") String serviceId,
            @Field("detail") int detail,
            SubscriberListener listener);

    /**
     * 获取云端事件列表
     *
     * @param devId             设备ID
     * @param startTime         开始时间
     * @param endTime           截止时间
     * @param almTypeMasks      告警mask
     * @param pageSize          翻页长度
     * @param pageAlmId         翻页起点
     * @param validCloudStorage 是否过滤过期视频
     * @param serviceId         app提供该设备的视频业务区分id
     * @param detail            扩展参数
     * @param faceOpt           人脸检测扩展参数
     * @param listener          回调
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/list")
    void getEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMasks") List<Integer> almTypeMasks,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            @Field("validCloudStorage") boolean validCloudStorage,
            @Field("serviceId") String serviceId,
            @Field("detail") int detail,
            @Field("faceOpt") int faceOpt,
            SubscriberListener listener);

    /**
     * 获取历史事件列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/completelistv2")
    void getFullEventListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMasks") List<Integer> mask,
            SubscriberListener listener);

    /**
     * 获取历史事件列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/completelistv2")
    void getFullEventListWithDeviceId(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("almTypeMasks") List<Integer> mask,
            SubscriberListener listener);

    /**
     * 获取历史事件列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/completelist")
    void getVideoEventListWithDeviceId(
            @Field("tid") String tid,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            SubscriberListener listener);

    /**
     * 获取历史事件列表
     */
    @Deprecated
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/completelist")
    void getVideoEventListWithDeviceId(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            SubscriberListener listener);

    /**
     * 查询事件的详细描述
     *
     * @param devId   设备ID
     * @param alarmId 事件的ID
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/query")
    void queryEventInfo(
            @Field("devId") String devId,
            @Field("alarmId") String alarmId,
            SubscriberListener listener);

    /**
     * 获取云端视频时间列表
     *
     * @param devId    设备ID
     * @param timeZone 时区
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/datelist")
    void getVideoDateListWithDeviceId(
            @Field("devId") String devId,
            @Field("timeZone") int timeZone,
            SubscriberListener listener);

    /**
     * 获取云端视频时间列表
     *
     * @param devId     设备ID
     * @param timeZone  时区
     * @param serviceId app提供该设备的业务区分id
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/datelist")
    void getVideoDateListWithDeviceId(
            @Field("devId") String devId,
            @Field("timeZone") int timeZone,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端录像列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/list")
    void getVideoPlayListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            SubscriberListener listener);

    /**
     * 获取云端录像列表（支持选择视频业务serviceId）
     *
     * @param devId     设备ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param serviceId app提供该设备的视频业务区分id
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/list")
    void getVideoPlayListWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端回放视频地址(旧)
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/play")
    void getVideoPlayAddressWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            SubscriberListener listener);

    /**
     * 获取云端回放视频地址(旧)(支持选择业务serviceId)
     *
     * @param devId     设备ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param serviceId app提供该设备的视频业务区分id
     */
    @Deprecated
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/play")
    void getVideoPlayAddressWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端回放视频地址(旧)(支持选择业务serviceId)
     *
     * @param devId     设备ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param serviceId app提供该设备的视频业务区分id
     * @param port      端口
     */
    @Deprecated
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/play")
    void getVideoPlayAddressWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("serviceId") String serviceId,
            @Field("port") int port,
            SubscriberListener listener);

    /**
     * 获取云端录像段（支持选择视频业务serviceId）
     *
     * @param devId     设备ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param serviceId 视频serviceId
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/playv2")
    void getVideoPlayUrl(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 获取云端录像倍速播放地址
     *
     * @param devId     设备ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param speed     倍率
     * @param serviceId 视频serviceId
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/speedplayback/play")
    void getVideoSpeedPlayUrl(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("speed") int speed,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 删除设备视频文件
     *
     * @param startTime 开始删除时间
     * @param endTime   结束删除时间
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/remove")
    void deleteVideoFilesWithDeviceId(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            SubscriberListener listener);

    /**
     * 删除事件ID列表
     *
     * @param alisList 删除的事件Id列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/remove")
    void deleteEventsWithDeviceId(
            @Field("devId") String devId,
            @Field("list") List<String> alisList,
            SubscriberListener listener);

    /**
     * 删除事件ID列表
     *
     * @param devId     设备ID
     * @param alisList  删除的事件Id列表
     * @param serviceId 业务类型
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/remove")
    void deleteEventsWithDeviceId(
            @Field("devId") String devId,
            @Field("list") List<String> alisList,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 删除事件时间列表
     *
     * @param list 操作的时间列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/removebytime")
    void deleteEventsWithStartTime(
            @Field("devId") String devId,
            @Field("list") List<Long> list,
            SubscriberListener listener);

    /**
     * 删除事件时间列表
     *
     * @param list 操作的时间列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/event/removebytime")
    void deleteEventsWithStartTime(
            @Field("devId") String devId,
            @Field("list") List<Long> list,
            @Field("serviceId") String serviceId,
            SubscriberListener listener);

    /**
     * 从相册删除事件
     *
     * @param accessId 接入ID
     * @param devId    设备ID
     * @param alisList 删除的事件Id列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/album/remove")
    void delAlbumEvent(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("alarmIds") String[] alisList,
            SubscriberListener listener);

    /**
     * 添加事件到相册
     *
     * @param accessId 接入ID
     * @param devId    设备ID
     * @param alisList 添加的事件Id列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/album/add")
    void addAlbumEvent(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("alarmIds") String[] alisList,
            SubscriberListener listener);

    /**
     * 获取相册事件列表
     *
     * @param accessId     接入ID
     * @param devId        设备ID
     * @param album_create 开始时间
     * @param album_finish 结束时间
     * @param pageSize     每页大小
     * @param pageAlmId    分页索引
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/album/list")
    void getAlbumEventList(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("startTime") long album_create,
            @Field("endTime") long album_finish,
            @Field("pageSize") int pageSize,
            @Field("pageAlmId") String pageAlmId,
            SubscriberListener listener);

    /**
     * 获取当前视频服务可用的套餐列表
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/package/list")
    void vasList(
            @Field("countryCode") String countryCode,
            @Field("serviceType") String serviceType,
            SubscriberListener listener);

    /**
     * 创建视频服务套餐订单
     *
     * @param packageNo 套餐ID
     * @param devId     设备ID
     * @param timeZone  设备时区
     */
    @HttpViaP2PMethod(method = "PUT", url = "/openapi/app/vas/order/generate")
    void vasOrderGenerate(
            @Field("packageNo") String packageNo,
            @Field("devId") String devId,
            @Field("timezone") Integer timeZone,
            @Field("couponCode") String couponCode,
            SubscriberListener listener);

    /**
     * 查询视频支付订单
     *
     * @param orderId 订单ID
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/order/Field")
    void vasOrderField(
            @Field("orderId") String orderId,
            SubscriberListener listener);

    /**
     * 通知服务实例化
     *
     * @param orderId 订单ID
     */
    @HttpViaP2PMethod(method = "PUT", url = "/openapi/app/vas/payment/result")
    void vasOrderResult(
            @Field("orderId") String orderId,
            SubscriberListener listener);

    /**
     * 查询当前App下视频服务订单列表
     *
     * @param devId       设备ID
     * @param orderStatus 订单状态
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/order/list")
    void vasOrderList(
            @Field("devId") String devId,
            @Field("orderStatus") Integer orderStatus,
            SubscriberListener listener);

    /**
     * 查询当前App下视频服务订单概览
     *
     * @param devId 设备ID
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/order/overview")
    void vasOrderOverview(
            @Field("devId") String devId,
            SubscriberListener listener);

    /**
     * 查询优惠活动
     *
     * @param promotionId 活动ID
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/coupon/popPromotion")
    void couponPopPromotion(
            @Field("promotionId") String promotionId,
            SubscriberListener listener);

    /**
     * 领取某类优惠券
     *
     * @param couponID 优惠券ID列表
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/coupon/receive")
    void couponPopReceive(
            @Field("couponIds") String couponID,
            SubscriberListener listener);

    /**
     * 领取特定的优惠券
     *
     * @param couponID 优惠券ID列表
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/coupon/popAsignedPouponList")
    void couponPopAssignedCouponList(
            @Field("couponIds") String couponID,
            SubscriberListener listener);

    /**
     * 查询可用的优惠券列表
     *
     * @param packageNo 套餐ID
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/coupon/avaliable/list")
    void couponAvailableList(
            @Field("packageNo") String packageNo,
            SubscriberListener listener);

    /**
     * 查询用户优惠券
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/coupon/ownerList")
    void couponOwnerList(SubscriberListener listener);

    /**
     * 兑换优惠券
     *
     * @param voucherCode 兑换码
     * @param devId       设备ID
     * @param timezone    时区
     */
    @HttpViaP2PMethod(method = "PUT", url = "/openapi/app/coupon/voucher/exchange")
    void couponVoucherExchange(
            @Field("voucherCode") String voucherCode,
            @Field("devId") String devId,
            @Field("timezone") Integer timezone,
            SubscriberListener listener);

    /**
     * 查询兑换码的套餐信息
     *
     * @param voucherCode 兑换码
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/coupon/voucher/packInfo")
    void couponVoucherPackInfo(
            @Field("voucherCode") String voucherCode,
            SubscriberListener listener);

    /**
     * 获取云录列表
     */
    @HttpViaP2PMethod(method = "GET", url = "sdk/app/video/list")
    void cloudStorageList(
            @Field("orderId") String orderId,
            @Field("timeZone") Integer timeZone,
            SubscriberListener listener);

    /**
     * 获取云端录制数据段
     *
     * @param devId     设备ID
     * @param timeZone  时区
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @HttpViaP2PMethod(method = "GET", url = "/sdk/app/video/play")
    void cloudStoragePlayback(
            @Field("devId") String devId,
            @Field("timeZone") Integer timeZone,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            SubscriberListener listener);

    /**
     * 获取指定时间的下载链接
     *
     * @param devId    设备ID
     * @param timeZone 时区
     * @param dateTime 日期时间戳
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/cloudstoage/download")
    void cloudStorageDownload(
            @Field("devId") String devId,
            @Field("timeZone") Integer timeZone,
            @Field("dateTime") long dateTime,
            SubscriberListener listener);

    /**
     * 获取指定时间的倍速播放链接
     *
     * @param devId     设备ID
     * @param startTime 开始时间
     * @param speed     倍率
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/cloudstoage/speedPlay")
    void cloudStorageSpeedPlay(
            @Field("devId") String devId,
            @Field("startTime") long startTime,
            @Field("speed") Integer speed,
            SubscriberListener listener);

    /**
     * 删除云存录像列表
     *
     * @param accessId 接入ID
     * @param devId    设备ID
     * @param list     要删除的录像列表
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/playback/removelist")
    void removeCloudStorageList(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("list") JsonArray list,
            SubscriberListener listener);

    /**
     * 查询服务标准定义表
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/service/list")
    void vasServiceList(
            @Field("devId") String devId,
            SubscriberListener listener);

    /**
     * 查询服务开通汇总表
     *
     * @param devId 设备ID
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/service/outline")
    void vasServiceOutline(
            @Field("devId") String devId,
            SubscriberListener listener);

    /**
     * 查询设备云存开通情况
     *
     * @param devId 设备ID
     */
    @HttpViaP2PMethod(method = "GET", url = "/vas/cloudstorage/describe")
    void getCloudStatus(
            @Field("tid") String devId,
            SubscriberListener listener);

    /**
     * 查询设备云存开通情况
     *
     * @param devId  设备ID
     * @param chnNum 视频通道数量
     */
    @HttpViaP2PMethod(method = "GET", url = "/vas/cloudstorage/describe")
    void getCloudStatus(
            @Field("tid") String devId,
            @Field("chnNum") int chnNum,
            SubscriberListener listener);

    /**
     * 查询设备已识别的人脸信息
     *
     * @param accessid 接入ID
     * @param devId    设备ID
     * @param pagesize 分页大小
     * @param faceId   分页的faceId
     */
    @HttpViaP2PMethod(method = "GET", url = "/vas/aiface/list")
    void getDeviceFaceList(
            @Field("accessId") String accessid,
            @Field("devId") String devId,
            @Field("pageSize") long pagesize,
            @Field("pageFaceId") long faceId,
            SubscriberListener listener);

    /**
     * 设置人脸的信息
     *
     * @param accessId      接入ID
     * @param devId         设备ID
     * @param faceId        人脸ID
     * @param faceName      人脸ID对应姓名
     * @param faceAvatarUrl 人脸信息的图标
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/aiface/edit")
    void updateFaceInfo(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("faceId") long faceId,
            @Field("remarkName") String faceName,
            @Field("iconUrl") String faceAvatarUrl,
            SubscriberListener listener);

    /**
     * 删除某个faceid
     *
     * @param accessId 接入ID
     * @param devId    设备ID
     * @param faceId   人脸ID
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/aiface/remove")
    void delFaceInfo(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("faceId") long faceId,
            SubscriberListener listener);

    /**
     * 融合两个faceid的信息
     *
     * @param accessId  接入ID
     * @param devId     设备ID
     * @param srcFaceId 源人脸ID
     * @param dstFaceId 目标人脸ID
     */
    @HttpViaP2PMethod(method = "POST", url = "/vas/aiface/merge")
    void mergeFaceInfo(
            @Field("accessId") String accessId,
            @Field("devId") String devId,
            @Field("srcFaceId") long srcFaceId,
            @Field("dstFaceId") long dstFaceId,
            SubscriberListener listener);

    /**
     * 获取指定国家的套餐热度值
     *
     * @param countryCode 国家码
     */
    @HttpViaP2PMethod(method = "GET", url = "/openapi/app/vas/package/listHotValue")
    void listHotValue(
            @Field("countryCode") String countryCode,
            SubscriberListener listener);
}
