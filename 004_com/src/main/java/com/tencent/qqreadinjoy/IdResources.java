/*
 * Holds 235 int constants naming view id resources, with no methods or mutable state. They are
 * written in hexadecimal rather than the decimal used by the sibling resource classes, but the
 * notation does not change the int value. Each is a compile-time constant, so the compiler inlines
 * its value into every class that reads it, and it can be used as a switch case label; callers
 * pick up a changed value only after recompiling. Every value starts with 0x7c06, and the last
 * byte takes each value from 0x00 to 0xea exactly once, so no two names share an id.
 */
package com.tencent.qqreadinjoy;

// View id resources.
public final class IdResources
{
    /**
     * Declaration order is alphabetical by name, capitals before lower case, and bears no relation
     * to numeric order: idRes_A is 0x7c0600d1, near the top of the range.
     */
    public static final int idRes_A = 0x7c0600d1;

    public static final int idRes_B = 0x7c060069;

    public static final int idRes_C = 0x7c0600d3;

    public static final int idRes_D = 0x7c0600d2;

    public static final int idRes_E = 0x7c0600c4;

    public static final int idRes_F = 0x7c0600c6;

    public static final int idRes_G = 0x7c0600c5;

    public static final int idRes_H = 0x7c0600cf;

    public static final int idRes_I = 0x7c060072;

    public static final int idRes_J = 0x7c06009a;

    public static final int idRes_K = 0x7c060039;

    public static final int idRes_L = 0x7c06009b;

    public static final int idRes_M = 0x7c060099;

    /**
     * idRes_N (0x7c06000a) and idRes_O (0x7c060008) show that even neighbouring names are out of
     * step by value. To find which name holds a given id, search by the value.
     */
    public static final int idRes_N = 0x7c06000a;

    public static final int idRes_O = 0x7c060008;

    public static final int idRes_P = 0x7c060081;

    public static final int idRes_Q = 0x7c0600ce;

    public static final int idRes_R = 0x7c060071;

    public static final int idRes_S = 0x7c060022;

    public static final int idRes_T = 0x7c0600ba;

    public static final int idRes_U = 0x7c060094;

    public static final int idRes_V = 0x7c0600bf;

    public static final int idRes_W = 0x7c060091;

    public static final int idRes_X = 0x7c060050;

    public static final int idRes_Y = 0x7c060052;

    public static final int idRes_Z = 0x7c060053;

    /**
     * idRes_a, 0x7c060038, sits between idRes_aO at 0x7c060037 and idRes_K at 0x7c060039 in
     * numeric order.
     */
    public static final int idRes_a = 0x7c060038;

    public static final int idRes_aA = 0x7c060092;

    public static final int idRes_aB = 0x7c0600df;

    public static final int idRes_aC = 0x7c0600de;

    public static final int idRes_aD = 0x7c060007;

    public static final int idRes_aE = 0x7c060021;

    public static final int idRes_aF = 0x7c060086;

    public static final int idRes_aG = 0x7c0600a2;

    public static final int idRes_aH = 0x7c060048;

    public static final int idRes_aI = 0x7c06009e;

    public static final int idRes_aJ = 0x7c060014;

    public static final int idRes_aK = 0x7c0600cc;

    public static final int idRes_aL = 0x7c060049;

    public static final int idRes_aM = 0x7c06003f;

    public static final int idRes_aN = 0x7c06003c;

    public static final int idRes_aO = 0x7c060037;

    public static final int idRes_aP = 0x7c06006d;

    public static final int idRes_aQ = 0x7c0600c3;

    public static final int idRes_aR = 0x7c06007b;

    public static final int idRes_aS = 0x7c06007c;

    public static final int idRes_aT = 0x7c06007a;

    public static final int idRes_aU = 0x7c06003b;

    public static final int idRes_aV = 0x7c060036;

    public static final int idRes_aW = 0x7c060097;

    public static final int idRes_aX = 0x7c060012;

    public static final int idRes_aY = 0x7c060098;

    public static final int idRes_aZ = 0x7c060096;

    public static final int idRes_aa = 0x7c06004b;

    public static final int idRes_ab = 0x7c06007e;

    public static final int idRes_ac = 0x7c06007d;

    public static final int idRes_ad = 0x7c060078;

    public static final int idRes_ae = 0x7c06009c;

    public static final int idRes_af = 0x7c060033;

    public static final int idRes_ag = 0x7c06003e;

    public static final int idRes_ah = 0x7c060044;

    public static final int idRes_ai = 0x7c06001c;

    public static final int idRes_aj = 0x7c06000b;

    public static final int idRes_ak = 0x7c06005e;

    public static final int idRes_al = 0x7c060032;

    public static final int idRes_am = 0x7c06008d;

    public static final int idRes_an = 0x7c06008c;

    public static final int idRes_ao = 0x7c060083;

    public static final int idRes_ap = 0x7c060084;

    public static final int idRes_aq = 0x7c0600ab;

    public static final int idRes_ar = 0x7c0600b8;

    public static final int idRes_as = 0x7c060016;

    public static final int idRes_at = 0x7c0600bd;

    public static final int idRes_au = 0x7c06001d;

    public static final int idRes_av = 0x7c06001b;

    public static final int idRes_aw = 0x7c06001f;

    public static final int idRes_ax = 0x7c060006;

    public static final int idRes_ay = 0x7c0600dc;

    public static final int idRes_az = 0x7c0600da;

    public static final int idRes_b = 0x7c06001e;

    public static final int idRes_bA = 0x7c060029;

    public static final int idRes_bB = 0x7c0600b3;

    public static final int idRes_bC = 0x7c0600be;

    public static final int idRes_bD = 0x7c060009;

    public static final int idRes_bE = 0x7c06002f;

    public static final int idRes_bF = 0x7c060018;

    public static final int idRes_bG = 0x7c060019;

    public static final int idRes_bH = 0x7c060034;

    public static final int idRes_bI = 0x7c060090;

    public static final int idRes_bJ = 0x7c0600a5;

    public static final int idRes_bK = 0x7c0600c2;

    public static final int idRes_bL = 0x7c0600cd;

    public static final int idRes_bM = 0x7c0600b6;

    public static final int idRes_bN = 0x7c0600b7;

    public static final int idRes_bO = 0x7c060093;

    public static final int idRes_bP = 0x7c0600c0;

    public static final int idRes_bQ = 0x7c060095;

    /**
     * idRes_bR (0x7c0600e9) and idRes_bS (0x7c0600ea) are the two largest ids. 0xea minus 0x00
     * plus one gives the 235 values this class uses.
     */
    public static final int idRes_bR = 0x7c0600e9;

    public static final int idRes_bS = 0x7c0600ea;

    public static final int idRes_bT = 0x7c0600d8;

    public static final int idRes_bU = 0x7c0600d0;

    public static final int idRes_bV = 0x7c06001a;

    public static final int idRes_bW = 0x7c0600a7;

    public static final int idRes_bX = 0x7c0600ac;

    public static final int idRes_bY = 0x7c0600a8;

    public static final int idRes_bZ = 0x7c0600c7;

    public static final int idRes_ba = 0x7c060013;

    public static final int idRes_bb = 0x7c0600aa;

    public static final int idRes_bc = 0x7c060079;

    public static final int idRes_bd = 0x7c060031;

    public static final int idRes_be = 0x7c060047;

    public static final int idRes_bf = 0x7c060042;

    public static final int idRes_bg = 0x7c060074;

    public static final int idRes_bh = 0x7c060035;

    /**
     * idRes_bi through idRes_bk take three consecutive values, 0x7c06000f to 0x7c060011. idRes_bl
     * drops to 0x7c06000e, just below them.
     */
    public static final int idRes_bi = 0x7c06000f;

    public static final int idRes_bj = 0x7c060010;

    public static final int idRes_bk = 0x7c060011;

    public static final int idRes_bl = 0x7c06000e;

    public static final int idRes_bm = 0x7c060043;

    public static final int idRes_bn = 0x7c0600b0;

    public static final int idRes_bo = 0x7c0600af;

    public static final int idRes_bp = 0x7c0600ad;

    public static final int idRes_bq = 0x7c060002;

    public static final int idRes_br = 0x7c0600ae;

    public static final int idRes_bs = 0x7c06006c;

    public static final int idRes_bt = 0x7c06006b;

    public static final int idRes_bu = 0x7c06006a;

    public static final int idRes_bv = 0x7c060067;

    public static final int idRes_bw = 0x7c060066;

    public static final int idRes_bx = 0x7c060068;

    public static final int idRes_by = 0x7c060024;

    public static final int idRes_bz = 0x7c0600d5;

    public static final int idRes_c = 0x7c06009f;

    public static final int idRes_cA = 0x7c0600bb;

    public static final int idRes_cB = 0x7c060023;

    public static final int idRes_cC = 0x7c06004d;

    public static final int idRes_cD = 0x7c0600b5;

    public static final int idRes_cE = 0x7c060045;

    public static final int idRes_cF = 0x7c0600cb;

    /**
     * idRes_cG is 0x7c060000, the lowest id in the class. idRes_dm, at 0x7c060001, is next above
     * it.
     */
    public static final int idRes_cG = 0x7c060000;

    public static final int idRes_cH = 0x7c060087;

    public static final int idRes_cI = 0x7c06003d;

    public static final int idRes_cJ = 0x7c0600c9;

    public static final int idRes_cK = 0x7c06008b;

    public static final int idRes_cL = 0x7c060075;

    public static final int idRes_cM = 0x7c060077;

    public static final int idRes_cN = 0x7c060073;

    /**
     * idRes_cO through idRes_cU together fill 0x7c0600e0 to 0x7c0600e6, but not in name order: cU
     * has e0, cQ e1, cP e2, cR e3, cO e4, cT e5 and cS e6.
     */
    public static final int idRes_cO = 0x7c0600e4;

    public static final int idRes_cP = 0x7c0600e2;

    public static final int idRes_cQ = 0x7c0600e1;

    public static final int idRes_cR = 0x7c0600e3;

    public static final int idRes_cS = 0x7c0600e6;

    public static final int idRes_cT = 0x7c0600e5;

    public static final int idRes_cU = 0x7c0600e0;

    public static final int idRes_cV = 0x7c060076;

    public static final int idRes_cW = 0x7c060057;

    public static final int idRes_cX = 0x7c060054;

    public static final int idRes_cY = 0x7c060055;

    public static final int idRes_cZ = 0x7c060056;

    public static final int idRes_ca = 0x7c0600a6;

    public static final int idRes_cb = 0x7c0600b1;

    public static final int idRes_cc = 0x7c0600b2;

    public static final int idRes_cd = 0x7c0600a3;

    public static final int idRes_ce = 0x7c0600a9;

    public static final int idRes_cf = 0x7c0600a4;

    public static final int idRes_cg = 0x7c0600bc;

    public static final int idRes_ch = 0x7c0600c8;

    public static final int idRes_ci = 0x7c0600e7;

    public static final int idRes_cj = 0x7c0600b4;

    public static final int idRes_ck = 0x7c06009d;

    public static final int idRes_cl = 0x7c06008a;

    public static final int idRes_cm = 0x7c060046;

    public static final int idRes_cn = 0x7c06004f;

    public static final int idRes_co = 0x7c06002d;

    public static final int idRes_cp = 0x7c06003a;

    public static final int idRes_cq = 0x7c060027;

    public static final int idRes_cr = 0x7c06002b;

    public static final int idRes_cs = 0x7c06002a;

    public static final int idRes_ct = 0x7c06002c;

    public static final int idRes_cu = 0x7c06002e;

    public static final int idRes_cv = 0x7c060026;

    public static final int idRes_cw = 0x7c060025;

    public static final int idRes_cx = 0x7c060028;

    public static final int idRes_cy = 0x7c060040;

    public static final int idRes_cz = 0x7c0600b9;

    public static final int idRes_d = 0x7c06005f;

    /**
     * idRes_dA, 0x7c060015, is the only name starting with d whose second letter is a capital.
     */
    public static final int idRes_dA = 0x7c060015;

    public static final int idRes_da = 0x7c0600dd;

    public static final int idRes_db = 0x7c0600d9;

    public static final int idRes_dc = 0x7c06005d;

    public static final int idRes_dd = 0x7c06004e;

    public static final int idRes_de = 0x7c0600d7;

    public static final int idRes_df = 0x7c0600d6;

    public static final int idRes_dg = 0x7c0600db;

    public static final int idRes_dh = 0x7c060080;

    public static final int idRes_di = 0x7c0600c1;

    public static final int idRes_dj = 0x7c0600a0;

    public static final int idRes_dk = 0x7c060088;

    public static final int idRes_dl = 0x7c0600a1;

    public static final int idRes_dm = 0x7c060001;

    public static final int idRes_dn = 0x7c060020;

    public static final int idRes_do = 0x7c060059;

    public static final int idRes_dp = 0x7c060070;

    public static final int idRes_dq = 0x7c06005a;

    public static final int idRes_dr = 0x7c060058;

    public static final int idRes_ds = 0x7c06006f;

    public static final int idRes_dt = 0x7c06005b;

    public static final int idRes_du = 0x7c06006e;

    public static final int idRes_dv = 0x7c06005c;

    public static final int idRes_dw = 0x7c060041;

    public static final int idRes_dx = 0x7c06004a;

    public static final int idRes_dy = 0x7c0600e8;

    public static final int idRes_dz = 0x7c0600d4;

    public static final int idRes_e = 0x7c0600ca;

    public static final int idRes_f = 0x7c060085;

    public static final int idRes_g = 0x7c06008e;

    public static final int idRes_h = 0x7c060089;

    public static final int idRes_i = 0x7c06008f;

    public static final int idRes_j = 0x7c060017;

    public static final int idRes_k = 0x7c06000c;

    public static final int idRes_l = 0x7c060004;

    public static final int idRes_m = 0x7c060005;

    public static final int idRes_n = 0x7c06004c;

    public static final int idRes_o = 0x7c060003;

    public static final int idRes_p = 0x7c060030;

    public static final int idRes_q = 0x7c06000d;

    public static final int idRes_r = 0x7c060051;

    public static final int idRes_s = 0x7c06007f;

    public static final int idRes_t = 0x7c060082;

    /**
     * idRes_u to idRes_x count down as the names go up, from 0x7c060063 to 0x7c060060. idRes_y and
     * idRes_z then resume at 0x7c060064 and 0x7c060065.
     */
    public static final int idRes_u = 0x7c060063;

    public static final int idRes_v = 0x7c060062;

    public static final int idRes_w = 0x7c060061;

    public static final int idRes_x = 0x7c060060;

    public static final int idRes_y = 0x7c060064;

    /**
     * idRes_z is the last name declared but not the highest value; the highest belongs to
     * idRes_bS.
     */
    public static final int idRes_z = 0x7c060065;
}
