/*
 * Holds a swipe's offset, fling flag and velocity together with its controller. The static
 * accessors let code outside the package read these package-private fields.
 */
package unnamed;

public class SwipeTracker {
  float offset;
  
  boolean flinging;
  
  float velocity;
  
  final SwipeController controller;
  
  public SwipeTracker(SwipeController controller) {
    this.controller = controller;
  }
  
  public static float getOffset(SwipeTracker tracker) {
    return tracker.offset;
  }
  
  public static boolean isFlinging(SwipeTracker tracker) {
    return tracker.flinging;
  }
  
  public static float getVelocity(SwipeTracker tracker) {
    return tracker.velocity;
  }
}
