package com.alrevik.notification.gcmnotification.deserializer;

import com.b.a.b.i;
import com.b.a.c.f_2;
import com.b.a.c.j;
import com.alrevik.notification.enums.EventType;

import java.io.IOException;

public class EventTypeDeserializer extends j<EventType> {

	@Override
	public EventType deserialize(i parser, f_2 ctxt)
			throws IOException {		
		// The lookup rules, including what an unmatched value yields, belong to
		// EventType.getEventType; none are added here.
		return EventType.getEventType(parser.g());
	}
}
