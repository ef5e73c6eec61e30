/*
 * Supplies one page of an emoji picker grid and turns emoji characters in text into inline images.
 * A static initializer maps the first code point of each emjoiStrings entry to its position. That
 * position is also the index into drawablePaths, so the two arrays must stay in the same order.
 * allEmojiSet adds the code points of allEmoji, so more characters are recognised than have a
 * picture of their own. Each instance shows one page of the first totalCount pictures, plus one
 * extra cell at position pageSize that shows a fixed image and reports DELETE_INDEX. Cell bitmaps
 * live in static fields built by the first constructor, and setImageWorker must be called before
 * getView draws an emoji cell.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.util.ImageWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.EmojiLoadCallback;
import unnamed.EmojiTouchListener;

public class RealEmojiWindowAdapter extends BaseAdapter
{
  /**
   * Sentinel that getDrawableIndex returns for the extra cell at position pageSize; being
   * negative, it can never equal a real emoji index.
   */
  public static int DELETE_INDEX = -1;
  /**
   * Sentinel that getDrawableIndex returns when a position maps at or past totalCount, which
   * happens for the unfilled cells of the last page.
   */
  public static int UNKOWN_INDEX = -2;
  /**
   * Read only by the static initializer, which adds the first code point of each entry to
   * allEmojiSet. An entry made of several characters is recognised only by its first one. An entry
   * gets a picture of its own only if the same code point is also in emjoiStrings; otherwise
   * getRealEmojiText gives it the shared fallback picture.
   */
  private static String[] allEmoji = { "\ud83d\ude04", "\ud83d\ude03", "\ud83d\ude00", "\ud83d\ude0a", "\u263a",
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
      "\u2b05\u27a1", "\ud83d\udd20", "\ud83d\udd21", "\ud83d\udd24", "\u2197", "\u2196", "\u2198", "\u2199",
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
      "\ud83d\udcb2", "\ud83d\udcb1", "\u00a9", "\u00ae\u2122", "\u274c", "\u203c", "\u2049", "\u2757", "\u2753",
      "\u2755", "\u2754", "\u2b55", "\ud83d\udd1d", "\ud83d\udd1a", "\ud83d\udd19", "\ud83d\udd1b",
      "\ud83d\udd1c", "\ud83d\udd67", "\ud83d\udd50", "\ud83d\udd5c", "\ud83d\udd51", "\ud83d\udd5d",
      "\ud83d\udd52", "\ud83d\udd5e", "\ud83d\udd53", "\ud83d\udd5f", "\ud83d\udd54", "\ud83d\udd60",
      "\ud83d\udd55", "\ud83d\udd56", "\ud83d\udd57", "\ud83d\udd58", "\ud83d\udd59", "\ud83d\udd5a",
      "\ud83d\udd61", "\ud83d\udd62", "\ud83d\udd63", "\ud83d\udd64", "\ud83d\udd65", "\ud83d\udd66", "\u2716",
      "\u2795", "\u2796", "\u2797", "\u2660", "\u2665", "\u2663", "\u2666", "\ud83d\udcae", "\ud83d\udcaf",
      "\u2714", "\u2611", "\ud83d\udd18", "\ud83d\udd17", "\u27b0", "\u3030", "\u303d", "\ud83d\udd31", "\u25fc",
      "\u25fb", "\u25fe", "\u25fd", "\u25aa", "\u25ab", "\ud83d\udd3a", "\ud83d\udd32", "\ud83d\udd33", "\u26ab",
      "\u26aa", "\ud83d\udd34", "\ud83d\udd35", "\ud83d\udd3b", "\u2b1c", "\u2b1b", "\ud83d\udd36",
      "\ud83d\udd37", "\ud83d\udd38", "\ud83d\udd39" };
  /**
   * Resource ids of the emoji pictures, decoded by getDrawable. Entry n is the picture for
   * emjoiStrings[n], and the grid shows entries 0 to totalCount - 1 in this order. Inserting or
   * removing an id shifts every later emoji, both in the grid and in text rendering.
   */
  private static int[] drawablePaths = { 2130838261, 2130838262, 2130838263, 2130838264, 2130838265, 2130838266, 2130838267, 2130838268, 2130838269, 2130838270, 2130838271, 2130838272, 2130838273, 2130838274, 2130838275, 2130838276, 2130838277, 2130838278, 2130838279, 2130838280, 2130838281, 2130838282, 2130838283, 2130838284, 2130838285, 2130838286, 2130838287, 2130838288, 2130838289, 2130838290, 2130838291, 2130838292, 2130838293, 2130838294, 2130838295, 2130838296, 2130838297, 2130838298, 2130838299, 2130838300, 2130838301, 2130838302, 2130838303, 2130838304, 2130838305, 2130838306, 2130838307, 2130838308, 2130838309, 2130838310, 2130838311, 2130838312, 2130838313, 2130838314, 2130838315, 2130838316, 2130838317, 2130838318, 2130838319, 2130838320, 2130838321, 2130838322, 2130838323, 2130838324, 2130838325, 2130838326, 2130838327, 2130838328, 2130838329, 2130838330, 2130838331, 2130838332, 2130838333, 2130838334, 2130838335, 2130838336, 2130838337, 2130838338, 2130838339, 2130838340, 2130838341, 2130838342, 2130838343, 2130838344, 2130838345, 2130838346, 2130838347, 2130838348, 2130838349, 2130838350, 2130838351, 2130838352, 2130838353, 2130838354, 2130838355, 2130838356, 2130838357, 2130838358, 2130838359, 2130838360, 2130838361, 2130838362, 2130838363, 2130838364, 2130838365, 2130838366, 2130838367, 2130838368, 2130838369, 2130838371, 2130838372, 2130838373, 2130838374, 2130838375, 2130838376, 2130838377, 2130838378, 2130838379, 2130838380, 2130838381, 2130838382, 2130838383, 2130838384, 2130838385, 2130838386, 2130838387, 2130838388, 2130838389, 2130838390, 2130838391, 2130838392, 2130838393, 2130838394, 2130838395, 2130838396, 2130838397, 2130838398, 2130838399, 2130838400, 2130838401, 2130838402, 2130838403, 2130838404, 2130838405, 2130838406, 2130838407, 2130838408, 2130838409, 2130838410, 2130838411, 2130838412, 2130838413, 2130838414, 2130838415, 2130838416, 2130838417, 2130838418, 2130838419, 2130838420, 2130838421, 2130838422, 2130838423, 2130838424, 2130838425, 2130838426, 2130838427, 2130838428, 2130838429, 2130838430, 2130838431, 2130838432, 2130838433, 2130838434, 2130838435, 2130838436, 2130838437, 2130838438, 2130838439, 2130838440, 2130838451, 2130838452, 2130838453, 2130838454, 2130838455, 2130838456, 2130838457, 2130838458, 2130838459, 2130838460, 2130838461, 2130838462, 2130838463, 2130838464, 2130838465, 2130838466, 2130838467, 2130838468, 2130838469, 2130838470, 2130838471, 2130838472, 2130838473, 2130838474, 2130838475, 2130838476, 2130838477, 2130838478, 2130838479, 2130838480, 2130838481, 2130838482, 2130838483, 2130838484, 2130838485, 2130838486, 2130838487, 2130838488, 2130838489, 2130838490, 2130838491, 2130838492, 2130838493, 2130838494, 2130838495, 2130838496, 2130838497, 2130838498, 2130838499, 2130838500, 2130838501, 2130838502, 2130838503, 2130838504, 2130838505, 2130838506, 2130838507, 2130838508, 2130838509, 2130838510, 2130838511, 2130838512, 2130838513, 2130838514, 2130838515, 2130838516, 2130838517, 2130838518, 2130838519 };
  /**
   * Emoji whose first code point gets a picture of its own. An entry's position is both its value
   * in emojiMap and its index into drawablePaths, and getEmojiChar returns the entry by that
   * position.
   */
  private static String[] emjoiStrings = { "\ud83d\ude25", "\ud83d\ude0f", "\ud83d\ude14", "\ud83d\ude01",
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
      "\ud83d\ude19", "\ud83d\ude1b", "\ud83d\ude1e", "\ud83d\ude1f", "\ud83d\ude20", "\ud83d\ude23",
      "\ud83d\ude24", "\ud83d\ude26", "\ud83d\ude27", "\ud83d\ude29", "\ud83d\ude2a", "\ud83d\ude2b",
      "\ud83d\ude2c", "\ud83d\ude2e", "\ud83d\ude2f", "\ud83d\ude34", "\ud83d\ude35", "\ud83d\ude36",
      "\ud83d\ude91", "\ud83d\ude92", "\ud83d\ude93" };
  /**
   * Code points that getRealEmojiText covers with an image: every key of emojiMap plus the first
   * code point of every allEmoji entry.
   */
  private static HashSet allEmojiSet;
  /**
   * Maps a boxed code point to its index in emjoiStrings; filled once in the static initializer
   * and only read afterwards.
   */
  private static HashMap emojiMap = new HashMap();
  /**
   * Cell background with a bottom and a right line. It is shared by every adapter instance and
   * built by the first constructor, using that constructor's density.
   */
  private static BitmapDrawable mGridViewBg_1;
  /**
   * Cell background with only the bottom line, given to the last cell of each row.
   */
  private static BitmapDrawable mGridViewBg_2;
  /**
   * Bitmap shown in the cells past pageItemCount on the last page; shared by all instances.
   */
  private static BitmapDrawable mblankbitmap;
  private static String TAG;
  /**
   * Number of emoji the picker grid pages through. Paging, getDrawableId, getDrawableIndex,
   * getItem and getView bound their indexes by it, while getRealEmojiText does not.
   */
  private static int totalCount = 166;
  /**
   * Loads emoji pictures into cells. It is set only through setImageWorker and is dereferenced by
   * getView for each emoji cell.
   */
  ImageWorker imageWorker;
  /**
   * Emoji cells per page, not counting the extra cell that getCount adds.
   */
  private int pageSize;
  /**
   * Cells per row; getView uses it to decide whether a cell is the last one in its row.
   */
  int columns;
  public Context context;
  public float density;
  /**
   * Zero-based page this adapter shows; the first emoji on it has global index pageIndex *
   * pageSize.
   */
  int pageIndex;
  /**
   * Cells on this page that hold an emoji: pageSize on every page but the last, which gets
   * totalCount % pageSize.
   */
  public int pageItemCount;

  /**
   * Static field initializers run first in textual order, so emojiMap and the arrays already exist
   * when this block runs. It runs once at class load, before any static method can consult
   * emojiMap or allEmojiSet.
   */
  static
  {
    allEmojiSet = new HashSet();
    mblankbitmap = null;
    mGridViewBg_1 = null;
    mGridViewBg_2 = null;
    for (int i = 0; i < emjoiStrings.length; ++i)
    {
      // codePointAt(0) joins a surrogate pair into one value above 65535, so the keys match what
      // codePointAt returns while scanning text.
      int n = emjoiStrings[i].codePointAt(0);
      // If two entries share a first code point, put overwrites the earlier mapping, so the later
      // index wins.
      emojiMap.put(Integer.valueOf(n), Integer.valueOf(i));
      allEmojiSet.add(Integer.valueOf(n));
    }
    // A code point already added from emjoiStrings changes nothing here, since HashSet ignores
    // duplicates.
    for (int i = 0; i < allEmoji.length; ++i)
      allEmojiSet.add(Integer.valueOf(allEmoji[i].codePointAt(0)));
    TAG = RealEmojiWindowAdapter.class.getSimpleName();
  }

  /**
   * Records the page geometry and works out how many emoji this page holds. On first use in the
   * process it also builds the shared bitmaps. Those static caches are sized with this instance's
   * density and are reused by later instances even if their density differs.
   */
  public RealEmojiWindowAdapter(Context context, int pageIndex, int columns, int pageSize)
  {
    this.context = context;
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
    this.columns = columns;
    this.density = context.getResources().getDisplayMetrics().density;
    // The blank filler is made square with the intrinsic height of a resource drawable, so an
    // empty cell takes the same space as that drawable.
    int blankSize = this.context.getResources().getDrawable(2130838556).getIntrinsicHeight();
    if (mblankbitmap == null)
      mblankbitmap = new BitmapDrawable(Bitmap.createBitmap(blankSize, blankSize, Bitmap.Config.ARGB_4444));
    // About 45.71 dp in pixels, truncated; at density 2.0 this is (int)91.42 = 91 pixels per side.
    int cellSize = (int)(45.71D * this.density);
    if (mGridViewBg_1 == null)
      mGridViewBg_1 = generateGridBg(cellSize, true);
    if (mGridViewBg_2 == null)
      mGridViewBg_2 = generateGridBg(cellSize, false);
    // Example with pageSize 20: pages 0 to 7 hold 160 emoji, and the last page index is (166 + 20)
    // / 20 - 1 = 8, which gets 166 % 20 = 6. If pageSize divides 166 exactly, the page at that
    // last index gets 166 % pageSize = 0 items.
    this.pageItemCount = pageSize;
    // the last page only holds the remaining emoji
    if (pageIndex == (totalCount + pageSize) / pageSize - 1)
      this.pageItemCount = (totalCount % pageSize);
    this.density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Draws a square cell background of size pixels. It has a line along the bottom edge and, when
   * withRightLine is true, one along the right edge, both in a fixed colour. Flag 1 passed to
   * Paint is Paint.ANTI_ALIAS_FLAG. The rest of the bitmap is left as createBitmap made it.
   */
  private static BitmapDrawable generateGridBg(int size, boolean withRightLine)
  {
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(1);
    paint.setColor(-2171170);
    canvas.drawLine(0.0F, size, size, size, paint);
    if (withRightLine)
      canvas.drawLine(size, 0.0F, size, size, paint);
    return new BitmapDrawable(bitmap);
  }

  /**
   * Decodes a bitmap resource into a drawable bounded to a square of size dp. It returns null when
   * BitmapFactory cannot decode resId. getRealEmojiText relies on the bounds set here to size its
   * ImageSpans, and they are square whatever the bitmap's own aspect ratio.
   */
  public static Drawable getDrawable(Resources resources, int resId, float density, int size)
  {
    // Converts dp to pixels, rounding to nearest: size 21 at density 1.5 gives (int)(31.5 + 0.5) =
    // 32.
    int i = (int)(size * density + 0.5F);
    // decodeResource yields null for an id it cannot decode as a bitmap, which leads to the null
    // result below.
    Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
    Drawable drawable;
    if (bitmap != null)
    {
      drawable = new BitmapDrawable(resources, bitmap);
      drawable.setBounds(0, 0, i, i);
    }
    else
      drawable = null;
    return drawable;
  }

  /**
   * Returns, in text order, the emjoiStrings index of each character of text that has a picture of
   * its own. Characters known only through allEmojiSet are left out. The list is empty when
   * nothing matches, and a null text throws on text.length().
   */
  public static ArrayList getEmojiIndexes(String text)
  {
    ArrayList list = new ArrayList();
    for (int i = 0; i < text.length(); ++i)
    {
      // At a high surrogate followed by a low one, codePointAt returns the combined code point; at
      // any other position it returns that single char.
      int codePoint = text.codePointAt(i);
      Integer index = (Integer)emojiMap.get(Integer.valueOf(codePoint));
      // A supplementary character that is not in emojiMap is not skipped, so the next pass reads
      // its low surrogate on its own.
      if (index != null)
      {
        // skip the low surrogate of a supplementary character
        if (codePoint > 65535)
          ++i;
        list.add(index);
      }
    }
    return list;
  }

  /**
   * Reverse of getEmojiIndexes: returns the string stored at index. An index outside emjoiStrings
   * throws ArrayIndexOutOfBoundsException.
   */
  public static String getEmojiChar(int index)
  {
    return emjoiStrings[index];
  }

  /**
   * Returns the picture for an index from getEmojiIndexes or getDrawableIndex, or null when the
   * index is past the end of drawablePaths. Only the upper bound is checked, so the negative
   * sentinels DELETE_INDEX and UNKOWN_INDEX must not be passed in.
   */
  public static Drawable getIndexDrawable(Resources resources, int index, float density, int size)
  {
    if (index < drawablePaths.length)
      return getDrawable(resources, drawablePaths[index], density, size);
    return null;
  }

  /**
   * Covers every character of text found in allEmojiSet with an ImageSpan and returns spannable.
   * spannable is created from text only when the first such character is found. So the result is
   * null when the caller passes null and text has none. A spannable passed in must line up with
   * text, because span positions are taken from text.
   */
  public static SpannableString getRealEmojiText(String text, SpannableString spannable, float density, int size, Context context)
  {
    for (int i = 0; i < text.length(); ++i)
    {
      // i counts UTF-16 chars, not code points, so a supplementary emoji covers positions i and i
      // + 1.
      int codePoint = text.codePointAt(i);
      if (allEmojiSet.contains(Integer.valueOf(codePoint)))
      {
        Integer index = (Integer)emojiMap.get(Integer.valueOf(codePoint));
        if (spannable == null)
          spannable = new SpannableString(text);
        // Characters with their own index get the matching drawablePaths picture; the other
        // recognised ones fall through to the shared fallback picture below.
        if (index != null)
        {
          if ((codePoint > 65535) && (text.length() >= i + 2))
          {
            // A range that already carries an ImageSpan is left alone, so running this again on
            // the same spannable does not stack a second image.
            ImageSpan[] spans = spannable.getSpans(i, i + 2, ImageSpan.class);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
            // not join the span.
            if ((spans == null) || (spans.length <= 0))
              spannable.setSpan(new ImageSpan(getDrawable(context.getResources(), drawablePaths[index.intValue()], density, size)), i, i + 2, 33);
            // Steps over the low surrogate so the loop's ++i lands on the next character. For "a"
            // followed by one such emoji, i is 0, then 1, becomes 2 here, and the loop ends at 3.
            ++i;
          }
          else
          {
            ImageSpan[] spans = spannable.getSpans(i, i + 1, ImageSpan.class);
            if ((spans == null) || (spans.length <= 0))
              spannable.setSpan(new ImageSpan(getDrawable(context.getResources(), drawablePaths[index.intValue()], density, size)), i, i + 1, 33);
          }
        }
        else if ((codePoint > 65535) && (text.length() >= i + 2))
        {
          // Unlike the branch above, i is not advanced after this span, so the next pass reads the
          // low surrogate on its own.
          ImageSpan[] spans = spannable.getSpans(i, i + 2, ImageSpan.class);
          if ((spans == null) || (spans.length <= 0))
            spannable.setSpan(new ImageSpan(getDrawable(context.getResources(), 2130838520, density, size)), i, i + 2, 33);
        }
        else
        {
          // A recognised BMP character without its own index gets the fallback picture over a
          // single char.
          ImageSpan[] spans = spannable.getSpans(i, i + 1, ImageSpan.class);
          if ((spans == null) || (spans.length <= 0))
            spannable.setSpan(new ImageSpan(getDrawable(context.getResources(), 2130838520, density, size)), i, i + 1, 33);
        }
      }
    }
    return spannable;
  }

  /**
   * Same scan as the SpannableString overload, applied to a SpannableStringBuilder. builder is
   * likewise created from text only on the first match. So null comes back when none is passed in
   * and text has no recognised character.
   */
  public static SpannableStringBuilder getRealEmojiText(String text, SpannableStringBuilder builder, float density, int size, Context context)
  {
    for (int i = 0; i < text.length(); ++i)
    {
      int codePoint = text.codePointAt(i);
      if (allEmojiSet.contains(Integer.valueOf(codePoint)))
      {
        Integer index = (Integer)emojiMap.get(Integer.valueOf(codePoint));
        if (builder == null)
          builder = new SpannableStringBuilder(text);
        if (index != null)
        {
          if ((codePoint > 65535) && (text.length() >= i + 2))
          {
            ImageSpan[] spans = builder.getSpans(i, i + 2, ImageSpan.class);
            if ((spans == null) || (spans.length <= 0))
              builder.setSpan(new ImageSpan(getDrawable(context.getResources(), drawablePaths[index.intValue()], density, size)), i, i + 2, 33);
            // Skips the low surrogate of the pair just covered, as the other overload does.
            ++i;
          }
          else
          {
            ImageSpan[] spans = builder.getSpans(i, i + 1, ImageSpan.class);
            if ((spans == null) || (spans.length <= 0))
              builder.setSpan(new ImageSpan(getDrawable(context.getResources(), drawablePaths[index.intValue()], density, size)), i, i + 1, 33);
          }
        }
        else if ((codePoint > 65535) && (text.length() >= i + 2))
        {
          ImageSpan[] spans = builder.getSpans(i, i + 2, ImageSpan.class);
          if ((spans == null) || (spans.length <= 0))
            builder.setSpan(new ImageSpan(getDrawable(context.getResources(), 2130838520, density, size)), i, i + 2, 33);
        }
        else
        {
          ImageSpan[] spans = builder.getSpans(i, i + 1, ImageSpan.class);
          if ((spans == null) || (spans.length <= 0))
            builder.setSpan(new ImageSpan(getDrawable(context.getResources(), 2130838520, density, size)), i, i + 1, 33);
        }
      }
    }
    return builder;
  }

  private static int getTotalCount()
  {
    return totalCount;
  }

  /**
   * Page count for the grid: (166 + pageSize) / pageSize, equal to 166 / pageSize + 1 in integer
   * division; pageSize 20 gives 9. The constructor treats the last of these pages as partial.
   */
  public static int getTotalPage(int pageSize)
  {
    return (totalCount + pageSize) / pageSize;
  }

  @Override
  public int getCount()
  {
    // One cell more than pageSize: the extra last position holds the fixed image and maps to
    // DELETE_INDEX.
    return this.pageSize + 1;
  }

  /**
   * Returns the resource id for a position on this page, or null at or past totalCount. Position
   * pageSize is not treated as the extra cell here, so it yields the first id of the next page
   * when that exists.
   */
  public final Integer getDrawableId(int position)
  {
    // Global emoji index: page 2 with pageSize 20 and position 5 gives 45.
    int index = this.pageIndex * this.pageSize + position;
    if (index < totalCount)
      return Integer.valueOf(drawablePaths[index]);
    return null;
  }

  /**
   * Maps a position to the global emoji index, or to one of the two sentinels. Example on the last
   * page with pageSize 20: position 6 gives 8 * 20 + 6 = 166, which is not below totalCount and
   * becomes UNKOWN_INDEX, while position 20 becomes DELETE_INDEX.
   */
  public final int getDrawableIndex(int position)
  {
    int i;
    if (position == this.pageSize)
      i = DELETE_INDEX;
    else
    {
      i = this.pageIndex * this.pageSize + position;
      if (i >= totalCount)
        i = UNKOWN_INDEX;
    }
    return i;
  }

  @Override
  public Object getItem(int position)
  {
    Object item = null;
    // Same mapping as getDrawableId: the item is the boxed resource id, or null at or past
    // totalCount.
    int index = this.pageIndex * this.pageSize + position;
    if (index < totalCount)
      item = Integer.valueOf(drawablePaths[index]);
    return item;
  }

  @Override
  public long getItemId(int position)
  {
    // Positions serve directly as ids, so ids are unique only within one page's adapter.
    return position;
  }

  /**
   * Builds or rebinds one grid cell. Every cell gets a touch listener, a fixed height and a
   * background. Then emoji cells hand their picture to imageWorker, the extra cell gets a fixed
   * image, and the unfilled cells of the last page get the blank bitmap.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView imageView;
    // convertView is cast without a check, so any view handed back for reuse must be an ImageView
    // made here.
    if (convertView == null)
    {
      imageView = new ImageView(this.context);
      imageView.setAdjustViewBounds(false);
    }
    else
      imageView = (ImageView)convertView;
    // A new listener is attached on every bind, so it carries this cell's current position rather
    // than the one a recycled view last had.
    imageView.setOnTouchListener(new EmojiTouchListener(this, position));
    // Row height is 48 dp truncated, e.g. 96 pixels at density 2.0; width -1 is MATCH_PARENT, so
    // cells fill their column.
    int height = (int)(48.0F * this.density);
    imageView.setLayoutParams(new AbsListView.LayoutParams(-1, height));
    BitmapDrawable background;
    // the last column has no right border line
    if ((position + 1) % this.columns != 0)
      background = mGridViewBg_1;
    else
      background = mGridViewBg_2;
    if (background != null)
      imageView.setBackgroundDrawable(background);
    // Only the first pageItemCount positions hold emoji; on every page but the last, that is every
    // position below pageSize.
    if (position < this.pageItemCount)
    {
      // 6.33 dp top and bottom, e.g. (int)12.66 = 12 pixels at density 2.0.
      int padding = (int)(6.33D * this.density);
      imageView.setPadding(0, padding, 0, padding);
      int index = this.pageIndex * this.pageSize + position;
      Integer drawableId;
      if (index < totalCount)
        drawableId = drawablePaths[index];
      else
        drawableId = null;
      // The key is "realEmoji." plus the global index, so each emoji keeps a distinct key across
      // pages. EmojiLoadCallback receives the resource id to load. imageWorker must already be set
      // at this point.
      if (drawableId != null)
        this.imageWorker.loadImage(null, "realEmoji." + getDrawableIndex(position), imageView, null, new EmojiLoadCallback(this, drawableId.intValue()), true);
      if (background != null)
        imageView.setBackgroundDrawable(background);
    }
    else if (position == this.pageSize)
    {
      // delete button
      imageView.setPadding(0, (int)(this.density * 7.33D), 0, (int)(this.density * 7.33D));
      // Fixed resource image for the extra cell; its padding above is 7.33 dp, e.g. (int)14.66 =
      // 14 pixels at density 2.0.
      imageView.setImageResource(2130837552);
    }
    else if (mblankbitmap != null)
      imageView.setImageDrawable(mblankbitmap);
    return imageView;
  }

  public final void setImageWorker(ImageWorker imageWorker)
  {
    // Must be called before the grid renders any emoji cell, since getView calls
    // imageWorker.loadImage without a null check.
    this.imageWorker = imageWorker;
  }
}
