/*
 * Navigation callbacks for product creation, opening the screens that create the product, capture
 * media, choose attributes, or mark the user as a seller.
 */
package com.alrevik.listener.fragmentcommunicating;

import com.alrevik.enums.ChooseProductAttributeType;
import com.alrevik.enums.MediaType;
import com.alrevik.model.AttributeValue;

import java.util.List;

public interface ProductCreationFragmentListener {

    void openCreateProductFragment();

    void openCaptureMediaActivity(MediaType mediaType, boolean cropMode);

    /**
     * Takes which attribute kind to choose, COLOR or SIZE, plus a list of AttributeValue entries.
     */
    void openChooseProductAttributeBasedOnCategoryIdFragment(
            ChooseProductAttributeType chooseProductAttributeType,
            List<AttributeValue> attributeValueList);

    void openMarkUserAsSellerFragment();
}
