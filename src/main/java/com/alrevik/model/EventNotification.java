/*
 * Serializable notification record: an id, the message text, the image URL of whoever started the
 * event, a string-to-string metadata map, an acknowledged flag and a creation date.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class EventNotification implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long eventNotificationId;
	private String message;
	private String eventInitiatorImageURL;
	/**
	 * Keys and values are free-form strings. The setter stores this map by reference and the
	 * getter returns that same map, so changes made through either one show in this object.
	 */
	private Map<String, String> eventMetaDataMap;
	/**
	 * Because the field is a boolean exposed as isAcknowledged and setAcknowledged, bean tools see
	 * the property as "acknowledged".
	 */
	private boolean isAcknowledged;
	/**
	 * java.util.Date is mutable and, like the map, is stored and returned by reference.
	 */
	private Date createdDate;

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getEventInitiatorImageURL() {
		return eventInitiatorImageURL;
	}

	public Map<String, String> getEventMetaDataMap() {
		return eventMetaDataMap;
	}

	public Long getEventNotificationId() {
		return eventNotificationId;
	}

	public String getMessage() {
		return message;
	}

	public boolean isAcknowledged() {
		return isAcknowledged;
	}

	public void setAcknowledged(boolean isAcknowledged) {
		this.isAcknowledged = isAcknowledged;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setEventInitiatorImageURL(String eventInitiatorImageURL) {
		this.eventInitiatorImageURL = eventInitiatorImageURL;
	}

	public void setEventMetaDataMap(Map<String, String> eventMetaDataMap) {
		this.eventMetaDataMap = eventMetaDataMap;
	}

	public void setEventNotificationId(Long eventNotificationId) {
		this.eventNotificationId = eventNotificationId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "EventNotification{" +
				"eventNotificationId=" + eventNotificationId +
				", message='" + message + '\'' +
				", eventInitiatorImageURL='" + eventInitiatorImageURL + '\'' +
				", eventMetaDataMap=" + eventMetaDataMap +
				", isAcknowledged=" + isAcknowledged +
				", createdDate=" + createdDate +
				'}';
	}
}
