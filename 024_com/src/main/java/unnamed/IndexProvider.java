/*
 * Supplies an index; FriendListAdapter treats a nonzero value as the flag for reading the rich
 * status.
 */
package unnamed;

public interface IndexProvider {

    int getIndex();
}
