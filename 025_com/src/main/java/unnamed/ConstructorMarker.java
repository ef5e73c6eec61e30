/*
 * Empty type used only as an extra parameter to select a constructor overload.
 */
package unnamed;

public class ConstructorMarker {
}
