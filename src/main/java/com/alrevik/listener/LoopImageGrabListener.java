/*
 * Two callbacks, each passing a file path and its extension as strings.
 */
package com.alrevik.listener;

public interface LoopImageGrabListener {

    void onSuccess(String filePath, String extention);

    void onExport(String filePath, String extention);

}
