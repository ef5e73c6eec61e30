/*
 * Holds 140 int constants naming drawable resource ids, with no methods or changing state. Being
 * static final ints with constant initializers, they are compile-time constants that the compiler
 * copies into each class that reads them, and they can serve as switch case labels. A changed
 * value reaches callers only once they are recompiled. The values fill every integer from
 * 2080505856 to 2080505995 exactly once. By value the names run a to z, A to Z, aa to az, aA to
 * aZ, ba to bz and then bA to bJ, each one above the last, with one swap at the very end.
 */
package com.tencent.qqreadinjoy;

// Drawable resource ids.
public  final class  DrawableResources
{
  /**
   * drawableRes_A, 2080505882, continues directly from drawableRes_z at 2080505881. A through Z
   * then climb by one up to 2080505907.
   */
  public  static final  int drawableRes_A = 2080505882;
  public  static final  int drawableRes_B = 2080505883;
  public  static final  int drawableRes_C = 2080505884;
  public  static final  int drawableRes_D = 2080505885;
  public  static final  int drawableRes_E = 2080505886;
  public  static final  int drawableRes_F = 2080505887;
  public  static final  int drawableRes_G = 2080505888;
  public  static final  int drawableRes_H = 2080505889;
  public  static final  int drawableRes_I = 2080505890;
  public  static final  int drawableRes_J = 2080505891;
  public  static final  int drawableRes_K = 2080505892;
  public  static final  int drawableRes_L = 2080505893;
  public  static final  int drawableRes_M = 2080505894;
  public  static final  int drawableRes_N = 2080505895;
  public  static final  int drawableRes_O = 2080505896;
  public  static final  int drawableRes_P = 2080505897;
  public  static final  int drawableRes_Q = 2080505898;
  public  static final  int drawableRes_R = 2080505899;
  public  static final  int drawableRes_S = 2080505900;
  public  static final  int drawableRes_T = 2080505901;
  public  static final  int drawableRes_U = 2080505902;
  public  static final  int drawableRes_V = 2080505903;
  public  static final  int drawableRes_W = 2080505904;
  public  static final  int drawableRes_X = 2080505905;
  public  static final  int drawableRes_Y = 2080505906;
  public  static final  int drawableRes_Z = 2080505907;
  /**
   * drawableRes_a holds the lowest value, 2080505856. The single lower-case names a through z take
   * 2080505856 to 2080505881, 26 values in all.
   */
  public  static final  int drawableRes_a = 2080505856;
  /**
   * The aA to aZ run starts at 2080505934, one above drawableRes_az, and ends at 2080505959.
   */
  public  static final  int drawableRes_aA = 2080505934;
  public  static final  int drawableRes_aB = 2080505935;
  public  static final  int drawableRes_aC = 2080505936;
  public  static final  int drawableRes_aD = 2080505937;
  public  static final  int drawableRes_aE = 2080505938;
  public  static final  int drawableRes_aF = 2080505939;
  public  static final  int drawableRes_aG = 2080505940;
  public  static final  int drawableRes_aH = 2080505941;
  public  static final  int drawableRes_aI = 2080505942;
  public  static final  int drawableRes_aJ = 2080505943;
  public  static final  int drawableRes_aK = 2080505944;
  public  static final  int drawableRes_aL = 2080505945;
  public  static final  int drawableRes_aM = 2080505946;
  public  static final  int drawableRes_aN = 2080505947;
  public  static final  int drawableRes_aO = 2080505948;
  public  static final  int drawableRes_aP = 2080505949;
  public  static final  int drawableRes_aQ = 2080505950;
  public  static final  int drawableRes_aR = 2080505951;
  public  static final  int drawableRes_aS = 2080505952;
  public  static final  int drawableRes_aT = 2080505953;
  public  static final  int drawableRes_aU = 2080505954;
  public  static final  int drawableRes_aV = 2080505955;
  public  static final  int drawableRes_aW = 2080505956;
  public  static final  int drawableRes_aX = 2080505957;
  public  static final  int drawableRes_aY = 2080505958;
  public  static final  int drawableRes_aZ = 2080505959;
  /**
   * The aa to az run picks up after drawableRes_Z: 2080505907 plus one gives 2080505908 here, and
   * the run ends with drawableRes_az at 2080505933.
   */
  public  static final  int drawableRes_aa = 2080505908;
  public  static final  int drawableRes_ab = 2080505909;
  public  static final  int drawableRes_ac = 2080505910;
  public  static final  int drawableRes_ad = 2080505911;
  public  static final  int drawableRes_ae = 2080505912;
  public  static final  int drawableRes_af = 2080505913;
  public  static final  int drawableRes_ag = 2080505914;
  public  static final  int drawableRes_ah = 2080505915;
  public  static final  int drawableRes_ai = 2080505916;
  public  static final  int drawableRes_aj = 2080505917;
  public  static final  int drawableRes_ak = 2080505918;
  public  static final  int drawableRes_al = 2080505919;
  public  static final  int drawableRes_am = 2080505920;
  public  static final  int drawableRes_an = 2080505921;
  public  static final  int drawableRes_ao = 2080505922;
  public  static final  int drawableRes_ap = 2080505923;
  public  static final  int drawableRes_aq = 2080505924;
  public  static final  int drawableRes_ar = 2080505925;
  public  static final  int drawableRes_as = 2080505926;
  public  static final  int drawableRes_at = 2080505927;
  public  static final  int drawableRes_au = 2080505928;
  public  static final  int drawableRes_av = 2080505929;
  public  static final  int drawableRes_aw = 2080505930;
  public  static final  int drawableRes_ax = 2080505931;
  public  static final  int drawableRes_ay = 2080505932;
  public  static final  int drawableRes_az = 2080505933;
  /**
   * drawableRes_b, 2080505857, comes right after drawableRes_a in value, although 52 names are
   * declared between them.
   */
  public  static final  int drawableRes_b = 2080505857;
  /**
   * bA to bH climb from 2080505986, one above drawableRes_bz, to 2080505993.
   */
  public  static final  int drawableRes_bA = 2080505986;
  public  static final  int drawableRes_bB = 2080505987;
  public  static final  int drawableRes_bC = 2080505988;
  public  static final  int drawableRes_bD = 2080505989;
  public  static final  int drawableRes_bE = 2080505990;
  public  static final  int drawableRes_bF = 2080505991;
  public  static final  int drawableRes_bG = 2080505992;
  public  static final  int drawableRes_bH = 2080505993;
  /**
   * The pattern flips here: drawableRes_bI is 2080505995 and drawableRes_bJ is 2080505994. An id
   * therefore cannot be worked out from a name's position, so read the constant itself.
   */
  public  static final  int drawableRes_bI = 2080505995;
  public  static final  int drawableRes_bJ = 2080505994;
  /**
   * ba to bz take 2080505960 to 2080505985, following drawableRes_aZ at 2080505959.
   */
  public  static final  int drawableRes_ba = 2080505960;
  public  static final  int drawableRes_bb = 2080505961;
  public  static final  int drawableRes_bc = 2080505962;
  public  static final  int drawableRes_bd = 2080505963;
  public  static final  int drawableRes_be = 2080505964;
  public  static final  int drawableRes_bf = 2080505965;
  public  static final  int drawableRes_bg = 2080505966;
  public  static final  int drawableRes_bh = 2080505967;
  public  static final  int drawableRes_bi = 2080505968;
  public  static final  int drawableRes_bj = 2080505969;
  public  static final  int drawableRes_bk = 2080505970;
  public  static final  int drawableRes_bl = 2080505971;
  public  static final  int drawableRes_bm = 2080505972;
  public  static final  int drawableRes_bn = 2080505973;
  public  static final  int drawableRes_bo = 2080505974;
  public  static final  int drawableRes_bp = 2080505975;
  public  static final  int drawableRes_bq = 2080505976;
  public  static final  int drawableRes_br = 2080505977;
  public  static final  int drawableRes_bs = 2080505978;
  public  static final  int drawableRes_bt = 2080505979;
  public  static final  int drawableRes_bu = 2080505980;
  public  static final  int drawableRes_bv = 2080505981;
  public  static final  int drawableRes_bw = 2080505982;
  public  static final  int drawableRes_bx = 2080505983;
  public  static final  int drawableRes_by = 2080505984;
  public  static final  int drawableRes_bz = 2080505985;
  public  static final  int drawableRes_c = 2080505858;
  public  static final  int drawableRes_d = 2080505859;
  public  static final  int drawableRes_e = 2080505860;
  public  static final  int drawableRes_f = 2080505861;
  public  static final  int drawableRes_g = 2080505862;
  public  static final  int drawableRes_h = 2080505863;
  public  static final  int drawableRes_i = 2080505864;
  public  static final  int drawableRes_j = 2080505865;
  public  static final  int drawableRes_k = 2080505866;
  public  static final  int drawableRes_l = 2080505867;
  public  static final  int drawableRes_m = 2080505868;
  public  static final  int drawableRes_n = 2080505869;
  public  static final  int drawableRes_o = 2080505870;
  public  static final  int drawableRes_p = 2080505871;
  public  static final  int drawableRes_q = 2080505872;
  public  static final  int drawableRes_r = 2080505873;
  public  static final  int drawableRes_s = 2080505874;
  public  static final  int drawableRes_t = 2080505875;
  public  static final  int drawableRes_u = 2080505876;
  public  static final  int drawableRes_v = 2080505877;
  public  static final  int drawableRes_w = 2080505878;
  public  static final  int drawableRes_x = 2080505879;
  public  static final  int drawableRes_y = 2080505880;
  /**
   * drawableRes_z, 2080505881, closes the single-letter run. The next value, 2080505882, belongs
   * to drawableRes_A.
   */
  public  static final  int drawableRes_z = 2080505881;
}
