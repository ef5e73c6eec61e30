/*
 * An empty class: it declares no fields or methods.
 */
package mqq.sdet.util;

public class Constant {

}
