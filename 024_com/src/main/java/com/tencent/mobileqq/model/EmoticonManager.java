package com.tencent.mobileqq.model;

import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.EmoticonPackage;

import java.util.List;

import mqq.manager.Manager;

/**
 * Manager of emoticons and emoticon packages; most operations take a package id to pick the
 * package they act on.
 */
public interface EmoticonManager extends Manager {

	public void clearEmoticons();

	public void clearPackage(String packageId);

	/**
	 * Looks up a single emoticon by its package id together with its emoticon id.
	 */
	public Emoticon findEmoticon(String packageId, String eId);

	public EmoticonPackage findEmoticonPackage(String packageId);

	public List getAllEmoticons();

	public List getEmoticonPackages();

	public EmoticonPackage getEmoticonPackage(String packageId);

	public void deleteEmoticon(String packageId);

	public List getEmoticonsInPackage(String packageId);

	/**
	 * Selects by emoji type, not by package id like the neighbouring lookups.
	 */
	public List getPackageEmoticons(String emojiType);

	public void refreshPackages();

	public void reloadEmoticons();

	public void releaseEmoticons();

	public void removeEmoticons(List emoticons);

	public void removePackage(String packageId);

	public void saveEmoticon(Emoticon emoticon);

	public void saveEmoticonPackage(EmoticonPackage emoticonPackage);

	public void saveEmoticons(List emoticons);

	public void setEmoticonEnabled(String packageId, Boolean enabled);

	/**
	 * Marks whether the update page of the package has been seen, and stores the package.
	 */
	public default void setHasReadUpdatePage(String packageId, Boolean hasRead)
	{
		EmoticonPackage emoticonPackage = findEmoticonPackage(packageId);
		if (emoticonPackage != null)
		{
			emoticonPackage.hasReadUpdatePage = hasRead.booleanValue();
			saveEmoticonPackage(emoticonPackage);
		}
	}

	/** Stores the changed package. */
	public default void updateEmoticonPackage(EmoticonPackage emoticonPackage)
	{
		saveEmoticonPackage(emoticonPackage);
	}

	public void syncEmoticons();

	/**
	 * Takes a state, a path and a progress value for one package in a single call.
	 */
	public void updateEmoticonState(String packageId, int state, String path, int progress);

	public void updateEmoticons(List emoticons);

	/** Forgets the order of the packages held so far, before a new order is saved. */
	public void clearPackageOrder();

	/** Stores the packages in the order of their epIds (the user's order in the list). */
	public void savePackageOrder(List<String> epIds);
}
