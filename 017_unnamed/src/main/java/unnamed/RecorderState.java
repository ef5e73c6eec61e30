/*
 * Recording outcomes passed to the activity by RecorderListener and numbered by
 * AudioStateSwitchMap.
 */
package unnamed;

public enum RecorderState {
    standby,
    recoding,
    invalid,
}
