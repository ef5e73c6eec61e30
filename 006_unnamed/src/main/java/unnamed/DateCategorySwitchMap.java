/*
 * Built once at class load, this table maps each DateCategory ordinal to a case number from 1 to 4
 * in declaration order, for int-based switches.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over {@link DateCategory}.
 */
public class DateCategorySwitchMap {
    /**
     * The table is sized from values(), so every ordinal has a slot. A slot whose constant is
     * absent at run time stays 0 and matches no case.
     */
    public static final int[] $SwitchMap$unnamed$DateCategory = new int[DateCategory.values().length];

    static {
        try {
            $SwitchMap$unnamed$DateCategory[DateCategory.TODAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$DateCategory[DateCategory.YESTERDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$DateCategory[DateCategory.WITHIN_YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$DateCategory[DateCategory.WITHOUT_YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
