/*
 * Mutable text and number pair, starting as empty text and -1.
 */
package unnamed;

public class FilterValueHolder
  {
    public String text = "";
    public int value = -1;
  }
