/*
 * Filename filter accepting names that start with the prefix and end in lower-case ".zip", except
 * one name compared ignoring case; a null name is rejected. With prefix "p" and excluded name
 * "p1.zip": "p2.zip" passes, "P1.zip" fails the prefix test, and "p2.ZIP" fails the suffix test.
 */
package unnamed;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

import java.io.File;
import java.io.FilenameFilter;

public class ThemeZipFileFilter
        implements FilenameFilter
{
    final String prefix;
    final ThemeDownloadAndSetActivity activity;
    final String excludedName;

    public ThemeZipFileFilter(ThemeDownloadAndSetActivity activity,String prefix, String excludedName)
    {
        this.activity=activity;
        this.prefix = prefix;
        this.excludedName = excludedName;
    }

    @Override
    public boolean accept(File dir, String name)
    {
        return (name != null) && (name.startsWith(this.prefix)) && (name.endsWith(".zip")) && (!name.equalsIgnoreCase(this.excludedName));
    }

}
