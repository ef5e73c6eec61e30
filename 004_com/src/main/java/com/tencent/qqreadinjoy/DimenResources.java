/*
 * Holds 38 int constants, each a dimension resource id, with no methods or mutable state. As
 * compile-time constants they are inlined into the classes that read them, so a change here needs
 * those classes rebuilt as well. The values cover every integer from 2080899072 to 2080899109 once
 * each, so every name maps to a distinct id.
 */
package com.tencent.qqreadinjoy;

// Dimension resource ids.
public  final class  DimenResources
{
  public  static final  int dimenRes_A = 2080899105;
  public  static final  int dimenRes_B = 2080899104;
  public  static final  int dimenRes_C = 2080899106;
  public  static final  int dimenRes_D = 2080899103;
  public  static final  int dimenRes_E = 2080899075;
  /**
   * dimenRes_F holds the lowest value, 2080899072. dimenRes_t and dimenRes_s follow at 2080899073
   * and 2080899074, even though they are declared far from it.
   */
  public  static final  int dimenRes_F = 2080899072;
  public  static final  int dimenRes_G = 2080899099;
  public  static final  int dimenRes_H = 2080899082;
  public  static final  int dimenRes_I = 2080899086;
  public  static final  int dimenRes_J = 2080899087;
  public  static final  int dimenRes_K = 2080899085;
  public  static final  int dimenRes_L = 2080899084;
  public  static final  int dimenRes_a = 2080899102;
  public  static final  int dimenRes_b = 2080899107;
  public  static final  int dimenRes_c = 2080899108;
  /**
   * dimenRes_b, dimenRes_c and dimenRes_d run 2080899107 to 2080899109, and dimenRes_d is the
   * highest value in the class.
   */
  public  static final  int dimenRes_d = 2080899109;
  public  static final  int dimenRes_e = 2080899090;
  public  static final  int dimenRes_f = 2080899089;
  public  static final  int dimenRes_g = 2080899092;
  public  static final  int dimenRes_h = 2080899091;
  public  static final  int dimenRes_i = 2080899088;
  public  static final  int dimenRes_j = 2080899095;
  public  static final  int dimenRes_k = 2080899098;
  public  static final  int dimenRes_l = 2080899097;
  public  static final  int dimenRes_m = 2080899096;
  public  static final  int dimenRes_n = 2080899094;
  public  static final  int dimenRes_o = 2080899093;
  public  static final  int dimenRes_p = 2080899083;
  public  static final  int dimenRes_q = 2080899101;
  public  static final  int dimenRes_r = 2080899100;
  public  static final  int dimenRes_s = 2080899074;
  public  static final  int dimenRes_t = 2080899073;
  public  static final  int dimenRes_u = 2080899076;
  public  static final  int dimenRes_v = 2080899077;
  public  static final  int dimenRes_w = 2080899080;
  public  static final  int dimenRes_x = 2080899081;
  public  static final  int dimenRes_y = 2080899078;
  public  static final  int dimenRes_z = 2080899079;
}
