/*
 * Lets the user pick, add, edit or delete a delivery address during a purchase, then hands the
 * chosen address to the host activity's payment step. The screen has two modes toggled by
 * visibility: a saved-address list (addedAddressList with rlAddedAddress) and an entry form
 * (deliveryAddressScroll). The mode is chosen after each reload of the user's addresses from the
 * server. Create, edit and delete call the host activity's service, and each success reloads the
 * whole list instead of patching it locally. The host must be a ProductPurchaseActivity that
 * implements ProductPurchaseFragmentListener, and its cart supplies the total shown on screen.
 */
package com.alrevik.ui.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrevik.R;
import com.alrevik.adapter.UserAddressListAdapter;
import com.alrevik.listener.RefreshUserAddressListListener;
import com.alrevik.listener.fragmentcommunicating.ProductPurchaseFragmentListener;
import com.alrevik.model.Address;
import com.alrevik.model.Cart;
import com.alrevik.model.CartItem;
import com.alrevik.network.CallBackResponse;
import com.alrevik.task.dtoobjectcreation.AddressDTOCreation;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.util.GlobalUsesMethod;
import com.alrevik.util.Validation;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;
import com.alrevik.util.AlreVikLocalDb;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * The view fields have no modifier so the generated injector in this package can assign them. They
 * stay null until onCreateView runs injection.
 */
public class UserAddressFragment extends Fragment implements  View.OnClickListener{
    TextView txtHeader;
    TextView nameTextView;
    TextView phoneTextView;
    TextView addressTextView;
    TextView cityTextView;
    TextView stateTextView;
    TextView pincodeTextView;
    TextView totalAmountText;
    EditText nameEditText;
    EditText phoneEditText;
    EditText addressEditText;
    EditText pinCodeEditText;
    EditText cityEditText;
    EditText stateEditText;
    ListView addedAddressList;
    ScrollView deliveryAddressScroll;
    CircleProgressBar progressBar;
    ImageView back;
    ImageView addNewAddressBtn;
    RelativeLayout rlAddedAddress;
    /**
     * Holds the address being edited, or the one last sent to payment. editUserAddressApiCall
     * needs it non-null to read the id.
     */
    private Address address;
    private double totalAmount;
    private ProductPurchaseFragmentListener mCallback;
    private List<Address> addressList = new ArrayList<>();
    private UserAddressListAdapter userAddressListAdapter;
    /**
     * Set when the list asks for an edit and cleared only when the edit succeeds. While it is
     * true, the continue button updates instead of creating.
     */
    private boolean isEdited = false;
    /**
     * Index into addressList of the chosen row, where -1 means none. onClick checks it against the
     * list size before using it.
     */
    private int selectedAddressPosition = -1;

    public static UserAddressFragment newInstance() {
        return new UserAddressFragment();
    }

    public UserAddressFragment() {
        // Required empty public constructor
    }


    /**
     * Receives row actions from the list adapter. A null address is ignored, and when both flags
     * are true, delete wins. Delete goes straight to the server. Edit switches to the form, fills
     * it in, and keeps the row's address so its id can be sent later.
     */
    RefreshUserAddressListListener refreshUserAddressListListener = new RefreshUserAddressListListener() {
        @Override
        public void onRefreshAction(Address tmpAddress, boolean isDeleted, boolean isEdit) {
            AlreVikDebug.isDebugAble("onRefreshAction isDeleted" + isDeleted);
            AlreVikDebug.isDebugAble("onRefreshAction isEdited" + isEdit);
            if (tmpAddress != null) {
                if (isDeleted) {
                    AlreVikDebug.isDebugAble("onRefreshAction IN ");
                    deleteUserAddressApiCall(tmpAddress.getAddressId());
                } else if (isEdit) {
                    isEdited = isEdit;
                    address = tmpAddress;
                    addedAddressList.setVisibility(View.GONE);
                    rlAddedAddress.setVisibility(View.GONE);
                    deliveryAddressScroll.setVisibility(View.VISIBLE);
                    AutoFillEditAddressData(tmpAddress);
                }
            }
        }
    };

    /**
     * Blanks all six form fields before a new address is entered.
     */
    private void AutoEmptyEditAddressData() {
        nameEditText.setText("");
        phoneEditText.setText("");
        addressEditText.setText("");
        cityEditText.setText("");
        stateEditText.setText("");
        pinCodeEditText.setText("");
    }

    /**
     * Copies one address into the form; only the first address line goes into the single address
     * field.
     */
    private void AutoFillEditAddressData(Address tmpAddress) {
        nameEditText.setText(tmpAddress.getName());
        phoneEditText.setText(tmpAddress.getPhoneNumber());
        addressEditText.setText(tmpAddress.getAddressLine1());
        cityEditText.setText(tmpAddress.getCity());
        stateEditText.setText(tmpAddress.getState());
        pinCodeEditText.setText(tmpAddress.getPincode());
    }


    /**
     * Validates first, so an incomplete form sends nothing. The DTO is built on a shared singleton
     * with a null id and read back from that same instance for the request. On success the whole
     * list is fetched again, which also switches the screen back to the list.
     */
    private void createUserAddressApiCall() {
        if (fieldsValidationFunction()) {
            GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
            AddressDTOCreation.getInstance().
                    setAddressDTOCreation(String.valueOf(nameEditText.getText()),
                            null, String.valueOf(phoneEditText.getText()),
                            String.valueOf(addressEditText.getText()),
                            String.valueOf(cityEditText.getText()),
                            String.valueOf(stateEditText.getText()),
                            String.valueOf(pinCodeEditText.getText()));
            ((ProductPurchaseActivity) getActivity()).getAlreVikService().
                    createUserAddress(AddressDTOCreation.getInstance().getAddressDTO(), AlreVikLocalDb.getUserId(getActivity()), new CallBackResponse<Address>(getActivity(), progressBar) {
                        @Override
                        public void success(Address address, Response response) {
                            AlreVikDebug.isDebugAble("API ::createUserAddressApiCall :" + address);
                            getUserAddressByUserIdApiCall();
                        }
                    });

        }
    }

    /**
     * Deletes by id for the current user, then reloads. If that was the last address, the reload
     * falls through to the empty form.
     */
    private void deleteUserAddressApiCall(Long addreddId) {
        GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
        ((ProductPurchaseActivity) getActivity()).getAlreVikService().
                deleteUserAddress(AlreVikLocalDb.getUserId(getActivity()), addreddId, new CallBackResponse<String>(getActivity(), progressBar) {
                    @Override
                    public void success(String response, Response response2) {
                        AlreVikDebug.isDebugAble("API ::deleteUserAddressApiCall :" + response);
                        getUserAddressByUserIdApiCall();
                    }
                });
    }


    /**
     * Follows the same flow as create but sends the id of the address chosen for editing. isEdited
     * is cleared only on success, so after a failed request the continue button still tries an
     * update.
     */
    private void editUserAddressApiCall() {
        if (fieldsValidationFunction() && address != null) {
            progressBar.setVisibility(View.VISIBLE);
            GlobalUsesMethod.getInstance(getActivity()).hideKeyboard(getActivity());
            AddressDTOCreation.getInstance().setAddressDTOCreation(String.valueOf(nameEditText.getText()),
                    address.getAddressId(), String.valueOf(phoneEditText.getText()),
                    String.valueOf(addressEditText.getText()),
                    String.valueOf(cityEditText.getText()),
                    String.valueOf(stateEditText.getText()),
                    String.valueOf(pinCodeEditText.getText()));

            ((ProductPurchaseActivity) getActivity()).getAlreVikService().
                    editUserAddress(AddressDTOCreation.getInstance().getAddressDTO(),
                            AlreVikLocalDb.getUserId(getActivity()),
                            new CallBackResponse<Address>(getActivity(), progressBar) {
                                @Override
                                public void success(Address address, Response response) {
                                    progressBar.setVisibility(View.GONE);
                                    AlreVikDebug.isDebugAble("API ::editUserAddressApiCall :" + address);
                                    isEdited = false;
                                    getUserAddressByUserIdApiCall();
                                }
                            });
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so later fields are not checked.
     * The pin code goes through validatePinCode instead of the plain non-empty check.
     */
    private boolean fieldsValidationFunction() {
        if (Validation.getInstance().hasText(nameEditText) &&
                Validation.getInstance().hasText(phoneEditText)
                && Validation.getInstance().hasText(addressEditText)
                && Validation.getInstance().hasText(cityEditText)
                && Validation.getInstance().hasText(stateEditText)
                && Validation.getInstance().validatePinCode(pinCodeEditText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces addressList with the server's list, then picks list or form from the result. A
     * create, edit or delete answered after the user left this screen reloads nothing.
     */
    private void getUserAddressByUserIdApiCall() {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ((ProductPurchaseActivity) getActivity()).getAlreVikService().
                getUserAddressByUserId(AlreVikLocalDb.getUserId(getActivity()),
                        new CallBackResponse<List<Address>>(getActivity(), progressBar) {
                            @Override
                            public void success(List<Address> addresses, Response response) {
                                // The server's list replaces the local one outright. A null or
                                // empty result is handled by setDeliverScreenLayout, which falls
                                // back to the form.
                                addressList = addresses;
                                AlreVikDebug.isDebugAble("API :: getUserAddressByUserIdApiCall :" + addresses);
                                progressBar.setVisibility(View.GONE);
                                setDeliverScreenLayout();

                            }
                        });

    }

    @Override
    public void onClick(View view) {
        // The continue button shares this handler, and what it does depends on which pane is
        // showing.
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.addNewAddressBtn:
                addedAddressList.setVisibility(View.GONE);
                rlAddedAddress.setVisibility(View.GONE);
                deliveryAddressScroll.setVisibility(View.VISIBLE);
                AutoEmptyEditAddressData();
                break;
            // Example: with the list visible, three addresses and row 1 tapped, addressList.get(1)
            // goes to payment. A selection of -1 or one out of range does nothing. With the form
            // visible, isEdited picks update over create.
            case R.id.continueButton:
                if (isProceedToCheckout()) {
                    if (selectedAddressPosition > -1 && selectedAddressPosition < addressList.size()) {
                        address = addressList.get(selectedAddressPosition);
                        mCallback.openPaymentFragment(address);
                    }
                    break;
                } else if (isEdited) {
                    editUserAddressApiCall();
                    break;
                }
                createUserAddressApiCall();
                break;
        }
    }

    /**
     * The list's visibility is the only mode flag: visible means the user is choosing an address,
     * anything else means the form is showing.
     */
    private boolean isProceedToCheckout() {
        return addedAddressList.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_address, container, false);
        // Fills the view fields through the generated injector; every later step that touches them
        // depends on this having run.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Runs from onActivityCreated, after onCreateView, so getView() is not null. It hides the
     * progress bar and both panes until the first reload decides which pane to show. The continue
     * button is not an injected field, so its listener is attached through a lookup.
     */
    private void initIds() {
        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        txtHeader.setText(getResources().getString(R.string.address));

        nameEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        phoneEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        addressEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        pinCodeEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        cityEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        stateEditText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());

        nameTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        phoneTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        addressTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        pincodeTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        cityTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        stateTextView.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        totalAmountText.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamBook());

        progressBar.setVisibility(View.GONE);
        deliveryAddressScroll.setVisibility(View.GONE);
        addedAddressList.setVisibility(View.GONE);
        rlAddedAddress.setVisibility(View.GONE);
        getView().findViewById(R.id.continueButton).setOnClickListener(this);
        back.setOnClickListener(this);
        addNewAddressBtn.setOnClickListener(this);


    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Builds a new adapter on each call so the list matches the latest addressList. Each call also
     * resets the selection to the first row.
     */
    private void setDeliverScreenLayout() {
        if (addressList != null && addressList.size() > 0 && getActivity() != null) {
            addedAddressList.setVisibility(View.VISIBLE);
            rlAddedAddress.setVisibility(View.VISIBLE);
            deliveryAddressScroll.setVisibility(View.GONE);
            userAddressListAdapter = new UserAddressListAdapter(getActivity(), addressList, refreshUserAddressListListener);
            addedAddressList.setAdapter(userAddressListAdapter);
            // performItemClick runs before the listener below is set, so on the first load it does
            // not change selectedAddressPosition. The explicit 0 on the next line makes the first
            // address the default in every case.
            addedAddressList.performItemClick(addedAddressList.getAdapter().getView(0, null, null), 0, addedAddressList.getAdapter().getItemId(0));
            selectedAddressPosition = 0;
            addedAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    selectedAddressPosition = position;
                    AlreVikDebug.isDebugAble("ADDRESS POSITION :" + selectedAddressPosition);
                }
            });
        } else {
            // Runs when there are no addresses or the fragment has no activity, and shows the form
            // so an address can be added.
            addedAddressList.setVisibility(View.GONE);
            rlAddedAddress.setVisibility(View.GONE);
            deliveryAddressScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the fragment is attached to its activity.
     * This method initialize the fragment listener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            // mCallback is used only by onClick, to open the payment step with the chosen address.
            mCallback = (ProductPurchaseFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //pan the window so the focused field stays visible above the keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Starts from 0 so a repeated call does not add the cart twice. Example: items (qty 2, mrp
        // 150.0) and (qty 1, mrp 99.5) give 399.5, shown as the currency code, a space, then
        // 399.5.
        totalAmount = 0;
        // initIds must come before the reload: it hides the progress bar, and the reload then
        // shows it again.
        initIds();
        getUserAddressByUserIdApiCall();
        AlreVikDebug.isDebugAble("USER ADDRESS ::" + ((ProductPurchaseActivity) getActivity()).getCart());
        // With no cart, totalAmountText keeps the text it was given in the layout.
        if (((ProductPurchaseActivity) getActivity()).getCart() != null) {
            Cart cart = ((ProductPurchaseActivity) getActivity()).getCart();
            for (CartItem cartItem : cart.getCartItemList()) {
                totalAmount = totalAmount + (cartItem.getQuantity() * cartItem.getMrp());
            }
            AlreVikDebug.isDebugAble("totalAmount" + totalAmount);
            String totalAmountFinal = cart.getCurrencyCode() + " " + totalAmount;
            totalAmountText.setText(totalAmountFinal);
        }
    }
}
