/*
 * Empty type with no members; CursorAdapterObserver's public constructor accepts one and ignores
 * it.
 */
package unnamed;

public class AccessToken
{
}
