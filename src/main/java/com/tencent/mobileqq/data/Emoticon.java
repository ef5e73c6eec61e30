package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;

/**
 * Stored in the Emoticon table (see Entity): one picture of an emoticon package, told by the
 * package's id (epId) and its own id in the package (eId); its fields are the columns that callers
 * read and write. Its picture and sound lie where EmosmUtils says.
 */
public class Emoticon extends Entity {
	public String epId;
	public String eId;
	public String name;
	/** The kind of the picture as the package describes it. */
	public int type;
	/** Whether the emoticon plays a sound with its picture. */
	public boolean isSound;
	/** The emoticon as the chat list reads its description (the emoticon itself). */
	@notColumn
	public final Emoticon info = this;

	public boolean isSoundEmoticon() {
		return isSound;
	}
}
