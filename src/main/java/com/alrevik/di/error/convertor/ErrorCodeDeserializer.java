/*
 * Maps one JSON string token to an ErrorCodeType constant for Jackson. It is wired onto
 * ErrorBean's errorCodes list, so it runs once per array element.
 */
package com.alrevik.di.error.convertor;

import com.alrevik.di.error.enums.ErrorCodeType;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Converts the errorCodes coming from the API to {@link ErrorCodeType}
 */
public class ErrorCodeDeserializer extends
		JsonDeserializer<ErrorCodeType> {
	@Override
	public ErrorCodeType deserialize(JsonParser parser,
			DeserializationContext context) throws IOException {
		// The match is exact and case-sensitive on the enum name, e.g. "INVALID_OTP" gives
		// INVALID_OTP while "invalid_otp" throws IllegalArgumentException.
		return ErrorCodeType.getMessageTypeByValue(parser.getText());
	}
}
