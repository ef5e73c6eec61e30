/*
 * The two modes that the click and touch listeners pass to LocationActivity._access$600.
 */
package unnamed;

public enum LocationState {
    STATE_ALL_LOCATION,
    STATE_SEARCH_LOCATION;
}
