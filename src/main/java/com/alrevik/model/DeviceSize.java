/*
 * Plain holder for screen width and height. Unlike the other models here, it is not Serializable.
 */
package com.alrevik.model;


/**
 * Width and height of the device screen in pixels.
 */
public class DeviceSize {
	/**
	 * Both sizes stay 0 until they are set.
	 */
	private int width;
	private int height;

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "DeviceSize{" +
				"width=" + width +
				", height=" + height +
				'}';
	}
}
