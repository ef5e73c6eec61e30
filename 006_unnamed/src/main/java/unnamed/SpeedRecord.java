/*
 * Plain data holder for a byte count, speed and timestamp.
 */
package unnamed;

public class SpeedRecord {
    public long bytes;
    public long speed;
    public long timestamp;
}
