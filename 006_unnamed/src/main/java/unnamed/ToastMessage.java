/*
 * Mutable holder for the toast settings that ToastHandler reads.
 */
package unnamed;

public class ToastMessage
{
  public int duration;
  public int gravity;
  public int iconType;
  public int textResId;
  
  private ToastMessage() {}
  
  /**
   * The handler argument is not stored.
   */
  public ToastMessage(ToastHandler paramToastHandler)
  {
    this();
  }
}
