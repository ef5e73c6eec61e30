/*
 * Turns three integers into a string chosen by the implementation.
 */
package unnamed;

public abstract interface TextFormatter
{
  public abstract String format(int paramInt1, int paramInt2, int paramInt3);
}
