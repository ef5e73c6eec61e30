package cooperation.c2b;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * The browser of the shopping pages (the test site of the C2B debug settings): it loads "url" as
 * the in-app browser does, held upright when "portraitOnly" asks so.
 */
public class C2BBrowserActivity extends QQBrowserActivity
{
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		if (getIntent().getBooleanExtra("portraitOnly", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		return super.doOnCreate(savedInstanceState);
	}

	@Override
	protected boolean showsPage()
	{
		return true;
	}
}
