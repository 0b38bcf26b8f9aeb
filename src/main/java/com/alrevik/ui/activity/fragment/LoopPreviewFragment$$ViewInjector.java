/*
 * Copies each of the eight layout views that LoopPreviewFragment uses into its same-named,
 * package-visible field, and clears them again in reset. Each view is looked up by resource id in
 * the source and then cast to the field's declared type. The fragment's onCreateView calls
 * ButterKnife.inject, which runs inject, so these fields hold nothing before that call.
 */
package com.alrevik.ui.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class LoopPreviewFragment$$ViewInjector<T extends LoopPreviewFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the quoted field name when an id is absent from the inflated
   * layout, and castView throws when the view's class does not fit the field, so a layout mismatch
   * fails here rather than later as a null or wrong-typed field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rlLoopVideoView, "field 'rlLoopVideoView'");
    target.rlLoopVideoView = finder.castView(view, R.id.rlLoopVideoView, "field 'rlLoopVideoView'");
    view = finder.findRequiredView(source, R.id.loopVideoView, "field 'loopVideoView'");
    target.loopVideoView = finder.castView(view, R.id.loopVideoView, "field 'loopVideoView'");
    view = finder.findRequiredView(source, R.id.editTxtCaption, "field 'editTxtCaption'");
    target.editTxtCaption = finder.castView(view, R.id.editTxtCaption, "field 'editTxtCaption'");
    view = finder.findRequiredView(source, R.id.toggleState, "field 'toggleState'");
    target.toggleState = finder.castView(view, R.id.toggleState, "field 'toggleState'");
    view = finder.findRequiredView(source, R.id.btnLoopCancel, "field 'btnLoopCancel'");
    target.btnLoopCancel = finder.castView(view, R.id.btnLoopCancel, "field 'btnLoopCancel'");
    view = finder.findRequiredView(source, R.id.btnLoopUpload, "field 'btnLoopUpload'");
    target.btnLoopUpload = finder.castView(view, R.id.btnLoopUpload, "field 'btnLoopUpload'");
    view = finder.findRequiredView(source, R.id.txtPreview, "field 'txtPreview'");
    target.txtPreview = finder.castView(view, R.id.txtPreview, "field 'txtPreview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every field that inject set, so the fragment stops holding its views; any view access
   * after this throws until inject runs again.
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
