/*
 * Gives the platform API level by parsing the Build.VERSION.SDK string as an integer.
 */
package com.tencent.wscl.util;

import android.os.Build;

public class BuildVersion
{
    
    /**
     * build version
     * @return
     */
    public static int getSdkVersion()
    {
        return Integer.valueOf(Build.VERSION.SDK);
    }
    
}
