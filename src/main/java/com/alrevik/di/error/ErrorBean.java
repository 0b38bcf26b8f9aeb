/*
 * Holds an error reply from the backend: a list of typed error codes plus a free-text message. The
 * code list is filled by Jackson, which turns each code string into an enum constant through
 * ErrorCodeDeserializer.
 */
package com.alrevik.di.error;

import com.alrevik.di.error.convertor.ErrorCodeDeserializer;
import com.alrevik.di.error.enums.ErrorCodeType;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class ErrorBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * contentUsing applies the deserializer to each list element rather than to the list, so one
	 * unknown code string fails the whole parse with IllegalArgumentException.
	 */
	@JsonDeserialize(contentUsing = ErrorCodeDeserializer.class)
	private List<ErrorCodeType> errorCodes;
	private String message;

	public List<ErrorCodeType> getErrorCodes() {
		return errorCodes;
	}

	public void setErrorCodes(List<ErrorCodeType> errorCodes) {
		this.errorCodes = errorCodes;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
