/*
 * Callbacks a media item view raises: a plain click, or an action named by a string, each carrying
 * the view itself.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

public interface HWMultiMediaAdapter$MediaItemListener {
    void onItemAction(HWMultiMediaItemView hWMultiMediaItemView, String str);

    void onItemClick(HWMultiMediaItemView hWMultiMediaItemView);
}
