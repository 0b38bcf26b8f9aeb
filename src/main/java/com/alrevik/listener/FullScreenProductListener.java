/*
 * Single callback taking the Product to play; it has no error path.
 */
package com.alrevik.listener;

import com.alrevik.model.Product;

public interface FullScreenProductListener {

    void onPlay(Product product);

}
