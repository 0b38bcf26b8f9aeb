/*
 * Serializable description of one media item: an id, a MediaType, and two URLs, one for the full
 * item and one for its thumbnail.
 */
package com.alrevik.model;

import com.alrevik.enums.MediaType;

import java.io.Serializable;

public class Media implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long, so it stays null until assigned, and toString then prints "null".
	 */
	private Long mediaId;
	private MediaType mediaType;
	private String originalUrl;
	private String thumbnailUrl;

	public Long getMediaId() {
		return mediaId;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setMediaId(Long mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Lists all four fields. The two URLs are quoted, while the id and type are not.
	 */
	@Override
	public String toString() {
		return "Media{" +
				"mediaId=" + mediaId +
				", mediaType=" + mediaType +
				", originalUrl='" + originalUrl + '\'' +
				", thumbnailUrl='" + thumbnailUrl + '\'' +
				'}';
	}
}
