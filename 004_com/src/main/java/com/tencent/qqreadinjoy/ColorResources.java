/*
 * Holds 66 int constants, each a color resource id, with no methods and no state that changes.
 * Every field is static final with a constant initializer, so the compiler copies the number into
 * each class that reads it, and a changed value reaches those classes only after they are
 * recompiled too. Together the 66 values fill every integer from 2080833536 to 2080833601 exactly
 * once, so no two names share an id.
 */
package com.tencent.qqreadinjoy;

// Color resource ids.
public  final class  ColorResources
{
  /**
   * Fields are declared in name order, capitals before lower case, not in numeric order:
   * colorRes_A is 2080833563, which is 27 above the lowest value in the class.
   */
  public  static final  int colorRes_A = 2080833563;
  public  static final  int colorRes_B = 2080833560;
  public  static final  int colorRes_C = 2080833561;
  public  static final  int colorRes_D = 2080833579;
  public  static final  int colorRes_E = 2080833577;
  public  static final  int colorRes_F = 2080833545;
  public  static final  int colorRes_G = 2080833546;
  public  static final  int colorRes_H = 2080833550;
  public  static final  int colorRes_I = 2080833573;
  public  static final  int colorRes_J = 2080833541;
  public  static final  int colorRes_K = 2080833580;
  /**
   * colorRes_L holds the lowest value here, 2080833536.
   */
  public  static final  int colorRes_L = 2080833536;
  public  static final  int colorRes_M = 2080833581;
  public  static final  int colorRes_N = 2080833578;
  public  static final  int colorRes_O = 2080833564;
  public  static final  int colorRes_P = 2080833565;
  public  static final  int colorRes_Q = 2080833566;
  public  static final  int colorRes_R = 2080833569;
  public  static final  int colorRes_S = 2080833567;
  public  static final  int colorRes_T = 2080833568;
  public  static final  int colorRes_U = 2080833570;
  public  static final  int colorRes_V = 2080833571;
  public  static final  int colorRes_W = 2080833572;
  public  static final  int colorRes_X = 2080833587;
  public  static final  int colorRes_Y = 2080833588;
  public  static final  int colorRes_Z = 2080833589;
  public  static final  int colorRes_a = 2080833555;
  /**
   * colorRes_aa through colorRes_al climb by one each, from 2080833590 to 2080833601, the highest
   * value in the class. colorRes_am and colorRes_an then drop back to 2080833551 and 2080833554.
   */
  public  static final  int colorRes_aa = 2080833590;
  public  static final  int colorRes_ab = 2080833591;
  public  static final  int colorRes_ac = 2080833592;
  public  static final  int colorRes_ad = 2080833593;
  public  static final  int colorRes_ae = 2080833594;
  public  static final  int colorRes_af = 2080833595;
  public  static final  int colorRes_ag = 2080833596;
  public  static final  int colorRes_ah = 2080833597;
  public  static final  int colorRes_ai = 2080833598;
  public  static final  int colorRes_aj = 2080833599;
  public  static final  int colorRes_ak = 2080833600;
  public  static final  int colorRes_al = 2080833601;
  public  static final  int colorRes_am = 2080833551;
  public  static final  int colorRes_an = 2080833554;
  public  static final  int colorRes_b = 2080833582;
  public  static final  int colorRes_c = 2080833583;
  public  static final  int colorRes_d = 2080833584;
  public  static final  int colorRes_e = 2080833585;
  public  static final  int colorRes_f = 2080833552;
  public  static final  int colorRes_g = 2080833553;
  public  static final  int colorRes_h = 2080833586;
  public  static final  int colorRes_i = 2080833559;
  public  static final  int colorRes_j = 2080833537;
  public  static final  int colorRes_k = 2080833540;
  public  static final  int colorRes_l = 2080833557;
  public  static final  int colorRes_m = 2080833558;
  public  static final  int colorRes_n = 2080833556;
  public  static final  int colorRes_o = 2080833538;
  public  static final  int colorRes_p = 2080833539;
  public  static final  int colorRes_q = 2080833543;
  public  static final  int colorRes_r = 2080833576;
  public  static final  int colorRes_s = 2080833574;
  public  static final  int colorRes_t = 2080833575;
  public  static final  int colorRes_u = 2080833549;
  public  static final  int colorRes_v = 2080833548;
  public  static final  int colorRes_w = 2080833547;
  public  static final  int colorRes_x = 2080833542;
  public  static final  int colorRes_y = 2080833544;
  /**
   * colorRes_z is 2080833562, one below colorRes_A, so a neighbouring number says nothing about
   * where a name sits in this list.
   */
  public  static final  int colorRes_z = 2080833562;
}
