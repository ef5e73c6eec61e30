package com.syteria.commoncode.module.livevideo.debug.kapala.TestOnly;

import android.content.Context;
import android.widget.TextView;

/**
 * The developers' line over a live room with the AV quality figures (AVQualityUtil fills it every
 * two seconds while it shows).
 */
public class AvQualityDebugPanel extends TextView {

	public AvQualityDebugPanel(Context context) {
		super(context);
	}

	public boolean isFpsShow() {
		return getVisibility() == VISIBLE;
	}

	public void setFpsInfo(String fpsInfo) {
		setText(fpsInfo);
	}
}
