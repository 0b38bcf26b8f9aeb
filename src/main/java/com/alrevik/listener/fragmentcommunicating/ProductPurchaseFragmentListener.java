/*
 * Purchase navigation to the address, product detail and payment screens; payment also receives an
 * Address.
 */
package com.alrevik.listener.fragmentcommunicating;

import com.alrevik.model.Address;

public interface ProductPurchaseFragmentListener {

    void openUserAddressFragment();

    void openProductDetailFragment();

    void openPaymentFragment(Address address);
}
