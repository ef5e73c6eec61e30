/*
 * Single-method callback that hands back one boolean result, isKingCard.
 */
package com.syteria.proxy.livevideocomponent.adapter;

public interface KingCardResultCallback {
    void onResult(boolean isKingCard);
}
