/*
 * Mutable bean for one push notification payload: text, notification id, message and event type,
 * free-form metadata and creation date. PushActionTypeTask reads it and turns TEXT messages into a
 * system notification, taking an optional post id from the metadata.
 */
package com.alrevik.notification.gcmnotification.listener.model;

import com.alrevik.notification.enums.EventType;
import com.alrevik.notification.enums.MessageType;

public class NotificationMessage {

    private String message;
    /**
     * Boxed so it can stay null when the payload has none; it is passed straight to
     * NotificationCreator.
     */
    private Long eventNotificationId;
    private MessageType messageType;
    private EventType eventType;
    /**
     * Kept as Object; PushActionTypeTask parses its toString() output as a JSON string map, so it
     * must print as a JSON object.
     */
    private Object metaData;
    /**
     * Held as raw text; this class never parses it as a date.
     */
    private String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public Long getEventNotificationId() {
        return eventNotificationId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public Object getMetaData() {
        return metaData;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEventNotificationId(Long eventNotificationId) {
        this.eventNotificationId = eventNotificationId;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMetaData(Object metaData) {
        this.metaData = metaData;
    }

    @Override
    public String toString() {
        return "NotificationMessage{" +
                "message='" + message + '\'' +
                ", eventNotificationId=" + eventNotificationId +
                ", messageType=" + messageType +
                ", eventType=" + eventType +
                ", metaData=" + metaData +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }
}
