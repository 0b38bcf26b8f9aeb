package com.alrevik.task.dtoobjectcreation;

import com.alrevik.model.Address;

/**
 * Builds the Address sent to createUserAddress and editUserAddress. The shared instance holds the
 * last address set, so it is filled and read in the same call.
 */
public class AddressDTOCreation {

    public static AddressDTOCreation addressDTOCreation;

    private Address address;

    public static synchronized AddressDTOCreation getInstance() {
        if (addressDTOCreation == null) {
            addressDTOCreation = new AddressDTOCreation();
        }
        return addressDTOCreation;
    }

    /**
     * A null addressId makes a new address; an existing id edits that address.
     */
    public void setAddressDTOCreation(String name, Long addressId, String phoneNumber, String addressLine1,
                                      String city, String state, String pincode) {
        address = new Address();
        address.setName(name);
        address.setAddressId(addressId);
        address.setPhoneNumber(phoneNumber);
        address.setAddressLine1(addressLine1);
        address.setCity(city);
        address.setState(state);
        address.setPincode(pincode);
    }

    public Address getAddressDTO() {
        return address;
    }
}
