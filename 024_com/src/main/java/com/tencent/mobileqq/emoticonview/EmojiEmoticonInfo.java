/*
 * Converts between plain emoji characters and bundled emoji images for chat text and the emoticon
 * panel. Three static lookup maps are built once from the string tables, keyed by each string's
 * first code point. The rendering methods scan text and attach ImageSpans, using a matching
 * drawable or a fallback image. On one API level they also rewrite each emoji as a two-char marker
 * pair, which getText later turns back into the emoji. The remaining helpers build the panel's
 * emoticon list, insert an emoji at the cursor, swap emoji for a placeholder and answer simple
 * "contains" and "only emoji" questions.
 */
package com.tencent.mobileqq.emoticonview;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance is one emoji cell in the emoticon panel, created by getEmoticonList. The static
 * members serve every caller that needs emoji detection or rendering.
 */
public class EmojiEmoticonInfo extends EmoticonInfo {
    /**
     * Drawable resources parallel to emjoiStrings: the image for emjoiStrings[i] is
     * drawablePaths[i]. Both emojiMap values and getEmoticonList's loop index into this array, so
     * the two arrays must stay aligned entry for entry.
     */
    public static int[] drawablePaths = {R.drawable.emoji_000, R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004, R.drawable.emoji_005,
            R.drawable.emoji_006, R.drawable.emoji_007, R.drawable.emoji_008, R.drawable.emoji_009, R.drawable.emoji_010, R.drawable.emoji_011, R.drawable.emoji_012, R.drawable.emoji_013, R.drawable.emoji_014,
            R.drawable.emoji_015, R.drawable.emoji_016, R.drawable.emoji_017, R.drawable.emoji_018, R.drawable.emoji_019, R.drawable.emoji_020, R.drawable.emoji_021, R.drawable.emoji_022, R.drawable.emoji_023,
            R.drawable.emoji_024, R.drawable.emoji_025, R.drawable.emoji_026, R.drawable.emoji_027, R.drawable.emoji_028, R.drawable.emoji_029, R.drawable.emoji_030, R.drawable.emoji_031, R.drawable.emoji_032,
            R.drawable.emoji_033, R.drawable.emoji_034, R.drawable.emoji_035, R.drawable.emoji_036, R.drawable.emoji_037, R.drawable.emoji_038, R.drawable.emoji_039, R.drawable.emoji_040, R.drawable.emoji_041,
            R.drawable.emoji_042, R.drawable.emoji_043, R.drawable.emoji_044, R.drawable.emoji_045, R.drawable.emoji_046, R.drawable.emoji_047, R.drawable.emoji_048, R.drawable.emoji_049, R.drawable.emoji_050,
            R.drawable.emoji_051, R.drawable.emoji_052, R.drawable.emoji_053, R.drawable.emoji_054, R.drawable.emoji_055, R.drawable.emoji_056, R.drawable.emoji_057, R.drawable.emoji_058, R.drawable.emoji_059,
            R.drawable.emoji_060, R.drawable.emoji_061, R.drawable.emoji_062, R.drawable.emoji_063, R.drawable.emoji_064, R.drawable.emoji_065, R.drawable.emoji_066, R.drawable.emoji_067, R.drawable.emoji_068,
            R.drawable.emoji_069, R.drawable.emoji_070, R.drawable.emoji_071, R.drawable.emoji_072, R.drawable.emoji_073, R.drawable.emoji_074, R.drawable.emoji_075, R.drawable.emoji_076, R.drawable.emoji_077,
            R.drawable.emoji_078, R.drawable.emoji_079, R.drawable.emoji_080, R.drawable.emoji_081, R.drawable.emoji_082, R.drawable.emoji_083, R.drawable.emoji_084, R.drawable.emoji_085, R.drawable.emoji_086,
            R.drawable.emoji_087, R.drawable.emoji_088, R.drawable.emoji_089, R.drawable.emoji_090, R.drawable.emoji_091, R.drawable.emoji_092, R.drawable.emoji_093, R.drawable.emoji_094, R.drawable.emoji_095,
            R.drawable.emoji_096, R.drawable.emoji_097, R.drawable.emoji_098, R.drawable.emoji_099, R.drawable.emoji_100, R.drawable.emoji_101, R.drawable.emoji_102, R.drawable.emoji_103, R.drawable.emoji_104,
            R.drawable.emoji_105, R.drawable.emoji_106, R.drawable.emoji_107, R.drawable.emoji_108, R.drawable.emoji_110, R.drawable.emoji_111, R.drawable.emoji_112, R.drawable.emoji_113, R.drawable.emoji_114,
            R.drawable.emoji_115, R.drawable.emoji_116, R.drawable.emoji_117, R.drawable.emoji_118, R.drawable.emoji_119, R.drawable.emoji_120, R.drawable.emoji_121, R.drawable.emoji_122, R.drawable.emoji_123,
            R.drawable.emoji_124, R.drawable.emoji_125, R.drawable.emoji_126, R.drawable.emoji_127, R.drawable.emoji_128, R.drawable.emoji_129, R.drawable.emoji_130, R.drawable.emoji_131, R.drawable.emoji_132,
            R.drawable.emoji_133, R.drawable.emoji_134, R.drawable.emoji_fallback, R.drawable.emoji_136, R.drawable.emoji_137, R.drawable.emoji_138, R.drawable.emoji_139, R.drawable.emoji_140, R.drawable.emoji_141,
            R.drawable.emoji_142, R.drawable.emoji_143, R.drawable.emoji_144, R.drawable.emoji_145, R.drawable.emoji_146, R.drawable.emoji_147, R.drawable.emoji_148, R.drawable.emoji_149, R.drawable.emoji_150,
            R.drawable.emoji_151, R.drawable.emoji_152, R.drawable.emoji_153, R.drawable.emoji_154, R.drawable.emoji_155, R.drawable.emoji_156, R.drawable.emoji_157, R.drawable.emoji_158, R.drawable.emoji_159,
            R.drawable.emoji_160, R.drawable.emoji_161, R.drawable.emoji_162, R.drawable.emoji_163, R.drawable.emoji_164, R.drawable.emoji_165, R.drawable.emoji_166, R.drawable.emoji_167, R.drawable.emoji_168,
            R.drawable.emoji_169, R.drawable.emoji_170, R.drawable.emoji_171, R.drawable.emoji_172, R.drawable.emoji_173, R.drawable.emoji_174, R.drawable.emoji_175, R.drawable.emoji_176, R.drawable.emoji_177,
            R.drawable.emoji_178, R.drawable.emoji_179, R.drawable.emoji_190, R.drawable.emoji_191, R.drawable.emoji_192, R.drawable.emoji_193, R.drawable.emoji_194, R.drawable.emoji_195, R.drawable.emoji_196,
            R.drawable.emoji_197, R.drawable.emoji_198, R.drawable.emoji_199, R.drawable.emoji_200, R.drawable.emoji_201, R.drawable.emoji_202, R.drawable.emoji_203, R.drawable.emoji_204, R.drawable.emoji_205,
            R.drawable.emoji_206, R.drawable.emoji_207, R.drawable.emoji_208, R.drawable.emoji_209, R.drawable.emoji_210, R.drawable.emoji_211, R.drawable.emoji_212, R.drawable.emoji_066, R.drawable.emoji_214,
            R.drawable.emoji_215, R.drawable.emoji_216, R.drawable.emoji_217, R.drawable.emoji_218, R.drawable.emoji_219, R.drawable.emoji_220, R.drawable.emoji_221, R.drawable.emoji_222, R.drawable.emoji_223,
            R.drawable.emoji_224, R.drawable.emoji_225, R.drawable.emoji_226, R.drawable.emoji_227, R.drawable.emoji_228, R.drawable.emoji_229, R.drawable.emoji_230, R.drawable.emoji_231, R.drawable.emoji_232,
            R.drawable.emoji_233, R.drawable.emoji_234, R.drawable.emoji_235, R.drawable.emoji_236, R.drawable.emoji_237, R.drawable.emoji_238, R.drawable.emoji_239, R.drawable.emoji_240, R.drawable.emoji_241,
            R.drawable.emoji_242, R.drawable.emoji_243, R.drawable.emoji_244, R.drawable.emoji_245, R.drawable.emoji_246, R.drawable.emoji_247, R.drawable.emoji_248, R.drawable.emoji_249, R.drawable.emoji_250,
            R.drawable.emoji_251, R.drawable.emoji_252, R.drawable.emoji_253, R.drawable.emoji_254, R.drawable.emoji_255, R.drawable.emoji_256, R.drawable.emoji_257, R.drawable.emoji_258};
    /**
     * Number of panel entries getEmoticonList creates. Both emjoiStrings and drawablePaths must
     * have at least this many entries, or the list build throws ArrayIndexOutOfBoundsException.
     */
    private static int totalCount = 165;
    /**
     * Emoji that have their own image, in the same order as drawablePaths. Only each string's
     * first code point is used as a map key.
     */
    public static String[] emjoiStrings = {"\ud83d\ude25", "\ud83d\ude0f", "\ud83d\ude14", "\ud83d\ude01",
            "\ud83d\ude09", "\ud83d\ude31", "\ud83d\ude16", "\ud83d\ude1a", "\ud83d\ude1d", "\ud83d\ude0c",
            "\ud83d\ude28", "\ud83d\ude37", "\ud83d\ude33", "\ud83d\ude12", "\ud83d\ude30", "\ud83d\ude32",
            "\ud83d\ude2d", "\ud83d\ude1c", "\ud83d\ude18", "\ud83d\ude21", "\ud83d\udcaa", "\ud83d\udc4a",
            "\ud83d\udc4d", "\u261d", "\ud83d\udc4f", "\u270c", "\ud83d\udc4e", "\ud83d\ude4f", "\ud83d\udc4c",
            "\ud83d\udc48", "\ud83d\udc49", "\ud83d\udc46", "\ud83d\udc47", "\ud83d\udc40", "\ud83d\udc43",
            "\ud83d\udc44", "\ud83d\udc42", "\ud83c\udf5a", "\ud83c\udf5d", "\ud83c\udf5c", "\ud83c\udf59",
            "\ud83c\udf67", "\ud83c\udf63", "\ud83c\udf82", "\ud83c\udf5e", "\ud83c\udf54", "\ud83c\udf73",
            "\ud83c\udf5f", "\ud83c\udf7a", "\ud83c\udf7b", "\ud83c\udf78", "\u2615", "\ud83c\udf4e", "\ud83c\udf4a",
            "\ud83c\udf53", "\ud83c\udf49", "\ud83d\udc8a", "\ud83d\udeac", "\ud83c\udf84", "\ud83c\udf39",
            "\ud83c\udf89", "\ud83c\udf34", "\ud83d\udc9d", "\ud83c\udf80", "\ud83c\udf88", "\ud83d\udc1a",
            "\ud83d\udc8d", "\ud83d\udca3", "\ud83d\udc51", "\ud83d\udd14", "\u2b50", "\u2728", "\ud83d\udca8",
            "\ud83d\udca6", "\ud83d\udd25", "\ud83c\udfc6", "\ud83d\udcb0", "\ud83d\udca4", "\u26a1", "\ud83d\udc63",
            "\ud83d\udca9", "\ud83d\udc89", "\u2668", "\ud83d\udceb", "\ud83d\udd11", "\ud83d\udd12", "\u2708",
            "\ud83d\ude84", "\ud83d\ude97", "\ud83d\udea4", "\ud83d\udeb2", "\ud83d\udc0e", "\ud83d\ude80",
            "\ud83d\ude8c", "\u26f5", "\ud83d\udc69", "\ud83d\udc68", "\ud83d\udc67", "\ud83d\udc66", "\ud83d\udc35",
            "\ud83d\udc19", "\ud83d\udc37", "\ud83d\udc80", "\ud83d\udc24", "\ud83d\udc28", "\ud83d\udc2e",
            "\ud83d\udc14", "\ud83d\udc38", "\ud83d\udc7b", "\ud83d\udc1b", "\ud83d\udc20", "\ud83d\udc36",
            "\ud83d\udc2f", "\ud83d\udc7c", "\ud83d\udc27", "\ud83d\udc33", "\ud83d\udc2d", "\ud83d\udc52",
            "\ud83d\udc57", "\ud83d\udc84", "\ud83d\udc60", "\ud83d\udc62", "\ud83c\udf02", "\ud83d\udc5c",
            "\ud83d\udc59", "\ud83d\udc55", "\ud83d\udc5f", "\u2601", "\u2600", "\u2614", "\ud83c\udf19", "\u26c4",
            "\u2b55", "\u274c", "\u2754", "\u2755", "\u260e", "\ud83d\udcf7", "\ud83d\udcf1", "\ud83d\udce0",
            "\ud83d\udcbb", "\ud83c\udfa5", "\ud83c\udfa4", "\ud83d\udd2b", "\ud83d\udcbf", "\ud83d\udc93", "\u2663",
            "\ud83c\udc04", "\u303d", "\ud83c\udfb0", "\ud83d\udea5", "\ud83d\udea7", "\ud83c\udfb8", "\ud83d\udc88",
            "\ud83d\udec0", "\ud83d\udebd", "\ud83c\udfe0", "\u26ea", "\ud83c\udfe6", "\ud83c\udfe5", "\ud83c\udfe8",
            "\ud83c\udfe7", "\ud83c\udfea", "\ud83d\udeb9", "\ud83d\udeba", "\u00a9", "\u00ae", "\u2122", "\u263a",
            "\u26a0", "\u26bd", "\u26c5", "\u26fa", "\u2705", "\u270a", "\u270b", "\u2744", "\u3297", "\ud83c\udd97",
            "\ud83c\udf3c", "\ud83c\udf40", "\ud83c\udf44", "\ud83c\udf47", "\ud83c\udf4c", "\ud83c\udf4d",
            "\ud83c\udf50", "\ud83c\udf66", "\ud83c\udf6d", "\ud83c\udf7c", "\ud83c\udfae", "\ud83c\udfb3",
            "\ud83c\udfb5", "\ud83c\udfb9", "\ud83c\udfbb", "\ud83c\udfbe", "\ud83c\udfc0", "\ud83c\udfca",
            "\ud83d\udc09", "\ud83d\udc0d", "\ud83d\udc2c", "\ud83d\udc7e", "\ud83d\udc7f", "\ud83d\udc8d",
            "\ud83d\udc94", "\ud83d\udca2", "\ud83d\udcaf", "\ud83d\udcc8", "\ud83d\udcc9", "\ud83d\udccd",
            "\ud83d\udcde", "\ud83d\ude00", "\ud83d\ude02", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude05",
            "\ud83d\ude06", "\ud83d\ude07", "\ud83d\ude08", "\ud83d\ude0a", "\ud83d\ude0b", "\ud83d\ude0d",
            "\ud83d\ude0e", "\ud83d\ude10", "\ud83d\ude11", "\ud83d\ude13", "\ud83d\ude15", "\ud83d\ude17",
            "\ud83d\ude19", "\ud83d\ude1b", "\ud83d\ude1e", "\ud83d\ude27", "\ud83d\ude20", "\ud83d\ude23",
            "\ud83d\ude24", "\ud83d\ude26", "\ud83d\ude27", "\ud83d\ude29", "\ud83d\ude2a", "\ud83d\ude2b",
            "\ud83d\ude2c", "\ud83d\ude2e", "\ud83d\ude2f", "\ud83d\ude34", "\ud83d\ude35", "\ud83d\ude36",
            "\ud83d\ude91", "\ud83d\ude92", "\ud83d\ude93"};
    /**
     * Full set of recognised emoji. An emoji found here but not in emjoiStrings is still detected,
     * but it is drawn with the fallback image. Its position in this array is the index carried in
     * the marker encoding.
     */
    private static String[] allEmoji = {"\ud83d\ude04", "\ud83d\ude03", "\ud83d\ude00", "\ud83d\ude0a", "\u263a",
            "\ud83d\ude09", "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude1a", "\ud83d\ude17", "\ud83d\ude19",
            "\ud83d\ude1c", "\ud83d\ude1d", "\ud83d\ude1b", "\ud83d\ude33", "\ud83d\ude01", "\ud83d\ude14",
            "\ud83d\ude0c", "\ud83d\ude12", "\ud83d\ude1e", "\ud83d\ude23", "\ud83d\ude22", "\ud83d\ude02",
            "\ud83d\ude2d", "\ud83d\ude2a", "\ud83d\ude25", "\ud83d\ude30", "\ud83d\ude05", "\ud83d\ude13",
            "\ud83d\ude29", "\ud83d\ude2b", "\ud83d\ude28", "\ud83d\ude31", "\ud83d\ude20", "\ud83d\ude21",
            "\ud83d\ude24", "\ud83d\ude16", "\ud83d\ude06", "\ud83d\ude0b", "\ud83d\ude37", "\ud83d\ude0e",
            "\ud83d\ude34", "\ud83d\ude35", "\ud83d\ude32", "\ud83d\ude1f", "\ud83d\ude26", "\ud83d\ude27",
            "\ud83d\ude08", "\ud83d\udc7f", "\ud83d\ude2e", "\ud83d\ude2c", "\ud83d\ude10", "\ud83d\ude15",
            "\ud83d\ude2f", "\ud83d\ude36", "\ud83d\ude07", "\ud83d\ude0f", "\ud83d\ude11", "\ud83d\udc72",
            "\ud83d\udc73", "\ud83d\udc6e", "\ud83d\udc77", "\ud83d\udc82", "\ud83d\udc76", "\ud83d\udc66",
            "\ud83d\udc67", "\ud83d\udc68", "\ud83d\udc69", "\ud83d\udc74", "\ud83d\udc75", "\ud83d\udc71",
            "\ud83d\udc7c", "\ud83d\udc78", "\ud83d\ude3a", "\ud83d\ude38", "\ud83d\ude3b", "\ud83d\ude3d",
            "\ud83d\ude3c", "\ud83d\ude40", "\ud83d\ude3f", "\ud83d\ude39", "\ud83d\ude3e", "\ud83d\udc79",
            "\ud83d\udc7a", "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc80", "\ud83d\udc7d",
            "\ud83d\udca9", "\ud83d\udd25", "\u2728", "\ud83c\udf1f", "\ud83d\udcab", "\ud83d\udca5", "\ud83d\udca2",
            "\ud83d\udca6", "\ud83d\udca7", "\ud83d\udca4", "\ud83d\udca8", "\ud83d\udc42", "\ud83d\udc40",
            "\ud83d\udc43", "\ud83d\udc45", "\ud83d\udc44", "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4c",
            "\ud83d\udc4a", "\u270a", "\u270c", "\ud83d\udc4b", "\u270b", "\ud83d\udc50", "\ud83d\udc46",
            "\ud83d\udc47", "\ud83d\udc49", "\ud83d\udc48", "\ud83d\ude4c", "\ud83d\ude4f", "\u261d", "\ud83d\udc4f",
            "\ud83d\udcaa", "\ud83d\udeb6", "\ud83c\udfc3", "\ud83d\udc83", "\ud83d\udc6b", "\ud83d\udc6a",
            "\ud83d\udc6c", "\ud83d\udc6d", "\ud83d\udc8f", "\ud83d\udc91", "\ud83d\udc6f", "\ud83d\ude46",
            "\ud83d\ude45", "\ud83d\udc81", "\ud83d\ude4b", "\ud83d\udc86", "\ud83d\udc87", "\ud83d\udc85",
            "\ud83d\udc70", "\ud83d\ude4e", "\ud83d\ude4d", "\ud83d\ude47", "\ud83c\udfa9", "\ud83d\udc51",
            "\ud83d\udc52", "\ud83d\udc5f", "\ud83d\udc5e", "\ud83d\udc61", "\ud83d\udc60", "\ud83d\udc62",
            "\ud83d\udc55", "\ud83d\udc54", "\ud83d\udc5a", "\ud83d\udc57", "\ud83c\udfbd", "\ud83d\udc56",
            "\ud83d\udc58", "\ud83d\udc59", "\ud83d\udcbc", "\ud83d\udc5c", "\ud83d\udc5d", "\ud83d\udc5b",
            "\ud83d\udc53", "\ud83c\udf80", "\ud83c\udf02", "\ud83d\udc84", "\ud83d\udc9b", "\ud83d\udc99",
            "\ud83d\udc9c", "\ud83d\udc9a", "\u2764", "\ud83d\udc94", "\ud83d\udc97", "\ud83d\udc93", "\ud83d\udc95",
            "\ud83d\udc96", "\ud83d\udc9e", "\ud83d\udc98", "\ud83d\udc8c", "\ud83d\udc8b", "\ud83d\udc8d",
            "\ud83d\udc8e", "\ud83d\udc64", "\ud83d\udc65", "\ud83d\udcac", "\ud83d\udc63", "\ud83d\udcad",
            "\ud83d\udc36", "\ud83d\udc3a", "\ud83d\udc31", "\ud83d\udc2d", "\ud83d\udc39", "\ud83d\udc30",
            "\ud83d\udc38", "\ud83d\udc2f", "\ud83d\udc28", "\ud83d\udc3b", "\ud83d\udc37", "\ud83d\udc3d",
            "\ud83d\udc2e", "\ud83d\udc17", "\ud83d\udc35", "\ud83d\udc12", "\ud83d\udc34", "\ud83d\udc11",
            "\ud83d\udc18", "\ud83d\udc3c", "\ud83d\udc27", "\ud83d\udc26", "\ud83d\udc24", "\ud83d\udc25",
            "\ud83d\udc23", "\ud83d\udc14", "\ud83d\udc0d", "\ud83d\udc22", "\ud83d\udc1b", "\ud83d\udc1d",
            "\ud83d\udc1c", "\ud83d\udc1e", "\ud83d\udc0c", "\ud83d\udc19", "\ud83d\udc1a", "\ud83d\udc20",
            "\ud83d\udc1f", "\ud83d\udc2c", "\ud83d\udc33", "\ud83d\udc0b", "\ud83d\udc04", "\ud83d\udc0f",
            "\ud83d\udc00", "\ud83d\udc03", "\ud83d\udc05", "\ud83d\udc07", "\ud83d\udc09", "\ud83d\udc0e",
            "\ud83d\udc10", "\ud83d\udc13", "\ud83d\udc15", "\ud83d\udc16", "\ud83d\udc01", "\ud83d\udc02",
            "\ud83d\udc32", "\ud83d\udc21", "\ud83d\udc0a", "\ud83d\udc2b", "\ud83d\udc2a", "\ud83d\udc06",
            "\ud83d\udc08", "\ud83d\udc29", "\ud83d\udc3e", "\ud83d\udc90", "\ud83c\udf38", "\ud83c\udf37",
            "\ud83c\udf40", "\ud83c\udf39", "\ud83c\udf3b", "\ud83c\udf3a", "\ud83c\udf41", "\ud83c\udf43",
            "\ud83c\udf42", "\ud83c\udf3f", "\ud83c\udf3e", "\ud83c\udf44", "\ud83c\udf35", "\ud83c\udf34",
            "\ud83c\udf32", "\ud83c\udf33", "\ud83c\udf30", "\ud83c\udf31", "\ud83c\udf3c", "\ud83c\udf10",
            "\ud83c\udf1e", "\ud83c\udf1d", "\ud83c\udf1a", "\ud83c\udf11", "\ud83c\udf12", "\ud83c\udf13",
            "\ud83c\udf14", "\ud83c\udf15", "\ud83c\udf16", "\ud83c\udf17", "\ud83c\udf18", "\ud83c\udf1c",
            "\ud83c\udf1b", "\ud83c\udf19", "\ud83c\udf0d", "\ud83c\udf0e", "\ud83c\udf0f", "\ud83c\udf0b",
            "\ud83c\udf0c", "\ud83c\udf20", "\u2b50", "\u2600", "\u26c5", "\u2601", "\u26a1", "\u2614", "\u2744",
            "\u26c4", "\ud83c\udf00", "\ud83c\udf01", "\ud83c\udf08", "\ud83c\udf0a", "\ud83c\udf8d", "\ud83d\udc9d",
            "\ud83c\udf8e", "\ud83c\udf92", "\ud83c\udf93", "\ud83c\udf8f", "\ud83c\udf86", "\ud83c\udf87",
            "\ud83c\udf90", "\ud83c\udf91", "\ud83c\udf83", "\ud83d\udc7b", "\ud83c\udf85", "\ud83c\udf84",
            "\ud83c\udf81", "\ud83c\udf8b", "\ud83c\udf89", "\ud83c\udf8a", "\ud83c\udf88", "\ud83c\udf8c",
            "\ud83d\udd2e", "\ud83c\udfa5", "\ud83d\udcf7", "\ud83d\udcf9", "\ud83d\udcfc", "\ud83d\udcbf",
            "\ud83d\udcc0", "\ud83d\udcbd", "\ud83d\udcbe", "\ud83d\udcbb", "\ud83d\udcf1", "\u260e", "\ud83d\udcde",
            "\ud83d\udcdf", "\ud83d\udce0", "\ud83d\udce1", "\ud83d\udcfa", "\ud83d\udcfb", "\ud83d\udd0a",
            "\ud83d\udd09", "\ud83d\udd08", "\ud83d\udd07", "\ud83d\udd14", "\ud83d\udd15", "\ud83d\udce2",
            "\ud83d\udce3", "\u23f3", "\u231b", "\u23f0", "\u231a", "\ud83d\udd13", "\ud83d\udd12", "\ud83d\udd0f",
            "\ud83d\udd10", "\ud83d\udd11", "\ud83d\udd0e", "\ud83d\udca1", "\ud83d\udd26", "\ud83d\udd06",
            "\ud83d\udd05", "\ud83d\udd0c", "\ud83d\udd0b", "\ud83d\udd0d", "\ud83d\udec1", "\ud83d\udec0",
            "\ud83d\udebf", "\ud83d\udebd", "\ud83d\udd27", "\ud83d\udd29", "\ud83d\udd28", "\ud83d\udeaa",
            "\ud83d\udeac", "\ud83d\udca3", "\ud83d\udd2b", "\ud83d\udd2a", "\ud83d\udc8a", "\ud83d\udc89",
            "\ud83d\udcb0", "\ud83d\udcb4", "\ud83d\udcb5", "\ud83d\udcb7", "\ud83d\udcb6", "\ud83d\udcb3",
            "\ud83d\udcb8", "\ud83d\udcf2", "\ud83d\udce7", "\ud83d\udce5", "\ud83d\udce4", "\u2709", "\ud83d\udce9",
            "\ud83d\udce8", "\ud83d\udcef", "\ud83d\udceb", "\ud83d\udcea", "\ud83d\udcec", "\ud83d\udced",
            "\ud83d\udcee", "\ud83d\udce6", "\ud83d\udcdd", "\ud83d\udcc4", "\ud83d\udcc3", "\ud83d\udcd1",
            "\ud83d\udcca", "\ud83d\udcc8", "\ud83d\udcc9", "\ud83d\udcdc", "\ud83d\udccb", "\ud83d\udcc5",
            "\ud83d\udcc6", "\ud83d\udcc7", "\ud83d\udcc1", "\ud83d\udcc2", "\u2702", "\ud83d\udccc", "\ud83d\udcce",
            "\u2712", "\u270f", "\ud83d\udccf", "\ud83d\udcd0", "\ud83d\udcd5", "\ud83d\udcd7", "\ud83d\udcd8",
            "\ud83d\udcd9", "\ud83d\udcd3", "\ud83d\udcd4", "\ud83d\udcd2", "\ud83d\udcda", "\ud83d\udcd6",
            "\ud83d\udd16", "\ud83d\udcdb", "\ud83d\udd2c", "\ud83d\udd2d", "\ud83d\udcf0", "\ud83c\udfa4",
            "\ud83c\udfa7", "\ud83c\udfbc", "\ud83c\udfb5", "\ud83c\udfb6", "\ud83c\udfb9", "\ud83c\udfbb",
            "\ud83c\udfba", "\ud83c\udfb7", "\ud83c\udfb8", "\ud83d\udc7e", "\ud83c\udfae", "\ud83c\udccf",
            "\ud83c\udfb4", "\ud83c\udc04", "\ud83c\udfb2", "\ud83c\udfaf", "\ud83c\udfc8", "\ud83c\udfc0", "\u26bd",
            "\u26be", "\ud83c\udfbe", "\ud83c\udfb1", "\ud83c\udfc9", "\ud83c\udfb3", "\u26f3", "\ud83d\udeb5",
            "\ud83d\udeb4", "\ud83c\udfc1", "\ud83c\udfc7", "\ud83c\udfc6", "\ud83c\udfbf", "\ud83c\udfc2",
            "\ud83c\udfca", "\ud83c\udfc4", "\ud83c\udfa3", "\u2615", "\ud83c\udf75", "\ud83c\udf76", "\ud83c\udf7c",
            "\ud83c\udf7a", "\ud83c\udf7b", "\ud83c\udf78", "\ud83c\udf79", "\ud83c\udf77", "\ud83c\udf74",
            "\ud83c\udf55", "\ud83c\udf54", "\ud83c\udf5f", "\ud83c\udf57", "\ud83c\udf56", "\ud83c\udf5d",
            "\ud83c\udf5b", "\ud83c\udf64", "\ud83c\udf71", "\ud83c\udf63", "\ud83c\udf65", "\ud83c\udf59",
            "\ud83c\udf58", "\ud83c\udf5a", "\ud83c\udf5c", "\ud83c\udf72", "\ud83c\udf62", "\ud83c\udf61",
            "\ud83c\udf73", "\ud83c\udf5e", "\ud83c\udf69", "\ud83c\udf6e", "\ud83c\udf66", "\ud83c\udf68",
            "\ud83c\udf67", "\ud83c\udf82", "\ud83c\udf70", "\ud83c\udf6a", "\ud83c\udf6b", "\ud83c\udf6c",
            "\ud83c\udf6d", "\ud83c\udf6f", "\ud83c\udf4e", "\ud83c\udf4f", "\ud83c\udf4a", "\ud83c\udf4b",
            "\ud83c\udf52", "\ud83c\udf47", "\ud83c\udf49", "\ud83c\udf53", "\ud83c\udf51", "\ud83c\udf48",
            "\ud83c\udf4c", "\ud83c\udf50", "\ud83c\udf4d", "\ud83c\udf60", "\ud83c\udf46", "\ud83c\udf45",
            "\ud83c\udf3d", "\ud83c\udfe0", "\ud83c\udfe1", "\ud83c\udfeb", "\ud83c\udfe2", "\ud83c\udfe3",
            "\ud83c\udfe5", "\ud83c\udfe6", "\ud83c\udfea", "\ud83c\udfe9", "\ud83c\udfe8", "\ud83d\udc92", "\u26ea",
            "\ud83c\udfec", "\ud83c\udfe4", "\ud83c\udf07", "\ud83c\udf06", "\ud83c\udfef", "\ud83c\udff0", "\u26fa",
            "\ud83c\udfed", "\ud83d\uddfc", "\ud83d\uddfe", "\ud83d\uddfb", "\ud83c\udf04", "\ud83c\udf05",
            "\ud83c\udf03", "\ud83d\uddfd", "\ud83c\udf09", "\ud83c\udfa0", "\ud83c\udfa1", "\u26f2", "\ud83c\udfa2",
            "\ud83d\udea2", "\u26f5", "\ud83d\udea4", "\ud83d\udea3", "\u2693", "\ud83d\ude80", "\u2708",
            "\ud83d\udcba", "\ud83d\ude81", "\ud83d\ude82", "\ud83d\ude8a", "\ud83d\ude89", "\ud83d\ude9e",
            "\ud83d\ude86", "\ud83d\ude84", "\ud83d\ude85", "\ud83d\ude88", "\ud83d\ude87", "\ud83d\ude9d",
            "\ud83d\ude8b", "\ud83d\ude83", "\ud83d\ude8e", "\ud83d\ude8c", "\ud83d\ude8d", "\ud83d\ude99",
            "\ud83d\ude98", "\ud83d\ude97", "\ud83d\ude95", "\ud83d\ude96", "\ud83d\ude9b", "\ud83d\ude9a",
            "\ud83d\udea8", "\ud83d\ude93", "\ud83d\ude94", "\ud83d\ude92", "\ud83d\ude91", "\ud83d\ude90",
            "\ud83d\udeb2", "\ud83d\udea1", "\ud83d\ude9f", "\ud83d\udea0", "\ud83d\ude9c", "\ud83d\udc88",
            "\ud83d\ude8f", "\ud83c\udfab", "\ud83d\udea6", "\ud83d\udea5", "\u26a0", "\ud83d\udea7", "\ud83d\udd30",
            "\u26fd", "\ud83c\udfee", "\ud83c\udfb0", "\u2668", "\ud83d\uddff", "\ud83c\udfaa", "\ud83c\udfad",
            "\ud83d\udccd", "\ud83d\udea9", "\ud83d\udd1f", "\ud83d\udd22", "\ud83d\udd23", "\u2b06", "\u2b07",
            "\u2b05", "\ud83d\udd20", "\ud83d\udd21", "\ud83d\udd24", "\u2197", "\u2196", "\u2198", "\u2199",
            "\u2194", "\u2195", "\ud83d\udd04", "\u25c0", "\u25b6", "\ud83d\udd3c", "\ud83d\udd3d", "\u21a9", "\u21aa",
            "\u2139", "\u23ea", "\u23e9", "\u23eb", "\u23ec", "\u2935", "\u2934", "\ud83c\udd97", "\ud83d\udd00",
            "\ud83d\udd01", "\ud83d\udd02", "\ud83c\udd95", "\ud83c\udd99", "\ud83c\udd92", "\ud83c\udd93",
            "\ud83c\udd96", "\ud83d\udcf6", "\ud83c\udfa6", "\ud83c\ude01", "\ud83c\ude2f", "\ud83c\ude33",
            "\ud83c\ude35", "\ud83c\ude34", "\ud83c\ude32", "\ud83c\ude50", "\ud83c\ude39", "\ud83c\ude3a",
            "\ud83c\ude36", "\ud83c\ude1a", "\ud83d\udebb", "\ud83d\udeb9", "\ud83d\udeba", "\ud83d\udebc",
            "\ud83d\udebe", "\ud83d\udeb0", "\ud83d\udeae", "\ud83c\udd7f", "\u267f", "\ud83d\udead", "\ud83c\ude37",
            "\ud83c\ude38", "\ud83c\ude02", "\u24c2", "\ud83d\udec2", "\ud83d\udec4", "\ud83d\udec5", "\ud83d\udec3",
            "\ud83c\ude51", "\u3299", "\u3297", "\ud83c\udd91", "\ud83c\udd98", "\ud83c\udd94", "\ud83d\udeab",
            "\ud83d\udd1e", "\ud83d\udcf5", "\ud83d\udeaf", "\ud83d\udeb1", "\ud83d\udeb3", "\ud83d\udeb7",
            "\ud83d\udeb8", "\u26d4", "\u2733", "\u2747", "\u274e", "\u2705", "\u2734", "\ud83d\udc9f", "\ud83c\udd9a",
            "\ud83d\udcf3", "\ud83d\udcf4", "\ud83c\udd70", "\ud83c\udd71", "\ud83c\udd8e", "\ud83c\udd7e",
            "\ud83d\udca0", "\u27bf", "\u267b", "\u2648", "\u2649", "\u264a", "\u264b", "\u264c", "\u264d", "\u264e",
            "\u264f", "\u2650", "\u2651", "\u2652", "\u2653", "\u26ce", "\ud83d\udd2f", "\ud83c\udfe7", "\ud83d\udcb9",
            "\ud83d\udcb2", "\ud83d\udcb1", "\u00a9", "\u00ae", "\u274c", "\u203c", "\u2049", "\u2757", "\u2753",
            "\u2755", "\u2754", "\u2b55", "\ud83d\udd1d", "\ud83d\udd1a", "\ud83d\udd19", "\ud83d\udd1b",
            "\ud83d\udd1c", "\ud83d\udd67", "\ud83d\udd50", "\ud83d\udd5c", "\ud83d\udd51", "\ud83d\udd5d",
            "\ud83d\udd52", "\ud83d\udd5e", "\ud83d\udd53", "\ud83d\udd5f", "\ud83d\udd54", "\ud83d\udd60",
            "\ud83d\udd55", "\ud83d\udd56", "\ud83d\udd57", "\ud83d\udd58", "\ud83d\udd59", "\ud83d\udd5a",
            "\ud83d\udd61", "\ud83d\udd62", "\ud83d\udd63", "\ud83d\udd64", "\ud83d\udd65", "\ud83d\udd66", "\u2716",
            "\u2795", "\u2796", "\u2797", "\u2660", "\u2665", "\u2663", "\u2666", "\ud83d\udcae", "\ud83d\udcaf",
            "\u2714", "\u2611", "\ud83d\udd18", "\ud83d\udd17", "\u27b0", "\u3030", "\u303d", "\ud83d\udd31", "\u25fc",
            "\u25fb", "\u25fe", "\u25fd", "\u25aa", "\u25ab", "\ud83d\udd3a", "\ud83d\udd32", "\ud83d\udd33", "\u26ab",
            "\u26aa", "\ud83d\udd34", "\ud83d\udd35", "\ud83d\udd3b", "\u2b1c", "\u2b1b", "\ud83d\udd36",
            "\ud83d\udd37", "\ud83d\udd38", "\ud83d\udd39", "\u27a1", "\u2122"};
    /**
     * Code point to position in emjoiStrings (and so in drawablePaths). If a code point appears
     * more than once, the later put overwrites, so it maps to its last position.
     */
    public static HashMap<Integer, Integer> emojiMap = new HashMap<>();
    /**
     * Code point to position in allEmoji. Presence in this map is the test every method here uses
     * to decide whether a char is an emoji.
     */
    public static HashMap<Integer, Integer> allEmojiMap = new HashMap<>();
    /**
     * Inverse of allEmojiMap: position in allEmoji to code point. getText uses it to check that a
     * decoded index is valid and to learn whether the emoji needs a surrogate pair.
     */
    public static HashMap<Integer, Integer> indexToAllEmojiMap = new HashMap<>();
    private static String TAG = "RealEmojiWindowAdapter";
    // Marker char that precedes an encoded emoji index in MTK-formatted text
    private static int emoInsteadChar = 19;
    /**
     * Declared for callers. No method here reads or writes it.
     */
    public int drawableResId;
    /**
     * Text that insertEmoticon puts into the edit box, copied from emjoiStrings by
     * getEmoticonList.
     */
    public String emojiText;
    /**
     * Position of this entry in emjoiStrings and drawablePaths, set by getEmoticonList.
     */
    public int index;

    static {
        // Fills emojiMap from emjoiStrings. Any code point above 65535 is stored whole, not as its
        // high surrogate, because codePointAt joins the pair.
        for (int i = 0; i < emjoiStrings.length; i++) {
            emojiMap.put(Integer.valueOf(emjoiStrings[i].codePointAt(0)), Integer.valueOf(i));
        }
        // Fills both allEmoji maps in one pass, so that for every i present,
        // allEmojiMap.get(indexToAllEmojiMap.get(i)) is i again (unless a code point repeats).
        for (int i = 0; i < allEmoji.length; i++) {
            int codePoint = allEmoji[i].codePointAt(0);
            allEmojiMap.put(Integer.valueOf(codePoint), Integer.valueOf(i));
            indexToAllEmojiMap.put(Integer.valueOf(i), Integer.valueOf(codePoint));
        }
    }

    /**
     * Convenience overload that always loads drawables through the application image cache.
     */
    public static SpannableStringBuilder getRealEmojiText(String str, SpannableStringBuilder builder, float density,
                                                          int emojiSize, Context context) {
        return getRealEmojiText(str, builder, density, emojiSize, context, true);
    }

    /**
     * Returns the builder with emoji spans added, or null when builder was null and str holds no
     * emoji. If a builder is passed, its text must match str char for char, because positions
     * found in str are used as span positions in builder.
     */
    public static SpannableStringBuilder getRealEmojiText(String str, SpannableStringBuilder builder, float density,
                                                          int emojiSize, Context context, boolean useCache) {
        // On API level 10 (GINGERBREAD_MR1) the marker-rewriting path runs. Every other level
        // takes the span-only path.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1 ? getRealEmojiTextForMTK(str, builder, density, emojiSize, context,
                useCache) : getRealEmojiTextNormal(str, builder, density, emojiSize, context, useCache);
    }

    /**
     * Like getRealEmojiTextNormal, but each emoji's chars are also replaced in the result by the
     * two-char marker pair from getEmoInsteadString. The image span then covers that pair instead
     * of the emoji itself. Use getText to recover the original emoji from the result's plain text.
     */
    public static SpannableStringBuilder getRealEmojiTextForMTK(String str, SpannableStringBuilder builder,
                                                                float density, int emojiSize, Context context, boolean useCache) {
        SpannableStringBuilder result = builder;
        // Shadow copy of the text that gets the same replacements as result. This keeps
        // codePointAt positions in step with the spannable as its length changes.
        StringBuilder strb = new StringBuilder(str);
        int i = 0;
        while (i < strb.length()) {
            // The loop reads code points from strb, not from str, because earlier replacements may
            // have shifted the positions.
            int codePoint = strb.codePointAt(i);
            // Index into allEmoji. It is both the emoji test and the value encoded after the
            // marker char.
            Integer index = allEmojiMap.get(Integer.valueOf(codePoint));
            if (index != null) {
                // A non-null value selects the emoji's own drawable. A null value selects
                // emoji_fallback.
                Integer emojiIndex = emojiMap.get(Integer.valueOf(codePoint));
                // The builder is created lazily on the first emoji, so text with no emoji returns
                // the caller's builder unchanged (possibly null).
                if (result == null) {
                    result = new SpannableStringBuilder(str);
                }
                if (emojiIndex != null) {
                    // Single char case. codePointAt returns a value above 65535 only when a full
                    // surrogate pair is present, so the length test never changes the outcome.
                    if (codePoint <= 65535 || strb.length() < i + 2) {
                        // If an ImageSpan already sits on this char, the position is left as is. A
                        // builder processed before is therefore not rewritten twice.
                        ImageSpan[] spans = result.getSpans(i, i + 1, ImageSpan.class);
                        if (spans == null || spans.length <= 0) {
                            // One char becomes two. For example, an emoji at allEmoji index 5 is
                            // replaced by the marker char followed by (char) 5, so result grows by
                            // one.
                            result.replace(i, i + 1, getEmoInsteadString(index.intValue()));
                            // strb gets the identical edit, so later codePointAt calls agree with
                            // result's positions.
                            strb.replace(i, i + 1, getEmoInsteadString(index.intValue()));
                            // The span covers the new two-char marker pair at i..i+2, with flags
                            // 33.
                            result.setSpan(new ImageSpan(getDrawable(context.getResources(),
                                    drawablePaths[emojiIndex.intValue()], density, emojiSize, useCache)), i, i + 2, 33);
                        }
                    } else {
                        // Surrogate-pair case. The pair spans i..i+2 and is swapped for a marker
                        // pair of the same length, so no positions shift.
                        ImageSpan[] spans = result.getSpans(i, i + 2, ImageSpan.class);
                        if (spans == null || spans.length <= 0) {
                            result.replace(i, i + 2, getEmoInsteadString(index.intValue()));
                            strb.replace(i, i + 2, getEmoInsteadString(index.intValue()));
                            result.setSpan(new ImageSpan(getDrawable(context.getResources(),
                                    drawablePaths[emojiIndex.intValue()], density, emojiSize, useCache)), i, i + 2, 33);
                        }
                        // Skips the second char of the pair. The shared increment at the bottom
                        // then moves past it.
                        i++;
                    }
                } else if (codePoint <= 65535 || strb.length() < i + 2) {
                    // Fallback image for a single-char emoji that allEmoji knows but emjoiStrings
                    // does not. It gets the same one-to-two char rewrite as above.
                    ImageSpan[] spans = result.getSpans(i, i + 1, ImageSpan.class);
                    if (spans == null || spans.length <= 0) {
                        result.replace(i, i + 1, getEmoInsteadString(index.intValue()));
                        strb.replace(i, i + 1, getEmoInsteadString(index.intValue()));
                        result.setSpan(new ImageSpan(getDrawable(context.getResources(), R.drawable.emoji_fallback, density, emojiSize,
                                useCache)), i, i + 2, 33);
                    }
                    // Steps over the index char just written, so it is not scanned as text.
                    i++;
                } else {
                    // Fallback for a surrogate-pair emoji with no own image. This replacement is
                    // length-neutral, like the pair case above.
                    ImageSpan[] spans = result.getSpans(i, i + 2, ImageSpan.class);
                    if (spans == null || spans.length <= 0) {
                        result.replace(i, i + 2, getEmoInsteadString(index.intValue()));
                        strb.replace(i, i + 2, getEmoInsteadString(index.intValue()));
                        result.setSpan(new ImageSpan(
                                getDrawable(context.getResources(), R.drawable.emoji_fallback, density, emojiSize, useCache)), i, i + 2, 33);
                    }
                    // Moves past the second char of the marker pair before the shared increment.
                    i++;
                }
            }
            // Advances one char. The earlier i++ calls account for the second char of pairs.
            i++;
        }
        // May be null. That only happens when builder was null and no emoji was found.
        return result;
    }

    /**
     * Adds an ImageSpan over each recognised emoji without changing the text, so positions in str
     * and result stay the same throughout. Emoji with a drawable in drawablePaths use it, and the
     * rest use emoji_fallback.
     */
    public static SpannableStringBuilder getRealEmojiTextNormal(String str, SpannableStringBuilder builder,
                                                                float density, int emojiSize, Context context, boolean useCache) {
        // Created lazily from str on the first emoji. With no emoji and a null builder, the method
        // returns null.
        SpannableStringBuilder result = builder;
        int i = 0;
        // Walks by char index. The extra i++ in the surrogate-pair branch makes each pair count as
        // one step.
        while (i < str.length()) {
            int codePoint = str.codePointAt(i);
            // Emoji detection uses the full allEmoji set. emojiMap only decides which image is
            // used.
            if (((Integer) allEmojiMap.get(Integer.valueOf(codePoint))) != null) {
                Integer emojiIndex = emojiMap.get(Integer.valueOf(codePoint));
                if (result == null) {
                    result = new SpannableStringBuilder(str);
                }
                if (emojiIndex != null) {
                    // A code point of 65535 or less occupies one char, so the span covers i..i+1.
                    if (codePoint <= 65535 || str.length() < i + 2) {
                        // Existing ImageSpans on the range are kept, so a builder that has already
                        // been processed gets no duplicate spans.
                        ImageSpan[] spans = result.getSpans(i, i + 1, ImageSpan.class);
                        if (spans == null || spans.length <= 0) {
                            // The drawable is sized by getDrawable to emojiSize scaled by density,
                            // and attached with flags 33.
                            result.setSpan(new ImageSpan(getDrawable(context.getResources(),
                                    drawablePaths[emojiIndex.intValue()], density, emojiSize, useCache)), i, i + 1, 33);
                        }
                    } else {
                        ImageSpan[] spans = result.getSpans(i, i + 2, ImageSpan.class);
                        if (spans == null || spans.length <= 0) {
                            result.setSpan(new ImageSpan(getDrawable(context.getResources(),
                                    drawablePaths[emojiIndex.intValue()], density, emojiSize, useCache)), i, i + 2, 33);
                        }
                        // Skips the low surrogate so it is not looked up on its own.
                        i++;
                    }
                } else if (codePoint <= 65535 || str.length() < i + 2) {
                    // Recognised emoji with no own image: a single-char span with emoji_fallback.
                    ImageSpan[] spans = result.getSpans(i, i + 1, ImageSpan.class);
                    if (spans == null || spans.length <= 0) {
                        result.setSpan(new ImageSpan(getDrawable(context.getResources(), R.drawable.emoji_fallback, density, emojiSize,
                                useCache)), i, i + 1, 33);
                    }
                } else {
                    // Recognised two-char emoji with no own image: the fallback span covers the
                    // whole pair. Here the low surrogate is not skipped, but a lone low surrogate
                    // never matches a map key.
                    ImageSpan[] spans = result.getSpans(i, i + 2, ImageSpan.class);
                    if (spans == null || spans.length <= 0) {
                        result.setSpan(
                                new ImageSpan(getDrawable(context.getResources(), R.drawable.emoji_fallback, density, emojiSize, useCache)),
                                i, i + 2, 33);
                    }
                }
            }
            i++;
        }
        // Null only when builder was null and str had no emoji.
        return result;
    }

    // Encodes an emoji index as the marker char followed by the index itself as a char
    private static String getEmoInsteadString(int emojiResId) {
        return "" + (char) emoInsteadChar + (char) emojiResId;
    }

    /**
     * Reverses the marker encoding made by getRealEmojiTextForMTK. Each marker char followed by a
     * valid allEmoji index becomes that allEmoji string. Other text, including a marker with
     * nothing after it or an out-of-range index, passes through unchanged.
     */
    public static String getText(String message) {
        StringBuilder strb = new StringBuilder(message);
        for (int i = 0; i < strb.length(); i++) {
            // A marker in the last position has no index char after it, so it is left in place.
            if (strb.codePointAt(i) == emoInsteadChar && i + 1 < strb.length()) {
                char nextChar = strb.charAt(i + 1);
                // The index char is used as a number. The value returned is the emoji's code
                // point, not an index.
                Integer index = indexToAllEmojiMap.get(Integer.valueOf(nextChar));
                // Both checks must pass: the index must fall within allEmoji and have a mapped
                // code point.
                if (nextChar < allEmoji.length && index != null) {
                    // Two chars become the emoji's one or two chars. For example, marker plus
                    // (char) 3 becomes allEmoji[3], so the text may shrink by one.
                    strb.replace(i, i + 2, allEmoji[nextChar]);
                    // For a code point above 65535 the inserted emoji is a surrogate pair. This
                    // extra step, together with the loop increment, moves past both of its chars.
                    if (index.intValue() > 65535 && strb.length() >= i + 2) {
                        i++;
                    }
                }
            }
        }
        // Text with no markers comes back with the same content as message.
        return strb.toString();
    }

    /**
     * Returns a copy of message in which every recognised emoji is replaced by the literal text
     * "[emoji]". For example, a one-char emoji followed by "a" becomes "[emoji]a".
     */
    public static String getRealEmojiText(String message) {
        StringBuilder strb = new StringBuilder(message);
        int i = 0;
        while (i < strb.length()) {
            int codePoint = strb.codePointAt(i);
            if (((Integer) allEmojiMap.get(Integer.valueOf(codePoint))) != null) {
                // A single-char emoji is replaced in place. Scanning then resumes inside
                // "[emoji]", whose chars are not emoji.
                if (codePoint <= 65535) {
                    strb.replace(i, i + 1, "[emoji]");
                } else if (i + 2 <= strb.length()) {
                    strb.replace(i, i + 2, "[emoji]");
                    // Together with the bottom increment, this skips two chars into the inserted
                    // placeholder text.
                    i++;
                } else {
                    // Steps over the second unit so a pair is never split.
                    i++;
                }
            }
            // One char per iteration. Placeholder chars are scanned, but they never match the
            // emoji maps.
            i++;
        }
        return strb.toString();
    }

    /**
     * Loads drawable id either through the application image cache or directly from res. Then it
     * sets square bounds of emojiSize density-independent units, rounded to pixels. A null
     * drawable is returned as is, without bounds.
     */
    public static Drawable getDrawable(Resources res, int id, float density, int emojiSize, boolean useCache) {
        Drawable drawable;
        // With useCache set, repeated lookups go through BaseApplicationImpl's image cache instead
        // of decoding the resource each time.
        if (useCache) {
            drawable = BaseApplicationImpl.getResourceDrawableThroughImageCache(res, id);
        } else {
            drawable = res.getDrawable(id);
        }
        if (drawable != null) {
            // Rounds the scaled size to the nearest pixel. For example, emojiSize 24 at density
            // 1.33 gives 31.92 + 0.5 = 32.42, which truncates to 32 px.
            int size = (int) ((((float) emojiSize) * density) + 0.5f);
            // ImageSpan draws a drawable using its bounds, so without this step the emoji would
            // not be sized.
            drawable.setBounds(0, 0, size, size);
        }
        // The drawable may come from a shared cache, so bounds set here affect other users of the
        // same cached instance.
        return drawable;
    }

    /**
     * Builds a fresh list of panel entries for indices 0 to totalCount - 1. Entry i takes
     * emjoiStrings[i] as its text and drawablePaths[i] as its icon, and its key is "emoji" plus
     * the index, for example "emoji7".
     */
    public static List<EmoticonInfo> getEmoticonList() {
        EmojiEmoticonInfo info;
        List<EmoticonInfo> list = new ArrayList<>();
        // totalCount limits the loop, so only the first totalCount emoji appear in the panel even
        // if the arrays are longer.
        for (int i = 0; i < totalCount; i++) {
            info = new EmojiEmoticonInfo();
            // The key is built from the position alone, so reordering emjoiStrings changes which
            // emoji a stored key refers to.
            info.emoticonKey = "emoji" + i;
            info.emojiText = emjoiStrings[i];
            info.emoticonType = "emoji";
            info.iconResId = drawablePaths[i];
            info.index = i;
            list.add(info);
        }
        return list;
    }

    /**
     * Inserts this entry's emojiText at the cursor. The text is inserted as plain characters, not
     * as an ImageSpan. With the cursor at or past the end, the text is appended. Otherwise the
     * content is rebuilt with the text inserted and the cursor placed right after it.
     */
    public void insertEmoticon(EditText editText, float textSize) {
        String emojiString = this.emojiText;
        // Fast path: append leaves existing spans alone and moves the cursor to the end by itself.
        if (editText.getSelectionStart() >= editText.length()) {
            editText.append(emojiString);
            return;
        }
        // The copy keeps the current spans. The emoji is inserted into the copy, and the copy
        // replaces the field's content.
        SpannableStringBuilder builder = new SpannableStringBuilder(editText.getText());
        int index = editText.getSelectionStart();
        builder.insert(editText.getSelectionStart(), emojiString);
        editText.setText(builder);
        // New cursor position just past the inserted emoji. For example, a cursor at 3 and a
        // two-char emoji give 5.
        int len = emojiString.length() + index;
        // setSelection is skipped when len is not less than the new length, so the field is never
        // asked for a position past its end.
        if (editText.getText().length() > len) {
            editText.setSelection(len);
        }
        // Keeps the edit box focused after its text was replaced.
        editText.requestFocus();
    }

    /**
     * Returns content with one space appended if it contains at least one recognised emoji, and
     * unchanged otherwise. The scan goes char by char and stops at the first hit.
     */
    public static String formatEmojiMsgForTranslate(String content) {
        int i = 0;
        while (i < content.length()) {
            // A lone low surrogate never matches, so each surrogate-pair emoji is found at its
            // high surrogate.
            if (((Integer) allEmojiMap.get(Integer.valueOf(content.codePointAt(i)))) != null) {
                // The loop breaks right away, so at most one space is appended whatever the number
                // of emoji.
                content = content + " ";
                break;
            }
            i++;
        }
        return content;
    }

    /**
     * True when the trimmed message consists only of recognised emoji. An empty or all-whitespace
     * message also returns true, because the loop never runs.
     */
    public static boolean onlyContainsEmojiMsg(String message) {
        // Leading and trailing whitespace is ignored, but whitespace between emoji makes the
        // result false.
        StringBuilder strb = new StringBuilder(message.trim());
        int i = 0;
        while (i < strb.length()) {
            int codePoint = strb.codePointAt(i);
            // Any char that is not a recognised emoji, including text mixed in, fails the whole
            // message.
            if (((Integer) allEmojiMap.get(Integer.valueOf(codePoint))) == null) {
                return false;
            }
            // Supplementary code points take two chars, so the index jumps past the low surrogate.
            if (codePoint > 65535) {
                i++;
            }
            i++;
        }
        return true;
    }

    /**
     * True as soon as any recognised emoji appears. An empty message returns false.
     */
    public static boolean containsEmoji(String message) {
        // Steps one char at a time. At a low surrogate, codePointAt returns that unit alone, which
        // never matches a key, so pairs are still detected only once, at their high surrogate.
        for (int i = 0; i < message.length(); i++) {
            if (((Integer) allEmojiMap.get(Integer.valueOf(message.codePointAt(i)))) != null) {
                return true;
            }
        }
        return false;
    }
}
