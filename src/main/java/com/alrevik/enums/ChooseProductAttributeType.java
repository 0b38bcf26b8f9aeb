package com.alrevik.enums;

public enum ChooseProductAttributeType {

	COLOR,
	SIZE;
	
	/**
	 * Get MediaType enum which equals the argument passed as String
	 * @return MediaType
	 */
	public static MediaType getMediaTypeByName(String mediaType) {
		// Matches constant names ignoring case, so "image" and "IMAGE" give the same constant.
		// Null or unknown input falls through to the exception.
		for(MediaType type: MediaType.values()) {
			if(type.name().equalsIgnoreCase(mediaType)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Invalid value of MediaType passed : " + mediaType);
	}

}
