/*
 * Immutable pair of an int background colour and a text, both fixed by the constructor.
 */
package com.alrevik.model;

public class CustomData {
	private int mBackgroundColor;
	private String mText;

	public CustomData(int backgroundColor, String text) {
		mBackgroundColor = backgroundColor;
		mText = text;
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public String getText() {
		return mText;
	}
}
