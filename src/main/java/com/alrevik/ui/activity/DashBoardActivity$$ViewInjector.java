/*
 * Binds DashBoardActivity's view fields to the views with matching ids in the inflated layout, and
 * reset clears them again. ButterKnife.inject(this) uses this class in DashBoardActivity.onCreate,
 * after setContentView. That order is needed because every lookup goes through findRequiredView.
 */
package com.alrevik.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alrevik.R;

public class DashBoardActivity$$ViewInjector<T extends DashBoardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in its
    // message. castView then casts to the field's declared type, so a view of the wrong class also
    // fails here.
    view = finder.findRequiredView(source, R.id.rlFloatingActionMenu, "field 'rlFloatingActionMenu'");
    target.rlFloatingActionMenu = finder.castView(view, R.id.rlFloatingActionMenu, "field 'rlFloatingActionMenu'");
    // actionSeller is not bound in this class; DashBoardActivity.initId looks it up with
    // findViewById.
    view = finder.findRequiredView(source, R.id.actionShootVideo, "field 'actionShootVideo'");
    target.actionShootVideo = finder.castView(view, R.id.actionShootVideo, "field 'actionShootVideo'");
    view = finder.findRequiredView(source, R.id.videoProgressBar, "field 'videoProgressBar'");
    target.videoProgressBar = finder.castView(view, R.id.videoProgressBar, "field 'videoProgressBar'");
    view = finder.findRequiredView(source, R.id.txtAppName, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txtAppName, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.txtCaption, "field 'txtCaption'");
    target.txtCaption = finder.castView(view, R.id.txtCaption, "field 'txtCaption'");
    view = finder.findRequiredView(source, R.id.txtVideoCount, "field 'txtVideoCount'");
    target.txtVideoCount = finder.castView(view, R.id.txtVideoCount, "field 'txtVideoCount'");
    view = finder.findRequiredView(source, R.id.txtUploadPercentage, "field 'txtUploadPercentage'");
    target.txtUploadPercentage = finder.castView(view, R.id.txtUploadPercentage, "field 'txtUploadPercentage'");
    view = finder.findRequiredView(source, R.id.progressUpdateEvent, "field 'progressUpdateEvent'");
    target.progressUpdateEvent = finder.castView(view, R.id.progressUpdateEvent, "field 'progressUpdateEvent'");
  }

  /**
   * Nulls each bound field so the activity drops its references to the views; actionSeller is not
   * touched here.
   */
  @Override public void reset(T target) {
    target.rlFloatingActionMenu = null;
    target.actionShootVideo = null;
    target.videoProgressBar = null;
    target.txtAppName = null;
    target.txtCaption = null;
    target.txtVideoCount = null;
    target.txtUploadPercentage = null;
    target.progressUpdateEvent = null;
  }
}
