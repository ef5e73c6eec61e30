/*
 * Builds thirteen int tables, one for each enum nested in IMoblieModelConfig that is used here.
 * Each table maps a constant's ordinal to a small case number (1, 2, 3 and so on, in the order the
 * entries are listed), so code can branch on a plain int instead of on the constant itself. One
 * table is allocated at its declaration and the other twelve in the static block, which then fills
 * every table in turn. The JVM runs all of this once, when the class is first initialized. Slots
 * for constants that are not listed stay 0, and each store is guarded, so a listed constant that
 * is absent at run time leaves only its own slot at 0.
 */
package unnamed;

import com.tencent.huanji.kapalaiadapter.IMoblieModelConfig;

// Lookup tables from each model enum's ordinal to its case index in enum switches.
public class ModelConfigSwitchMap
{
    /**
     * This table is allocated at its declaration rather than in the static block. Static
     * initializers run in source order, so the array already exists when the first store below
     * runs. Its length equals the enum's constant count, so every ordinal from 0 to length minus 1
     * is a valid index. Java sets every slot to 0 before any store.
     */
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$YULONG = new int[IMoblieModelConfig.YULONG.values().length];
    /**
     * This field and the eleven after it are blank static finals, declared without a value. The
     * language requires each to be assigned exactly once in the static initializer, and the block
     * below assigns each one just before filling it.
     */
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$GIONEE;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SONY;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ALPS;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$XIAOMI;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ZTE;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC;
    public static final int[] $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG;

    /**
     * Runs once, when the class is first initialized, for example on the first read of any of
     * these fields; other threads touching the class wait until it completes. The values() calls
     * used for sizing sit outside every try. If an enum type itself cannot be loaded, the
     * resulting error is not a NoSuchFieldError, so it escapes this block and class initialization
     * fails.
     */
    static
    {
        // Each store sits in its own try. Naming a constant that the loaded enum lacks raises
        // NoSuchFieldError at that reference. Catching it per entry leaves only that slot at 0,
        // and every later entry still gets its number.
        try
        {
            // Case numbers follow this listing order, not the ordinal. For example, if _8020 were
            // the enum's third constant (ordinal 2), slot 2 would hold 1. Zero is never used as a
            // case number, so it stays free to mean no listed case.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$YULONG[IMoblieModelConfig.YULONG._8020.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _8022 is the second entry, so whatever its ordinal is, the slot at that ordinal gets
            // 2.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$YULONG[IMoblieModelConfig.YULONG._8022.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$YULONG[IMoblieModelConfig.YULONG._8060.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Each entry writes one slot at its own ordinal. Distinct constants have distinct
            // ordinals, so no store here overwrites another.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$YULONG[IMoblieModelConfig.YULONG._5860A.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // This is the last entry for this enum, so any constants beyond these five keep 0. For
            // an enum with seven constants, five slots would hold 1 through 5 and two would stay
            // 0.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$YULONG[IMoblieModelConfig.YULONG._COOLPAD_5950.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        // The array is created before its first store. Moving this after the try blocks below
        // would index a null array, and the NullPointerException is not caught by the
        // NoSuchFieldError handlers, so class initialization would fail.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$GIONEE = new int[IMoblieModelConfig.GIONEE.values().length];
        try
        {
            // Numbering restarts at 1 for each table. Each table is indexed only with its own
            // enum's ordinals, so this 1 and the 1 in the previous table never meet.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$GIONEE[IMoblieModelConfig.GIONEE._V182.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Two entries only: this table holds values 0 to 2.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$GIONEE[IMoblieModelConfig.GIONEE._GN137.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        // Holds ten listed constants, numbered 1 to 10; any other constant of this enum maps to 0.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO = new int[IMoblieModelConfig.OPPO.values().length];
        try
        {
            // _R821T gets 1 and _R819T gets 2, so the number follows the entry order below, not
            // the digits in the names or the enum's declaration order.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R821T.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R819T.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R831T.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R827T.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Fifth entry. Each try covers a single store, so if _R829T were missing, entries 6 to
            // 10 would still be written.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R829T.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R815T.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R823T.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _U707T is listed among the _R names with number 8. Its number depends only on its
            // place in this list.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._U707T.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R833T.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last of the ten entries, so every slot of this table ends up holding a value from 0
            // to 10.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._R813T.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        // Holds four listed constants, numbered 1 to 4.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SONY = new int[IMoblieModelConfig.SONY.values().length];
        try
        {
            // _S39H is the first entry, so it gets case 1.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SONY[IMoblieModelConfig.SONY._S39H.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SONY[IMoblieModelConfig.SONY._MT15I.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _LT26I is the third entry, so it gets case 3.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SONY[IMoblieModelConfig.SONY._LT26I.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _LT26II and _LT26I are separate constants with separate ordinals, so they fill two
            // different slots (4 and 3), even though one name extends the other.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SONY[IMoblieModelConfig.SONY._LT26II.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        // Holds thirteen listed constants, numbered 1 to 13.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK = new int[IMoblieModelConfig.BBK.values().length];
        try
        {
            // Every entry in this table shares one name prefix. The number assigned comes only
            // from the order of entries below.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y11.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y17T.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y11I_T.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y15T.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _VIVO_S7T gets 5, while _VIVO_S7 further down gets 8. They are distinct constants.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_S7T.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_X1ST.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y13.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _VIVO_S7 gets case 8; see _VIVO_S7T above, which gets 5.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_S7.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y19T.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_S11T.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Eleventh entry. A NoSuchFieldError here would leave only this slot at 0, and entries
            // 12 and 13 would still be written.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y3T.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_Y20T.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last entry for this table. Any constant of this enum not named above keeps 0.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_S9.ordinal()] = 13;
        }
        catch (NoSuchFieldError e) {}
        // Holds twelve listed constants, numbered 1 to 12.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO = new int[IMoblieModelConfig.LENOVO.values().length];
        try
        {
            // _LENOVO_A390T is the first entry, so it gets 1, whatever its declaration position in
            // the enum.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A390T.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A630T.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A308T.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _LENOVO_A820T gets 4, while _LENOVO_A820 near the end of this table gets 12. They
            // are separate constants with separate slots.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A820T.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A850.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A670T.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A278T.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_S720.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A789.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _S890 gets 10, and _LENOVO_S890 on the next entry gets 11. The two are distinct
            // constants, each with its own slot, so a missing one leaves only its own slot at 0.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._S890.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_S890.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last entry of this table. Slots hold values from 0 to 12.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A820.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {}
        // Holds nine listed constants, numbered 1 to 9.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD = new int[IMoblieModelConfig.COOLPAD.values().length];
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_8297.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_8079.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _COOLPAD_7296 gets 3. The number is set only by its position in this list.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_7296.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_7295C.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _COOLPAD_7295A gets 5, _COOLPAD_7295C gets 4 and _COOLPAD7295 gets 7. They are three
            // distinct constants, told apart only by name, so each needs its own store.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_7295A.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_8076D.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD7295.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _8720 has no name prefix but is still a constant of this enum, so it takes the next
            // number, 8.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._8720.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last entry for this table. Any constant not listed here stays 0.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$COOLPAD[IMoblieModelConfig.COOLPAD._COOLPAD_7270.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        // Holds three listed constants, numbered 1 to 3.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ALPS = new int[IMoblieModelConfig.ALPS.values().length];
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ALPS[IMoblieModelConfig.ALPS._R811.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ALPS[IMoblieModelConfig.ALPS._R801.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Third and last entry. Slots in this table hold only 0, 1, 2 or 3.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ALPS[IMoblieModelConfig.ALPS._U701.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        // Holds four listed constants, numbered 1 to 4.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$XIAOMI = new int[IMoblieModelConfig.XIAOMI.values().length];
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$XIAOMI[IMoblieModelConfig.XIAOMI._MI_1S.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _2013022 is an identifier like the others, so it gets the next number, 2.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$XIAOMI[IMoblieModelConfig.XIAOMI._2013022.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$XIAOMI[IMoblieModelConfig.XIAOMI._HM_1SC.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last entry. Constants of this enum other than the four listed keep 0.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$XIAOMI[IMoblieModelConfig.XIAOMI._HM_NOTE_1TD.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        // Only one constant is listed, so exactly one slot can hold 1 and every other slot of this
        // table stays 0.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ZTE = new int[IMoblieModelConfig.ZTE.values().length];
        try
        {
            // If _ZTE_V889D is absent at run time, the handler below catches the error and this
            // table stays all zeros.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$ZTE[IMoblieModelConfig.ZTE._ZTE_V889D.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        // Holds sixteen listed constants, numbered 1 to 16.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI = new int[IMoblieModelConfig.HUAWEI.values().length];
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_Y511_T00.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _H30_T00 gets 2, _H30_U10 gets 6 and _H30_T10 gets 8. They are separate constants
            // scattered through the list, so each number marks list position, not a grouping.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._H30_T00.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_G520_0000.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_G610_U00.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _HUAWEI_G610_T11 gets 5, _HUAWEI_G610_U00 gets 4 and _HUAWEI_G610_C00 gets 14. Each
            // has its own slot.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_G610_T11.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._H30_U10.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_P6_C00.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._H30_T10.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_A199.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_Y321_C00.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Eleventh entry. Like every entry, it writes the slot at its own ordinal, so entries
            // stay independent of each other.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_C8813D.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_U8825D.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_Y325_T00.ordinal()] = 13;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_G610_C00.ordinal()] = 14;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_Y320_T00.ordinal()] = 15;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last entry. Slots of this table hold values from 0 to 16.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_G750_T00.ordinal()] = 16;
        }
        catch (NoSuchFieldError e) {}
        // Holds nine listed constants, numbered 1 to 9.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC = new int[IMoblieModelConfig.HTC.values().length];
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_T328T.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_T528T.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _HTC_T528W gets 3, _HTC_T528T gets 2 and _HTC_T528D gets 9. They are three distinct
            // constants with distinct slots.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_T528W.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_INCREDIBLE_S.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // This identifier mixes upper and lower case. It is still matched only as the named
            // constant of this enum.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_EVO_3D_X515m.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_T328W.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_D816W.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_T328D.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Last entry for this table. Any constant not named above keeps 0.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_T528D.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        // Holds twenty-seven listed constants, numbered 1 to 27, the largest table here.
        $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG = new int[IMoblieModelConfig.SAMSUNG.values().length];
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I8552.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_S7572.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _GT_I8262D is the third entry, so the slot at its ordinal gets 3.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I8262D.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_N7102.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _SM_N9009 gets 5 and _SM_N9002 gets 10. They are distinct constants.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_N9009.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I9152.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_S7562I.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I959.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I8558.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_N9002.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I869.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_N719.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I9502.ordinal()] = 13;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _GT_I9082 gets 14, and _GT_I9082I at the end gets 27. They are separate constants
            // with separate slots.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I9082.ordinal()] = 14;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I829.ordinal()] = 15;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I9158.ordinal()] = 16;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I879.ordinal()] = 17;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_G3812.ordinal()] = 18;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_G7108.ordinal()] = 19;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // _SM_G3502U gets 20 and _SM_G3502 gets 21. One name extending the other does not make
            // them share a slot.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_G3502U.ordinal()] = 20;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_G3502.ordinal()] = 21;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_S6352.ordinal()] = 22;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_W2013.ordinal()] = 23;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Twenty-fourth entry. If this constant were missing, slot values 25 to 27 would still
            // be set by the later entries.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_G3819D.ordinal()] = 24;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I939.ordinal()] = 25;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SM_G7106.ordinal()] = 26;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // This is the final store of the static block. Once it completes, all thirteen tables
            // are filled, and nothing else in this class writes to them.
            $SwitchMap$com$tencent$huanji$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I9082I.ordinal()] = 27;
        }
        catch (NoSuchFieldError e) {}
    }
}
