package com.alrevik.enums;

public enum Source {

	GALLERY,
	INSTAGRAM;
	
	/**
	 * Get Source enum which equals the argument passed as String
	 * @return Source
	 */
	public static Source getSourceByName(String source) {
		// Case-insensitive name match; null or unrecognised input throws IllegalArgumentException.
		for(Source src: Source.values()) {
			if(src.name().equalsIgnoreCase(source)) {
				return src;
			}
		}
		throw new IllegalArgumentException("Invalid value of MediaType passed : " + source);
	}
}
