// Stands in for the maker's VIP fun call video view (see VipFunCallManager): an empty view that
// holds the place of the video.
package com.tencent.mobileqq.vipav;

import android.content.Context;
import android.view.View;

/** The full screen view that a fun call video plays in. */
public class VipFullScreenVideoView extends View {
	public VipFullScreenVideoView(Context context) {
		super(context);
	}
}
