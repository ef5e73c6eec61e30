/*
 * Carries no data; FeedItemViewHolder and NicknameClickSpan accept it only to reach their private
 * constructors.
 */
package unnamed;

public class ConstructorMarker {
}
