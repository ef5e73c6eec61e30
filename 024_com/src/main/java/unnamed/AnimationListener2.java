/*
 * Callback interface for an animation finishing and for its drawable loading.
 */
package unnamed;

public abstract interface AnimationListener2
{
  public abstract void onAnimationFinished();

  public abstract void onDrawableLoaded();
}
