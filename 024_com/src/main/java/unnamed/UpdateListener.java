/*
 * Callback that receives a single integer value on each update.
 */
package unnamed;

public abstract interface UpdateListener
{
  public abstract void onUpdate(int paramInt);
}
