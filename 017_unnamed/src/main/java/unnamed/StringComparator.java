package unnamed;

import java.util.Comparator;

/**
 * Orders strings by String.compareTo, that is by UTF-16 code units; a null argument throws.
 */
public class StringComparator
implements Comparator<String>
{
    public int compare(String lval, String rval)
    {
        return lval.compareTo(rval);
    }
}
