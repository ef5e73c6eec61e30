/*
 * Holds two strings, primary and secondary, which both start empty rather than null.
 */
package unnamed;

public class TextPair
{
  public String primary = "";
  public String secondary = "";

  public TextPair()
  {
  }

}
