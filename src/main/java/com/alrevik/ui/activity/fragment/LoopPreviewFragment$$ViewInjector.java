package com.alrevik.ui.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;

/**
 * Each field is assigned from the layout id of the same name and cast to its declared widget type.
 * Changing a widget's type in the layout therefore fails here with a ClassCastException. The
 * fragment's view fields stay package-private because this class writes them directly.
 */
public class LoopPreviewFragment$$ViewInjector<T extends LoopPreviewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.rlLoopVideoView, "field 'rlLoopVideoView'");
    target.rlLoopVideoView = (RelativeLayout) finder.castView(view, R.id.rlLoopVideoView, "field 'rlLoopVideoView'");
    view = (View) finder.findRequiredView(source, R.id.loopVideoView, "field 'loopVideoView'");
    target.loopVideoView = (VideoView) finder.castView(view, R.id.loopVideoView, "field 'loopVideoView'");
    view = (View) finder.findRequiredView(source, R.id.editTxtCaption, "field 'editTxtCaption'");
    target.editTxtCaption = (EditText) finder.castView(view, R.id.editTxtCaption, "field 'editTxtCaption'");
    view = (View) finder.findRequiredView(source, R.id.toggleState, "field 'toggleState'");
    target.toggleState = (ToggleButton) finder.castView(view, R.id.toggleState, "field 'toggleState'");
    view = (View) finder.findRequiredView(source, R.id.btnLoopCancel, "field 'btnLoopCancel'");
    target.btnLoopCancel = (ImageView) finder.castView(view, R.id.btnLoopCancel, "field 'btnLoopCancel'");
    view = (View) finder.findRequiredView(source, R.id.btnLoopUpload, "field 'btnLoopUpload'");
    target.btnLoopUpload = (ImageView) finder.castView(view, R.id.btnLoopUpload, "field 'btnLoopUpload'");
    view = (View) finder.findRequiredView(source, R.id.txtPreview, "field 'txtPreview'");
    target.txtPreview = (TextView) finder.castView(view, R.id.txtPreview, "field 'txtPreview'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (CircleProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every field that inject sets. The fragment must not touch these views after this.
   */
  @Override public void reset(T target) {
    target.rlLoopVideoView = null;
    target.loopVideoView = null;
    target.editTxtCaption = null;
    target.toggleState = null;
    target.btnLoopCancel = null;
    target.btnLoopUpload = null;
    target.txtPreview = null;
    target.progressBar = null;
  }
}
