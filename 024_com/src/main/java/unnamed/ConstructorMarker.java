/*
 * Empty class whose instances serve only as an extra constructor argument, as
 * ListViewSelectionTask shows.
 */
package unnamed;

public class ConstructorMarker
{
}
