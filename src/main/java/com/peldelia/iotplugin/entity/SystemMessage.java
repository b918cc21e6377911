/*
 * Maps a Gson-parsed configuration message into three lists: H5 domain entries under the JSON key
 * h5ver, notices under notice and banners under banner. Each list element is one of the nested
 * classes, whose fields are bound to JSON keys by SerializedName, so the Java field names can
 * change without affecting parsing. A key missing from the JSON leaves its list null, so callers
 * need a null check before iterating. The BannerTag and NoticeTag interfaces hold the tag strings
 * that entries carry, and the TYPE_ constants number the places where a dialog is shown. Every
 * class here is Serializable with a fixed serialVersionUID.
 */
package com.peldelia.iotplugin.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SystemMessage implements Serializable {

    /**
     * The field name differs from the JSON key; only the annotation value decides which key fills
     * it.
     */
    @SerializedName("h5ver")
    private List<H5DoMain> h5DoMains;

    /**
     * "tag": "SysMaintance",          // 标签
     * "showOpt": 0,                    // 是否显示为红点
     * "title": "系统维护",                    // 标题
     * "iconUrl": "http://...",       // 显示图标
     * "url":"http://..."              // 跳转连接
     */
    @SerializedName("notice")
    private List<Notice> notices;

    /**
     * 1. Banner位置
     * 2. 跳转连接
     * "tag": "Home",          // 标签
     * "url":"http://...",     // 跳转连接
     * "picUrl":"http://..."   // 显示图片
     */
    @SerializedName("banner")
    private List<Banner> banners;

    /**
     * Kept fixed so serialized instances stay readable after compatible class changes; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -709534556482855654L;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<H5DoMain> getH5DoMains() {
        return h5DoMains;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setH5DoMains(List<H5DoMain> h5DoMains) {
        this.h5DoMains = h5DoMains;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    @Override
    public String toString() {
        // List.toString calls each element's own toString, so nested entries print in full; a null
        // list prints as null.
        return "SystemMessage{"
                + "h5DoMains=" + h5DoMains
                + ", notices=" + notices
                + ", banners=" + banners
                + '}';
    }

    /**
     * One banner entry: a tag naming its position, a link target and an image address, matching
     * the sample in the banners comment.
     */
    public static class Banner implements Serializable {

        @SerializedName("tag")
        private String tag;
        @SerializedName("url")
        private String url;
        @SerializedName("picUrl")
        private String picUrl;

        private static final long serialVersionUID = 3811428269463431518L;

        public String getPicUrl() {
            return picUrl;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Banner{"
                    + "tag='" + tag + '\''
                    + ", url='" + url + '\''
                    + ", picUrl='" + picUrl + '\''
                    + '}';
        }
    }

    /**
     * Pairs a tag with an H5 address; instances come from the h5ver array.
     */
    public static class H5DoMain implements Serializable {

        @SerializedName("tag")
        private String tag;
        @SerializedName("url")
        private String url;

        private static final long serialVersionUID = -8193030823329749377L;

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "H5DoMain{"
                    + "tag='" + tag + '\''
                    + ", url='" + url + '\''
                    + '}';
        }
    }

    public static class Notice implements Serializable {

        @SerializedName("tag")
        private String tag;
        @SerializedName("url")
        private String url;
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("title")
        private String title;
        /**
         * An int, not a boolean, in the JSON; Gson leaves it at 0 when the key is absent.
         */
        @SerializedName("showOpt")
        private int showOpt;

        private static final long serialVersionUID = -4939242275680573489L;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns the raw int despite the is prefix; Gson reads fields directly, so this name has
         * no effect on parsing.
         */
        public int isShowOpt() {
            return showOpt;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setShowOpt(int showOpt) {
            this.showOpt = showOpt;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Notice{"
                    + "tag='" + tag + '\''
                    + ", url='" + url + '\''
                    + ", iconUrl='" + iconUrl + '\''
                    + ", title='" + title + '\''
                    + ", showOpt=" + showOpt
                    + '}';
        }
    }

    /**
     * Interface fields are implicitly public static final, so these are plain string constants for
     * the tag values.
     */
    public interface BannerTag {

        String TAG_ICON = "icon"; // Banner H5 配置的跳转地址
        String TAG_HOME = "Home"; // 主页看家大图H5 配置的跳转地址
        String TAG_MY = "My";// "我"焦点H5 配置的跳转地址
        String TAG_VAS_HOME = "VasHome";
    }

    public interface NoticeTag {

        /**
         * Spelled exactly as the tag in the sample notice JSON above; a constant spelled
         * differently would not equal that value.
         */
        String TAG_SYS_MAINTANCE = "SysMaintance";
        String TAG_PROMOTION = "Promotion"; // 推广页面 H5 配置的跳转地址
        String TAG_DEVICE_UPGRADE = "DeviceUpgrade"; // 设备升级H5 配置的跳转地址
        String TAG_APP_UPGRADE = "AppUpgrade"; // 待APP升级H5 配置的跳转地址
        String TAG_RENEW_TIPS = "RenewTips"; // 续费提醒
    }

    /**
     * Five distinct values, 0 through 4, each naming one place a dialog may appear; 0 means none.
     */
    public static final int TYPE_NOT_SHOW_DIALOG = 0; // 两个页面都不弹窗
    public static final int TYPE_HOME_SHOW_DIALOG = 1; // 只在主页弹窗
    public static final int TYPE_MONITOR_SHOW_DIALOG = 2; // 只在监控页面弹窗
    public static final int TYPE_KEYBOARD_SHOW_DIALOG = 3; // 弹窗出现在键盘界面
    public static final int TYPE_MY_SHOW_DIALOG = 4; // 只在我的页面弹窗

}
