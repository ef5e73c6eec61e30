/*
 * Three zero-initialized time values with no behavior.
 */
package unnamed;

public class SyncTimestamps {

    public long startTime = 0L;

    public long endTime = 0L;

    public long lastTime = 0L;
}
