/*
 * Static helpers that build and show alert dialogs on the given context, each doing nothing when
 * the context or activity is null. The confirmation variants pass the button choice to the
 * supplied listener. The negative button also dismisses explicitly, while the positive one only
 * calls the listener and leaves closing to AlertDialog's default button handling. The no-internet
 * dialog uses a custom layout guarded by a static flag, so at most one is built at a time; its
 * touch, back and button handlers and a failed show all clear that flag.
 */
package com.alrevik.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.listener.OnDialogOtpConfirmationEvent;
import com.alrevik.listener.UserPermissionListener;
import com.alrevik.listener.fragmentcommunicating.OnDialogUserVerify;
import com.alrevik.model.UserPost;
import com.alrevik.util.AlreVikFonts;

public class Dialog {

    /**
     * Static, so it is shared by every caller and context for the life of the process; it is true
     * from the moment a no-internet dialog starts being built until one of its closing paths
     * resets it.
     */
    private static boolean noInternetDialogLock=false;

	/**
	 * Shows the message with a single OK button that only dismisses; nothing is reported back to
	 * the caller.
	 */
	public static void errorDialog(Context context, final String messege) {

		if (context != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);

			dialog.setMessage(messege);

			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}

	}

	/**
	 * Yes calls onConfirmClick, and No calls onCancelClick and then dismisses. The listener is
	 * used without a null check, so it must be non-null before either button is pressed.
	 */
	public static void userPermission(Activity activity, final String message, final UserPermissionListener userPermissionListener) {

		if (activity != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(message);
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					userPermissionListener.onCancelClick();
					dialog.dismiss();
				}

			});

			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					userPermissionListener.onConfirmClick();
				}

			});
			
			dialog.show();
		}
	}

	/**
	 * Same Yes/No flow as userPermission, but it reports to an OTP confirmation listener and
	 * accepts any Context rather than an Activity.
	 */
	public static void verify(Context context, String messege, final OnDialogOtpConfirmationEvent onDialogOtpConfirmationEvent) {

		if (context != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage(messege);
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogOtpConfirmationEvent.onCancelClick();
					dialog.dismiss();
				}
			});

			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogOtpConfirmationEvent.onConfirmClick();
				}
			});
			
			dialog.show();
		}
	}

	/**
	 * Titled from the otp_dialog_title string resource; Edit maps to onCancelClick and Confirm
	 * maps to onConfirmClick.
	 */
	public static void optConfirmation(Context context, String messege, final OnDialogOtpConfirmationEvent onDialogOtpConfirmationEvent) {

		if (context != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(context.getResources().getString(R.string.otp_dialog_title));
			dialog.setMessage(messege);
			dialog.setNegativeButton("Edit", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogOtpConfirmationEvent.onCancelClick();
					dialog.dismiss();
				}
			});

			dialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogOtpConfirmationEvent.onConfirmClick();
				}
			});
			
			dialog.show();
		}
	}

	/**
	 * The UserPost captured here is handed back unchanged through onConfirmClick, so the caller
	 * learns which post was confirmed; No reports the cancel without it.
	 */
	public static void userVerifyEvent(Activity activity, String messege, final OnDialogUserVerify onDialogUserVerify, final UserPost userPost) {

		if (activity != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(messege);
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogUserVerify.onCancelClick();
					dialog.dismiss();
				}
			});

			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogUserVerify.onConfirmClick(userPost);
				}
			});
			
			dialog.show();
		}
	}

	/**
	 * Informational only: a single Ok button, placed in the negative slot, that just dismisses.
	 */
	public static void fileInfo(Context context, String messege) {

		if (context != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage(messege);
			dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}

	}
	
	public static void displayNoInternetDialog(final Context context)
	{
        // A call made while the flag is set returns at once, so repeated calls show only one
        // dialog until the first is closed.
        if(context!=null && !noInternetDialogLock){

            noInternetDialogLock=true;

            final android.app.Dialog dialog=new android.app.Dialog(context){

                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    // any touch dismisses the dialog
                    noInternetDialogLock=false;
                    dismiss();

                    // super is not called, so the touch never reaches the dialog's views; this
                    // dismiss is what closes the dialog.
                    return false;
                }
                @Override
                public void onBackPressed() {
                    // dismiss dialog when back pressed

                    noInternetDialogLock=false;
                    this.dismiss();
                }

            };
            
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            
            // The dim amount runs from 0.0 (no dimming) to 1.0 (fully dark), so 0.8 strongly
            // darkens the content behind the dialog.
            final WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.8f;
            
            dialog.getWindow().setAttributes(layoutParams);
            
            // requestWindowFeature has to come before setContentView, and the views looked up
            // below exist only after the layout is set.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.no_internet_dialog);
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button noInternetDialogButton = (Button) dialog.findViewById(R.id.ok_button);
            TextView noInternetDialogTextView = (TextView) dialog.findViewById(R.id.textView1);
            noInternetDialogTextView.setTypeface(AlreVikFonts.getInstance(context).getGothamRounded());
            noInternetDialogButton.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
            noInternetDialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    noInternetDialogLock=false;
                }
            });
            // Exceptions from show() are printed and not rethrown; the lock is cleared, as no
            // dialog is open to clear it.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                noInternetDialogLock=false;
            }
        }
	}
}
