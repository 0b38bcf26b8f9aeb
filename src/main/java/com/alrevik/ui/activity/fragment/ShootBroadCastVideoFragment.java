/*
 * Runs a camera capture screen in one of three modes, VIDEO, IMAGE or LOOP, chosen by the host
 * CaptureMediaActivity. onActivityCreated reads the mode, builds the preview and shows the
 * matching panels. onResume opens the back camera and onPause releases it. Recording is toggled by
 * handelRecordingEventType on the recording flag: one call prepares a MediaRecorder and starts a
 * countdown, and the next call (stop button or countdown end) stops it. A stopped loop is then
 * transcoded in two stages and handed to the host, while other media reach captionViewAction. That
 * method either shows the caption panel or posts a ProductMediaInfo on the EventBus and finishes.
 * filePath, uniqueIdOfPath, rotation and snapRotationAngle are shared across these steps.
 */
package com.alrevik.ui.activity.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lylc.widget.circularprogressbar.CircularProgressBar;
import com.alrevik.R;
import com.alrevik.camera.utils.CameraDisplayOrientation;
import com.alrevik.camera.utils.CameraPreview;
import com.alrevik.camera.utils.CameraTask;
import com.alrevik.camera.utils.FlashTask;
import com.alrevik.customviews.Dialog;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;
import com.alrevik.listener.LoopImageGrabListener;
import com.alrevik.listener.MediaPathListener;
import com.alrevik.model.DeviceSize;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.loosecoupling.ProductMediaInfo;
import com.alrevik.task.CopyGalleryZapFileAsyncTask;
import com.alrevik.task.LoopImageGrabTask;
import com.alrevik.task.LoopLoopGrabTask;
import com.alrevik.task.ProfilePicSelectionTask;
import com.alrevik.task.dtoobjectcreation.RecordedVideoDtoCreationTask;
import com.alrevik.task.dtoobjectcreation.ZappedMediaInfo;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.UserGroupActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.RealPathUtil;
import com.alrevik.util.StringUtils;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class ShootBroadCastVideoFragment extends Fragment implements View.OnClickListener {

	/**
	 * This and the view fields below are assigned by the view injector from the inflated layout;
	 * they are null before inject and after reset.
	 */
	RelativeLayout rlBottomContainer;
	RelativeLayout containerBlank;
	RelativeLayout surfaceViewContainer;
	RelativeLayout rlStartPreview;

	RelativeLayout rlStopPreview;

	RelativeLayout rlCameraOptions;

	ToggleButton videoButton;

	RelativeLayout rlLoop;

	RelativeLayout rlCaption;

	RelativeLayout rlCaptureImage;

	RelativeLayout rlCropImage;

	LinearLayout startRecordEvent;

	LinearLayout stopRecordEvent;

	ImageView flash;

	ImageView switchCamera;

	ImageView btnCaptureImage;

	ImageView btnUploadGalleryImage;

	ImageView btnCaptureLoop;

	ImageView loopBlink;

	ImageView btnUploadGalleryVideo;

	EditText editTxtCaption;

	TextView txtStart;

	TextView txtRecordingTime;

	Button btnChooseShareOption;

	Button btnCropCancel;

	Button btnCropSave;

	ToggleButton shareGroupToggleState;

	CircularProgressBar circularProgressLoop;

	CircleProgressBar progressBar;

	CropImageView cropImageView;

	/**
	 * Built once in captureImageCallbacks and passed together to takePicture; only the JPEG
	 * callback does any work.
	 */
	private Camera.PictureCallback jpegCallback;
	private Camera.PictureCallback rawCallback;
	private Camera.ShutterCallback shutterCallback;
	/**
	 * Null whenever no camera is held: before onResume opens one, after releaseCamera, and when an
	 * open fails. onResume and the touch handlers test for null, so releaseCamera must keep
	 * clearing it.
	 */
	private Camera mCamera;
	private MediaType mediaType;
	private CameraPreview mPreview;
	private CountDownTimer countDownTimer;
	private Timer timer;
	/**
	 * Countdown length and tick interval, set per mode in actionBasedOnMediaType: 30000/1000 ms
	 * for video and 1000/90 ms for a loop.
	 */
	private long totalZapTime;
	private long tickerTime;
	/**
	 * Milliseconds left as of the last tick; the stop button compares it against 25000.
	 */
	private long remainingTime;
	/**
	 * Preview orientation in degrees for the open camera, used as the recorder's orientation hint
	 * and as the still image's angle. It is replaced by 360 once a loop stops.
	 */
	private int rotation;
	/**
	 * True only between a successful MediaRecorder.start and the next stop; it decides which
	 * branch handelRecordingEventType takes.
	 */
	private boolean recording;
	/**
	 * Path of the current media file, from capture, recording or a gallery copy, later handed on
	 * with the caption.
	 */
	private String filePath;
	/**
	 * Angle sent along with the media: the camera rotation for a still, 270 while recording with
	 * the front camera, 360 after a video stops or a gallery video is copied, and 0 for a gallery
	 * image.
	 */
	private int snapRotationAngle;
	private boolean showCaptionWizard;
	private MediaRecorder mediaRecorder;
	/**
	 * Finger spacing from the previous multi-touch event, the baseline that handleZoom compares
	 * against.
	 */
	private float mDist;
	//-------------------LoopVars-----------------
	private String videoFolder;
	/**
	 * Inputs and log path for the loop transcoding tasks, set in transCodingIds.
	 */
	private String videoPath;
	private String workFolder;
	private String vkLogPath = null;

	/**
	 * Millisecond timestamp that names the current media file, taken when a still is saved or a
	 * recorder is prepared.
	 */
	private String uniqueIdOfPath;

	/**
	 * Fragments need a public no-argument constructor so that the framework can recreate them.
	 */
	public ShootBroadCastVideoFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container, final Bundle savedInstanceState) {
		// The layout is not attached here (false), as a fragment's view must be returned and added
		// by the framework.
		View parent = inflater.inflate(R.layout.fragment_shoot_broadcast_video,
				container, false);
		ButterKnife.inject(this, parent);

		// Returning true consumes every touch on the root, so pinch and tap gestures always reach
		// the camera handlers in onTouchEvent.
		parent.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									onTouchEvent(event);
									return true;
								}
		});
		return parent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps the display awake while this screen is shown, so a recording is not cut off by
		// screen timeout.
		getActivity().getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The host must be a CaptureMediaActivity or this cast throws. mediaType has to be read
		// before initIds, because actionBasedOnMediaType switches on it.
		mediaType = ((CaptureMediaActivity) getActivity()).getMediaType();
		showCaptionWizard = ((CaptureMediaActivity) getActivity())
				.getShowCaptionWizard();

		initIds();
		// The picture callbacks must exist before the capture button can call takePicture.
		captureImageCallbacks();
		transCodingIds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A recording still running when the screen goes is ended here: its timer is cancelled and
		// the recorder stopped and freed.
		if (recording) {
			recording = false;
			countDownTimerTask(recording);
			CameraTask.getInstance().releaseMediaRecorder(mediaRecorder, mCamera);
		}
		// Only a hint to the runtime; whether a collection happens is up to the VM.
		System.gc();
		AlreVikDebug.isDebugAble("onDestroy :GC  ");
	}

	@Override
	public void onPause() {
		// Releasing the camera before super lets other apps open it while this screen is paused,
		// and the null reference left behind makes onResume reopen it.
		releaseCamera();
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reopens a camera only when none is held. Any exception, such as a failed open, is
		// swallowed and leaves mCamera null, so capture and touch handling do nothing until the
		// next resume or switch.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mCamera == null) {
						if (CameraTask.getInstance().findFrontFacingCamera() < 0) {
							// no front-facing camera
						}
						// Resume always opens the back-facing camera, recomputes rotation for it
						// and sets the switch's tag to back.
						mCamera = Camera.open(CameraTask.getInstance().findBackFacingCamera());
						// Tag 1 marks the back camera and tag 0 the front one; chooseCamera reads
						// it to pick the other camera.
						switchCamera.setTag(1);
						rotation = CameraDisplayOrientation.getInstance()
								.getPreviewOrientation(getActivity(),  CameraTask.getInstance().findBackFacingCamera());
						CameraDisplayOrientation.getInstance().setCameraDisplayOrientation(getActivity(),  CameraTask.getInstance().findBackFacingCamera(),
								mCamera);

						// The preview was created in initIds before any camera was open; this call
						// gives it the camera just opened.
						mPreview.refreshCamera(mCamera);
					}
				} catch (Exception e) {
				}
			}
		});
	}
	private void captureImageCallbacks() {
		// An empty shutter and raw callback are supplied alongside the JPEG one; they only satisfy
		// the takePicture call.
		shutterCallback = new Camera.ShutterCallback() {
			@Override
			public void onShutter() {
			}
		};

		rawCallback = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
			}
		};

		jpegCallback = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// Stills are saved only in IMAGE mode. The bytes are written to the video folder
				// path for a fresh timestamp id with ".jpeg" appended. An I/O failure is printed
				// and skips the caption step, so the screen stays as it was.
				if (mediaType == MediaType.IMAGE) {
					// The still keeps the orientation of the camera that took it.
					snapRotationAngle = rotation;
					FileOutputStream outStream = null;
					try {
						if (mediaType == MediaType.IMAGE) {
							uniqueIdOfPath = String.valueOf(new Date().getTime());
							GlobalUsesMethod.getInstance(getActivity());
							GlobalUsesMethod.saveToSdCardVideo(uniqueIdOfPath);
							filePath = GlobalUsesMethod.getInstance(getActivity())
									.getVideoPath(uniqueIdOfPath) + ".jpeg";

							outStream = new FileOutputStream(filePath);
							outStream.write(data);
							outStream.close();

							captionViewAction(true);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	private void transCodingIds() {

		// Loop transcoding works with an input file named in.mp4 under the FFMPEGLOG folder on
		// external storage, plus a work folder and log file in the app's private files directory.
		videoFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/FFMPEGLOG/";
		videoPath = videoFolder + "in.mp4";
		workFolder = getActivity().getApplicationContext().getFilesDir() + "/";
		AlreVikDebug.isDebugAble("workFolder " + workFolder);
		vkLogPath = workFolder + "vk.log";
	}

	private void initIds() {
		// mCamera is still null here because onResume has not run yet; the preview is added now
		// and gets its camera from refreshCamera later.
		mPreview = new CameraPreview(getActivity(), mCamera);
		surfaceViewContainer.addView(mPreview);

		progressBar.setVisibility(View.GONE);

		actionBasedOnMediaType();
		flash.setOnClickListener(this);
		// Tag 0 on flash and tag 1 (back camera) on switchCamera are the starting states that the
		// click handlers read.
		flash.setTag(0);

		switchCamera.setOnClickListener(this);
		switchCamera.setTag(1);

		btnChooseShareOption.setOnClickListener(this);
		// The toggle starts checked, so IMAGE mode, which matches neither branch below, also
		// leaves it checked; only LOOP unchecks it.
		videoButton.setChecked(true);
		if (mediaType.equals(MediaType.VIDEO)) {
			videoButton.setChecked(true);
		} else if (mediaType.equals(MediaType.LOOP)) {
			videoButton.setChecked(false);
		}
		videoButton.setOnClickListener(this);
		videoButton.setTypeface(AlreVikFonts.getInstance(getActivity())
				.getGothamRounded());
	}

	private void actionBasedOnMediaType() {
		// Every mode panel is hidden first, so only the panel for the current mode ends up
		// visible.
		rlCaptureImage.setVisibility(View.GONE);
		rlBottomContainer.setVisibility(View.GONE);
		rlLoop.setVisibility(View.GONE);
		rlCaptureImage.setVisibility(View.GONE);
		rlCaption.setVisibility(View.GONE);
		switch (mediaType) {
			case VIDEO:
				rlBottomContainer.setVisibility(View.VISIBLE);
				totalZapTime = 30000;
				tickerTime = 1000;
				DeviceSize deviceSize = GlobalUsesMethod.getInstance(getActivity())
						.getDeviceSize();
				// Sizes the blank area from the screen. For example, a 1080 × 1920 device gives
				// 1920 − (1080 + 108) = 732 px.
				containerBlank.getLayoutParams().height = deviceSize.getHeight()
						- (deviceSize.getWidth() + 108);
				isStartPreviewVisible(false);
				txtStart.setTypeface(AlreVikFonts.getInstance(getActivity())
						.getGothamRounded());
				txtRecordingTime.setTypeface(AlreVikFonts.getInstance(getActivity())
						.getGothamRoundedMedium());
				startRecordEvent.setOnClickListener(this);
				stopRecordEvent.setOnClickListener(this);
				btnUploadGalleryVideo.setOnClickListener(this);
				break;
			case IMAGE:
				rlCaptureImage.setVisibility(View.VISIBLE);
				txtRecordingTime.setVisibility(View.GONE);
				btnCaptureImage.setOnClickListener(this);
				btnUploadGalleryImage.setOnClickListener(this);
				break;
			case LOOP:
				// Clears loop files left over from an earlier session before a new loop can be
				// recorded.
				deleteLoopFolder();
				totalZapTime = 1000;
				// A 1000 ms countdown ticking every 90 ms gives roughly eleven ticks, each
				// blinking the marker and adding 10 to the circular progress.
				tickerTime = 90;
				rlLoop.setVisibility(View.VISIBLE);
				txtRecordingTime.setVisibility(View.GONE);
				btnCaptureLoop.setOnClickListener(this);
				break;
			default:
				break;
		}
	}

	/**
	 * Removes the files directly inside zapLoop on external storage and keeps the folder itself. A
	 * subfolder that still has content is not removed, since File.delete fails on it. If the
	 * folder does not exist, nothing happens.
	 */
	private void deleteLoopFolder() {
		AlreVikDebug.isDebugAble("deleteLoopFolder out");
		File dir = new File(
				Environment.getExternalStorageDirectory() + "/zapLoop");
		if (dir.isDirectory()) {
			String[] children = dir.list();
			AlreVikDebug.isDebugAble("children " + children.length);
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();

			}
		}
	}

	private void captureImage() {
		try {
			// takePicture returns at once and the image arrives later in jpegCallback. Any failure
			// here, including a null camera, closes the host activity.
			mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
		} catch (Exception e) {
			getActivity().finish();
		}
	}

	private void getImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 100 is matched in onActivityResult, which copies the chosen image.
		startActivityForResult(intent, 100);
	}

	/**
	 * Rotates about the origin and lets createBitmap place the result, so a 90° turn of a 100 × 50
	 * bitmap yields a new 50 × 100 bitmap with filtering on.
	 */
	public Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	public void chooseCamera() {

		// if the camera preview is the front
		int switchCameras = (int) switchCamera.getTag();
		AlreVikDebug.isDebugAble("---switchCamera 3" + switchCameras);
		if (switchCameras == 0) {
			AlreVikDebug.isDebugAble("---switchCamera 4 " + switchCameras);
			int cameraId = CameraTask.getInstance().findBackFacingCamera();
			if (cameraId >= 0) {
				// open the backFacingCamera
				// refresh the preview
				mCamera = Camera.open(cameraId);
				CameraDisplayOrientation.getInstance()
						.setCameraDisplayOrientation(getActivity(),
								CameraTask.getInstance().findBackFacingCamera(), mCamera);

				// Rotation is recomputed for the new camera so later recordings and stills use its
				// orientation.
				rotation = CameraDisplayOrientation.getInstance()
						.getPreviewOrientation(getActivity(), cameraId);

				mPreview.refreshCamera(mCamera);
				switchCamera.setTag(1);

			}
		} else {
			AlreVikDebug.isDebugAble("---switchCamera 5 " + switchCameras);
			int cameraId = CameraTask.getInstance().findFrontFacingCamera();
			if (cameraId >= 0) {
				// open the frontFacingCamera
				// refresh the preview

				mCamera = Camera.open(CameraTask.getInstance().findFrontFacingCamera());
				CameraDisplayOrientation.getInstance()
						.setCameraDisplayOrientation(getActivity(),
								CameraTask.getInstance().findFrontFacingCamera(), mCamera);

				rotation = CameraDisplayOrientation.getInstance()
						.getPreviewOrientation(getActivity(), cameraId);

				mPreview.refreshCamera(mCamera);
				switchCamera.setTag(0);

			}
		}
	}

	private void captionViewAction(boolean captionVisibility) {
		// Without the caption wizard, the argument only shows or hides the caption panel. With it,
		// the argument is ignored: the current file, mode, id and angle are posted as a
		// ProductMediaInfo tagged Source.GALLERY, and the activity finishes.
		if (!showCaptionWizard) {
			if (captionVisibility) {
				rlCaption.setVisibility(View.VISIBLE);
			} else {
				rlCaption.setVisibility(View.GONE);
			}
		} else {
			AlreVikDebug.isDebugAble("-----PRODUCT MEDIA INFO-----");
			ProductMediaInfo mediaInfo = new ProductMediaInfo();
			mediaInfo.setFilePath(filePath);
			mediaInfo.setMediaType(mediaType);
			mediaInfo.setUniqueIdOfPath(uniqueIdOfPath);
			mediaInfo.setSnapRotateAngle(snapRotationAngle);
			mediaInfo.setSource(Source.GALLERY);
			AlreVikDebug.isDebugAble("-----PRODUCT MEDIA INFO-----" + mediaInfo);
			// Posting and finishing are skipped when the fragment is no longer attached.
			if (getActivity() != null) {
				EventBus.getDefault().post(mediaInfo);
				getActivity().finish();
			}
		}
	}

	private void getVideoFromGallery() {

		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 102 is matched in onActivityResult, which validates and copies the chosen
		// video.
		startActivityForResult(Intent.createChooser(intent, "Select Video"),
				102);
	}

	private void createPublicPostEventCall() {
		// Nothing is posted while the caption is blank.
		if (StringUtils.isNotBlank(editTxtCaption.getText())) {
			GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(
					getActivity());
			captionViewAction(false);
			RecordedVideoDtoCreationTask recordedVideoDtoCreationTask = RecordedVideoDtoCreationTask
					.getInstance();
			// The media details are stored on the shared RecordedVideoDtoCreationTask instance and
			// read back in the next call, so this set must precede the get.
			recordedVideoDtoCreationTask.setZappedMediaInfoDTOCreation(
					mediaType, editTxtCaption.getText() + "", filePath,
					uniqueIdOfPath, snapRotationAngle, null);

			ZappedMediaInfo zappedMediaInfo = recordedVideoDtoCreationTask
					.getZappedMediaInfoDTOCreation();
			RecordedVideoDTO recordedVideoDTO = RecordedVideoDtoCreationTask
					.getInstance().recordedVideoDTOCreate(getActivity(), null,
							zappedMediaInfo);
			RecordedVideoDtoCreationTask.getInstance().uploadVideoCall(
					getActivity(), recordedVideoDTO);

			// Clearing the caption and path afterwards keeps a second tap from uploading the same
			// file again.
			editTxtCaption.setText("");
			filePath = null;
		}
	}

	/**
	 * True shows the stop panel and false the start panel. The two are never shown together, and
	 * the camera options stay visible either way.
	 */
	private void isStartPreviewVisible(boolean isVisiable) {
		rlStartPreview.setVisibility(View.GONE);
		rlStopPreview.setVisibility(View.GONE);
		rlCameraOptions.setVisibility(View.VISIBLE);
		if (isVisiable) {
			rlStopPreview.setVisibility(View.VISIBLE);
		} else {
			rlStartPreview.setVisibility(View.VISIBLE);
		}
	}

	private void countDownTimerTask(boolean isTimerTask) {
		// True builds and starts a new countdown, and false cancels the current one if there is
		// any. Each start replaces the stored timer.
		if (isTimerTask) {
			countDownTimer = new CountDownTimer(totalZapTime, tickerTime) {
				public void onTick(long millisUntilFinished) {
					AlreVikDebug.isDebugAble("millisUntilFinished "
							+ millisUntilFinished);
					if (mediaType == MediaType.LOOP) {
						loopBlinkAction();
						circularProgressLoop
								.setProgress(circularProgressLoop.getProgress() + 10);
					}
					remainingTime = millisUntilFinished;
					// Whole seconds by integer division; a tick at 24600 ms shows 24.
					txtRecordingTime.setText("seconds remaining: "
							+ millisUntilFinished / 1000);
				}

				public void onFinish() {
					loopBlink.setVisibility(View.GONE);
					// When the countdown ends while recording, this call takes the stop branch, so
					// a recording stops by itself after totalZapTime.
					handelRecordingEventType();
				}
			};

			countDownTimer.start();
		} else {
			if (countDownTimer != null)
				countDownTimer.cancel();
		}
	}

	private void loopBlinkAction() {
		if (loopBlink.getVisibility() == View.VISIBLE) {
			loopBlink.setVisibility(View.GONE);
		} else {
			loopBlink.setVisibility(View.VISIBLE);
		}
	}

	private void handelRecordingEventType() {
		// Stop branch. Failures in stop or release are ignored so the flag and timer are still
		// reset. Cancelling the timer when it has already finished does no harm.
		if (recording) {
			if (mediaRecorder != null && mCamera != null) {
				try {
					mediaRecorder.stop();
					CameraTask.getInstance().releaseMediaRecorder(mediaRecorder,
							mCamera);
				} catch (Exception e) {

				}
			}

			recording = false;
			countDownTimerTask(recording);

			if (mediaType == MediaType.LOOP) {
				try {
					progressBar.setVisibility(View.VISIBLE);
					// The capture button is disabled so a second loop cannot start while
					// transcoding runs.
					btnCaptureLoop.setClickable(false);
					btnCaptureLoop.setFocusable(false);

					// Loops are always passed on with 360. The field keeps this value until a
					// camera is opened again in onResume or chooseCamera.
					rotation = 360;
					LoopImageGrabTask.getInstance(getActivity())
							.runLoopImageGrabTransCoding(videoFolder, videoPath,
									workFolder, vkLogPath, uniqueIdOfPath, filePath,
									rotation, new LoopImageGrabListener() {
										@Override
										public void onExport(
												String exportedCurrentFileName,
												String copyFiles) {
											AlreVikDebug
													.isDebugAble("----------onExport catch------------"
															+ copyFiles);
										}

										@Override
										public void onSuccess(
												String exportedCurrentFileName,
												String copyFiles) {
											AlreVikDebug
													.isDebugAble("----------IMAGE EXPORTED------------");
											// The second stage starts only after the image export
											// succeeds, and it receives the file name that stage
											// exported.
											LoopLoopGrabTask
													.getInstance(getActivity())
													.runLoopVideoGrabTransCoding(
															videoFolder,
															videoPath,
															workFolder,
															vkLogPath,
															exportedCurrentFileName,
															filePath,
															rotation,
															new LoopImageGrabListener() {
																@Override
																public void onSuccess(
																		String exportedCurrentFileName,
																		String copyFiles) {
																	AlreVikDebug
																			.isDebugAble("----------loop EXPORTED------------"
																					+ exportedCurrentFileName
																					+ " >> "
																					+ copyFiles);
																}

																@Override
																public void onExport(
																		String filePath,
																		String copyFiles) {
																	AlreVikDebug
																			.isDebugAble("----------VIDEO EXPORTED------------");
																	// onExport of the second stage ends the flow: it
																	// hides the progress bar and hands the result to the
																	// host.
																	progressBar.setVisibility(View.GONE);
																	onLoopSuccess(
																			filePath,
																			copyFiles);
																}
															});
										}
									});
				} catch (Exception e) {
					AlreVikDebug
							.isDebugAble("----------Exception catch------------"
									+ e);
				}
			} else if (mediaType == MediaType.VIDEO) {
				isStartPreviewVisible(recording);
				// Overwrites the 270 set for a front-camera recording before the caption step.
				snapRotationAngle = 360;
				captionViewAction(true);
			}
		} else {
			// A recorder that could not be prepared records nothing, so no recording starts.
			if (!prepareMediaRecorder()) {
				if (mCamera != null) {
					getActivity().finish();
				}
				return;
			}

			// This runs on the UI thread already, so the runnable is done before the lines below.
			// A failing start() frees the recorder and leaves recording false.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						mediaRecorder.start();
						recording = true;
					} catch (Exception ex) {
						CameraTask.getInstance().releaseMediaRecorder(mediaRecorder, mCamera);
					}
				}
			});
			// recording is true here only if start succeeded, so a failed start runs no countdown
			// and leaves the start panel showing.
			countDownTimerTask(recording);
			isStartPreviewVisible(recording);
		}
	}

	public boolean prepareMediaRecorder() {
		try {
			// Tag 0 means the front camera, whose recordings are marked 270.
			if (switchCamera.getTag() != null
					&& (int) switchCamera.getTag() == 0) {
				snapRotationAngle = 270;
				AlreVikDebug.isDebugAble("snapRotationAngle FRONT"
						+ snapRotationAngle);
			}
			mediaRecorder = new MediaRecorder();
			// The camera must be unlocked before the recorder can use it, and sources must be set
			// before setProfile.
			mCamera.unlock();
			mediaRecorder.setCamera(mCamera);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOrientationHint(rotation);
			CamcorderProfile camcorderProfile = CamcorderProfile
					.get(CamcorderProfile.QUALITY_480P);

			// The 480p profile supplies the output format, encoders and frame size in one call.
			mediaRecorder.setProfile(camcorderProfile);
			uniqueIdOfPath = String.valueOf(new Date().getTime());
			// Loop recordings go to the zapLoop path and all others to the video path, both named
			// by the fresh timestamp with ".mp4".
			if (mediaType == MediaType.LOOP) {
				GlobalUsesMethod.getInstance(getActivity());
				GlobalUsesMethod.saveToSdCardZapLoop(uniqueIdOfPath);
				filePath = GlobalUsesMethod.getInstance(getActivity())
						.getZapLoopPath(uniqueIdOfPath) + ".mp4";
			} else {
				GlobalUsesMethod.getInstance(getActivity());
				GlobalUsesMethod.saveToSdCardVideo(uniqueIdOfPath);
				filePath = GlobalUsesMethod.getInstance(getActivity())
						.getVideoPath(uniqueIdOfPath) + ".mp4";
			}
		} catch (Exception e) {
			// A failure anywhere in the setup returns false, and the caller then finishes the
			// activity if a camera is held.
			return false;
		}
		try {
			// A failed setOutputFile is ignored here; prepare below then decides the result.
			mediaRecorder.setOutputFile(filePath);
		} catch (Exception ex) {

		}
		try {
			// prepare has three outcomes. An illegal state releases the recorder, an I/O error
			// shows a toast and closes the activity, and any other failure just returns false.
			mediaRecorder.prepare();
			return true;
		} catch (IllegalStateException ex) {
			CameraTask.getInstance().releaseMediaRecorder(mediaRecorder, mCamera);
			return false;
		} catch (IOException ex) {
			Toast.makeText(getActivity(), "Something went wrong.",
					Toast.LENGTH_SHORT).show();
			getActivity().finish();
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public void handleFocus(MotionEvent event, Camera.Parameters params) {
		int pointerId = event.getPointerId(0);
		int pointerIndex = event.findPointerIndex(pointerId);
		// Get the pointer's current position
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);

		// Autofocus is started only when the camera lists FOCUS_MODE_AUTO; its callback does
		// nothing with the result.
		List<String> supportedFocusModes = params.getSupportedFocusModes();
		if (supportedFocusModes != null
				&& supportedFocusModes
				.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			mCamera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					// currently set to auto-focus on single touch
				}
			});
		}
	}

	/** Determine the space between the first two fingers */
	private float getFingerSpacing(MotionEvent event) {
		// Straight-line distance between pointers 0 and 1, so the event must have at least two
		// pointers. For example, offsets of 30 and 40 give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void handleZoom(MotionEvent event, Camera.Parameters params) {
		int maxZoom = params.getMaxZoom();
		int zoom = params.getZoom();
		float newDist = getFingerSpacing(event);
		// Each move event changes zoom by one step, bounded to 0..maxZoom; equal spacing leaves it
		// unchanged. With zoom 5 of 30 and spacing growing from 200 to 210, zoom becomes 6.
		if (newDist > mDist) {
			// zoom in
			if (zoom < maxZoom)
				zoom++;
		} else if (newDist < mDist) {
			// zoom out
			if (zoom > 0)
				zoom--;
		}
		// The baseline follows the fingers, so the next event compares with this one and not with
		// the first touch.
		mDist = newDist;
		params.setZoom(zoom);
		mCamera.setParameters(params);
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (mCamera != null && motionEvent != null) {
			Camera.Parameters params = mCamera.getParameters();
			int action = motionEvent.getAction();


			if (motionEvent.getPointerCount() > 1) {
				// handle multi-touch events
				if (action == MotionEvent.ACTION_POINTER_DOWN) {
					// A second finger setting down records the starting spacing for the pinch.
					mDist = getFingerSpacing(motionEvent);
				} else if (action == MotionEvent.ACTION_MOVE && params != null
						&& params.isZoomSupported()) {
					// Any running autofocus is cancelled before the zoom changes.
					mCamera.cancelAutoFocus();
					handleZoom(motionEvent, params);
				}
			} else {
				// handle single touch events
				if (action == MotionEvent.ACTION_UP) {
					// A single finger lifting triggers autofocus.
					handleFocus(motionEvent, params);
				}
			}
			return true;
		}
		// Touches are consumed even with no camera, so they never pass to views underneath.
		return true;
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// Release frees the camera for other users. The null that follows is what onResume and
			// the touch handlers check for.
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked. A cancelled pick with no data throws inside the try and
		// is swallowed, so nothing happens.
		if (requestCode == 102) {

			try {

				Uri selectedImageUri = data.getData();
				String selectedImagePath = RealPathUtil.getPath(getActivity(),
						selectedImageUri);

				AlreVikDebug.isDebugAble("selectedImagePath :"
						+ selectedImagePath);
				if (selectedImagePath != null
						&& StringUtils.isNotBlank(selectedImagePath)) {

					MediaMetadataRetriever mmr = new MediaMetadataRetriever();
					mmr.setDataSource(selectedImagePath);
					String durationStr = mmr
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					long millSeconds = Long.parseLong(durationStr);
					long MILLI_TO_HOUR = 1000 * 60 * 60;

					// total length in whole minutes
					long Minutes = millSeconds / (MILLI_TO_HOUR / 60);
					AlreVikDebug.isDebugAble("selectedImagePath minutes"
							+ Minutes);
					// Paths containing "alreVikVideo" are refused as already queued, and only
					// paths containing ".mp4" are accepted.
					if (!selectedImagePath.contains("alreVikVideo")) {

						// Only paths containing ".mp4" are accepted, and only with a duration of
						// at most 2 truncated minutes.
						if (selectedImagePath.contains(".mp4")) {
							if (Minutes <= 2) {
								AlreVikDebug.isDebugAble("selectedImagePath IN" + Minutes);
								// Touch is disabled while the file is copied and re-enabled in
								// both the success and the error callback.
								GlobalUsesMethod.getInstance(getActivity())
										.disableUserToTouch(getActivity());
								new CopyGalleryZapFileAsyncTask(getActivity(),
										selectedImagePath, mediaType, progressBar,
										new MediaPathListener() {
											@Override
											public void mediaPath(String newPath,
											                      String uniqueIdOfPath) {
												AlreVikDebug
														.isDebugAble("selectedImagePath ON SUCCESS");
												GlobalUsesMethod
														.getInstance(
																getActivity())
														.enableUserToTouch(
																getActivity());
												snapRotationAngle = 360;
												// The callback parameter shares the field's name, so
												// the field is reached through the outer instance.
												ShootBroadCastVideoFragment.this.uniqueIdOfPath = uniqueIdOfPath;
												filePath = newPath;
												captionViewAction(true);
											}

											@Override
											public void onError() {
												GlobalUsesMethod
														.getInstance(
																getActivity())
														.enableUserToTouch(
																getActivity());
											}
										}).execute();
							} else {
								Dialog.fileInfo(getActivity(),
										"Please select media file less then 2 minutes.");
							}
						} else {
							Dialog.fileInfo(getActivity(),
									"Please select mp4 zap.");
						}
					} else {
						Dialog.fileInfo(getActivity(),
								"This zap is already in queue.");
					}

				}
			} catch (Exception ex) {

			}
		}

		if (requestCode == 100) {
			try {

				// The old path is cleared before the chosen image is resolved and copied.
				filePath = null;
				ProfilePicSelectionTask profilePicSelectionTask = ProfilePicSelectionTask
						.getInstance();
				String selectedImagePath = profilePicSelectionTask
						.getSelectedImageFilePath(getActivity(), requestCode,
								resultCode, data, null);
				AlreVikDebug.isDebugAble("selectedImagePath CALL"
						+ selectedImagePath);
				new CopyGalleryZapFileAsyncTask(getActivity(),
						selectedImagePath, mediaType, progressBar,
						new MediaPathListener() {
							@Override
							public void mediaPath(String newPath,
							                      String uniqueIdOfPath) {
								AlreVikDebug
										.isDebugAble("selectedImagePath ON SUCCESS");
								GlobalUsesMethod
										.getInstance(getActivity())
										.enableUserToTouch(getActivity());
								// Gallery images are passed on with angle 0, unlike gallery videos
								// (360).
								snapRotationAngle = 0;
								ShootBroadCastVideoFragment.this.uniqueIdOfPath = uniqueIdOfPath;
								filePath = newPath;

								captionViewAction(true);
							}

							@Override
							public void onError() {
								GlobalUsesMethod
										.getInstance(getActivity())
										.enableUserToTouch(getActivity());
								AlreVikDebug
										.isDebugAble("selectedImagePath onError");
							}
						}).execute();
			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btnUploadGalleryVideo:
				getVideoFromGallery();
				break;

			case R.id.btnCaptureImage:
				captureImage();
				break;

			case R.id.btnUploadGalleryImage:
				getImageFromGallery();
				break;

			case R.id.btnCaptureLoop:

				// This button only starts a loop; stopping comes from the countdown's onFinish.
				if (!recording) {
					handelRecordingEventType();
				}
				break;

			case R.id.btnChooseShareOption:
				// Sharing needs caption text. With the group toggle on, the media details are
				// stored on the shared task and the group picker opens; otherwise the post goes
				// public at once.
				if (Validation.getInstance().hasText(editTxtCaption)) {
					if (shareGroupToggleState.isChecked()) {
						RecordedVideoDtoCreationTask recordedVideoDtoCreationTask = RecordedVideoDtoCreationTask
								.getInstance();
						recordedVideoDtoCreationTask.setZappedMediaInfoDTOCreation(
								mediaType, editTxtCaption.getText() + "", filePath,
								uniqueIdOfPath, snapRotationAngle, null);
						GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(
								getActivity());
						Intent share = new Intent(getActivity(),
								UserGroupActivity.class);
						getActivity().startActivity(share);
						getActivity().finish();
					} else {
						createPublicPostEventCall();
					}
				}

				break;

			case R.id.videoButton:
				// Switching modes relaunches the host activity with the other media type, without
				// animation, and finishes this one.
				if (videoButton.isChecked()) {
					Intent startCaptureMediaActivity = new Intent(getActivity(),
							CaptureMediaActivity.class);
					startCaptureMediaActivity
							.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startCaptureMediaActivity.putExtra("MediaType",
							MediaType.VIDEO);
					startActivity(startCaptureMediaActivity);
					getActivity().overridePendingTransition(0, 0);
					getActivity().finish();
				} else {
					Intent startCaptureMediaActivity = new Intent(getActivity(),
							CaptureMediaActivity.class);
					startCaptureMediaActivity
							.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startCaptureMediaActivity.putExtra("MediaType", MediaType.LOOP);
					startActivity(startCaptureMediaActivity);
					getActivity().overridePendingTransition(0, 0);
					getActivity().finish();

				}
				break;
			case R.id.flash:

				// The (int) cast relies on the tag set in initIds; here the value is only logged.
				int switchCameras = (int) switchCamera.getTag();

				AlreVikDebug.isDebugAble("flashEvent OUT " + switchCameras);
				PackageManager packageManager = getActivity().getPackageManager();
				AlreVikDebug.isDebugAble("flashEvent OUT ::"
						+ FlashTask.getInstance()
								.isCameraSupported(packageManager));
				if (FlashTask.getInstance().isCameraSupported(packageManager)) {
					AlreVikDebug.isDebugAble("flashEvent IN " + switchCameras);
					FlashTask.getInstance().flashEvent(getActivity(), mCamera,
							flash);
				}
				break;

			case R.id.switchCamera:
				// Switching is refused while recording and on single-camera devices. The current
				// camera is released first so that chooseCamera can open the other one.
				if (!recording && Camera.getNumberOfCameras() > 1) {
					releaseCamera();
					chooseCamera();
				}
				break;

			case R.id.startRecordEvent:
				handelRecordingEventType();
				break;

			case R.id.stopRecordEvent:
				// Stopping is allowed only once less than 25000 ms remain, i.e. after at least 5 s
				// of a 30 s video. At 26000 ms remaining, a toast is shown instead.
				if (remainingTime < 25000) {
					handelRecordingEventType();
				} else {
					Toast.makeText(
							getActivity(),
							getActivity()
									.getResources()
									.getString(
											R.string.shoot_video_message),
							Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Passes the exported file, its copies and the current rotation (360 after a loop) to the
	 * host's loopPreview. The parameter hides the filePath field.
	 */
	private void onLoopSuccess(String filePath, String copyFiles) {
		((CaptureMediaActivity) getActivity()).loopPreview(filePath, copyFiles,
				rotation);

	}
}
