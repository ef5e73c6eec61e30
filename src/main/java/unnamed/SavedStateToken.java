package unnamed;

/**
 * Marks the parcel constructor of Workspace$SavedState that its creator calls; carries nothing.
 */
public final class SavedStateToken
{
}
