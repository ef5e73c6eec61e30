package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;
import com.tencent.mobileqq.utils.FileUtils;

import java.io.File;

/** Switched on, empties the app's cache folder; the switch starts off on each visit. */
public class ClearCacheCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final EnvSwitchActivity activity;

	public ClearCacheCheckListener(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (!isChecked) {
			return;
		}
		File[] files = activity.getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				FileUtils.deleteDirectory(file.getPath());
			}
		}
	}
}
