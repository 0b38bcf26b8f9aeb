/*
 * Fills each view field of the fragment with the view that has the matching id in the inflated
 * layout, and clears those fields again. The fragment's onCreateView calls
 * ButterKnife.inject(this, parent), and ButterKnife reaches this injector's inject for that
 * target. For every field, the Finder first looks the view up, which fails loudly when the id is
 * absent. It then casts the view to the field's declared type. reset sets the same fields back to
 * null, so inject must have run before the fragment touches any of them.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lylc.widget.circularprogressbar.CircularProgressBar;
import com.alrevik.R;

/**
 * Bound to the fragment type so that inject and reset can assign its package-private view fields
 * directly; the assignments below compile only because T is that fragment or a subclass.
 */
public class ShootBroadCastVideoFragment$$ViewInjector<T extends ShootBroadCastVideoFragment> implements ButterKnife.Injector<T> {

  /**
   * Each field takes two calls. findRequiredView looks the id up in source through the finder and
   * throws, naming the quoted field, when no such view exists. castView then converts the found
   * view to the field's declared type and again names the field if the view is of another type.
   * The first missing or mistyped view aborts the whole method, so the fields after it stay unset.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a found view from the find call to the
    // cast on the next line.
    View view;

    // Every id listed here must exist in the layout the fragment inflates in onCreateView, because
    // each lookup is required and none is optional.
    view = finder.findRequiredView(source, R.id.rlBottomContainer, "field 'rlBottomContainer'");
    target.rlBottomContainer = finder.castView(view, R.id.rlBottomContainer, "field 'rlBottomContainer'");

    view = finder.findRequiredView(source, R.id.containerBlank, "field 'containerBlank'");
    target.containerBlank = finder.castView(view, R.id.containerBlank, "field 'containerBlank'");

    view = finder.findRequiredView(source, R.id.surfaceViewContainer, "field 'surfaceViewContainer'");
    target.surfaceViewContainer = finder.castView(view, R.id.surfaceViewContainer, "field 'surfaceViewContainer'");

    view = finder.findRequiredView(source, R.id.rlStartPreview, "field 'rlStartPreview'");
    target.rlStartPreview = finder.castView(view, R.id.rlStartPreview, "field 'rlStartPreview'");

    view = finder.findRequiredView(source, R.id.rlStopPreview, "field 'rlStopPreview'");
    target.rlStopPreview = finder.castView(view, R.id.rlStopPreview, "field 'rlStopPreview'");

    view = finder.findRequiredView(source, R.id.rlCameraOptions, "field 'rlCameraOptions'");
    target.rlCameraOptions = finder.castView(view, R.id.rlCameraOptions, "field 'rlCameraOptions'");

    view = finder.findRequiredView(source, R.id.videoButton, "field 'videoButton'");
    target.videoButton = finder.castView(view, R.id.videoButton, "field 'videoButton'");

    view = finder.findRequiredView(source, R.id.rlLoop, "field 'rlLoop'");
    target.rlLoop = finder.castView(view, R.id.rlLoop, "field 'rlLoop'");

    view = finder.findRequiredView(source, R.id.rlCaption, "field 'rlCaption'");
    target.rlCaption = finder.castView(view, R.id.rlCaption, "field 'rlCaption'");

    view = finder.findRequiredView(source, R.id.rlCaptureImage, "field 'rlCaptureImage'");
    target.rlCaptureImage = finder.castView(view, R.id.rlCaptureImage, "field 'rlCaptureImage'");

    view = finder.findRequiredView(source, R.id.rlCropImage, "field 'rlCropImage'");
    target.rlCropImage = finder.castView(view, R.id.rlCropImage, "field 'rlCropImage'");

    view = finder.findRequiredView(source, R.id.startRecordEvent, "field 'startRecordEvent'");
    target.startRecordEvent = finder.castView(view, R.id.startRecordEvent, "field 'startRecordEvent'");

    view = finder.findRequiredView(source, R.id.stopRecordEvent, "field 'stopRecordEvent'");
    target.stopRecordEvent = finder.castView(view, R.id.stopRecordEvent, "field 'stopRecordEvent'");

    view = finder.findRequiredView(source, R.id.flash, "field 'flash'");
    target.flash = finder.castView(view, R.id.flash, "field 'flash'");

    view = finder.findRequiredView(source, R.id.switchCamera, "field 'switchCamera'");
    target.switchCamera = finder.castView(view, R.id.switchCamera, "field 'switchCamera'");

    view = finder.findRequiredView(source, R.id.btnCaptureImage, "field 'btnCaptureImage'");
    target.btnCaptureImage = finder.castView(view, R.id.btnCaptureImage, "field 'btnCaptureImage'");

    view = finder.findRequiredView(source, R.id.btnUploadGalleryImage, "field 'btnUploadGalleryImage'");
    target.btnUploadGalleryImage = finder.castView(view, R.id.btnUploadGalleryImage, "field 'btnUploadGalleryImage'");

    view = finder.findRequiredView(source, R.id.btnCaptureLoop, "field 'btnCaptureLoop'");
    target.btnCaptureLoop = finder.castView(view, R.id.btnCaptureLoop, "field 'btnCaptureLoop'");

    view = finder.findRequiredView(source, R.id.loopBlink, "field 'loopBlink'");
    target.loopBlink = finder.castView(view, R.id.loopBlink, "field 'loopBlink'");

    view = finder.findRequiredView(source, R.id.btnUploadGalleryVideo, "field 'btnUploadGalleryVideo'");
    target.btnUploadGalleryVideo = finder.castView(view, R.id.btnUploadGalleryVideo, "field 'btnUploadGalleryVideo'");

    view = finder.findRequiredView(source, R.id.editTxtCaption, "field 'editTxtCaption'");
    target.editTxtCaption = finder.castView(view, R.id.editTxtCaption, "field 'editTxtCaption'");

    view = finder.findRequiredView(source, R.id.txtStart, "field 'txtStart'");
    target.txtStart = finder.castView(view, R.id.txtStart, "field 'txtStart'");

    view = finder.findRequiredView(source, R.id.txtRecordingTime, "field 'txtRecordingTime'");
    target.txtRecordingTime = finder.castView(view, R.id.txtRecordingTime, "field 'txtRecordingTime'");

    view = finder.findRequiredView(source, R.id.btnChooseShareOption, "field 'btnChooseShareOption'");
    target.btnChooseShareOption = finder.castView(view, R.id.btnChooseShareOption, "field 'btnChooseShareOption'");

    view = finder.findRequiredView(source, R.id.btnCropCancel, "field 'btnCropCancel'");
    target.btnCropCancel = finder.castView(view, R.id.btnCropCancel, "field 'btnCropCancel'");

    view = finder.findRequiredView(source, R.id.btnCropSave, "field 'btnCropSave'");
    target.btnCropSave = finder.castView(view, R.id.btnCropSave, "field 'btnCropSave'");

    view = finder.findRequiredView(source, R.id.shareGroupToggleState, "field 'shareGroupToggleState'");
    target.shareGroupToggleState = finder.castView(view, R.id.shareGroupToggleState, "field 'shareGroupToggleState'");

    view = finder.findRequiredView(source, R.id.circularProgressLoop, "field 'circularProgressLoop'");
    target.circularProgressLoop = finder.castView(view, R.id.circularProgressLoop, "field 'circularProgressLoop'");

    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");

    // The layout id and the field differ in letter case, so the description string carries the
    // field's own name for the error it reports.
    view = finder.findRequiredView(source, R.id.CropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.CropImageView, "field 'cropImageView'");
  }

  /**
   * Clears every field that inject assigned, in the same order, so the fragment keeps no
   * references to the views of a discarded layout. A new view field needs a line both here and in
   * inject.
   */
  @Override
  public void reset(T target) {
    target.rlBottomContainer = null;
    target.containerBlank = null;
    target.surfaceViewContainer = null;
    target.rlStartPreview = null;
    target.rlStopPreview = null;
    target.rlCameraOptions = null;
    target.videoButton = null;
    target.rlLoop = null;
    target.rlCaption = null;
    target.rlCaptureImage = null;
    target.rlCropImage = null;
    target.startRecordEvent = null;
    target.stopRecordEvent = null;
    target.flash = null;
    target.switchCamera = null;
    target.btnCaptureImage = null;
    target.btnUploadGalleryImage = null;
    target.btnCaptureLoop = null;
    target.loopBlink = null;
    target.btnUploadGalleryVideo = null;
    target.editTxtCaption = null;
    target.txtStart = null;
    target.txtRecordingTime = null;
    target.btnChooseShareOption = null;
    target.btnCropCancel = null;
    target.btnCropSave = null;
    target.shareGroupToggleState = null;
    target.circularProgressLoop = null;
    target.progressBar = null;
    target.cropImageView = null;
  }
}
