/*
 * A serializable holder for one media item chosen for a product: its file path, media type, an id
 * string tied to the path, a rotation value, its source and a thumbnail URL. Every value is set
 * through a setter and returned unchanged, and toString prints each one.
 */
package com.alrevik.model.loosecoupling;

import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;

import java.io.Serializable;

/**
 * Event carrying the media captured or picked for a product.
 */
public class ProductMediaInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filePath;
	private MediaType mediaType;
	private String uniqueIdOfPath;
	/**
	 * An int that starts at 0 when never set. It is stored as given, with no check on its range.
	 */
	private int snapRotateAngle;
	private Source source;
	/**
	 * Spelled thumbNailUrl, so the getter and setter carry the same capital N.
	 */
	private String thumbNailUrl;

	public String getFilePath() {
		return filePath;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public int getSnapRotateAngle() {
		return snapRotateAngle;
	}

	public Source getSource() {
		return source;
	}

	public String getThumbNailUrl() {
		return thumbNailUrl;
	}

	public String getUniqueIdOfPath() {
		return uniqueIdOfPath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public void setSnapRotateAngle(int snapRotateAngle) {
		this.snapRotateAngle = snapRotateAngle;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void setThumbNailUrl(String thumbNailUrl) {
		this.thumbNailUrl = thumbNailUrl;
	}

	public void setUniqueIdOfPath(String uniqueIdOfPath) {
		this.uniqueIdOfPath = uniqueIdOfPath;
	}

	@Override
	public String toString() {
		return "ProductMediaInfo{" +
				"filePath='" + filePath + '\'' +
				", mediaType=" + mediaType +
				", uniqueIdOfPath='" + uniqueIdOfPath + '\'' +
				", snapRotateAngle=" + snapRotateAngle +
				", source=" + source +
				", thumbNailUrl='" + thumbNailUrl + '\'' +
				'}';
	}
}
