package com.tencent.mobileqq.startup.step;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;

import java.io.File;

/** Prepares URLDrawable: its disk cache is the "urldrawable" folder in the app's cache folder. */
public class InitUrlDrawable extends Step {

	public InitUrlDrawable() {
		this.mId = STEP_INIT_URL_DRAWABLE;
		this.mContext = BaseApplicationImpl.sApplication;
	}

	/** Runs the step outside a director. */
	public void run() {
		step();
	}

	@Override
	protected boolean doStep() {
		if (mContext == null) {
			return false;
		}
		File dir = new File(mContext.getCacheDir(), "urldrawable");
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		URLDrawable.setDiskCacheDir(dir);
		return true;
	}
}
