/*
 * Jackson deserializer that builds an EventType from the current JSON token by passing its text to
 * EventType.getEventType.
 */
package com.alrevik.notification.gcmnotification.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.alrevik.notification.enums.EventType;

import java.io.IOException;

public class EventTypeDeserializer extends JsonDeserializer<EventType> {

	@Override
	public EventType deserialize(JsonParser parser, DeserializationContext ctxt)
			throws IOException {		
		// getText returns the token's textual form, so a numeric JSON value goes through the same
		// lookup as a string one.
		return EventType.getEventType(parser.getText());
	}
}
