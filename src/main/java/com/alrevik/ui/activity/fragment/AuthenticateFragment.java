/*
 * Collects a country code and phone number on the login screen, confirms them with the user, and
 * asks the server to send an SMS code. onActivityCreated takes the service from the host
 * LoginActivity, binds the views and requests the country list. When the list arrives, the first
 * country is prefilled and a map from code to country lets typing in the code field update the
 * country label. The confirm path runs from the button or the keyboard Done action, through a
 * dialog and a terms check, to authenticateApiCall. On success it pops the back stack, stores the
 * country code and a UserInfo row, and tells the host to open the OTP step.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.CountryChooseAdapter;
import com.alrevik.customviews.Dialog;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.di.error.enums.ErrorCodeType;
import com.alrevik.listener.OnDialogOtpConfirmationEvent;
import com.alrevik.listener.fragmentcommunicating.LoginFragmentUpdateListener;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.CountryCode;
import com.alrevik.model.UserInfo;
import com.alrevik.network.CallBackResponse;
import com.alrevik.rest.AlreVikService;
import com.alrevik.task.dtoobjectcreation.UserInfoDTOCreation;
import com.alrevik.ui.activity.LoginActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikConstants;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

public class AuthenticateFragment extends Fragment implements View.OnClickListener {
    private AlreVikService mAlreVikService;
    /**
     * Keys are country values with every "+" removed (for example "+44" becomes "44"), which is
     * the same form the code field holds after a prefill or a list pick. A null map means the
     * country list has not arrived yet.
     */
    private Map<String, CountryCode> valueToCountryCodeMap;
    /**
     * Stays null until the country list arrives; hideAndShowChooseCountry checks this before
     * opening the picker.
     */
    private List<CountryCode> countryCodes;
    private TextView txtVerifyYourNumber;
    private TextView txtCountryHint;
    private TextView txtSpinnerChooseCountry;
    private EditText editTxtCountryCode;
    private EditText editTxtPhoneNumber;
    private Button btnGetOTP;
    private CircleProgressBar progressBar;
    private RelativeLayout rlPhoneNumberEnterView;
    private RelativeLayout rlFragChooseCountry;
    private ListView countyCodeList;
    private CountryChooseAdapter countryChooseAdapter;
    private CheckBox termsAndContionCheckBox;

    /**
     * Set in onAttach; it is the host activity, used to move on to the OTP step.
     */
    private LoginFragmentUpdateListener mCallback;

    public static AuthenticateFragment newInstance() {
        return new AuthenticateFragment();
    }

    public AuthenticateFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement LoginFragmentUpdateListener; any other host fails
            // here, at attach time.
            mCallback = (LoginFragmentUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AlreVikDebug.isDebugAble("AuthenticateFragment onActivityCreated ");
        // The host must also be a LoginActivity, or this cast throws.
        mAlreVikService = ((LoginActivity) getActivity()).getAlreVikServiceLoginActivity();
        // initIds needs getView(), which is available here because onCreateView has already run.
        // It must also come before the country request, because that request passes progressBar to
        // its callback.
        initIds();
        getCountryCodeApiCalls();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authenticate, container, false);
        AlreVikDebug.isDebugAble("AuthenticateFragment onCreateView ");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events. Any exception, such
        // as a null view, is swallowed.
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // On back-key release, the phone entry view is hidden. Returning false leaves
                    // the back event unconsumed, so normal back handling still runs.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                        if (rlPhoneNumberEnterView.getVisibility() == View.VISIBLE) {
                            rlPhoneNumberEnterView.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetOTP:
                // The dialog only appears when the phone number passes validation and the code
                // field has text. With code "44" and number "7700900123" the message reads "Is 44
                // - 7700900123 correct? …".
                if (GlobalUsesMethod.getInstance(getActivity()).isPhoneNumberValid(editTxtPhoneNumber) && Validation.hasText(editTxtCountryCode)) {
                    String confirmMessage = String.format("Is %s - %s correct? We will send a confirmation SMS on it.", String.valueOf(editTxtCountryCode.getText()), String.valueOf(editTxtPhoneNumber.getText()));
                    Dialog.optConfirmation(getActivity(), confirmMessage, new OnDialogOtpConfirmationEvent() {
                        @Override
                        public void onConfirmClick() {
                            // The terms box is checked only after the user confirms. An unchecked
                            // box shows an error dialog instead of sending.
                            if (!termsAndContionCheckBox.isChecked()) {
                                Dialog.errorDialog(getActivity(), "You must agree with the terms and conditions");
                            } else {
                                authenticateApiCall();
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
                break;
            // Both the country label and the overlay's back control toggle the country picker.
            case R.id.txtSpinnerChooseCountry:
                hideAndShowChooseCountry();
                break;
            case R.id.back:
                hideAndShowChooseCountry();
                break;
            case R.id.rlPhoneNumberEnterView:
                // Tapping the background of the entry area hides the soft keyboard.
                GlobalUsesMethod.getInstance(getActivity()).hideKeyboardOutSideOfET(getActivity(), rlPhoneNumberEnterView);
                break;
        }
    }


    private void authenticateApiCall() {
        // The progress bar is shown and touch is blocked before the request; touch is re-enabled
        // in OnAuthenticateSuccess.
        progressBar.setVisibility(View.VISIBLE);
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        GlobalUsesMethod.getInstance(getActivity()).disableUserToTouch(getActivity());
        final ContactNumber contactNumber = new ContactNumber();
        contactNumber.setContactNumber(String.valueOf(editTxtPhoneNumber.getText()));
        // The field holds digits only, so "+" is prepended here: "44" is sent as "+44".
        contactNumber.setCountryCode("+" + editTxtCountryCode.getText());

        AlreVikDebug.isDebugAble("authenticateApiCall " + contactNumber);

        mAlreVikService.authenticate(contactNumber, new CallBackResponse<String>(getActivity(), progressBar) {
            @Override
            public void _failure(ErrorBean errorBeans) {
                // The parent callback runs first. Then only an INVALID_CONTACT_NUMBER_DTO as the
                // first error code adds the invalid-number dialog. An empty code list or a missing
                // activity throws inside the try, and the catch absorbs it.
                super._failure(errorBeans);
                try {
                    if (errorBeans.getErrorCodes() != null) {
                        if (errorBeans.getErrorCodes().get(0) == ErrorCodeType.INVALID_CONTACT_NUMBER_DTO) {
                            Dialog.errorDialog(AuthenticateFragment.this.getActivity(), AuthenticateFragment.this.getActivity().getResources().getString(
                                    R.string.invalid_phone_number));
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void success(String serverResponseBean, Response response) {
                AuthenticateFragment.this.OnAuthenticateSuccess(contactNumber);
            }
        });
    }

    private void OnAuthenticateSuccess(ContactNumber contactNumber) {
        // The callback may arrive after the fragment has left its activity, so all work is skipped
        // when there is no activity.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            progressBar.setVisibility(View.GONE);
            GlobalUsesMethod.getInstance(getActivity()).enableUserToTouch(getActivity());
            // The saved code keeps its "+" prefix (for example "+44") because it comes from the
            // ContactNumber built in authenticateApiCall.
            AlreVikLocalDb.saveUserCountryCode(getActivity(), contactNumber.getCountryCode());
            AlreVikDebug.isDebugAble("CountryCode : AS ::" + AlreVikLocalDb.getUserCountryCode(getActivity()));
            // The stored UserInfo carries only the phone number, without the country code, and the
            // other arguments are as written here.
            UserInfo userInfo = UserInfoDTOCreation.getInstance().userInfoDTO(AlreVikConstants.EmptyString.ZERO, "", "", "", "", contactNumber.getContactNumber(), "true", "false", "false");
            DatabaseOperations.getInstance().addUserInfo(getActivity(), userInfo);
            // The host opens the OTP verification step last, after the local save.
            mCallback.openVerifyOTPFrag();
        }
    }

    private void getCountryCodeApiCalls() {

        ((LoginActivity) getActivity()).getAlreVikServiceLoginActivity().getAllCountryCodes(new CallBackResponse<List<CountryCode>>(getActivity(), progressBar) {
            @Override
            public void success(List<CountryCode> listCountryCode, Response response) {
                AlreVikDebug.isDebugAble("getCountryCodeApiCalls >> " + listCountryCode);
                AuthenticateFragment.this.chooseCountryEvent(listCountryCode);
            }
        });
    }

    private void chooseCountryEvent(List<CountryCode> listCountryCode) {
        // The server list is copied into a fresh ArrayList, and the adapter and the picker work on
        // that copy.
        countryCodes = new ArrayList<>();
        countryCodes.addAll(listCountryCode);
        if (countryCodes != null){
            valueToCountryCodeMap = new HashMap<>();
            for (int i = 0; i < countryCodes.size(); i++) {
                // "+" is removed so keys match the field text. If two countries share a value,
                // HashMap.put keeps the later entry.
                valueToCountryCodeMap.put(countryCodes.get(i).getValue().replaceAll("[+]", ""), countryCodes.get(i));
            }
            // The first entry is used as the default, which expects a non-empty list.
            CountryCode countryCodeFirstPosition = countryCodes.get(0);
            txtSpinnerChooseCountry.setText(countryCodeFirstPosition.getCountryName());
            editTxtCountryCode.setText(countryCodeFirstPosition.getValue().replaceAll("[+]", ""));
            AlreVikDebug.isDebugAble("valueToCountryCodeMap :: " + valueToCountryCodeMap);
        }


        // The watcher is added after the prefill, so the setText above does not trigger it.
        editTxtCountryCode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                AlreVikDebug.isDebugAble("AF :: afterTextChanged " + s);
                // While the picker is visible, a list pick sets the label itself, so the lookup is
                // skipped. This keeps the chosen name when several countries share a code.
                if (rlFragChooseCountry.getVisibility() == View.GONE) {
                    updateCountryName(String.valueOf(s));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Does nothing until the map exists. With a known key such as "44" the label shows that
     * country's name. An empty key shows the "choose a country" text, and an unknown key such as
     * "999" shows the invalid-code text.
     */
    public void updateCountryName(String key) {
        if (valueToCountryCodeMap != null) {
            AlreVikDebug.isDebugAble("AF :: key" + key);
            if (valueToCountryCodeMap.containsKey(key)) {
                txtSpinnerChooseCountry.setText(valueToCountryCodeMap.get(key).getCountryName());

            } else {
                if (key.length() == 0) {
                    txtSpinnerChooseCountry.setText(getActivity().getResources().getString(R.string.choose_a_country));
                } else {
                    txtSpinnerChooseCountry.setText(getActivity().getResources().getString(R.string.invalid_country_code));
                }
            }
        }
    }


    private void initIds() {
        // The progress bar starts hidden and is shown only during the authenticate request.
        progressBar = (CircleProgressBar) getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        txtVerifyYourNumber = (TextView) getView().findViewById(R.id.txtVerifyYourNumber);
        txtVerifyYourNumber.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtCountryHint = (TextView) getView().findViewById(R.id.txtCountryHint);
        txtCountryHint.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        TextView txtPlus = (TextView) getView().findViewById(R.id.txtPlus);
        txtPlus.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        editTxtPhoneNumber = (EditText) getView().findViewById(R.id.editTxtPhoneNumber);
        editTxtPhoneNumber.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        editTxtCountryCode = (EditText) getView().findViewById(R.id.editTxtCountryCode);
        editTxtCountryCode.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        termsAndContionCheckBox = (CheckBox) getView().findViewById(R.id.t_and_c_checkbox);

        termsAndContionCheckBox.setText(Html.fromHtml("I have read and agree to the <a href='http://www.terms.example/privacy-policy'> <font color=\"#000000\">TERMS & CONDITIONS</font> </a>"));
        termsAndContionCheckBox.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        termsAndContionCheckBox.setClickable(true);
        // With LinkMovementMethod the link inside the checkbox label can be tapped.
        termsAndContionCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // The keyboard Done action repeats the button's validate, confirm and terms flow.
        editTxtPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (GlobalUsesMethod.getInstance(getActivity()).isPhoneNumberValid(editTxtPhoneNumber) && Validation.hasText(editTxtCountryCode)) {
                        String confirmMessage = String.format("Is %s - %s correct? We will send a confirmation SMS on it.", String.valueOf(editTxtCountryCode.getText()), String.valueOf(editTxtPhoneNumber.getText()));
                        Dialog.optConfirmation(getActivity(), confirmMessage, new OnDialogOtpConfirmationEvent() {
                            @Override
                            public void onConfirmClick() {
                                // As on the button, the terms box is checked after the user confirms.
                                if (!termsAndContionCheckBox.isChecked()) {
                                    Dialog.errorDialog(getActivity(), "You must agree with the terms and conditions");
                                } else {
                                    authenticateApiCall();
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                    // Done is consumed even when validation fails; every other editor action
                    // returns false, so the system handles it.
                    return true;
                }
                return false;
            }
        });


        btnGetOTP = (Button) getView().findViewById(R.id.btnGetOTP);
        btnGetOTP.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        // The fragment is the shared click listener; onClick sorts clicks by view id.
        btnGetOTP.setOnClickListener(this);
        rlPhoneNumberEnterView = (RelativeLayout) getView().findViewById(R.id.rlPhoneNumberEnterView);
        rlPhoneNumberEnterView.setOnClickListener(this);

        txtSpinnerChooseCountry = (TextView) getView().findViewById(R.id.txtSpinnerChooseCountry);
        txtSpinnerChooseCountry.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtSpinnerChooseCountry.setOnClickListener(this);

        initIdsChooseFragLayout();
    }

    /**
     * The picker overlay and its list start hidden, and its back control and title are set up once
     * here.
     */
    private void initIdsChooseFragLayout() {
        countyCodeList = (ListView) getView().findViewById(R.id.countyCodeList);
        countyCodeList.setVisibility(View.GONE);

        rlFragChooseCountry = (RelativeLayout) getView().findViewById(R.id.rlFragChooseCountry);
        rlFragChooseCountry.setVisibility(View.GONE);

        getView().findViewById(R.id.back).setOnClickListener(this);

        TextView txtTitle = (TextView) getView().findViewById(R.id.txtTitle);
        txtTitle.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtTitle.setTextSize(18f);
        txtTitle.setText(getActivity().getResources().getString(R.string.choose_a_country));

    }

    private void hideAndShowChooseCountry() {
        // The picker opens only after a non-empty country list has arrived; otherwise the tap does
        // nothing.
        if (countryCodes != null && countryCodes.size() > 0) {
            if (rlFragChooseCountry.getVisibility() == View.GONE) {
                // A new adapter is built each time the picker opens.
                listAdapter();
                rlFragChooseCountry.setVisibility(View.VISIBLE);
                countyCodeList.setVisibility(View.VISIBLE);
            } else {
                rlFragChooseCountry.setVisibility(View.GONE);
                countyCodeList.setVisibility(View.GONE);
            }
        }
    }

    private void listAdapter() {
        countryChooseAdapter = new CountryChooseAdapter(getActivity(), countryCodes);
        countyCodeList.setAdapter(countryChooseAdapter);


        countyCodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (countryCodes != null) {
                    AlreVikDebug.isDebugAble("countyCodeList :: " + countryCodes.get(position).getValue());
                    txtSpinnerChooseCountry.setText(countryCodes.get(position).getCountryName());
                    // The stored value goes into the code field without its "+", matching the map
                    // keys.
                    editTxtCountryCode.setText(countryCodes.get(position).getValue().replaceAll("[+]", ""));
                }
                // The overlay is visible at this point, so this call closes it.
                hideAndShowChooseCountry();
            }
        });

    }
}
