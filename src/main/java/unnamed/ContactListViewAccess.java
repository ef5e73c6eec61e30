package unnamed;

/**
 * The argument that lets ContactListView (and only it, by convention) call the constructors of the
 * contact list's adapter, observers and row holder; it carries nothing and may be null.
 */
public final class ContactListViewAccess
{
	private ContactListViewAccess()
	{
	}
}
