/*
 * Comparator that orders values by String.compareTo; arguments that are not Strings cause a
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class StringComparator implements Comparator {
  @Override
  public int compare(Object object1, Object object2) {
    return compareStrings((String) object1, (String) object2);
  }
  
  public int compareStrings(String lhs, String rhs) {
    return lhs.compareTo(rhs);
  }
}
