/*
 * Holds 95 int constants naming layout resource ids, with no methods or mutable state. As
 * compile-time constants they are inlined into callers at build time, so a changed number reaches
 * other classes only once they are recompiled. Here, unlike most sibling classes, value order
 * follows a simple name pattern with no gaps: a to z, then A to Z, then aa to az, then aA to aQ,
 * each one above the last, covering 2080571392 to 2080571486.
 */
package com.tencent.qqreadinjoy;

// Layout resource ids.
public  final class  LayoutResources
{
  /**
   * layoutRes_A, 2080571418, is one above layoutRes_z at 2080571417. The run A to Z ends at
   * 2080571443.
   */
  public  static final  int layoutRes_A = 2080571418;
  public  static final  int layoutRes_B = 2080571419;
  public  static final  int layoutRes_C = 2080571420;
  public  static final  int layoutRes_D = 2080571421;
  public  static final  int layoutRes_E = 2080571422;
  public  static final  int layoutRes_F = 2080571423;
  public  static final  int layoutRes_G = 2080571424;
  public  static final  int layoutRes_H = 2080571425;
  public  static final  int layoutRes_I = 2080571426;
  public  static final  int layoutRes_J = 2080571427;
  public  static final  int layoutRes_K = 2080571428;
  public  static final  int layoutRes_L = 2080571429;
  public  static final  int layoutRes_M = 2080571430;
  public  static final  int layoutRes_N = 2080571431;
  public  static final  int layoutRes_O = 2080571432;
  public  static final  int layoutRes_P = 2080571433;
  public  static final  int layoutRes_Q = 2080571434;
  public  static final  int layoutRes_R = 2080571435;
  public  static final  int layoutRes_S = 2080571436;
  public  static final  int layoutRes_T = 2080571437;
  public  static final  int layoutRes_U = 2080571438;
  public  static final  int layoutRes_V = 2080571439;
  public  static final  int layoutRes_W = 2080571440;
  public  static final  int layoutRes_X = 2080571441;
  public  static final  int layoutRes_Y = 2080571442;
  public  static final  int layoutRes_Z = 2080571443;
  /**
   * layoutRes_a holds the lowest value, 2080571392, the start of the single lower-case run.
   */
  public  static final  int layoutRes_a = 2080571392;
  /**
   * aA starts at 2080571470, one past layoutRes_az, and the run stops at aQ with 2080571486, the
   * highest value. The 17 letters A to Q account for the last 17 values.
   */
  public  static final  int layoutRes_aA = 2080571470;
  public  static final  int layoutRes_aB = 2080571471;
  public  static final  int layoutRes_aC = 2080571472;
  public  static final  int layoutRes_aD = 2080571473;
  public  static final  int layoutRes_aE = 2080571474;
  public  static final  int layoutRes_aF = 2080571475;
  public  static final  int layoutRes_aG = 2080571476;
  public  static final  int layoutRes_aH = 2080571477;
  public  static final  int layoutRes_aI = 2080571478;
  public  static final  int layoutRes_aJ = 2080571479;
  public  static final  int layoutRes_aK = 2080571480;
  public  static final  int layoutRes_aL = 2080571481;
  public  static final  int layoutRes_aM = 2080571482;
  public  static final  int layoutRes_aN = 2080571483;
  public  static final  int layoutRes_aO = 2080571484;
  public  static final  int layoutRes_aP = 2080571485;
  public  static final  int layoutRes_aQ = 2080571486;
  /**
   * layoutRes_aa follows layoutRes_Z: 2080571443 plus one gives 2080571444.
   */
  public  static final  int layoutRes_aa = 2080571444;
  public  static final  int layoutRes_ab = 2080571445;
  public  static final  int layoutRes_ac = 2080571446;
  public  static final  int layoutRes_ad = 2080571447;
  public  static final  int layoutRes_ae = 2080571448;
  public  static final  int layoutRes_af = 2080571449;
  public  static final  int layoutRes_ag = 2080571450;
  public  static final  int layoutRes_ah = 2080571451;
  public  static final  int layoutRes_ai = 2080571452;
  public  static final  int layoutRes_aj = 2080571453;
  public  static final  int layoutRes_ak = 2080571454;
  public  static final  int layoutRes_al = 2080571455;
  public  static final  int layoutRes_am = 2080571456;
  public  static final  int layoutRes_an = 2080571457;
  public  static final  int layoutRes_ao = 2080571458;
  public  static final  int layoutRes_ap = 2080571459;
  public  static final  int layoutRes_aq = 2080571460;
  public  static final  int layoutRes_ar = 2080571461;
  public  static final  int layoutRes_as = 2080571462;
  public  static final  int layoutRes_at = 2080571463;
  public  static final  int layoutRes_au = 2080571464;
  public  static final  int layoutRes_av = 2080571465;
  public  static final  int layoutRes_aw = 2080571466;
  public  static final  int layoutRes_ax = 2080571467;
  public  static final  int layoutRes_ay = 2080571468;
  public  static final  int layoutRes_az = 2080571469;
  /**
   * layoutRes_b, 2080571393, is numerically next to layoutRes_a, although 43 names are declared
   * between them.
   */
  public  static final  int layoutRes_b = 2080571393;
  public  static final  int layoutRes_c = 2080571394;
  public  static final  int layoutRes_d = 2080571395;
  public  static final  int layoutRes_e = 2080571396;
  public  static final  int layoutRes_f = 2080571397;
  public  static final  int layoutRes_g = 2080571398;
  public  static final  int layoutRes_h = 2080571399;
  public  static final  int layoutRes_i = 2080571400;
  public  static final  int layoutRes_j = 2080571401;
  public  static final  int layoutRes_k = 2080571402;
  public  static final  int layoutRes_l = 2080571403;
  public  static final  int layoutRes_m = 2080571404;
  public  static final  int layoutRes_n = 2080571405;
  public  static final  int layoutRes_o = 2080571406;
  public  static final  int layoutRes_p = 2080571407;
  public  static final  int layoutRes_q = 2080571408;
  public  static final  int layoutRes_r = 2080571409;
  public  static final  int layoutRes_s = 2080571410;
  public  static final  int layoutRes_t = 2080571411;
  public  static final  int layoutRes_u = 2080571412;
  public  static final  int layoutRes_v = 2080571413;
  public  static final  int layoutRes_w = 2080571414;
  public  static final  int layoutRes_x = 2080571415;
  public  static final  int layoutRes_y = 2080571416;
  /**
   * layoutRes_z, 2080571417, is the 26th value of the class: 2080571392 plus 25.
   */
  public  static final  int layoutRes_z = 2080571417;
}
