/*
 * Plain holder for three public, mutable strings, with no behaviour of its own.
 */
package unnamed;

public class StringTriple {
  public String first;
  public String second;
  public String third;
}
