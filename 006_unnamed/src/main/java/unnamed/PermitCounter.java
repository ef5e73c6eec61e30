/*
 * Mutable permit count shared between jobs; callers must lock the instance and use wait and
 * notifyAll on it.
 */
package unnamed;

public class PermitCounter {
    public int permits;

    public PermitCounter(int permits) {
      this.permits = permits;
    }
  }
