/*
 * Stand-in for the FFmpeg Android Java wrapper (com.github.hiteshsondhi88.libffmpeg), which is
 * not served here and whose bundled ARM/x86 executables cannot run on this machine. It hands the
 * app's argument list unchanged to the host's own `ffmpeg` program (Debian's /usr/bin/ffmpeg,
 * found on PATH), so the output files are really made. loadBinary only checks that the program
 * is there. execute runs one command at a time on a background thread and delivers onStart,
 * onProgress for each output line, onSuccess/onFailure with the whole output by exit code, and
 * onFinish on the main looper.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FFmpeg {

    private static final String PROGRAM = "ffmpeg";
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (!programOnPath()) {
            throw new FFmpegNotSupportedException("No " + PROGRAM + " program on this machine's PATH");
        }
        mainHandler.post(() -> {
            handler.onStart();
            handler.onSuccess();
            handler.onFinish();
        });
    }

    public synchronized void execute(String[] cmd, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("An ffmpeg command is already running; only one may run at a time");
        }
        running = true;
        final List<String> command = new ArrayList<>();
        command.add(PROGRAM);
        Collections.addAll(command, cmd);
        mainHandler.post(handler::onStart);
        new Thread(() -> run(command, handler), PROGRAM).start();
    }

    /** Runs on the background thread: the program's stderr is merged into its output. */
    private void run(List<String> command, final FFmpegExecuteResponseHandler handler) {
        StringBuilder output = new StringBuilder();
        int exitCode;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append(line).append('\n');
                final String progress = line;
                mainHandler.post(() -> handler.onProgress(progress));
            }
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e);
            exitCode = -1;
        }
        final boolean success = exitCode == 0;
        final String result = output.toString();
        mainHandler.post(() -> {
            running = false;
            if (success) {
                handler.onSuccess(result);
            } else {
                handler.onFailure(result);
            }
            handler.onFinish();
        });
    }

    private static boolean programOnPath() {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            if (new File(dir, PROGRAM).canExecute()) {
                return true;
            }
        }
        return false;
    }
}
