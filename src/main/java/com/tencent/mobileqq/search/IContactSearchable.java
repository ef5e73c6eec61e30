package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

/**
 * A contact that a search can find, as the ContactSearchable* classes extend it: match(String)
 * sets score (Long.MIN_VALUE when nothing matched, else the match bits plus scoreOffset or
 * scoreBonus); the result rows read the title, subtitle, description, face and status of each.
 * The levels sit at bits 33 and 32, above the type priorities at bits 17 and 16.
 */
public abstract class IContactSearchable implements ISearchable {
	public static final long MATCH_DEGREE_FULL_MATCH = 8589934592L;
	public static final long MATCH_DEGREE_INIT_MATCH = 4294967296L;
	public static final long MATCH_DEGREE_PARTIAL_MATCH = 0L;
	public static final long TYPE_PRIORITY_HIGH = 131072L;
	public static final long TYPE_PRIORITY_LOW = 0L;
	public static final long TYPE_PRIORITY_MIDIUM = 65536L;

	protected long score = MATCH_DEGREE_NO_MATCH;
	protected long scoreOffset;
	protected long scoreBonus;

	public long getMatchDegree() {
		return score;
	}

	public abstract String getDisplayName();

	public abstract String getSubtitle();

	public abstract Drawable getAvatar();

	public abstract Drawable getBadge();

	public abstract String getUin();

	/** The kind of the result (a friend's group, "troop"...), shown as the row's title. */
	public String getTitle() {
		return getLabel();
	}

	public String getLabel() {
		return null;
	}

	/** The matched name, as the row shows it. */
	public String getDescription() {
		return getDisplayName();
	}

	public Drawable getFaceDrawable() {
		return getAvatar();
	}

	public Drawable getStatusDrawable() {
		return getBadge();
	}

	public int getTypeIconResId() {
		return getIconResId();
	}

	public int getIconResId() {
		return 0;
	}

	public int getType() {
		return 0;
	}

	/** The contact's own record (Friends, TroopInfo, DiscussionInfo...). */
	public Object getInfo() {
		return getItemData();
	}

	public Object getItemData() {
		return getItem();
	}

	public Object getItem() {
		return null;
	}

	/** The keyword that the contact was found with, where the searchable keeps one. */
	public String getKeyword() {
		return null;
	}
}
