/*
 * Tallies how many upload tasks sit in each of the status codes 1, 2, 3 and 5, and hands out
 * snapshots of those tallies. changeStatus moves one unit from the old status's count to the new
 * one while holding the object's lock, then returns a copy taken under that same lock, so callers
 * read a consistent set of counts.
 */
package unnamed;

public class StatusCounter implements Cloneable {

    public int typeOneCount;
    public int typeTwoCount;
    public int typeThreeCount;
    public int typeFiveCount;

    @Override
    public Object clone() {
        return copy();
    }

    public synchronized StatusCounter copy() {
        StatusCounter counter = null;
        try {
            counter = (StatusCounter) super.clone();
        } catch (CloneNotSupportedException e) {
            // Ignore.
        }
        return counter;
    }

    public synchronized StatusCounter changeStatus(UploadTask task, int prevStatus, int newStatus) {
        // Equal statuses leave every count unchanged, but a fresh snapshot is still returned.
        if (prevStatus != newStatus) {
            switch (prevStatus) {
                case 1:
                    typeOneCount--;
                    break;
                case 2:
                    typeTwoCount--;
                    break;
                case 3:
                    typeThreeCount--;
                    break;
                case 5:
                    typeFiveCount--;
                    break;
                // Codes outside 1, 2, 3 and 5 are not tallied: changeStatus(t, 0, 2) only
                // increments typeTwoCount.
                default:
                    break;
            }
            switch (newStatus) {
                case 1:
                    typeOneCount++;
                    break;
                case 2:
                    typeTwoCount++;
                    break;
                case 3:
                    typeThreeCount++;
                    break;
                case 5:
                    typeFiveCount++;
                    break;
                default:
                    break;
            }
        }
        // copy is also synchronized, and the lock is reentrant, so this snapshot sees exactly the
        // update made above.
        return copy();
    }
}
