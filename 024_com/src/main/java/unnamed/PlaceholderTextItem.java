/*
 * A subclass of TextItemBase that adds no fields or behaviour.
 */
package unnamed;

public class PlaceholderTextItem extends TextItemBase {

}
