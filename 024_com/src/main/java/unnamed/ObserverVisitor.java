/*
 * Callback that ReadInJoyObserverHub.visitListeners invokes once for each registered observer.
 */
package unnamed;

public interface ObserverVisitor
{
  public abstract void visit(ReadInJoyObserver paramReadInJoyObserver);
}
