package com.alrevik.notification.gcmnotification.deserializer;

import com.b.a.b.i;
import com.b.a.c.f_2;
import com.b.a.c.j;
import com.alrevik.notification.enums.MessageType;

import java.io.IOException;

public class MessageTypeDeserializer extends j<MessageType> {

	@Override
	public MessageType deserialize(i parser, f_2 ctxt)
			throws IOException {		
		// Matches by value through MessageType.getMessageTypeByValue; an unknown value gets
		// whatever that method returns.
		return MessageType.getMessageTypeByValue(parser.g());
	}

}
