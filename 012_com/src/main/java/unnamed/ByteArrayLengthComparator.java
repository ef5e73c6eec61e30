/*
 * Orders byte arrays by length, shortest first; the untyped compare casts both arguments to
 * byte[].
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareLength((byte[]) o1, (byte[]) o2);
    }

    public int compareLength(byte[] arg1, byte[] arg2) {
        // Lengths are never negative, so this subtraction cannot overflow.
        return arg1.length - arg2.length;
    }
}
