/*
 * Holds a path and label for one item, a pending flag that starts false, and its owning
 * QlinkLoyalObs.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;

public class PendingItem {
    /**
     * initial as {@code false}.
     */
    public boolean pending;
    public String path;
    public String label;
    final QlinkLoyalObs owner;

    public PendingItem(QlinkLoyalObs owner) {
        this.owner = owner;
        this.pending = false;
    }
}
