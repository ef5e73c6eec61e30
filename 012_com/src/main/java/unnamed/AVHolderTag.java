/*
 * Empty marker type whose only use here is as the extra argument to AVViewHolder's public
 * constructor.
 */
package unnamed;

public class AVHolderTag {
}
