/*
 * Callback that receives the string stored in a clicked like-name span.
 */
package unnamed;

public interface LikeItemSelectListener {
    void onSelect(String value);
}
