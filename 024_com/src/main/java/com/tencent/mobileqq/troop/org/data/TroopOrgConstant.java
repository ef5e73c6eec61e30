/*
 * Declares string key names, each spelled as its constant's name in lowercase, plus integer
 * constants named after several keys with a _VALUE suffix. Nothing else is defined: the class has
 * no state and no methods.
 */
package com.tencent.mobileqq.troop.org.data;

public class TroopOrgConstant
{
  public static final String CALLBACK = "callback";
  public static final int CALLBACK_VALUE = 3;
  public static final String DATA = "data";
  public static final int DATA_VALUE = 0;
  public static final String DEP_ID = "dep_id";
  public static final String DEP_NAME = "dep_name";
  public static final String FROM_TYPE = "from_type";
  public static final int FROM_TYPE_VALUE = 1;
  public static final String HIDE_DEP_ID = "hide_dep_id";
  public static final int HIDE_DEP_ID_VALUE = 1;
  public static final String RET = "ret";
  public static final int RET_VALUE = 1;
  public static final String SELECTED_DEP_IDS = "selected_dep_ids";
  public static final int SELECTED_DEP_IDS_VALUE = 0;
  public static final String SUPPORT_MULTI_CHOICE = "support_multi_choice";
  public static final int SUPPORT_MULTI_CHOICE_VALUE = 2;
  public static final String TROOP_ORG = "troop_org";
}
