/*
 * Holds 482 named int constants, one per drawable name, with no methods, no instance state and
 * nothing computed at run time. The names are declared in sorted order. Apart from
 * feed_detail_default_img_bg, the values rise by exactly one from 0x7f0202f9 to 0x7f0204d9 in that
 * same order, so the other 481 constants fill that range with no gaps and no repeated value. Each
 * field is a static final int set from a literal, so Java treats it as a compile-time constant
 * that callers copy into their own class files, and a changed value only reaches code that is
 * recompiled. No field reads another, so the declaration order puts no constraint on
 * initialization.
 */
package com.tencent.mobileqq;

/*
 * Drawable resource id constants, mostly emoji, face and file icon resources.
 */
public final class R$drawable {
    /**
     * The emoji_ run holds 140 constants valued 0x7f0202f9 through 0x7f020384, each one above the
     * one before it. The numeric suffixes run from 106 to 258 but skip 109, 135, 180 to 189 and
     * 213. A suffix is therefore not an offset from emoji_106: of the 153 possible suffixes, 13
     * are missing, which leaves 140 fields. Every literal here is below 0x80000000, so each value
     * is a positive int, and each can serve as a case label in a switch.
     */
    public static final int emoji_106 = 0x7f0202f9;
    public static final int emoji_107 = 0x7f0202fa;
    public static final int emoji_108 = 0x7f0202fb;
    /**
     * No emoji_109 is declared, and emoji_110 takes 0x7f0202fc, one above emoji_108 at 0x7f0202fb,
     * so the gap in the names leaves no gap in the values.
     */
    public static final int emoji_110 = 0x7f0202fc;
    public static final int emoji_111 = 0x7f0202fd;
    public static final int emoji_112 = 0x7f0202fe;
    public static final int emoji_113 = 0x7f0202ff;
    public static final int emoji_114 = 0x7f020300;
    public static final int emoji_115 = 0x7f020301;
    public static final int emoji_116 = 0x7f020302;
    public static final int emoji_117 = 0x7f020303;
    public static final int emoji_118 = 0x7f020304;
    public static final int emoji_119 = 0x7f020305;
    public static final int emoji_120 = 0x7f020306;
    public static final int emoji_121 = 0x7f020307;
    public static final int emoji_122 = 0x7f020308;
    public static final int emoji_123 = 0x7f020309;
    public static final int emoji_124 = 0x7f02030a;
    public static final int emoji_125 = 0x7f02030b;
    public static final int emoji_126 = 0x7f02030c;
    public static final int emoji_127 = 0x7f02030d;
    public static final int emoji_128 = 0x7f02030e;
    public static final int emoji_129 = 0x7f02030f;
    public static final int emoji_130 = 0x7f020310;
    public static final int emoji_131 = 0x7f020311;
    public static final int emoji_132 = 0x7f020312;
    public static final int emoji_133 = 0x7f020313;
    public static final int emoji_134 = 0x7f020314;
    /**
     * No emoji_135 is declared; emoji_136 is 0x7f020315, directly after emoji_134 at 0x7f020314,
     * the same pattern as the missing 109.
     */
    public static final int emoji_136 = 0x7f020315;
    public static final int emoji_137 = 0x7f020316;
    public static final int emoji_138 = 0x7f020317;
    public static final int emoji_139 = 0x7f020318;
    public static final int emoji_140 = 0x7f020319;
    public static final int emoji_141 = 0x7f02031a;
    public static final int emoji_142 = 0x7f02031b;
    public static final int emoji_143 = 0x7f02031c;
    public static final int emoji_144 = 0x7f02031d;
    public static final int emoji_145 = 0x7f02031e;
    public static final int emoji_146 = 0x7f02031f;
    public static final int emoji_147 = 0x7f020320;
    public static final int emoji_148 = 0x7f020321;
    public static final int emoji_149 = 0x7f020322;
    public static final int emoji_150 = 0x7f020323;
    public static final int emoji_151 = 0x7f020324;
    public static final int emoji_152 = 0x7f020325;
    public static final int emoji_153 = 0x7f020326;
    public static final int emoji_154 = 0x7f020327;
    public static final int emoji_155 = 0x7f020328;
    public static final int emoji_156 = 0x7f020329;
    public static final int emoji_157 = 0x7f02032a;
    public static final int emoji_158 = 0x7f02032b;
    public static final int emoji_159 = 0x7f02032c;
    public static final int emoji_160 = 0x7f02032d;
    public static final int emoji_161 = 0x7f02032e;
    public static final int emoji_162 = 0x7f02032f;
    public static final int emoji_163 = 0x7f020330;
    public static final int emoji_164 = 0x7f020331;
    public static final int emoji_165 = 0x7f020332;
    public static final int emoji_166 = 0x7f020333;
    public static final int emoji_167 = 0x7f020334;
    public static final int emoji_168 = 0x7f020335;
    public static final int emoji_169 = 0x7f020336;
    public static final int emoji_170 = 0x7f020337;
    public static final int emoji_171 = 0x7f020338;
    public static final int emoji_172 = 0x7f020339;
    public static final int emoji_173 = 0x7f02033a;
    public static final int emoji_174 = 0x7f02033b;
    public static final int emoji_175 = 0x7f02033c;
    public static final int emoji_176 = 0x7f02033d;
    public static final int emoji_177 = 0x7f02033e;
    public static final int emoji_178 = 0x7f02033f;
    public static final int emoji_179 = 0x7f020340;
    /**
     * Suffixes 180 to 189 are absent, so emoji_190 at 0x7f020341 follows emoji_179 at 0x7f020340.
     * Traced from the start of the run, 190 minus 106 is 84, but the value offset 0x7f020341 minus
     * 0x7f0202f9 is 0x48, or 72. The difference of 12 is exactly the names skipped so far: 109,
     * 135 and the ten from 180 to 189.
     */
    public static final int emoji_190 = 0x7f020341;
    public static final int emoji_191 = 0x7f020342;
    public static final int emoji_192 = 0x7f020343;
    public static final int emoji_193 = 0x7f020344;
    public static final int emoji_194 = 0x7f020345;
    public static final int emoji_195 = 0x7f020346;
    public static final int emoji_196 = 0x7f020347;
    public static final int emoji_197 = 0x7f020348;
    public static final int emoji_198 = 0x7f020349;
    public static final int emoji_199 = 0x7f02034a;
    public static final int emoji_200 = 0x7f02034b;
    public static final int emoji_201 = 0x7f02034c;
    public static final int emoji_202 = 0x7f02034d;
    public static final int emoji_203 = 0x7f02034e;
    public static final int emoji_204 = 0x7f02034f;
    public static final int emoji_205 = 0x7f020350;
    public static final int emoji_206 = 0x7f020351;
    public static final int emoji_207 = 0x7f020352;
    public static final int emoji_208 = 0x7f020353;
    public static final int emoji_209 = 0x7f020354;
    public static final int emoji_210 = 0x7f020355;
    public static final int emoji_211 = 0x7f020356;
    public static final int emoji_212 = 0x7f020357;
    /**
     * No emoji_213 is declared; emoji_214 is 0x7f020358, one above emoji_212 at 0x7f020357, which
     * is the last skip in the numbered emoji_ names.
     */
    public static final int emoji_214 = 0x7f020358;
    public static final int emoji_215 = 0x7f020359;
    public static final int emoji_216 = 0x7f02035a;
    public static final int emoji_217 = 0x7f02035b;
    public static final int emoji_218 = 0x7f02035c;
    public static final int emoji_219 = 0x7f02035d;
    public static final int emoji_220 = 0x7f02035e;
    public static final int emoji_221 = 0x7f02035f;
    public static final int emoji_222 = 0x7f020360;
    public static final int emoji_223 = 0x7f020361;
    public static final int emoji_224 = 0x7f020362;
    public static final int emoji_225 = 0x7f020363;
    public static final int emoji_226 = 0x7f020364;
    public static final int emoji_227 = 0x7f020365;
    public static final int emoji_228 = 0x7f020366;
    public static final int emoji_229 = 0x7f020367;
    public static final int emoji_230 = 0x7f020368;
    public static final int emoji_231 = 0x7f020369;
    public static final int emoji_232 = 0x7f02036a;
    public static final int emoji_233 = 0x7f02036b;
    public static final int emoji_234 = 0x7f02036c;
    public static final int emoji_235 = 0x7f02036d;
    public static final int emoji_236 = 0x7f02036e;
    public static final int emoji_237 = 0x7f02036f;
    public static final int emoji_238 = 0x7f020370;
    public static final int emoji_239 = 0x7f020371;
    public static final int emoji_240 = 0x7f020372;
    public static final int emoji_241 = 0x7f020373;
    public static final int emoji_242 = 0x7f020374;
    public static final int emoji_243 = 0x7f020375;
    public static final int emoji_244 = 0x7f020376;
    public static final int emoji_245 = 0x7f020377;
    public static final int emoji_246 = 0x7f020378;
    public static final int emoji_247 = 0x7f020379;
    public static final int emoji_248 = 0x7f02037a;
    public static final int emoji_249 = 0x7f02037b;
    public static final int emoji_250 = 0x7f02037c;
    public static final int emoji_251 = 0x7f02037d;
    public static final int emoji_252 = 0x7f02037e;
    public static final int emoji_253 = 0x7f02037f;
    public static final int emoji_254 = 0x7f020380;
    public static final int emoji_255 = 0x7f020381;
    public static final int emoji_256 = 0x7f020382;
    public static final int emoji_257 = 0x7f020383;
    /**
     * emoji_258 closes the numbered run at 0x7f020384. As a check, 258 minus 106 is 152, and minus
     * the 13 skipped suffixes that gives 139, which equals 0x7f020384 minus 0x7f0202f9, or 0x8b.
     */
    public static final int emoji_258 = 0x7f020384;
    /**
     * emoji_fallback takes the next value, 0x7f020385. It sorts after every digit-suffixed emoji_
     * name because digits order before letters, and emoji_mall_pay_logo follows it at 0x7f020386
     * for the same reason.
     */
    public static final int emoji_fallback = 0x7f020385;
    public static final int emoji_mall_pay_logo = 0x7f020386;
    /**
     * The three emotion_ constants occupy 0x7f020387 to 0x7f020389 and continue the single step
     * from emoji_mall_pay_logo without a break.
     */
    public static final int emotion_del_down = 0x7f020387;
    public static final int emotion_del_normal = 0x7f020388;
    public static final int emotion_pressed = 0x7f020389;
    /**
     * The extension_ names form a run of 32 constants from 0x7f02038a to 0x7f0203a9, ordered by
     * name, so related names such as the pop_button pair and the pub_browser group sit next to
     * each other in value as well.
     */
    public static final int extension_bar_pop = 0x7f02038a;
    public static final int extension_bar_pop_arrow = 0x7f02038b;
    public static final int extension_bar_pop_button_nom = 0x7f02038c;
    public static final int extension_bar_pop_button_press = 0x7f02038d;
    public static final int extension_bar_pop_line = 0x7f02038e;
    public static final int extension_menu_item_selector = 0x7f02038f;
    public static final int extension_pop_menu_item_selector = 0x7f020390;
    public static final int extension_pub_browser_browser = 0x7f020391;
    public static final int extension_pub_browser_button = 0x7f020392;
    public static final int extension_pub_browser_button_normal = 0x7f020393;
    public static final int extension_pub_browser_button_press = 0x7f020394;
    public static final int extension_pub_browser_copy = 0x7f020395;
    public static final int extension_pub_browser_edit_font = 0x7f020396;
    /**
     * The four edit_font_a suffixed constants take 0x7f020397 to 0x7f02039a, directly after
     * extension_pub_browser_edit_font at 0x7f020396, because a name sorts right after its own
     * prefix.
     */
    public static final int extension_pub_browser_edit_font_a1 = 0x7f020397;
    public static final int extension_pub_browser_edit_font_a2 = 0x7f020398;
    public static final int extension_pub_browser_edit_font_a3 = 0x7f020399;
    public static final int extension_pub_browser_edit_font_a4 = 0x7f02039a;
    public static final int extension_pub_browser_font_bg = 0x7f02039b;
    public static final int extension_pub_browser_font_close = 0x7f02039c;
    public static final int extension_pub_browser_font_line = 0x7f02039d;
    public static final int extension_pub_browser_font_press = 0x7f02039e;
    public static final int extension_pub_browser_qqbrowser = 0x7f02039f;
    public static final int extension_pub_browser_share = 0x7f0203a0;
    public static final int extension_qrcode_break = 0x7f0203a1;
    public static final int extension_qrcode_guide_logo = 0x7f0203a2;
    public static final int extension_qrcode_icon_succeed = 0x7f0203a3;
    public static final int extension_qrcode_icon_warning = 0x7f0203a4;
    public static final int extension_qrcode_more = 0x7f0203a5;
    public static final int extension_qrcode_qq_logo = 0x7f0203a6;
    public static final int extension_qrcode_share = 0x7f0203a7;
    public static final int extension_share_done_fail = 0x7f0203a8;
    public static final int extension_share_done_success = 0x7f0203a9;
    /**
     * f000 to f142 are 143 constants, and no suffix is skipped. As written, fN equals 0x7f0203aa
     * plus N for every N from 0 to 142. The class itself does not enforce this; it holds only
     * because of how these literals are written, unlike the emoji_ and f_static_ runs, where the
     * suffixes skip.
     */
    public static final int f000 = 0x7f0203aa;
    public static final int f001 = 0x7f0203ab;
    public static final int f002 = 0x7f0203ac;
    public static final int f003 = 0x7f0203ad;
    public static final int f004 = 0x7f0203ae;
    public static final int f005 = 0x7f0203af;
    public static final int f006 = 0x7f0203b0;
    public static final int f007 = 0x7f0203b1;
    public static final int f008 = 0x7f0203b2;
    public static final int f009 = 0x7f0203b3;
    public static final int f010 = 0x7f0203b4;
    public static final int f011 = 0x7f0203b5;
    public static final int f012 = 0x7f0203b6;
    public static final int f013 = 0x7f0203b7;
    public static final int f014 = 0x7f0203b8;
    public static final int f015 = 0x7f0203b9;
    public static final int f016 = 0x7f0203ba;
    public static final int f017 = 0x7f0203bb;
    public static final int f018 = 0x7f0203bc;
    public static final int f019 = 0x7f0203bd;
    public static final int f020 = 0x7f0203be;
    public static final int f021 = 0x7f0203bf;
    public static final int f022 = 0x7f0203c0;
    public static final int f023 = 0x7f0203c1;
    public static final int f024 = 0x7f0203c2;
    public static final int f025 = 0x7f0203c3;
    public static final int f026 = 0x7f0203c4;
    public static final int f027 = 0x7f0203c5;
    public static final int f028 = 0x7f0203c6;
    public static final int f029 = 0x7f0203c7;
    public static final int f030 = 0x7f0203c8;
    public static final int f031 = 0x7f0203c9;
    public static final int f032 = 0x7f0203ca;
    public static final int f033 = 0x7f0203cb;
    public static final int f034 = 0x7f0203cc;
    public static final int f035 = 0x7f0203cd;
    public static final int f036 = 0x7f0203ce;
    public static final int f037 = 0x7f0203cf;
    public static final int f038 = 0x7f0203d0;
    public static final int f039 = 0x7f0203d1;
    public static final int f040 = 0x7f0203d2;
    public static final int f041 = 0x7f0203d3;
    public static final int f042 = 0x7f0203d4;
    public static final int f043 = 0x7f0203d5;
    public static final int f044 = 0x7f0203d6;
    public static final int f045 = 0x7f0203d7;
    public static final int f046 = 0x7f0203d8;
    public static final int f047 = 0x7f0203d9;
    public static final int f048 = 0x7f0203da;
    public static final int f049 = 0x7f0203db;
    public static final int f050 = 0x7f0203dc;
    public static final int f051 = 0x7f0203dd;
    public static final int f052 = 0x7f0203de;
    public static final int f053 = 0x7f0203df;
    public static final int f054 = 0x7f0203e0;
    public static final int f055 = 0x7f0203e1;
    public static final int f056 = 0x7f0203e2;
    public static final int f057 = 0x7f0203e3;
    public static final int f058 = 0x7f0203e4;
    public static final int f059 = 0x7f0203e5;
    public static final int f060 = 0x7f0203e6;
    public static final int f061 = 0x7f0203e7;
    public static final int f062 = 0x7f0203e8;
    public static final int f063 = 0x7f0203e9;
    public static final int f064 = 0x7f0203ea;
    public static final int f065 = 0x7f0203eb;
    public static final int f066 = 0x7f0203ec;
    public static final int f067 = 0x7f0203ed;
    public static final int f068 = 0x7f0203ee;
    public static final int f069 = 0x7f0203ef;
    public static final int f070 = 0x7f0203f0;
    public static final int f071 = 0x7f0203f1;
    public static final int f072 = 0x7f0203f2;
    public static final int f073 = 0x7f0203f3;
    public static final int f074 = 0x7f0203f4;
    public static final int f075 = 0x7f0203f5;
    public static final int f076 = 0x7f0203f6;
    public static final int f077 = 0x7f0203f7;
    public static final int f078 = 0x7f0203f8;
    public static final int f079 = 0x7f0203f9;
    public static final int f080 = 0x7f0203fa;
    public static final int f081 = 0x7f0203fb;
    public static final int f082 = 0x7f0203fc;
    public static final int f083 = 0x7f0203fd;
    public static final int f084 = 0x7f0203fe;
    public static final int f085 = 0x7f0203ff;
    public static final int f086 = 0x7f020400;
    public static final int f087 = 0x7f020401;
    public static final int f088 = 0x7f020402;
    public static final int f089 = 0x7f020403;
    public static final int f090 = 0x7f020404;
    public static final int f091 = 0x7f020405;
    public static final int f092 = 0x7f020406;
    public static final int f093 = 0x7f020407;
    public static final int f094 = 0x7f020408;
    public static final int f095 = 0x7f020409;
    public static final int f096 = 0x7f02040a;
    public static final int f097 = 0x7f02040b;
    public static final int f098 = 0x7f02040c;
    public static final int f099 = 0x7f02040d;
    /**
     * Worked case of the f-run relation: 100 is 0x64, and 0x7f0203aa plus 0x64 gives 0x7f02040e,
     * the value of f100.
     */
    public static final int f100 = 0x7f02040e;
    public static final int f101 = 0x7f02040f;
    public static final int f102 = 0x7f020410;
    public static final int f103 = 0x7f020411;
    public static final int f104 = 0x7f020412;
    public static final int f105 = 0x7f020413;
    public static final int f106 = 0x7f020414;
    public static final int f107 = 0x7f020415;
    public static final int f108 = 0x7f020416;
    public static final int f109 = 0x7f020417;
    public static final int f110 = 0x7f020418;
    public static final int f111 = 0x7f020419;
    public static final int f112 = 0x7f02041a;
    public static final int f113 = 0x7f02041b;
    public static final int f114 = 0x7f02041c;
    public static final int f115 = 0x7f02041d;
    public static final int f116 = 0x7f02041e;
    public static final int f117 = 0x7f02041f;
    public static final int f118 = 0x7f020420;
    public static final int f119 = 0x7f020421;
    public static final int f120 = 0x7f020422;
    public static final int f121 = 0x7f020423;
    public static final int f122 = 0x7f020424;
    public static final int f123 = 0x7f020425;
    public static final int f124 = 0x7f020426;
    public static final int f125 = 0x7f020427;
    public static final int f126 = 0x7f020428;
    public static final int f127 = 0x7f020429;
    public static final int f128 = 0x7f02042a;
    public static final int f129 = 0x7f02042b;
    public static final int f130 = 0x7f02042c;
    public static final int f131 = 0x7f02042d;
    public static final int f132 = 0x7f02042e;
    public static final int f133 = 0x7f02042f;
    public static final int f134 = 0x7f020430;
    public static final int f135 = 0x7f020431;
    public static final int f136 = 0x7f020432;
    public static final int f137 = 0x7f020433;
    public static final int f138 = 0x7f020434;
    public static final int f139 = 0x7f020435;
    public static final int f140 = 0x7f020436;
    public static final int f141 = 0x7f020437;
    /**
     * f142 ends the run at 0x7f020438, which is 0x7f0203aa plus 142, that is 0x8e, so the count of
     * 143 and the value span agree.
     */
    public static final int f142 = 0x7f020438;
    /**
     * The two f_emosm_ constants take 0x7f020439 and 0x7f02043a. They sort after f142 because an
     * underscore orders after digits, and before f_static_ because e orders before s.
     */
    public static final int f_emosm_handle = 0x7f020439;
    public static final int f_emosm_indicator_normal = 0x7f02043a;
    /**
     * The f_static_ run holds 88 constants from 0x7f02043b to 0x7f020492. Its suffixes span 000 to
     * 106, but 19 of them are skipped: 007, 008, 016, 028, 032, 039, 047, 057, 058, 060, 064, 067,
     * 068, 069, 071, 075, 076, 078 and 080. So here, unlike the f run, the suffix is not an offset
     * from f_static_000.
     */
    public static final int f_static_000 = 0x7f02043b;
    public static final int f_static_001 = 0x7f02043c;
    public static final int f_static_002 = 0x7f02043d;
    public static final int f_static_003 = 0x7f02043e;
    public static final int f_static_004 = 0x7f02043f;
    public static final int f_static_005 = 0x7f020440;
    public static final int f_static_006 = 0x7f020441;
    /**
     * f_static_009 is 0x7f020442, which is seven above f_static_000 rather than nine, because 007
     * and 008 are not declared.
     */
    public static final int f_static_009 = 0x7f020442;
    public static final int f_static_010 = 0x7f020443;
    public static final int f_static_011 = 0x7f020444;
    public static final int f_static_012 = 0x7f020445;
    public static final int f_static_013 = 0x7f020446;
    public static final int f_static_014 = 0x7f020447;
    public static final int f_static_015 = 0x7f020448;
    public static final int f_static_017 = 0x7f020449;
    public static final int f_static_018 = 0x7f02044a;
    public static final int f_static_019 = 0x7f02044b;
    public static final int f_static_020 = 0x7f02044c;
    public static final int f_static_021 = 0x7f02044d;
    public static final int f_static_022 = 0x7f02044e;
    public static final int f_static_023 = 0x7f02044f;
    public static final int f_static_024 = 0x7f020450;
    public static final int f_static_025 = 0x7f020451;
    public static final int f_static_026 = 0x7f020452;
    public static final int f_static_027 = 0x7f020453;
    public static final int f_static_029 = 0x7f020454;
    public static final int f_static_030 = 0x7f020455;
    public static final int f_static_031 = 0x7f020456;
    public static final int f_static_033 = 0x7f020457;
    public static final int f_static_034 = 0x7f020458;
    public static final int f_static_035 = 0x7f020459;
    public static final int f_static_036 = 0x7f02045a;
    public static final int f_static_037 = 0x7f02045b;
    public static final int f_static_038 = 0x7f02045c;
    public static final int f_static_040 = 0x7f02045d;
    public static final int f_static_041 = 0x7f02045e;
    public static final int f_static_042 = 0x7f02045f;
    public static final int f_static_043 = 0x7f020460;
    public static final int f_static_044 = 0x7f020461;
    public static final int f_static_045 = 0x7f020462;
    public static final int f_static_046 = 0x7f020463;
    public static final int f_static_048 = 0x7f020464;
    public static final int f_static_049 = 0x7f020465;
    public static final int f_static_050 = 0x7f020466;
    public static final int f_static_051 = 0x7f020467;
    public static final int f_static_052 = 0x7f020468;
    public static final int f_static_053 = 0x7f020469;
    public static final int f_static_054 = 0x7f02046a;
    public static final int f_static_055 = 0x7f02046b;
    public static final int f_static_056 = 0x7f02046c;
    public static final int f_static_059 = 0x7f02046d;
    public static final int f_static_061 = 0x7f02046e;
    public static final int f_static_062 = 0x7f02046f;
    public static final int f_static_063 = 0x7f020470;
    public static final int f_static_065 = 0x7f020471;
    public static final int f_static_066 = 0x7f020472;
    /**
     * Worked offset: f_static_070 is 0x7f020473, which is 0x38, or 56, above f_static_000.
     * Fourteen suffixes below 70 are skipped, and 70 minus 14 gives 56.
     */
    public static final int f_static_070 = 0x7f020473;
    public static final int f_static_072 = 0x7f020474;
    public static final int f_static_073 = 0x7f020475;
    public static final int f_static_074 = 0x7f020476;
    public static final int f_static_077 = 0x7f020477;
    public static final int f_static_079 = 0x7f020478;
    public static final int f_static_081 = 0x7f020479;
    public static final int f_static_082 = 0x7f02047a;
    public static final int f_static_083 = 0x7f02047b;
    public static final int f_static_084 = 0x7f02047c;
    public static final int f_static_085 = 0x7f02047d;
    public static final int f_static_086 = 0x7f02047e;
    public static final int f_static_087 = 0x7f02047f;
    public static final int f_static_088 = 0x7f020480;
    public static final int f_static_089 = 0x7f020481;
    public static final int f_static_090 = 0x7f020482;
    public static final int f_static_091 = 0x7f020483;
    public static final int f_static_092 = 0x7f020484;
    public static final int f_static_093 = 0x7f020485;
    public static final int f_static_094 = 0x7f020486;
    public static final int f_static_095 = 0x7f020487;
    public static final int f_static_096 = 0x7f020488;
    public static final int f_static_097 = 0x7f020489;
    public static final int f_static_098 = 0x7f02048a;
    public static final int f_static_099 = 0x7f02048b;
    public static final int f_static_100 = 0x7f02048c;
    public static final int f_static_101 = 0x7f02048d;
    public static final int f_static_102 = 0x7f02048e;
    public static final int f_static_103 = 0x7f02048f;
    public static final int f_static_104 = 0x7f020490;
    public static final int f_static_105 = 0x7f020491;
    /**
     * f_static_106 closes the run at 0x7f020492. 106 minus the 19 skipped suffixes is 87, that is
     * 0x57, and 0x7f02043b plus 0x57 gives 0x7f020492.
     */
    public static final int f_static_106 = 0x7f020492;
    /**
     * The three face_ constants hold 0x7f020493 to 0x7f020495. They sort after every f_ name
     * because an underscore orders before the letter a.
     */
    public static final int face_bg = 0x7f020493;
    public static final int face_bg_selected = 0x7f020494;
    public static final int face_bg_unselected = 0x7f020495;
    /**
     * This constant is the only one outside the contiguous range. Its value, 0x7f020dae, is 0x8d5,
     * or 2261, above the highest other value, 0x7f0204d9. Its neighbours face_bg_unselected and
     * file_aio_bubble_bg are consecutive at 0x7f020495 and 0x7f020496, so it follows name order
     * but not value order. Any numeric sort of these ids places it last rather than here.
     */
    public static final int feed_detail_default_img_bg = 0x7f020dae;
    /**
     * The file_ names form a run of 33 constants from 0x7f020496 to 0x7f0204b6 and resume the
     * single step exactly where face_bg_unselected left off.
     */
    public static final int file_aio_bubble_bg = 0x7f020496;
    public static final int file_button_gray_click = 0x7f020497;
    public static final int file_button_gray_normal = 0x7f020498;
    public static final int file_close_normal = 0x7f020499;
    public static final int file_close_pressed = 0x7f02049a;
    public static final int file_forward_btn = 0x7f02049b;
    /**
     * The file_icon_ group is 24 consecutive values from 0x7f02049c to 0x7f0204b3, one per suffix,
     * in alphabetical order of suffix.
     */
    public static final int file_icon_apk = 0x7f02049c;
    public static final int file_icon_cloud = 0x7f02049d;
    public static final int file_icon_doc = 0x7f02049e;
    public static final int file_icon_download = 0x7f02049f;
    public static final int file_icon_file = 0x7f0204a0;
    public static final int file_icon_history = 0x7f0204a1;
    public static final int file_icon_html = 0x7f0204a2;
    public static final int file_icon_install = 0x7f0204a3;
    public static final int file_icon_jpg = 0x7f0204a4;
    public static final int file_icon_mp3 = 0x7f0204a5;
    public static final int file_icon_music = 0x7f0204a6;
    public static final int file_icon_other = 0x7f0204a7;
    public static final int file_icon_pdf = 0x7f0204a8;
    public static final int file_icon_phone = 0x7f0204a9;
    public static final int file_icon_picture = 0x7f0204aa;
    public static final int file_icon_ppt = 0x7f0204ab;
    public static final int file_icon_ram = 0x7f0204ac;
    public static final int file_icon_rideo = 0x7f0204ad;
    public static final int file_icon_sdcard = 0x7f0204ae;
    public static final int file_icon_txt = 0x7f0204af;
    public static final int file_icon_unknow = 0x7f0204b0;
    public static final int file_icon_video = 0x7f0204b1;
    public static final int file_icon_xls = 0x7f0204b2;
    public static final int file_icon_zip = 0x7f0204b3;
    public static final int file_transfer_helper_pressedback = 0x7f0204b4;
    public static final int file_transfer_progress_backbar = 0x7f0204b5;
    public static final int file_transfer_schedule = 0x7f0204b6;
    /**
     * filebrowser_uplevel takes 0x7f0204b7, after every file_ name, because an underscore orders
     * before the letter b.
     */
    public static final int filebrowser_uplevel = 0x7f0204b7;
    /**
     * The filelook_icon_ group is 13 constants from 0x7f0204b8 to 0x7f0204c4. Every suffix except
     * look also appears under file_icon_, but with a different value; for example, file_icon_pdf
     * is 0x7f0204a8 while filelook_icon_pdf is 0x7f0204be. So one id cannot be derived from the
     * other by a fixed offset within either group.
     */
    public static final int filelook_icon_apk = 0x7f0204b8;
    public static final int filelook_icon_doc = 0x7f0204b9;
    public static final int filelook_icon_html = 0x7f0204ba;
    public static final int filelook_icon_jpg = 0x7f0204bb;
    public static final int filelook_icon_look = 0x7f0204bc;
    public static final int filelook_icon_mp3 = 0x7f0204bd;
    public static final int filelook_icon_pdf = 0x7f0204be;
    public static final int filelook_icon_ppt = 0x7f0204bf;
    public static final int filelook_icon_txt = 0x7f0204c0;
    public static final int filelook_icon_unknow = 0x7f0204c1;
    public static final int filelook_icon_video = 0x7f0204c2;
    public static final int filelook_icon_xls = 0x7f0204c3;
    public static final int filelook_icon_zip = 0x7f0204c4;
    /**
     * files_icon, folder48 and force_logout_bg take the three consecutive values 0x7f0204c5 to
     * 0x7f0204c7, ordered by name like the rest.
     */
    public static final int files_icon = 0x7f0204c5;
    public static final int folder48 = 0x7f0204c6;
    public static final int force_logout_bg = 0x7f0204c7;
    /**
     * The six friend_ constants span 0x7f0204c8 to 0x7f0204cd. Each of the two prefixes,
     * friend_group_bg and friend_last_group_bg, has three entries, with press_repeat, repeat and
     * selector in that order.
     */
    public static final int friend_group_bg_press_repeat = 0x7f0204c8;
    public static final int friend_group_bg_repeat = 0x7f0204c9;
    public static final int friend_group_bg_selector = 0x7f0204ca;
    public static final int friend_last_group_bg_press_repeat = 0x7f0204cb;
    public static final int friend_last_group_bg_repeat = 0x7f0204cc;
    public static final int friend_last_group_bg_selector = 0x7f0204cd;
    /**
     * The ten gc_ constants span 0x7f0204ce to 0x7f0204d7. For both the blue and green names, the
     * bare name comes first and its normal and pressed variants follow one and two above it.
     */
    public static final int gc_btn_bg_blue = 0x7f0204ce;
    public static final int gc_btn_bg_blue_normal = 0x7f0204cf;
    public static final int gc_btn_bg_blue_pressed = 0x7f0204d0;
    public static final int gc_btn_bg_green = 0x7f0204d1;
    public static final int gc_btn_bg_green_normal = 0x7f0204d2;
    public static final int gc_btn_bg_green_pressed = 0x7f0204d3;
    public static final int gc_game_list_item_rect = 0x7f0204d4;
    public static final int gc_progress = 0x7f0204d5;
    public static final int gc_progress_bg = 0x7f0204d6;
    public static final int gc_progressbar = 0x7f0204d7;
    /**
     * The two gesture_ constants end the class. gesture_create_grid_selected at 0x7f0204d9 is the
     * highest value of every constant except feed_detail_default_img_bg, and it closes the
     * contiguous range that starts at emoji_106.
     */
    public static final int gesture_create_grid_bg = 0x7f0204d8;
    public static final int gesture_create_grid_selected = 0x7f0204d9;
}
