package com.alrevik.enums;

/**
 * Kind of media a post or product carries. The names are also what the app stores in SQLite.
 */
public enum MediaType {

	IMAGE,
	VIDEO,
	LOOP;

	/**
	 * Get MediaType enum which equals the argument passed as String
	 * @return MediaType
	 */
	public static MediaType getMediaTypeByName(String mediaType) {
		// Case-insensitive name match; null or unrecognised input throws IllegalArgumentException.
		for(MediaType type: MediaType.values()) {
			if(type.name().equalsIgnoreCase(mediaType)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Invalid value of MediaType passed : " + mediaType);
	}
}
