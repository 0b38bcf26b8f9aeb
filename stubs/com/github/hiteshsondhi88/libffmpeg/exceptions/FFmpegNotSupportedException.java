/*
 * Stand-in for the FFmpeg Android Java wrapper (com.github.hiteshsondhi88.libffmpeg), which is
 * not served here (see FFmpeg.java): thrown by loadBinary when this machine has no ffmpeg program.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
