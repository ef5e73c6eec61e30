/*
 * Builds a static table, sized to the enum when the class loads, that gives each RecorderState
 * ordinal its case number from 1 to 3. Each try block fills one slot. If a constant is missing at
 * run time, its NoSuchFieldError is caught and that slot stays 0, so class initialization still
 * succeeds.
 */
package unnamed;

// Maps RecorderState ordinals to switch case labels.
public class AudioStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$RecorderState = new int[RecorderState.values().length];

    static {
        try {
            $SwitchMap$unnamed$RecorderState[RecorderState.standby.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RecorderState[RecorderState.recoding.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RecorderState[RecorderState.invalid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
