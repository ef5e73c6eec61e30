package com.tencent.mobileqq.app;

/** A screen of the main app with the title bar on top. */
public class IphoneTitleBarActivity extends BaseActivity {
	/** Sets the layer type of a view when the platform has it (API 11 and up). */
	public static void setLayerType(android.view.View view) {
		if (view != null && android.os.Build.VERSION.SDK_INT >= 11)
			view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
	}
}
