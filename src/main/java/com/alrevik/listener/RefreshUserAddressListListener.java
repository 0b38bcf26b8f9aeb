/*
 * Passes an Address with two flags saying whether it was deleted or edited.
 */
package com.alrevik.listener;

import com.alrevik.model.Address;

public interface RefreshUserAddressListListener {

	void onRefreshAction(Address address, boolean isDeleted, boolean isEdit);
}
