package com.alrevik.model;

import android.graphics.Bitmap;

import com.alrevik.enums.SyncedStatusType;

import java.io.Serializable;

/**
 * Data used when sharing an item: an in-memory Bitmap, a title, a thumbnail string and a sync
 * status. thumbNail is package-private, unlike the other fields. A Bitmap is not Serializable, so
 * the bitmap is left out when the object is serialized.
 */
public class ShareData implements Serializable {

	private transient Bitmap bitmap;
	private String title;
	String  thumbNail;
	private SyncedStatusType syncedStatusType;
	
	
	public Bitmap getBitmap() {
		return bitmap;
	} 
	public SyncedStatusType getSyncedStatusType() {
		return syncedStatusType;
	}
	public String getThumbNail() {
		return thumbNail;
	}
	public String getTitle() {
		return title;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setSyncedStatusType(SyncedStatusType syncedStatusType) {
		this.syncedStatusType = syncedStatusType;
	}
	public void setThumbNail(String thumbNail) {
		this.thumbNail = thumbNail;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		return "ShareData{bitmap=" + bitmap + ", title='" + title
				+ "', thumbNail='" + thumbNail + "', syncedStatusType="
				+ syncedStatusType + "}";
	}
	
	
	
}
