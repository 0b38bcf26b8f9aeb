package com.alrevik.task.dtoobjectcreation;

import android.app.Activity;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.UserCurrentLocation;
import com.alrevik.network.NetworkUtil;
import com.alrevik.service.task.StartServiceTask;
import com.alrevik.task.LocationFetchTask;

/**
 * Queues captured media for upload. The capture screens store the media here; for a group post the
 * group picker reads it back later, so the instance is shared.
 */
public class RecordedVideoDtoCreationTask {
    public static RecordedVideoDtoCreationTask recordedVideoDtoCreationTask;

    private ZappedMediaInfo zappedMediaInfo;

    /**
     * Synchronized lazy singleton.
     */
    public static synchronized RecordedVideoDtoCreationTask getInstance() {
        if (recordedVideoDtoCreationTask == null) {
            recordedVideoDtoCreationTask = new RecordedVideoDtoCreationTask();
        }
        return recordedVideoDtoCreationTask;
    }

    /**
     * Replaces the media held for the next upload.
     */
    public void setZappedMediaInfoDTOCreation(MediaType mediaType, String caption, String filePath,
                                              String uniqueIdOfPath, int snapRotateAngle, String thumbnailUrl) {
        zappedMediaInfo = new ZappedMediaInfo(mediaType, caption, filePath, uniqueIdOfPath,
                snapRotateAngle, thumbnailUrl);
    }

    public ZappedMediaInfo getZappedMediaInfoDTOCreation() {
        return zappedMediaInfo;
    }

    /**
     * The queue row for the media: group id null for a public post, the device's position, and
     * status "uploading", which is what the upload service picks up.
     */
    public RecordedVideoDTO recordedVideoDTOCreate(Activity activity, String userGroupId,
                                                   ZappedMediaInfo zappedMediaInfo) {
        UserCurrentLocation location = LocationFetchTask.getInstance().fetchLocation(activity);
        return new RecordedVideoDTO(zappedMediaInfo.getCaption(), userGroupId,
                zappedMediaInfo.getMediaType(), zappedMediaInfo.getFilePath(), null,
                zappedMediaInfo.getUniqueIdOfPath(), location.getLatitude(), location.getLongitude(),
                "uploading", zappedMediaInfo.getSnapRotateAngle(), zappedMediaInfo.getThumbnailUrl());
    }

    /**
     * Stores the row in the upload queue, starts the upload when online (otherwise the dashboard
     * starts it later) and closes the screen; the dashboard shows the progress.
     */
    public void uploadVideoCall(Activity activity, RecordedVideoDTO recordedVideoDTO) {
        DatabaseOperations.getInstance().addRecordedVideo(activity, recordedVideoDTO);
        if (NetworkUtil.isNetWorkAvailable(activity)) {
            StartServiceTask.getInstance().startVideoUploadService(activity);
        }
        activity.finish();
    }
}
