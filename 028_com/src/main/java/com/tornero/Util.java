package com.tornero;

import android.content.Context;
import android.provider.Settings;

public class Util {
	public static String getAndroidId(Context context){
		// Throws NullPointerException if the setting is null.
		String androidId = Settings.System.getString(context.getContentResolver(), "android_id").trim();
		int len = androidId.length();
		// pad the id by repeating it until it reaches at least 64 characters
		while(len < 64){
			// Each pass more than doubles the length, e.g. 16 chars become 16+2+16=34, then
			// 34+2+34=70.
			androidId += (len % 3) + "Z" + androidId;
			len = androidId.length();

		}
		len = androidId.length();
		// After the loop the length is always at least 64, so the result is always exactly 32
		// chars.
		if(len > 32){
			androidId = androidId.substring(0, 32); 
		}
		return androidId;
    }

}
