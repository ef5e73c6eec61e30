/*
 * Holds 139 int constants naming string resource ids, with no methods or mutable state. Each is a
 * compile-time constant, so the compiler copies its value into the classes that read it, and it
 * can serve as a switch case label; changing a number here affects those classes only after they
 * are rebuilt. Together the values fill every integer from 2080964608 to 2080964746 once, so each
 * name has its own id. Name order and numeric order are unrelated, so a neighbour's value tells
 * nothing about a field's own.
 */
package com.tencent.qqreadinjoy;

// String resource ids.
public  final class  StringResources
{
  /**
   * stringRes_A, 2080964646, lies in the middle of the range. The capital single-letter names are
   * spread across the range rather than grouped.
   */
  public  static final  int stringRes_A = 2080964646;
  public  static final  int stringRes_B = 2080964633;
  public  static final  int stringRes_C = 2080964614;
  public  static final  int stringRes_D = 2080964613;
  public  static final  int stringRes_E = 2080964622;
  public  static final  int stringRes_F = 2080964623;
  public  static final  int stringRes_G = 2080964620;
  public  static final  int stringRes_H = 2080964624;
  public  static final  int stringRes_I = 2080964621;
  /**
   * stringRes_J, 2080964610, is the third-lowest value; only stringRes_aV and stringRes_bo are
   * below it.
   */
  public  static final  int stringRes_J = 2080964610;
  public  static final  int stringRes_K = 2080964612;
  /**
   * stringRes_L to stringRes_O take 2080964737 to 2080964740, but not in name order: L 2080964737,
   * N 2080964738, O 2080964739, M 2080964740.
   */
  public  static final  int stringRes_L = 2080964737;
  public  static final  int stringRes_M = 2080964740;
  public  static final  int stringRes_N = 2080964738;
  public  static final  int stringRes_O = 2080964739;
  public  static final  int stringRes_P = 2080964734;
  public  static final  int stringRes_Q = 2080964733;
  public  static final  int stringRes_R = 2080964714;
  public  static final  int stringRes_S = 2080964716;
  public  static final  int stringRes_T = 2080964715;
  public  static final  int stringRes_U = 2080964712;
  public  static final  int stringRes_V = 2080964706;
  public  static final  int stringRes_W = 2080964702;
  public  static final  int stringRes_X = 2080964705;
  public  static final  int stringRes_Y = 2080964701;
  public  static final  int stringRes_Z = 2080964699;
  public  static final  int stringRes_a = 2080964626;
  public  static final  int stringRes_aA = 2080964625;
  public  static final  int stringRes_aB = 2080964684;
  public  static final  int stringRes_aC = 2080964685;
  public  static final  int stringRes_aD = 2080964667;
  public  static final  int stringRes_aE = 2080964675;
  public  static final  int stringRes_aF = 2080964673;
  public  static final  int stringRes_aG = 2080964681;
  public  static final  int stringRes_aH = 2080964674;
  public  static final  int stringRes_aI = 2080964677;
  public  static final  int stringRes_aJ = 2080964671;
  public  static final  int stringRes_aK = 2080964689;
  public  static final  int stringRes_aL = 2080964688;
  public  static final  int stringRes_aM = 2080964679;
  public  static final  int stringRes_aN = 2080964680;
  public  static final  int stringRes_aO = 2080964678;
  public  static final  int stringRes_aP = 2080964676;
  public  static final  int stringRes_aQ = 2080964741;
  public  static final  int stringRes_aR = 2080964726;
  public  static final  int stringRes_aS = 2080964637;
  public  static final  int stringRes_aT = 2080964618;
  public  static final  int stringRes_aU = 2080964672;
  /**
   * stringRes_aV holds the lowest value, 2080964608.
   */
  public  static final  int stringRes_aV = 2080964608;
  public  static final  int stringRes_aW = 2080964686;
  /**
   * stringRes_aX, stringRes_aY and stringRes_aZ sit at the very top: aY 2080964744, aX 2080964745
   * and aZ 2080964746, the highest value in the class.
   */
  public  static final  int stringRes_aX = 2080964745;
  public  static final  int stringRes_aY = 2080964744;
  public  static final  int stringRes_aZ = 2080964746;
  public  static final  int stringRes_aa = 2080964698;
  public  static final  int stringRes_ab = 2080964697;
  public  static final  int stringRes_ac = 2080964700;
  public  static final  int stringRes_ad = 2080964713;
  public  static final  int stringRes_ae = 2080964704;
  public  static final  int stringRes_af = 2080964703;
  public  static final  int stringRes_ag = 2080964708;
  public  static final  int stringRes_ah = 2080964710;
  public  static final  int stringRes_ai = 2080964707;
  public  static final  int stringRes_aj = 2080964709;
  public  static final  int stringRes_ak = 2080964696;
  public  static final  int stringRes_al = 2080964694;
  public  static final  int stringRes_am = 2080964695;
  public  static final  int stringRes_an = 2080964717;
  public  static final  int stringRes_ao = 2080964711;
  public  static final  int stringRes_ap = 2080964722;
  public  static final  int stringRes_aq = 2080964721;
  public  static final  int stringRes_ar = 2080964724;
  public  static final  int stringRes_as = 2080964720;
  public  static final  int stringRes_at = 2080964723;
  public  static final  int stringRes_au = 2080964690;
  public  static final  int stringRes_av = 2080964691;
  public  static final  int stringRes_aw = 2080964669;
  public  static final  int stringRes_ax = 2080964670;
  public  static final  int stringRes_ay = 2080964668;
  public  static final  int stringRes_az = 2080964638;
  public  static final  int stringRes_b = 2080964627;
  /**
   * The capital b-names stop at bI, nine fields, with values scattered between 2080964641 and
   * 2080964665.
   */
  public  static final  int stringRes_bA = 2080964652;
  public  static final  int stringRes_bB = 2080964654;
  public  static final  int stringRes_bC = 2080964641;
  public  static final  int stringRes_bD = 2080964651;
  public  static final  int stringRes_bE = 2080964661;
  public  static final  int stringRes_bF = 2080964665;
  public  static final  int stringRes_bG = 2080964663;
  public  static final  int stringRes_bH = 2080964642;
  public  static final  int stringRes_bI = 2080964660;
  public  static final  int stringRes_ba = 2080964743;
  public  static final  int stringRes_bb = 2080964742;
  public  static final  int stringRes_bc = 2080964636;
  public  static final  int stringRes_bd = 2080964683;
  public  static final  int stringRes_be = 2080964682;
  public  static final  int stringRes_bf = 2080964727;
  public  static final  int stringRes_bg = 2080964687;
  public  static final  int stringRes_bh = 2080964725;
  public  static final  int stringRes_bi = 2080964693;
  public  static final  int stringRes_bj = 2080964732;
  public  static final  int stringRes_bk = 2080964731;
  /**
   * stringRes_bl, stringRes_bm and stringRes_bn are one of the few runs in name order, 2080964728
   * to 2080964730. stringRes_bk and stringRes_bj sit just above them at 2080964731 and 2080964732.
   */
  public  static final  int stringRes_bl = 2080964728;
  public  static final  int stringRes_bm = 2080964729;
  public  static final  int stringRes_bn = 2080964730;
  public  static final  int stringRes_bo = 2080964609;
  public  static final  int stringRes_bp = 2080964616;
  public  static final  int stringRes_bq = 2080964617;
  public  static final  int stringRes_br = 2080964692;
  public  static final  int stringRes_bs = 2080964736;
  public  static final  int stringRes_bt = 2080964735;
  public  static final  int stringRes_bu = 2080964643;
  public  static final  int stringRes_bv = 2080964718;
  public  static final  int stringRes_bw = 2080964628;
  public  static final  int stringRes_bx = 2080964666;
  public  static final  int stringRes_by = 2080964649;
  public  static final  int stringRes_bz = 2080964653;
  public  static final  int stringRes_c = 2080964631;
  public  static final  int stringRes_d = 2080964659;
  public  static final  int stringRes_e = 2080964658;
  public  static final  int stringRes_f = 2080964644;
  public  static final  int stringRes_g = 2080964650;
  public  static final  int stringRes_h = 2080964645;
  public  static final  int stringRes_i = 2080964657;
  public  static final  int stringRes_j = 2080964634;
  public  static final  int stringRes_k = 2080964664;
  public  static final  int stringRes_l = 2080964632;
  public  static final  int stringRes_m = 2080964629;
  public  static final  int stringRes_n = 2080964639;
  public  static final  int stringRes_o = 2080964640;
  public  static final  int stringRes_p = 2080964655;
  public  static final  int stringRes_q = 2080964656;
  public  static final  int stringRes_r = 2080964630;
  public  static final  int stringRes_s = 2080964615;
  public  static final  int stringRes_t = 2080964611;
  public  static final  int stringRes_u = 2080964648;
  public  static final  int stringRes_v = 2080964719;
  public  static final  int stringRes_w = 2080964619;
  public  static final  int stringRes_x = 2080964647;
  public  static final  int stringRes_y = 2080964635;
  /**
   * stringRes_z, 2080964662, is the last declaration but not the last value; the numeric top is
   * stringRes_aZ.
   */
  public  static final  int stringRes_z = 2080964662;
}
