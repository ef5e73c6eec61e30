/*
 * Comparator that orders strings by String.compareTo, which is lexicographic by UTF-16 code unit.
 * A null argument throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public class StringComparator implements Comparator<String>
{
    public StringComparator() {}

    public int compare(String objLeft, String objRight)
    {
        return objLeft.compareTo(objRight);
    }
}
