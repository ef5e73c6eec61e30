/*
 * Tunes the shared static fields of MobileIssueSettings for one device model. Each brand method
 * passes the raw model string through toEnumName, resolves it with valueOf on that brand's enum,
 * and returns quietly when nothing matches. On a match, its switch turns off a default or support
 * flag and writes fixed values into slots 0 and 1 of the primary, secondary or extra option
 * arrays. Nothing here resets those fields, so values written by one call stay for later calls,
 * and a later call overwrites only the slots it touches. getInstance hands out one lazily built
 * object.
 */
package com.tencent.huanji.kapalaiadapter;

public class MobileModelConfig implements IMoblieModelConfig
{
  /**
   * Set by getInstance on its first call and null until then.
   */
  public static MobileModelConfig instance;
  
  /**
   * Returns the same object on every call once it has been built, creating it on the first call.
   */
  public static MobileModelConfig getInstance()
  {
    // Locking on the class object makes concurrent first calls run the null check one at a time,
    // so this method builds only one object.
    synchronized (MobileModelConfig.class)
    {
      if (instance == null) {
        instance = new MobileModelConfig();
      }
    }
    return instance;
  }
  
  /**
   * Example: "GT-N7102" becomes "_GT_N7102", which selects the case that clears both default flags
   * and zeroes all four primary and secondary slots. A model with no matching constant, or a null
   * model, leaves every setting as it was.
   */
  public void applySamsungConfig(String model)
  {
    SAMSUNG samsung;
    // The catch covers both the IllegalArgumentException that valueOf throws for an unknown name
    // and the NullPointerException that toEnumName throws for a null model. In either case the
    // method returns before touching any setting.
    try
    {
      samsung = SAMSUNG.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    // Each case writes only the slots and flags it names; anything it leaves out keeps the value
    // an earlier call put there.
    switch (samsung)
    {
    // The first three cases write the same pair, 0 then 3, into the primary slots and leave the
    // secondary settings alone.
    case _GT_I8552: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _GT_S7572: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _GT_I8262D: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    // This is the only Samsung case that zeroes both secondary slots. Every other case that
    // overrides the secondary settings writes 8 into secondary slot 0.
    case _GT_N7102: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 0;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    // Clears both default flags and writes primary (0, 0) and secondary (8, 0); the same six
    // writes recur for several later Samsung models.
    case _SM_N9009: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _GT_I9152: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    // Primary slot 1 gets 5 here, where the neighbouring cases use 3 or 0.
    case _GT_S7562I: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 5;
      break;
    case _SCH_I959: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    // This case touches only the primary settings, writing (0, 0), so a secondary override left by
    // an earlier call survives.
    case _GT_I8558: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _SM_N9002: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _SCH_I869: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _SCH_N719: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _GT_I9502: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _GT_I9082: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _SCH_I829: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _GT_I9158: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _SCH_I879: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _SM_G3812: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    // The only Samsung case that writes 8 into primary slot 1.
    case _SM_G7108: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 8;
      break;
    case _SM_G3502U: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _SM_G3502: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _GT_S6352: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _SCH_W2013: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _SM_G3819D: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    // The last three cases clear only useDefaultSecondaryOptions and write (8, 0) to the secondary
    // slots; useDefaultPrimaryOptions and the primary slots are not touched.
    case _SCH_I939: 
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    case _SM_G7106: 
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    // This constant is separate from _GT_I9082 above, which also overrides the primary settings.
    // "GT-I9082i" normalises to "_GT_I9082I" and lands here, because toEnumName upper-cases the
    // trailing letter.
    case _GT_I9082I: 
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 0;
      break;
    // Any constant without a case above changes nothing.
    default: 
      break;
    }
  }
  
  /**
   * Uses the same lookup as the Samsung method: an unmatched or null model returns without
   * changes.
   */
  public void applyHtcConfig(String model)
  {
    HTC htc;
    try
    {
      htc = HTC.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (htc)
    {
    // These five constants fall through to one body that clears standardFlowSupported and leaves
    // every option array and default flag alone.
    case _HTC_T328T: 
    case _HTC_T528T: 
    case _HTC_T528W: 
    case _HTC_INCREDIBLE_S: 
    case _HTC_EVO_3D_X515m: 
      MobileIssueSettings.standardFlowSupported = false;
      break;
    // This is the fullest HTC override. It clears standardFlowSupported and both default flags,
    // writes primary (0, 7) and secondary (7, 7), and sets extraOptions slot 1 to 0 while leaving
    // slot 0 as it was.
    case _HTC_T328W: 
      MobileIssueSettings.standardFlowSupported = false;
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 7;
      MobileIssueSettings.secondaryOptions[0] = 7;
      MobileIssueSettings.secondaryOptions[1] = 7;
      MobileIssueSettings.extraOptions[1] = 0;
      break;
    // Unlike _HTC_T328W, this case keeps standardFlowSupported and the primary settings unchanged.
    // It overrides only the secondary pair and extraOptions slot 1.
    case _HTC_D816W: 
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.secondaryOptions[0] = 7;
      MobileIssueSettings.secondaryOptions[1] = 7;
      MobileIssueSettings.extraOptions[1] = 0;
      break;
    // _HTC_T328D here and _HTC_T528D below write the same secondary (8, 7) and extra values; only
    // _HTC_T328D also clears standardFlowSupported.
    case _HTC_T328D: 
      MobileIssueSettings.standardFlowSupported = false;
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 7;
      MobileIssueSettings.extraOptions[1] = 0;
      break;
    case _HTC_T528D: 
      MobileIssueSettings.useDefaultSecondaryOptions = false;
      MobileIssueSettings.secondaryOptions[0] = 8;
      MobileIssueSettings.secondaryOptions[1] = 7;
      MobileIssueSettings.extraOptions[1] = 0;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Only checks the model against the MOTOROLA enum. The result is dropped, so no setting is
   * written whether or not a constant matches.
   */
  public void applyMotorolaConfig(String model)
  {
    try
    {
      MOTOROLA.valueOf(toEnumName(model));
    }
    catch (Exception e) {}
  }
  
  /**
   * Every Huawei case clears only useDefaultPrimaryOptions and writes 0 into primary slot 0. The
   * cases differ only in slot 1, which is 0, 1, 3 or 5. Example: "HUAWEI G610-U00" becomes
   * "_HUAWEI_G610_U00" and writes (0, 3).
   */
  public void applyHuaweiConfig(String model)
  {
    HUAWEI huawei;
    try
    {
      huawei = HUAWEI.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    // No Huawei case touches the secondary settings or any flow flag.
    switch (huawei)
    {
    case _HUAWEI_Y511_T00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _H30_T00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _HUAWEI_G520_0000: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _HUAWEI_G610_U00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _HUAWEI_G610_T11: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _H30_U10: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _HUAWEI_P6_C00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _H30_T10: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _HUAWEI_A199: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 5;
      break;
    case _HUAWEI_Y321_C00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 5;
      break;
    case _HUAWEI_C8813D: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _HUAWEI_U8825D: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 5;
      break;
    case _HUAWEI_Y325_T00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _HUAWEI_G610_C00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _HUAWEI_Y320_T00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 5;
      break;
    case _HUAWEI_G750_T00: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * The single ZTE case turns off standardFlowSupported; no option array is written for any ZTE
   * model.
   */
  public void applyZteConfig(String model)
  {
    ZTE zte;
    try
    {
      zte = ZTE.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (zte)
    {
    case _ZTE_V889D: 
      MobileIssueSettings.standardFlowSupported = false;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Like the Motorola method, this resolves the name against HISENSE and writes no setting.
   */
  public void applyHisenseConfig(String model)
  {
    try
    {
      HISENSE.valueOf(toEnumName(model));
    }
    catch (Exception e) {}
  }
  
  /**
   * Example: "MI 1S" becomes "_MI_1S", which clears defaultFlowSupported. That flag is different
   * from the standardFlowSupported and extendedFlowSupported flags that other brands clear.
   */
  public void applyXiaomiConfig(String model)
  {
    XIAOMI xiaomi;
    try
    {
      xiaomi = XIAOMI.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (xiaomi)
    {
    case _MI_1S: 
      MobileIssueSettings.defaultFlowSupported = false;
      break;
    // The leading underscore added by toEnumName lets an all-digit model such as "2013022" map to
    // a legal constant name, _2013022.
    case _2013022: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    // Writes 3 into both primary slots, where the other Xiaomi cases put 0 in slot 0.
    case _HM_1SC: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 3;
      MobileIssueSettings.primaryOptions[1] = 3;
      break;
    case _HM_NOTE_1TD: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Resolves the name against MEIZU only; no setting changes either way.
   */
  public void applyMeizuConfig(String model)
  {
    try
    {
      MEIZU.valueOf(toEnumName(model));
    }
    catch (Exception e) {}
  }
  
  /**
   * All three ALPS cases clear useDefaultPrimaryOptions and write the same primary pair (0, 1).
   */
  public void applyAlpsConfig(String model)
  {
    ALPS alps;
    try
    {
      alps = ALPS.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (alps)
    {
    case _R811: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _R801: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _U701: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Resolves the name against K_TOUCH only; no setting changes either way.
   */
  public void applyKTouchConfig(String model)
  {
    try
    {
      K_TOUCH.valueOf(toEnumName(model));
    }
    catch (Exception e) {}
  }
  
  /**
   * Coolpad cases write one of three primary pairs: (0, 6) for _COOLPAD_7270, (2, 2) for
   * _COOLPAD_8079 and _COOLPAD_8076D, and (0, 1) for all the others.
   */
  public void applyCoolpadConfig(String model)
  {
    COOLPAD coolpad;
    try
    {
      coolpad = COOLPAD.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (coolpad)
    {
    case _COOLPAD_8297: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _COOLPAD_8079: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 2;
      MobileIssueSettings.primaryOptions[1] = 2;
      break;
    case _COOLPAD_7296: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _COOLPAD_7295C: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _COOLPAD_7295A: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _COOLPAD_8076D: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 2;
      MobileIssueSettings.primaryOptions[1] = 2;
      break;
    // This constant has no separator, so it matches a model string with nothing between brand and
    // number. "Coolpad 7295" would normalise to "_COOLPAD_7295", for which this switch has no
    // case.
    case _COOLPAD7295: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    // The bare-digit model "8720" needs the leading underscore to become the legal name _8720.
    case _8720: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _COOLPAD_7270: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 6;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Lenovo cases write primary (0, 1), except _LENOVO_A390T and _LENOVO_A278T, which write (2, 2).
   */
  public void applyLenovoConfig(String model)
  {
    LENOVO lenovo;
    try
    {
      lenovo = LENOVO.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (lenovo)
    {
    case _LENOVO_A390T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 2;
      MobileIssueSettings.primaryOptions[1] = 2;
      break;
    case _LENOVO_A630T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A308T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A820T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A850: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A670T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A278T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 2;
      MobileIssueSettings.primaryOptions[1] = 2;
      break;
    case _LENOVO_S720: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A789: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    // _S890 and _LENOVO_S890 are separate constants. A model reported with or without the brand
    // prefix therefore gets the same (0, 1) pair.
    case _S890: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_S890: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _LENOVO_A820: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Every BBK case writes primary (0, 1); _VIVO_S7T, _VIVO_X1ST, _VIVO_S11T and _VIVO_Y3T also
   * clear extendedFlowSupported.
   */
  public void applyBbkConfig(String model)
  {
    BBK bbk;
    try
    {
      bbk = BBK.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (bbk)
    {
    case _VIVO_Y11: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y17T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y11I_T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y15T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_S7T: 
      MobileIssueSettings.extendedFlowSupported = false;
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_X1ST: 
      MobileIssueSettings.extendedFlowSupported = false;
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y13: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    // _VIVO_S7 has no trailing T and keeps extendedFlowSupported, unlike _VIVO_S7T above.
    case _VIVO_S7: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y19T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_S11T: 
      MobileIssueSettings.extendedFlowSupported = false;
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y3T: 
      MobileIssueSettings.extendedFlowSupported = false;
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_Y20T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _VIVO_S9: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Example: "LT26i" becomes "_LT26I" and only clears standardFlowSupported, while "S39h" becomes
   * "_S39H" and writes primary (0, 1) instead.
   */
  public void applySonyConfig(String model)
  {
    SONY sony;
    try
    {
      sony = SONY.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (sony)
    {
    case _S39H: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    // These three constants share one body that clears standardFlowSupported and writes no option
    // slot.
    case _MT15I: 
    case _LT26I: 
    case _LT26II: 
      MobileIssueSettings.standardFlowSupported = false;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Oppo cases write primary (0, 1), except _R827T, _R829T and _R833T, which write (0, 0).
   */
  public void applyOppoConfig(String model)
  {
    OPPO oppo;
    try
    {
      oppo = OPPO.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (oppo)
    {
    case _R821T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _R819T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _R831T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _R827T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _R829T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _R815T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _R823T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _U707T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _R833T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 0;
      break;
    case _R813T: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Both Gionee cases write the same primary pair (0, 1).
   */
  public void applyGioneeConfig(String model)
  {
    GIONEE gionee;
    try
    {
      gionee = GIONEE.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (gionee)
    {
    case _V182: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    case _GN137: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 1;
      break;
    default: 
      break;
    }
  }
  
  /**
   * The four bare-number models fall through to one body that clears only extendedFlowSupported.
   * _COOLPAD_5950 instead writes primary (0, 6), the same pair applyCoolpadConfig uses for
   * _COOLPAD_7270.
   */
  public void applyYulongConfig(String model)
  {
    YULONG yulong;
    try
    {
      yulong = YULONG.valueOf(toEnumName(model));
    }
    catch (Exception e)
    {
      return;
    }
    switch (yulong)
    {
    case _8020: 
    case _8022: 
    case _8060: 
    case _5860A: 
      MobileIssueSettings.extendedFlowSupported = false;
      break;
    case _COOLPAD_5950: 
      MobileIssueSettings.useDefaultPrimaryOptions = false;
      MobileIssueSettings.primaryOptions[0] = 0;
      MobileIssueSettings.primaryOptions[1] = 6;
      break;
    default: 
      break;
    }
  }
  
  // Turns a model name into its enum constant name: leading underscore, dashes and whitespace to underscores, upper case.
  public String toEnumName(String model)
  {
    // Each dash or whitespace character becomes its own underscore, so "Lenovo A820t" gives
    // "_LENOVO_A820T", and two spaces in a row give two underscores. Locale.ROOT stops
    // upper-casing from following the device language; under a Turkish locale, for example, "i"
    // would become a dotted capital and miss constants containing I. The prefix lets all-digit
    // models such as "8720" form legal identifiers. A null model throws NullPointerException here,
    // which each apply method catches.
    return "_" + model.replaceAll("[-\\s]", "_").toUpperCase(java.util.Locale.ROOT);
  }
}
