/*
 * Callback contract that reports one boolean state change to its implementer.
 */
package unnamed;

public interface BooleanCallback
{
    public void onToggled(boolean test);
}
