/*
 * Holds the record of one media item: a numeric id, caption, group id, MediaType, original and
 * exported file paths, a path identifier, coordinates, a status string, a rotation angle and a
 * thumbnail URL. The two full constructors differ only in whether they set id. The no-argument
 * constructor leaves every field at its default value. Getters and setters read and write single
 * fields with no checks, and toString writes out all twelve fields on one line.
 */
package com.alrevik.model;

import com.alrevik.enums.MediaType;

import java.io.Serializable;

/**
 * Serializable model of one captured media item with its location, status and display data. Fields
 * with no access modifier are package-private, so any class in com.alrevik.model can read or write
 * them directly without going through the setters.
 */
public class RecordedVideoDTO implements Serializable {
	/**
	 * Stays 0 when the object is built by the no-argument constructor or by the constructor
	 * without an id, until setId is called.
	 */
	int id;
	String caption;
	String userGroupId;
	MediaType mediaType;
	String filePath;	
	String exportedFilePath;
	String uniqueIdOfPath;
	/**
	 * These are primitive doubles that default to 0.0, so an object whose location was never set
	 * reports latitude 0.0 and longitude 0.0 rather than null.
	 */
	private double latitude;
	private double longitude;	
	private String status;
	/**
	 * Any int is stored as given, because neither the constructors nor setSnapRotateAngle check
	 * its range.
	 */
	private int  snapRotateAngle;
	private String thumbnailUrl;

	
	

	

	/**
	 * Leaves references null and numbers at zero; callers fill in the object through the setters.
	 */
	public RecordedVideoDTO() {
		super();
	}

	


	/**
	 * Copies each argument into the matching field as given, with no validation.
	 */
	public RecordedVideoDTO(int id, String caption, String userGroupId,
			MediaType mediaType, String filePath, String exportedFilePath,
			String uniqueIdOfPath, double latitude, double longitude,
			String status, int snapRotateAngle, String thumbnailUrl) {
		super();
		this.id = id;
		this.caption = caption;
		this.userGroupId = userGroupId;
		this.mediaType = mediaType;
		this.filePath = filePath;
		this.exportedFilePath = exportedFilePath;
		this.uniqueIdOfPath = uniqueIdOfPath;
		this.latitude = latitude;
		this.longitude = longitude;
		this.status = status;
		this.snapRotateAngle = snapRotateAngle;
		this.thumbnailUrl = thumbnailUrl;
	}




	/**
	 * Works like the full constructor but takes no id, so id stays 0 until setId is called.
	 */
	public RecordedVideoDTO(String caption, String userGroupId,
			MediaType mediaType, String filePath, String exportedFilePath,
			String uniqueIdOfPath, double latitude, double longitude,
			String status, int snapRotateAngle, String thumbnailUrl) {
		super();
		this.caption = caption;
		this.userGroupId = userGroupId;
		this.mediaType = mediaType;
		this.filePath = filePath;
		this.exportedFilePath = exportedFilePath;
		this.uniqueIdOfPath = uniqueIdOfPath;
		this.latitude = latitude;
		this.longitude = longitude;
		this.status = status;
		this.snapRotateAngle = snapRotateAngle;
		this.thumbnailUrl = thumbnailUrl;
	}




	public String getCaption() {
		return caption;
	}




	public String getExportedFilePath() {
		return exportedFilePath;
	}




	public String getFilePath() {
		return filePath;
	}




	public int getId() {
		return id;
	}




	public double getLatitude() {
		return latitude;
	}




	public double getLongitude() {
		return longitude;
	}




	public MediaType getMediaType() {
		return mediaType;
	}




	public int getSnapRotateAngle() {
		return snapRotateAngle;
	}




	public String getStatus() {
		return status;
	}




	public String getThumbnailUrl() {
		return thumbnailUrl;
	}




	public String getUniqueIdOfPath() {
		return uniqueIdOfPath;
	}




	public String getUserGroupId() {
		return userGroupId;
	}




	public void setCaption(String caption) {
		this.caption = caption;
	}




	public void setExportedFilePath(String exportedFilePath) {
		this.exportedFilePath = exportedFilePath;
	}




	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}




	public void setId(int id) {
		this.id = id;
	}




	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}




	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}




	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}




	public void setSnapRotateAngle(int snapRotateAngle) {
		this.snapRotateAngle = snapRotateAngle;
	}




	public void setStatus(String status) {
		this.status = status;
	}




	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}




	public void setUniqueIdOfPath(String uniqueIdOfPath) {
		this.uniqueIdOfPath = uniqueIdOfPath;
	}




	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}




	@Override
	public String toString() {
		// String fields are wrapped in single quotes and a null one prints as the word null, so a
		// null caption gives caption='null'; mediaType prints through the enum's toString.
		return "RecordedVideoDTO{id=" + id + ", caption='" + caption
				+ "', userGroupId='" + userGroupId + "', mediaType=" + mediaType
				+ ", filePath='" + filePath + "', exportedFilePath='"
				+ exportedFilePath + "', uniqueIdOfPath='" + uniqueIdOfPath
				+ "', latitude=" + latitude + ", longitude=" + longitude
				+ ", status='" + status + "', snapRotateAngle=" + snapRotateAngle
				+ ", thumbnailUrl='" + thumbnailUrl + "'}";
	}
	

	
	
	
	
	
	
}
