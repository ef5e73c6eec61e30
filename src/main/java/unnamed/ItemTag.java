package unnamed;

/**
 * The tag of a profile card row (ProfileCardClickListener): what the row is (1 avatar, 2 edit,
 * 4 phone contact, 6 settings, 7 delete, 8 report, 13 share, 16 shield, 17 photo wall, 18 unshield
 * ...) and the data it acts on.
 */
public class ItemTag
{
	public final int itemType;
	public final Object data;

	public ItemTag(int itemType, Object data)
	{
		this.itemType = itemType;
		this.data = data;
	}
}
