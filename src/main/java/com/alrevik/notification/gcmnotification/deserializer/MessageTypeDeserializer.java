/*
 * Jackson deserializer that builds a MessageType from the current JSON token by passing its text
 * to MessageType.getMessageTypeByValue, alongside EventTypeDeserializer.
 */
package com.alrevik.notification.gcmnotification.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.alrevik.notification.enums.MessageType;

import java.io.IOException;

public class MessageTypeDeserializer extends JsonDeserializer<MessageType> {

	@Override
	public MessageType deserialize(JsonParser parser, DeserializationContext ctxt)
			throws IOException {		
		// The raw token text is passed on unchanged, with no trimming or case folding.
		return MessageType.getMessageTypeByValue(parser.getText());
	}

}
