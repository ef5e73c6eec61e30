package NS_MOBILE_FEEDS;

import java.io.Serializable;

/**
 * The operations a photo's opsynflag lets the viewer sync to its feed, one bit each: a like, an
 * unlike, a comment, the picture itself, and the delete button.
 */
public final class e_opsyntype implements Serializable
{
	public static final e_opsyntype OpSynLike2Feeds = new e_opsyntype(1, "OpSynLike2Feeds");
	public static final e_opsyntype OpSynUnlike2Feeds = new e_opsyntype(2, "OpSynUnlike2Feeds");
	public static final e_opsyntype OpSynCmt2Feeds = new e_opsyntype(4, "OpSynCmt2Feeds");
	public static final e_opsyntype OpSynPic2Feeds = new e_opsyntype(8, "OpSynPic2Feeds");
	public static final e_opsyntype OpSynPicDelButton = new e_opsyntype(16, "OpSynPicDelButton");

	private final int value;
	private final String name;

	private e_opsyntype(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	public int value()
	{
		return value;
	}

	public String toString()
	{
		return name;
	}
}
