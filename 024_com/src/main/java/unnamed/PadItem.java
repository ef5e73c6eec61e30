/*
 * Contract for list row items: cloud file type and clickability.
 */
package unnamed;

public abstract interface PadItem
{
  public abstract int getCloudFileType();
  
  public abstract boolean isClickable();
}
