package com.alrevik.camera.utils;

import android.hardware.Camera;
import android.media.MediaRecorder;

/**
 * Finds the device cameras and frees the recorder after a recording.
 */
public class CameraTask {
	public static CameraTask cameraTask;

	/**
	 * Synchronized lazy singleton.
	 */
	public static synchronized CameraTask getInstance() {
		if (cameraTask == null) {
			cameraTask = new CameraTask();
		}
		return cameraTask;
	}

	/**
	 * Id of the first back-facing camera, or -1 when there is none.
	 */
	public int findBackFacingCamera() {
		return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	/**
	 * Id of the first front-facing camera, or -1 when there is none.
	 */
	public int findFrontFacingCamera() {
		return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	private int findCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Resets and releases the recorder, then takes the camera back from it.
	 */
	public void releaseMediaRecorder(MediaRecorder mediaRecorder, Camera camera) {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
		}
		if (camera != null) {
			camera.lock();
		}
	}
}
