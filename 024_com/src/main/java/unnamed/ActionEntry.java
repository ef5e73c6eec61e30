/*
 * Holds one action's id, text resource id, icon resource id and sort order, all set once by the
 * constructor and read back only through getters.
 */
package unnamed;

public class ActionEntry
{
  private boolean enabled = true;
  private int iconRes;
  private int id;
  private int order;
  private int textRes;
  
  public ActionEntry(int id, int textRes, int iconRes, int order)
  {
    this.id = id;
    this.textRes = textRes;
    this.iconRes = iconRes;
    this.order = order;
  }
  
  public int getIconRes()
  {
    return this.iconRes;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public int getOrder()
  {
    return this.order;
  }
  
  public int getTextRes()
  {
    return this.textRes;
  }
}
