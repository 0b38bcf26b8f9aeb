/*
 * Sets up the process-wide application object. It installs multidex support before any other
 * startup work, then in onCreate registers activity lifecycle callbacks, starts loading the FFmpeg
 * binary, installs the crash screen, creates the Branch instance, initialises the location library
 * and finally builds the Dagger component. Other code reaches that component through
 * from(context).getComponent(). Several startup steps catch and drop their exceptions, so one
 * failed SDK does not stop the rest from starting.
 */
package com.alrevik;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.littlefluffytoys.littlefluffylocationlibrary.LocationLibrary;
import com.alrevik.di.component.DaggerAlreVikApplicationComponent;
import com.alrevik.di.component.AlreVikApplicationComponent;
import com.alrevik.di.module.ApplicationModule;

import io.branch.referral.Branch;

public class AlreVikApplication extends MultiDexApplication {

    private static final String TAG = AlreVikApplication.class.getSimpleName();
    private AlreVikApplicationComponent mComponent;

    /**
     * Casts the application context, so a ClassCastException follows if the app's application
     * class is not this one.
     */
    public static AlreVikApplication from(Context context){
        return(AlreVikApplication) context.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes held in secondary dex files can
        // be loaded by the SDK calls that follow.
        MultiDex.install(this);
    }


    private FFmpeg ffmpeg = null;
    private Thread.UncaughtExceptionHandler defaultUEH;

    @Override
    public void onCreate() {

        // Any exception from these calls is caught and ignored. If getInstance throws, ffmpeg
        // stays null and no binary load is attempted.
        try{
            com.clevertap.android.sdk.ActivityLifecycleCallback.register(this);
            ffmpeg = FFmpeg.getInstance(getApplicationContext());

            loadFFMpegBinary();
        }
        catch (Exception c){

        }

        // The crash screen shows error details, but it is not launched while the app is in the
        // background.
        CustomActivityOnCrash.install(this);
        CustomActivityOnCrash.setShowErrorDetails(true);
        CustomActivityOnCrash.setLaunchErrorActivityWhenInBackground(false);
        super.onCreate();
        try
        {
            Branch.getAutoInstance(this);
        }catch(Exception br)
        {

        }

        try {
            // Any exception is logged with the same no-location-provider message, whatever its
            // real cause.
            LocationLibrary.initialiseLibrary(getBaseContext(), "com.alrevik");
        }
        catch(Exception e) {
            Log.d("TestApplication", "UnsupportedOperationException thrown - the device doesn't have any location providers");
        }

        // The component is built last, so getComponent returns null until onCreate has finished.
        mComponent = DaggerAlreVikApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this)).build();
        mComponent.inject(this);

    }




    /**
     * Both failure paths end in the same toast: the asynchronous onFailure callback, and the
     * synchronous exception for an unsupported device.
     */
    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }

            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    /**
     * The application has no window to hold a dialog, so the user is told in a toast.
     */
    private void showUnsupportedExceptionDialog() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.device_not_supported_msg), Toast.LENGTH_LONG)
                .show();

    }

    public AlreVikApplicationComponent getComponent() {
        return mComponent;
    }

}
