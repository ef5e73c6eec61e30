/*
 * Holds a mutable pair of int values, start and end, as public fields.
 */
package unnamed;

public class IntPair {
    public int start;
    public int end;

    public IntPair(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
