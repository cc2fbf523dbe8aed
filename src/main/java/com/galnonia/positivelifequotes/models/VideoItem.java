/*
 * Mutable holder for one video entry's eight string fields, exposed as public fields with
 * accessors. VideoListActivity.parseVideoList fills seven of them from JSON: NAME to videoName,
 * TITLE, THUMBNAIL, UPLOADED_ON to uploadDateTime, DURATION to durationTime, URL, and SUB_URL to
 * subscribeUrl. The strings are stored as given, with no parsing of dates or durations.
 */
package com.galnonia.positivelifequotes.models;

public final class VideoItem {

    public String title, thumbnail, videoName, uploadDateTime, durationTime, viewsCount, url, subscribeUrl;

    public String getDurationTime() {
        return this.durationTime;
    }

    public String getSubscribeUrl() {
        return this.subscribeUrl;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUploadDateTime() {
        return this.uploadDateTime;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVideoName() {
        return this.videoName;
    }
    /**
     * viewsCount is not set by parseVideoList, so it is null unless setViewsCount has been called.
     */
    public String getViewsCount() {
        return this.viewsCount;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadDateTime(String uploadDateTime) {
        this.uploadDateTime = uploadDateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setViewsCount(String viewsCount) {
        this.viewsCount = viewsCount;
    }

}
