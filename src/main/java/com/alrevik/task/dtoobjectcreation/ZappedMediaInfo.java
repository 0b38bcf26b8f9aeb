package com.alrevik.task.dtoobjectcreation;

import com.alrevik.enums.MediaType;

/**
 * The captured media and caption waiting to be queued for upload, kept between the capture screen
 * and the group picker. thumbnailUrl is null when the upload makes the thumbnail itself.
 */
public class ZappedMediaInfo {
    private MediaType mediaType;
    private String caption;
    private String filePath;
    private String uniqueIdOfPath;
    private int snapRotateAngle;
    private String thumbnailUrl;

    public ZappedMediaInfo(MediaType mediaType, String caption, String filePath,
                           String uniqueIdOfPath, int snapRotateAngle, String thumbnailUrl) {
        this.mediaType = mediaType;
        this.caption = caption;
        this.filePath = filePath;
        this.uniqueIdOfPath = uniqueIdOfPath;
        this.snapRotateAngle = snapRotateAngle;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getFilePath() {
        return filePath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getSnapRotateAngle() {
        return snapRotateAngle;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUniqueIdOfPath() {
        return uniqueIdOfPath;
    }
}
