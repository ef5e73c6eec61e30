/*
 * Holds mutable static defaults: a storage directory, a zero value and two endpoint URLs.
 */
package unnamed;

public abstract class Config
{
	public static String sdcardDir = "/sdcard/";
	public static int defaultValue = 0;
	public static String configUrl = "http://security.example/config?b=";
	public static String reportUrl = "http://security.example/reportFixer.php";
}
