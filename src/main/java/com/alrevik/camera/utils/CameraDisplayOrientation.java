package com.alrevik.camera.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Turns the camera's sensor orientation and the screen rotation into the angles the preview and
 * the recorded media need.
 */
public class CameraDisplayOrientation {
	public static CameraDisplayOrientation cameraDisplayOrientation;

	/**
	 * Synchronized lazy singleton.
	 */
	public static synchronized CameraDisplayOrientation getInstance() {
		if (cameraDisplayOrientation == null) {
			cameraDisplayOrientation = new CameraDisplayOrientation();
		}
		return cameraDisplayOrientation;
	}

	/**
	 * Angle the captured picture or video must be turned by to stand upright: in portrait 90 for
	 * a usual back camera and 270 for a usual front camera.
	 */
	public int getPreviewOrientation(Activity activity, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = getDisplayDegrees(activity);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (info.orientation + degrees) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * Turns the preview so it matches the screen; the front camera's preview is mirrored.
	 */
	public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = getDisplayDegrees(activity);
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}

	private int getDisplayDegrees(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
			default:
				return 0;
		}
	}
}
