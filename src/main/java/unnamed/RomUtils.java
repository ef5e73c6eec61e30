package unnamed;

import android.os.Build;

/**
 * Vendor systems that set dark status bar icons their own way: Flyme has only its own call, MIUI
 * has its own call and also honours the standard flag from Android 6.
 */
public class RomUtils {
	public static boolean isVendorRom() {
		return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isHybridVendorRom() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
