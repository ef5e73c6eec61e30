/*
 * Value object holding two booleans, with equality and hashing over both fields.
 */
package unnamed;

public class FlagPair {
    public boolean enabled = true;
    public boolean pinned = false;

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (!(obj instanceof FlagPair))) {
            return false;
        }
        FlagPair otherPair = (FlagPair) obj;
        if ((this.enabled != otherPair.enabled) || (this.pinned != otherPair.pinned)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Uses the 17-and-31 combination. With enabled true and pinned false it gives (527 + 1) *
        // 31 + 0 = 16368.
        int result = 527 + (this.enabled ? 1 : 0);
        return 31 * result + (this.pinned ? 1 : 0);
    }
}
