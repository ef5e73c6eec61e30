package unnamed;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The resources the plug-in screens read in full-screen mode: the activity's assets, metrics and configuration. */
public class FullScreenResources extends Resources
{
	public FullScreenResources(AssetManager assets, DisplayMetrics metrics, Configuration config)
	{
		super(assets, metrics, config);
	}
}
