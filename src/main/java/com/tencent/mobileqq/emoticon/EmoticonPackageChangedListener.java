package com.tencent.mobileqq.emoticon;

import com.tencent.mobileqq.data.EmoticonPackage;

/**
 * Hears of changes to the account's list of emoticon packages. The EmoticonController tells
 * onPackageAdded, onPackageMoved, onPackageDeleted and onStateChanged; the other names lead to
 * these, so a listener overrides only the ones it uses: a move reaches onPackageUpdated, and an
 * addition, move or deletion reaches onPackageChanged.
 */
public interface EmoticonPackageChangedListener
{
	default void onPackageAdded(EmoticonPackage ep)
	{
		onPackageChanged(ep);
	}

	/** The package moved from place from to place to in the list. */
	default void onPackageMoved(EmoticonPackage ep, int from, int to)
	{
		onPackageUpdated(ep, from, to);
	}

	default void onPackageUpdated(EmoticonPackage ep, int from, int to)
	{
		onPackageChanged(ep);
	}

	default void onPackageDeleted(EmoticonPackage ep)
	{
		onPackageChanged(ep);
	}

	default void onPackageChanged(EmoticonPackage ep)
	{
	}

	/** The package's download state became state, with result (0 when it went well). */
	default void onStateChanged(EmoticonPackage ep, int state, int result)
	{
	}
}
