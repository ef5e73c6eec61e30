/*
 * Filename filter accepting names that start with the prefix and end in lower-case ".png", except
 * one name compared ignoring case; a null name is rejected. With prefix "t_" and excluded name
 * "t_a.png": "t_b.png" passes, "t_A.png" is excluded, and "t_b.PNG" fails the suffix test.
 */
package unnamed;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

import java.io.File;
import java.io.FilenameFilter;

public class ThemePngFileFilter
        implements FilenameFilter
{
    final String prefix;
    final ThemeDownloadAndSetActivity activity;
    final String excludedName;

    public ThemePngFileFilter(ThemeDownloadAndSetActivity activity,String prefix, String excludedName)
    {
        this.activity=activity;
        this.prefix = prefix;
        this.excludedName = excludedName;
    }

    @Override
    public boolean accept(File dir, String name)
    {
        return (name != null) && (name.startsWith(this.prefix)) && (name.endsWith(".png")) && (!name.equalsIgnoreCase(this.excludedName));
    }

}
