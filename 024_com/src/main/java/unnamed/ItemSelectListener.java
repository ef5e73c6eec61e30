/*
 * Callback for a tapped grid image or horizontal-list entry, passing its item.
 */
package unnamed;

public interface ItemSelectListener {

    void onItemSelected(GridItem item);
}
