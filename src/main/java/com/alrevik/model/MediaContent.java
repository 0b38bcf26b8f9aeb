/*
 * Serializable media entry with an id and URLs for the full item and its thumbnail. It has the
 * same shape as Media but carries no MediaType.
 */
package com.alrevik.model;

import java.io.Serializable;

public class MediaContent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long, so it reads null until set.
	 */
	private Long mediaContentId;
	private String originalUrl;
	private String thumbnailUrl;

	public Long getMediaContentId() {
		return mediaContentId;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setMediaContentId(Long mediaContentId) {
		this.mediaContentId = mediaContentId;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Quotes the two URLs but not the id.
	 */
	@Override
	public String toString() {
		return "MediaContent{" +
				"mediaContentId=" + mediaContentId +
				", originalUrl='" + originalUrl + '\'' +
				", thumbnailUrl='" + thumbnailUrl + '\'' +
				'}';
	}
}
