/*
 * Collects a shop name and an email, checks both, and asks the backend, through the host's AlreVik
 * service, to make the stored user a seller. The host must be a ProductCreationActivity; onAttach
 * casts it and keeps it in mCallback. On success the returned user's seller id and currency code
 * are stored, a MarkAsSellerUpdate is posted on the default EventBus, this fragment is popped and
 * product creation opens. On failure with the shop-name-taken error code, an error dialog is
 * shown. The progress bar is visible for the length of the request.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.customviews.Dialog;
import com.alrevik.di.error.ErrorBean;
import com.alrevik.di.error.enums.ErrorCodeType;
import com.alrevik.model.CreateSellerRequest;
import com.alrevik.model.User;
import com.alrevik.model.loosecoupling.MarkAsSellerUpdate;
import com.alrevik.network.CallBackResponse;
import com.alrevik.ui.activity.ProductCreationActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import de.greenrobot.event.EventBus;

import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MarkUserAsSellerFragment extends Fragment implements View.OnClickListener {

    /********************************* VARIABLES ******************************/

    private ProductCreationActivity mCallback;
    /********************************* VIEWS ******************************/
    TextView txtHeader;
    /**
     * Package-visible so the injector can assign them; they are null before onCreateView runs
     * inject.
     */
    TextView txtShopName;
    TextView txtEmailName;
    EditText editTxtShopName;
    EditText editTxtEmail;
    Button btnSubmitCreateSeller;
    ImageView back;
    CircleProgressBar progressBar;

    /************************** CONSTRUCTOR ***********************/


    /**
     * @return A new instance of fragment MarkUserAsSellerFragment.
     */
    public static MarkUserAsSellerFragment newInstance() {
        // Takes no arguments, so the fragment needs nothing from a Bundle.
        return new MarkUserAsSellerFragment();
    }

    public MarkUserAsSellerFragment() {
        // Required empty public constructor
    }

    /*********************** OVERRIDE METHODS **********************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for any other host, and the rethrow adds the activity's description
            // to the exception message.
            mCallback = (ProductCreationActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mark_as_seller, container, false);
        butterknife.ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the soft keyboard pan the window instead of resizing it, keeping the focused field
        // on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initIds();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitCreateSeller:
                // The request is sent only when both fields pass; otherwise doValidate has already
                // shown a toast.
                if (doValidate()) {
                    GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
                    createSellerApiCall();
                }
                break;
            case R.id.back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    /** checking validations*/
    private boolean doValidate() {
        // Checks the shop name first: if it is empty, only that toast shows and the email is not
        // checked. If the name is present but the email is invalid, the result is false with the
        // email toast; only both passing gives true.
        boolean isValid = false;
        Validation.getInstance();
        if (!Validation.hasText(editTxtShopName)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.shopName_validation), Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
            Validation.getInstance();
            if (!Validation.isValidEmail(editTxtEmail.getText())) {
                isValid = false;
                Toast.makeText(getActivity(), getResources().getString(R.string.email_validation), Toast.LENGTH_LONG).show();
            }
        }
        return isValid;
    }

    private void createSellerApiCall() {

        // The bar is also handed to CallBackResponse, and success hides it again explicitly.
        progressBar.setVisibility(View.VISIBLE);
        CreateSellerRequest createSellerRequest = new CreateSellerRequest();
        createSellerRequest.setUserId(AlreVikLocalDb.getUserId(getActivity()));
        createSellerRequest.setEmailId(String.valueOf(editTxtEmail.getText()));
        createSellerRequest.setShopName(String.valueOf(editTxtShopName.getText()));
        ((ProductCreationActivity)getActivity()).getAlreVikService().createSeller(createSellerRequest, new CallBackResponse<User>(getActivity(), progressBar) {
            @Override
            public void _failure(ErrorBean errorBean) {
                // The base failure handling runs first; only the first error code is then
                // compared.
                super._failure(errorBean);
                try {
                // An empty error list or a detached fragment throws inside this try and is caught,
                // so no dialog appears in those cases.
                if (errorBean.getErrorCodes()!=null && errorBean.getErrorCodes().get(0) == ErrorCodeType.SHOP_NAME_ALREADY_EXISTS) {
                    Dialog.errorDialog(MarkUserAsSellerFragment.this.getActivity(),MarkUserAsSellerFragment.this.getActivity().getResources().getString(R.string.shop_name_error));
                }
                }catch(Exception e){}
            }

            @Override
            public void success(User user, Response response) {
                MarkUserAsSellerFragment.this.progressBar.setVisibility(View.GONE);
                onCreateSellerSuccess(user);
            }
        });
    }

    /**
     * Stores the seller id when seller info is present, plus the currency code. It then posts a
     * MarkAsSellerUpdate marked true and asks the host to open product creation. A reply that
     * comes after the user left this screen still stores the seller and shows the message,
     * through the host kept in mCallback, but posts and opens nothing.
     */
    private void onCreateSellerSuccess(User user) {


        // Without seller info, the stored seller id is left as it was.
        if (user.getSellerInfo() != null) {
            AlreVikLocalDb.saveSellerId(mCallback,
                    user.getSellerInfo().getSellerId());
        }
        AlreVikLocalDb.saveUserCurrencyCode(mCallback, user.getCurrencyCode());
        Toast.makeText(mCallback, mCallback.getResources().getText(R.string.mark_as_seller_message), Toast.LENGTH_LONG).show();

        /** broadcast that seller is active*/
        if(getActivity() != null) {
            EventBus eventBus = EventBus.getDefault();
            MarkAsSellerUpdate markAsSellerUpdate = new MarkAsSellerUpdate();
            markAsSellerUpdate.setMarked(true);
            eventBus.post(markAsSellerUpdate);
            // The back stack is popped before opening product creation, so this form is not left
            // underneath it.
            getActivity().getSupportFragmentManager().popBackStack();
            mCallback.openCreateProductFragment();
        }
    }

    /**
     * Hides the progress bar until a request starts, applies the fonts, and routes both button
     * clicks to onClick, which tells them apart by view id.
     */
    private void initIds() {
        progressBar.setVisibility(View.GONE);
        /** set typefaces*/
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtHeader.setText(getResources().getString(R.string.become_a_seller));
        txtShopName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        editTxtEmail.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        editTxtShopName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        txtEmailName.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        btnSubmitCreateSeller.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());

        btnSubmitCreateSeller.setOnClickListener(this);
        back.setOnClickListener(this);
    }






}
