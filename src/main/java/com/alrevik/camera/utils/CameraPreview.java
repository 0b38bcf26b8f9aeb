package com.alrevik.camera.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alrevik.util.AlreVikDebug;

/**
 * Shows the camera's live preview. The camera may arrive after the view (refreshCamera); the
 * preview starts once both the camera and the surface are there.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;
		mHolder = getHolder();
		mHolder.addCallback(this);
	}

	/**
	 * Stops the preview of the old camera and starts it with the given one.
	 */
	public void refreshCamera(Camera camera) {
		if (mCamera != null) {
			try {
				mCamera.stopPreview();
			} catch (RuntimeException e) {
				// the old camera is already released
			}
		}
		mCamera = camera;
		startPreview();
	}

	private void startPreview() {
		if (mCamera == null || mHolder.getSurface() == null || !mHolder.getSurface().isValid()) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			AlreVikDebug.isDebugAble("CameraPreview startPreview :: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		refreshCamera(mCamera);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The fragment releases the camera in onPause.
	}
}
