/*
 * Mutable permit count that FutureWorker decrements, increments, waits on and notifies.
 */
package unnamed;

public class CountingSemaphore
{
  public int count;

  public CountingSemaphore(int count)
  {
    this.count = count;
  }
}
