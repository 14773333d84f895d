/*
 * Models the home configuration reply as a list of banner entries. Each entry carries a media URL,
 * a type string that decides video or image, and a status int, all read only through getters.
 */
package com.tormedor.xinfenuser.bean;

import java.util.List;

/**
 * 首页配置（api/home/index）。
 */
public class HomeIndexBean {

    /** 轮播图列表 */
    private List<BannerItem> banner;

    public List<BannerItem> getBanner() {
        return banner;
    }

    /** 轮播项：图片或视频 */
    public static class BannerItem {
        /** 图片或视频地址 */
        private String imageUrl;
        /** 媒体类型："video" 为视频，其它为图片 */
        private String mediaType;
        /** 状态（1=显示） */
        private int status;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMediaType() {
            return mediaType;
        }

        public int getStatus() {
            return status;
        }
    }
}
