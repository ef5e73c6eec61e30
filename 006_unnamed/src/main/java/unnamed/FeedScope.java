/*
 * Two-valued scope, USER_ONLY or ALL, with no behavior of its own.
 */
package unnamed;

public enum FeedScope
{
  USER_ONLY,
  ALL
}
