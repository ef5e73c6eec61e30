/*
 * Gives other code access to the RecyclerViewPager held by the implementer.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import com.syteria.commoncode.module.verticalvideo.widget.RecyclerViewPager;

public interface IUIOperationListener {

    RecyclerViewPager getViewPager();
}
