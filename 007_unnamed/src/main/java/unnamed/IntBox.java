/*
 * Mutable holder for a single int value.
 */
package unnamed;

public class IntBox {
  public int value;

  public IntBox(int value) {
    this.value = value;
  }
}
