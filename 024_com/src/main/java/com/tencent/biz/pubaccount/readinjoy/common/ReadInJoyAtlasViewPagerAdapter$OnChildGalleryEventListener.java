/*
 * Callbacks through which the atlas pager reports clicks, long clicks, selection changes and
 * load-more taps from its image gallery.
 */
package com.tencent.biz.pubaccount.readinjoy.common;

import com.tencent.biz.pubaccount.readinjoy.model.AtlasModel;

public interface ReadInJoyAtlasViewPagerAdapter$OnChildGalleryEventListener {

    void onItemClick(int goPosition, AtlasModel model);

    void onItemSelected(int position, AtlasModel model, AtlasModel previousModel);

    void onItemLongClick(int goPosition, AtlasModel model);

    void onLoadMoreClick();
}
