/*
 * Handles uncaught exceptions by turning the crash into a text report: the full stack trace, then
 * device fields and firmware fields from Build. The report is sent to DashBoardActivity as the
 * "error" extra, and then the process ends. The Activity given at construction is used to start
 * that screen. It takes effect only once registered as a thread's uncaught-exception handler.
 */
package com.alrevik.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.alrevik.ui.activity.DashBoardActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity myContext;
    private final String LINE_SEPARATOR = "\n";


    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        // Printing into a StringWriter captures the whole trace, including any cause chain, as one
        // string.
        exception.printStackTrace(new PrintWriter(stackTrace));
        StringBuilder errorReport = new StringBuilder();
        errorReport.append("************ CAUSE OF ERROR ************\n\n");
        errorReport.append(stackTrace.toString());

        errorReport.append("\n************ DEVICE INFORMATION ***********\n");
        errorReport.append("Brand: ");
        errorReport.append(Build.BRAND);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Device: ");
        errorReport.append(Build.DEVICE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Model: ");
        errorReport.append(Build.MODEL);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Id: ");
        errorReport.append(Build.ID);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Product: ");
        errorReport.append(Build.PRODUCT);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("\n************ FIRMWARE ************\n");
        errorReport.append("SDK: ");
        errorReport.append(Build.VERSION.SDK);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Release: ");
        errorReport.append(Build.VERSION.RELEASE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Incremental: ");
        errorReport.append(Build.VERSION.INCREMENTAL);
        errorReport.append(LINE_SEPARATOR);

        // The intent is sent before the process is killed below, so the report is passed along
        // with it.
        Intent intent = new Intent(myContext, DashBoardActivity.class);
        intent.putExtra("error", errorReport.toString());
        myContext.startActivity(intent);

        // The process is killed, and System.exit with status 10 follows in case the kill call
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
