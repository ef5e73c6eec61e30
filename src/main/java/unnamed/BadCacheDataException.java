package unnamed;

/**
 * Thrown when a data class given to a cache manager does not follow the CacheData protocol (no
 * usable CREATOR, or no table structure).
 */
public class BadCacheDataException extends RuntimeException {
    public BadCacheDataException(String message) {
        super(message);
    }
}
