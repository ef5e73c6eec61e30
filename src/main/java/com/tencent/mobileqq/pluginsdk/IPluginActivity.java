package com.tencent.mobileqq.pluginsdk;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * The lifecycle calls of a plug-in activity. A plug-in activity here runs in the host's process as
 * an activity of its own, so these are told to it after the matching system callback has run.
 */
public interface IPluginActivity {
	void IOnCreate(Bundle savedInstanceState);

	void IOnNewIntent(Intent intent);

	void IOnStart();

	void IOnRestart();

	void IOnResume();

	void IOnPause();

	void IOnStop();

	void IOnDestroy();

	void IOnRestoreInstanceState(Bundle savedInstanceState);

	void IOnSaveInstanceState(Bundle outState);

	void IOnWindowFocusChanged(boolean hasFocus);

	void IOnActivityResult(int requestCode, int resultCode, Intent data);

	Resources IGetResource();
}
