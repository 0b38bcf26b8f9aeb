/*
 * Serializable media attached to a product: an id, a MediaType, a full-size URL and a thumbnail
 * URL.
 */
package com.alrevik.model;

import com.alrevik.enums.MediaType;

import java.io.Serializable;

public class ProductMedia implements Serializable {
	/**
	 * An explicit, fixed serialVersionUID. Changing it makes earlier serialized ProductMedia data
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3382676337778107974L;
	/**
	 * A boxed Long, so it is null until assigned.
	 */
	private Long productMediaId;
	private MediaType mediaType;
	private String originalUrl;
	private String thumbnailUrl;

	public MediaType getMediaType() {
		return mediaType;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public Long getProductMediaId() {
		return productMediaId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public void setProductMediaId(Long productMediaId) {
		this.productMediaId = productMediaId;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Lists all four fields in declaration order, quoting only the URLs.
	 */
	@Override
	public String toString() {
		return "ProductMedia{" +
				"productMediaId=" + productMediaId +
				", mediaType=" + mediaType +
				", originalUrl='" + originalUrl + '\'' +
				", thumbnailUrl='" + thumbnailUrl + '\'' +
				'}';
	}
}
