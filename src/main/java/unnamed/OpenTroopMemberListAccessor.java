package unnamed;

/**
 * Only selects AliasComparator's public constructor; callers pass null.
 */
public final class OpenTroopMemberListAccessor
{
	private OpenTroopMemberListAccessor()
	{
	}
}
