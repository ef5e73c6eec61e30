package com.tencent.mobileqq.utils.kapalaiadapter;

/**
 * Which standard platform behaviours work on this device. Every flag holds its default (the
 * platform behaves as documented) unless a device needs its own path; no device here is known to.
 */
public class MobileIssueSettings
{
	public static boolean isEditTextFocusSuccess = true;
	public static boolean isDefaultSupportedFlashModesSuccess = true;
	public static boolean isDefaultSupported_FLASH_MODE_TORCH_Success = true;
	public static boolean isDefaultgetNumberOfCamerasSuccess = true;
	public static boolean isSupportFlashAutoFocus = true;
	public static boolean isDefaultSmsSuccess = true;
	public static boolean isDefaultPhoneSuccess = true;
	public static boolean isDefaultNotificationIconSuccess = true;
	public static boolean isDefaultScreenBrightnessSuccess = true;
	public static boolean isDefaultBitmapConfig = true;
	public static boolean isDefaultActivityWindowType = true;
	/** Launchers that show shortcut icons at the size given, so the app scales them itself. */
	public static boolean scaleShortcutIconDirectly = false;
}
