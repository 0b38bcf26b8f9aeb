/*
 * Stand-in for the FFmpeg Android Java wrapper (com.github.hiteshsondhi88.libffmpeg), which is
 * not served here (see FFmpeg.java): thrown by execute while an earlier command is still running.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
