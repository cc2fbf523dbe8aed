/*
 * Holds one online image's id, username, name, full and thumbnail URLs, page URL and download
 * location, plus a favourite string. The id, username, name, full URL and download location are
 * fixed at construction; the page URL, thumbnail and favourite can change later. With no equals
 * override, instances compare by identity.
 */
package com.galnonia.positivelifequotes.models;

public final class UnsplashImage {

    private String imageId, username, name, fullUrl, thumbnailUrl, downloadLocation, pageUrl;
    public String favourite;

    /**
     * The parameter order puts pageUrl before downloadLocation; callers must follow this order,
     * because both are plain strings and a swap would not be caught.
     */
    public UnsplashImage(final String imageId, final String username, final String name,
                         final String fullUrl, final String thumbnailUrl, final String pageUrl,
                         final String downloadLocation) {
        this.imageId = imageId;
        this.username = username;
        this.name = name;
        this.fullUrl = fullUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadLocation = downloadLocation;
        this.pageUrl = pageUrl;
    }

    public String getDownloadLocation() {
        return downloadLocation;
    }

    public String getFavourite() {
        return favourite;
    }

    /**
     * Returns imageId; the getter name differs from the field name.
     */
    public String getId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Returns fullUrl, not the thumbnail or page URL.
     */
    public String getUrl() {
        return fullUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
