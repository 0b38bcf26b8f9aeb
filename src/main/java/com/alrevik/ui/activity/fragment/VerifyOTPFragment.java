/*
 * Runs the one-time-code step of login: the code is typed or arrives as an event, a push
 * notification id is obtained, and then the code, contact number and device details go to the
 * server; on success the returned user is stored and the host is asked to open profile creation. A
 * verify click or a ZapOTPMessage event goes through verifyOTPApiCall to the RegisterGCM callback
 * and then to verifyUser. A resend click asks for confirmation and either requests a new code or
 * sends the user back to the authenticate fragment. A countdown locks the code field and the back
 * key while it runs. The SMS receiver lives from onResume to onPause, and the event bus
 * subscription from onCreateView to onDestroy.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.customviews.Dialog;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.di.error.enums.ErrorCodeType;
import com.alrevik.enums.DeviceType;
import com.alrevik.listener.OnDialogOtpConfirmationEvent;
import com.alrevik.listener.fragmentcommunicating.LoginFragmentUpdateListener;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.User;
import com.alrevik.model.UserDeviceInfoDTO;
import com.alrevik.model.UserInfo;
import com.alrevik.model.VerifyOtpRequest;
import com.alrevik.model.loosecoupling.ZapOTPMessage;
import com.alrevik.network.CallBackResponse;
import com.alrevik.network.NetworkUtil;
import com.alrevik.notification.gcmnotification.RegisterGCM;
import com.alrevik.notification.gcmnotification.listener.GcmRegistrationIdListener;
import com.alrevik.receiver.IncomingSms;
import com.alrevik.rest.AlreVikService;
import com.alrevik.task.dtoobjectcreation.UserInfoDTOCreation;
import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.AlreVikConstants;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit.client.Response;

/**
 * The host must implement LoginFragmentUpdateListener, checked in onAttach, and must be a
 * LoginActivity, cast in onActivityCreated. The view fields are package-private so the generated
 * injector can assign them.
 */
public class VerifyOTPFragment extends Fragment implements View.OnClickListener {

    TextView txtStayTight;

    EditText editTxtVerificationCode;

    LinearLayout lnResendOTPCode;

    TextView txtNotReceivedYet;

    TextView txtResend;

    Button btnVerifyOTP;

    CircleProgressBar progressBar;

    private LoginFragmentUpdateListener mCallback;
    private AlreVikService mAlreVikService;
    private CountDownTimer countDownTimer;
    /**
     * Created up front and created again in registerSMSReceiver, because a successful
     * unRegisterReceiver sets it to null.
     */
    private IncomingSms smsReceiver = new IncomingSms();
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Counts RegisterGCM attempts for the current verification; verifyOTPApiCall resets it to 1
     * and gcmRegistrationIdListener.failure caps it.
     */
    private int notificationIdGenerationTry = 0;

    public static VerifyOTPFragment newInstance() {
        return new VerifyOTPFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_verifyotp, container, false);
        // The views must be injected here, before initIds and the timer use them in
        // onActivityCreated.
        ButterKnife.inject(this, v);
        try {
            // Registering is what lets onEvent receive ZapOTPMessage posts; an exception, such as
            // one from registering twice, is ignored.
            eventBus.register(this);
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException unless the host is a LoginActivity; both network calls need
        // this service.
        mAlreVikService = ((LoginActivity) getActivity()).getAlreVikServiceLoginActivity();
        initIds();
        // The screen starts locked: the code field takes no keyboard input and back is consumed
        // until the timer finishes or a code event arrives.
        countDownTimerTask(true);
    }

    private void initIds() {
        progressBar.setVisibility(View.GONE);
        editTxtVerificationCode.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtNotReceivedYet.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtResend.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtStayTight.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnVerifyOTP.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        /**
         * Set click listeners
         */
        btnVerifyOTP.setOnClickListener(this);
        lnResendOTPCode.setOnClickListener(this);
    }

    /**
     * Fails at once when the host does not implement LoginFragmentUpdateListener, because
     * mCallback is used without null checks after verification and on resend cancel.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (LoginFragmentUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerifyOTP:
                // isValidOtp judges the field's text, and the request starts only when it passes.
                if (GlobalUsesMethod.getInstance(getActivity()).isValidOtp(editTxtVerificationCode)) {
                    verifyOTPApiCall();
                }
                break;
            case R.id.lnResendOTPCode:
                // The dialog shows the stored country code and contact number so they can be
                // confirmed before a new code is requested.
                final String confMsg = String.format("Is %s - %s correct? We will send a confirmation SMS on it.", AlreVikLocalDb.getUserCountryCode(getActivity()),
                        DatabaseOperations.getInstance().getUserInfo(getActivity()).getContactNumber());
                Dialog.optConfirmation(getActivity(), confMsg, new OnDialogOtpConfirmationEvent() {
                    @Override
                    public void onConfirmClick() {
                        authenticateApiCall();
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancel leaves this screen, deletes the stored user row and asks the host
                        // to open the authenticate fragment again.
                        getActivity().getSupportFragmentManager().popBackStack();
                        DatabaseOperations.getInstance().deleteUserInfo(getActivity());
                        mCallback.openAuthenticateFrag();
                    }
                });
                break;
        }
    }

    /**
     * Receives the result of RegisterGCM. Trace from verifyOTPApiCall: the counter starts at 1; a
     * first failure makes it 2 and retries; a second failure makes it 3, which is not below 3, so
     * verifyUser runs with an empty notification id. Verification therefore goes ahead either way,
     * after at most two registration attempts.
     */
    GcmRegistrationIdListener gcmRegistrationIdListener = new GcmRegistrationIdListener() {
        @Override
        public void success(String notificationId) {
            progressBar.setVisibility(View.GONE);
            verifyUser(notificationId);
        }

        @Override
        public void failure() {
            progressBar.setVisibility(View.GONE);
            notificationIdGenerationTry++;
            if (notificationIdGenerationTry < 3) {
                new RegisterGCM().registerGCM(getActivity(), gcmRegistrationIdListener);
            } else {
                verifyUser("");
            }
        }
    };

    private void verifyOTPApiCall() {
        if (NetworkUtil.isNetWorkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // Reset here so each verify click or auto-verify gets its own retry budget.
            notificationIdGenerationTry = 1;
            new RegisterGCM().registerGCM(getActivity(), gcmRegistrationIdListener);
        } else {
            Dialog.displayNoInternetDialog(getActivity());
        }
    }

    private void authenticateApiCall() {
        progressBar.setVisibility(View.VISIBLE);
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        final ContactNumber contactNumber = new ContactNumber();
        contactNumber.setContactNumber(DatabaseOperations.getInstance().getUserInfo(getActivity()).getContactNumber());
        contactNumber.setCountryCode(AlreVikLocalDb.getUserCountryCode(getActivity()));
        // CallBackResponse is given the progress bar, and no failure override is added, so
        // failures are left to it. Success replaces the stored user with a new row that keeps only
        // the contact number.
        mAlreVikService.authenticate(contactNumber, new CallBackResponse<String>(getActivity(), progressBar) {
            @Override
            public void success(String s, Response response) {
                VerifyOTPFragment.this.progressBar.setVisibility(View.GONE);
                DatabaseOperations.getInstance().deleteUserInfo(VerifyOTPFragment.this.getActivity());
                // Compared with the row written after verification, this row has the ZERO constant
                // as its id, empty profile fields and "false" as the second flag.
                UserInfo userInfo = UserInfoDTOCreation.getInstance().userInfoDTO(AlreVikConstants.EmptyString.ZERO,
                        "", "",
                        "", "",
                        contactNumber.getContactNumber(), "true",
                        "false", "false");
                DatabaseOperations.getInstance().addUserInfo(VerifyOTPFragment.this.getActivity(), userInfo);
            }
        });
    }

    private void verifyUser(String notificationId) {
        progressBar.setVisibility(View.VISIBLE);
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        final VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest();
        // The code is sent as whatever text the field holds. getUserInfo is dereferenced directly,
        // so a stored user row must exist.
        verifyOtpRequest.setOtp(String.valueOf(editTxtVerificationCode.getText()));
        final ContactNumber contactNumber = new ContactNumber();
        contactNumber.setContactNumber(DatabaseOperations.getInstance().getUserInfo(getActivity()).getContactNumber());
        contactNumber.setCountryCode(AlreVikLocalDb.getUserCountryCode(getActivity()));
        verifyOtpRequest.setContactNumber(contactNumber);

        UserDeviceInfoDTO userDeviceInfoDTO = new UserDeviceInfoDTO();
        userDeviceInfoDTO.setDeviceType(DeviceType.AD);
        // The notification id is empty when GCM registration gave up, and the device id is empty
        // when the ANDROID_ID lookup was not possible.
        userDeviceInfoDTO.setDeviceId(getDeviceId());
        userDeviceInfoDTO.setNotificationId(notificationId);

        verifyOtpRequest.setUserDeviceInfoDTO(userDeviceInfoDTO);
        AlreVikDebug.isDebugAble("verifyUser :" + verifyOtpRequest);
        mAlreVikService.verifyOtp(verifyOtpRequest, new CallBackResponse<User>(getActivity(), progressBar) {

            @Override
            public void success(User user, Response response) {
                // Skips everything when the fragment has been detached by the time the response
                // arrives, because each step needs the activity.
                if (user != null && VerifyOTPFragment.this.getActivity() != null) {
                    if (user.getSellerInfo() != null) {
                        AlreVikLocalDb.saveSellerId(VerifyOTPFragment.this.getActivity(), user.getSellerInfo().getSellerId());
                    }
                    AlreVikLocalDb.saveUserCurrencyCode(VerifyOTPFragment.this.getActivity(), user.getCurrencyCode());
                    deleteAlreVikDirectoryIfExist();
                    GlobalUsesMethod.getInstance(VerifyOTPFragment.this.getActivity()).enableUserToTouch(VerifyOTPFragment.this.getActivity());
                    AlreVikLocalDb.saveUserId(VerifyOTPFragment.this.getActivity(), user.getUserId());
                    // The contact number is read from the stored row before updateUserInfo
                    // overwrites it, so the row keeps that number alongside the server's profile
                    // fields.
                    UserInfo userInfo = UserInfoDTOCreation.getInstance().userInfoDTO(user.getUserId(),
                            user.getFirstName(), user.getLastName(), user.getImageURL(),
                            user.getCity(), DatabaseOperations.getInstance().getUserInfo(VerifyOTPFragment.this.getActivity())
                                    .getContactNumber(), "true",
                            "true", "false");
                    DatabaseOperations.getInstance().updateUserInfo(VerifyOTPFragment.this.getActivity(), userInfo);
                    VerifyOTPFragment.this.progressBar.setVisibility(View.GONE);
                    // The pop is requested before the callback opens the profile fragment, and it
                    // is skipped when the activity is finishing.
                    if (VerifyOTPFragment.this.getActivity() != null && !VerifyOTPFragment.this.getActivity().isFinishing())
                        VerifyOTPFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                    mCallback.openCreateUserProfileFrag();
                }
            }

            @Override
            public void _failure(ErrorBean error) {
                super._failure(error);
                try {
                    // Only an INVALID_OTP first code gets the specific message. An empty code list
                    // makes get(0) throw, and the catch swallows that, leaving only what
                    // super._failure did.
                    if (error.getErrorCodes() != null && error.getErrorCodes().get(0) == ErrorCodeType.INVALID_OTP) {
                        Dialog.errorDialog(VerifyOTPFragment.this.getActivity(), VerifyOTPFragment.this.getActivity().getResources().getString(R.string.otp_error));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void deleteAlreVikDirectoryIfExist() {
        try {
            // The target is "<external storage root>/alreVikVideo". Failures are logged and never
            // stop the login.
            File fileAlreVikRootDirectory = new File(Environment.getExternalStorageDirectory().toString());
            if (fileAlreVikRootDirectory.exists()) {
                File fileAlreVikVideoFolder = new File(fileAlreVikRootDirectory.getPath() + "/" + "alreVikVideo");
                GlobalUsesMethod.getInstance(getActivity()).deleteDir(fileAlreVikVideoFolder);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the ANDROID_ID secure setting, or an empty string when the fragment is detached or
     * the lookup throws.
     */
    private String getDeviceId() {
        String deviceId = "";
        try {
            if (getActivity() != null && getActivity().getContentResolver() != null) {
                deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * true locks the field and starts a 1000 ms timer that ticks every 1000 ms. false cancels and
     * clears the timer and unlocks the field, but only when a timer exists. A non-null
     * countDownTimer is what makes the back key be consumed.
     */
    private void countDownTimerTask(boolean value) {
        if (value) {
            disableEnableVerifyCodeEditView(false);
            countDownTimer = new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into minutes and leftover seconds: with 1000 ms
                    // left, toMinutes gives 0 and the seconds come to 1 - 0 = 1, so the hint reads
                    // "0 m: 01 sec".
                    String hms = String.format("%d m: %02d sec", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    AlreVikDebug.isDebugAble("CountDownTimer : " + hms);
                    if (hms != null) {
                        editTxtVerificationCode.setHint(hms);
                    }
                }

                public void onFinish() {
                    AlreVikDebug.isDebugAble("CountDownTimer : " + "onFinish");
                    disableEnableVerifyCodeEditView(true);
                    editTxtVerificationCode.setHint(getActivity().getResources().getString(R.string.enter_verification_code_hint));
                    AlreVikDebug.isDebugAble("CountDownTimer : " + "onFinish AFTER");
                    // Clears the finished timer so the back key is released; the field was already
                    // unlocked above.
                    countDownTimerTask(false);
                }
            };
            countDownTimer.start();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                disableEnableVerifyCodeEditView(true);
            }
        }
    }

    /**
     * The input type is always reset to TYPE_NULL first, which blocks keyboard input; true then
     * switches it to phone-digit input.
     */
    private void disableEnableVerifyCodeEditView(boolean value) {
        AlreVikDebug.isDebugAble("" + value);
        editTxtVerificationCode.setInputType(InputType.TYPE_NULL);
        if (value) {
            editTxtVerificationCode.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSMSReceiver();
        try {
            // The root view must be focusable and focused to receive key events; any failure here,
            // such as a null view, is ignored.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed only on key-up and only while a countdown exists; otherwise
                    // the event goes on to normal back handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        AlreVikDebug.isDebugAble("CountDownTimer :" + "ON BACK");
                        if (countDownTimer != null) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerSMSReceiver in onResume, so SMS broadcasts are received only while
        // the fragment is resumed.
        unRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            eventBus.unregister(this);
        } catch (Exception e) {
        }
        AlreVikDebug.isDebugAble("CountDownTimer :" + "onDestroy  ");
        // Cancelling a running timer keeps its onFinish from touching the views or getActivity
        // after the fragment is destroyed.
        countDownTimerTask(false);
    }

    private void registerSMSReceiver() {
        try {
            // The receiver is dropped on unregister, so recreate it when the fragment resumes again
            if (smsReceiver == null) {
                smsReceiver = new IncomingSms();
            }
            // Registers for the incoming-SMS broadcast action on the activity at a high priority;
            // any exception is ignored.
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            filter.setPriority(999999);
            getActivity().registerReceiver(smsReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void unRegisterReceiver() {
        try {
            // The null check keeps a second onPause without a resume in between from unregistering
            // twice.
            if (smsReceiver != null) {
                getActivity().unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the event bus for each posted ZapOTPMessage. The code fills the field, the
     * countdown is stopped and the field unlocked, and verification starts without a click if the
     * code is valid; any exception is only logged.
     */
    public void onEvent(ZapOTPMessage zapOTPMessage) {
        try {
            AlreVikDebug.isDebugAble("receivedSms ::" + "receivedOTPSms" + zapOTPMessage);
            editTxtVerificationCode.setText(zapOTPMessage.getOtpNumber());
            countDownTimerTask(false);
            AlreVikDebug.isDebugAble("receivedSms ::" + zapOTPMessage.getOtpNumber());
            if (GlobalUsesMethod.getInstance(getActivity()).isValidOtp(editTxtVerificationCode)) {
                verifyOTPApiCall();
            }
        } catch (Exception e) {
            AlreVikDebug.isDebugAble("receivedSms ::" + "receivedOTPSms Exception" + e);
        }
    }
}
