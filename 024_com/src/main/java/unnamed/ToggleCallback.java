/*
 * Callback contract reporting a switch's new on or off state.
 */
package unnamed;

public interface ToggleCallback
{
    public void onToggled(boolean enabled);
}
