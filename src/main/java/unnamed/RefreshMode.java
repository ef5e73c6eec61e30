package unnamed;

/**
 * What the home page reloads after a successful operation: the owner's info only, or info and feeds.
 */
public enum RefreshMode {
    USER_ONLY, ALL
}
