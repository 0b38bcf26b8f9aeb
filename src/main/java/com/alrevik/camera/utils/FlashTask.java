package com.alrevik.camera.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.ImageView;

import com.alrevik.util.AlreVikDebug;

/**
 * Switches the camera light. The flash icon's tag holds the state: 0 off, 1 on.
 */
public class FlashTask {
	public static FlashTask flashTask;

	/**
	 * Synchronized lazy singleton.
	 */
	public static synchronized FlashTask getInstance() {
		if (flashTask == null) {
			flashTask = new FlashTask();
		}
		return flashTask;
	}

	/**
	 * Whether the device has a camera flash.
	 */
	public boolean isCameraSupported(PackageManager packageManager) {
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Turns the light on (torch, so it stays on while recording) or off, and marks the icon as
	 * selected while it is on. A camera without a flash (most front cameras) keeps it off.
	 */
	public void flashEvent(Activity activity, Camera camera, ImageView flashIcon) {
		boolean on = Integer.valueOf(0).equals(flashIcon.getTag());
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			flashIcon.setTag(on ? 1 : 0);
			flashIcon.setSelected(on);
		} catch (Exception e) {
			AlreVikDebug.isDebugAble("flashEvent :: " + e);
		}
	}
}
