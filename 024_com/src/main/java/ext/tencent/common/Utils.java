package ext.tencent.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.InputStream;
import java.util.Properties;

public class Utils {
	
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		return androidId;
	}
	

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but still keep their
     * data. Returns false for a null or empty name.
     */
    public static boolean checkApkInstalled(Context context, String packageName) {
        boolean bHavaApk = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
                bHavaApk = true;
            } catch (PackageManager.NameNotFoundException e) {
                bHavaApk = false;
            }
        } else {
                bHavaApk = false;
        }
        return bHavaApk;
    }
    
    
    /**
     * Closes the stream after the load, whether or not it succeeds. Returns null for a null stream, a missing
     * key or a load failure.
     */
    public static String getProperty(InputStream is, String key) {
    	if(is != null) {
	        try {
	        	Properties property = new Properties();
	        	property.load(is);
	        	
	        	String channelValue = property.getProperty(key);
	        	is.close();
	        	return channelValue;
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	try {
	        		is.close();
	        	} catch (Exception ignored) {
	        	}
	        }
    	}
        return null;
    }
}
