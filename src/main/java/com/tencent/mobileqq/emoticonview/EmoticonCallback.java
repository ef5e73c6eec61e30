package com.tencent.mobileqq.emoticonview;

import android.graphics.drawable.Drawable;

/**
 * Told by an emoticon panel what the user does with it. The screens that listen name the same
 * events differently, so each event has its names chained by default methods: the panel calls the
 * first name, and each name passes on to the next until one is overridden; the last does nothing.
 */
public interface EmoticonCallback
{
	/** A cell was tapped. */
	default void onEmoticonSelected(EmoticonInfo info)
	{
		onItemClick(info);
	}

	default void onItemClick(EmoticonInfo info)
	{
	}

	/** A cell was held down; returns whether the listener used the press. */
	default boolean onEmoticonLongClick(EmoticonInfo info)
	{
		return canShowEmoticon(info);
	}

	default boolean canShowEmoticon(EmoticonInfo info)
	{
		return handleFavoriteEmoticon(info);
	}

	default boolean handleFavoriteEmoticon(EmoticonInfo info)
	{
		return isItemEnabled(info);
	}

	default boolean isItemEnabled(EmoticonInfo info)
	{
		return false;
	}

	/** The held cell's preview shows, or moves from oldInfo to newInfo. */
	default void onShowPreview(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable)
	{
		onEmoticonChanged(oldInfo, newInfo, drawable);
	}

	default void onEmoticonChanged(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable)
	{
		onEmoticonUpdated(oldInfo, newInfo, drawable);
	}

	default void onEmoticonUpdated(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable)
	{
		onEmoticonDrawable(oldInfo, newInfo, drawable);
	}

	default void onEmoticonDrawable(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable)
	{
		onItemChanged(oldInfo, newInfo, drawable);
	}

	default void onItemChanged(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable)
	{
	}

	/** The preview of the held cell went away. */
	default void onHidePreview(EmoticonInfo info)
	{
		onEmoticonDelete(info);
	}

	default void onEmoticonDelete(EmoticonInfo info)
	{
		onEmoticonRemoved(info);
	}

	default void onEmoticonRemoved(EmoticonInfo info)
	{
		onEmoticonDeleted(info);
	}

	default void onEmoticonDeleted(EmoticonInfo info)
	{
		onItemRemoved(info);
	}

	default void onItemRemoved(EmoticonInfo info)
	{
	}

	/** The delete cell was tapped. */
	default void onDelete()
	{
	}

	/** The panel's settings entry was tapped. */
	default void setting()
	{
	}
}
