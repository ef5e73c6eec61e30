/*
 * Holds int constants grouped by resource kind (layout, anim, style, id, attr, string, color,
 * drawable, dimen), in the shape of an Android generated resource class, so other code can name a
 * resource by field instead of by raw number. Nothing is computed or held as state. Each field is
 * a compile-time constant, so javac copies its value into every class that reads it, and a changed
 * value reaches callers only once they are recompiled. Within each group the top 16 bits are
 * shared and the low 16 bits number the entries from zero with no gaps. No two groups share a top
 * half, so every value in the file is distinct.
 */
package com.tencent.mobileqq.troop.homework;

/**
 * 资源映射表类
 */
public final class HomeworkResources {

    /**
     * Thirteen entries, 0x7b030000 through 0x7b03000c. In every group the suffix of a field name
     * repeats the low hex digits of its value; for example layout0a holds 0x7b03000a. A new entry
     * therefore keeps both name and value in step.
     */
    public static final class layout {
        public static final int layout00 = 0x7b030000;
        public static final int layout01 = 0x7b030001;
        public static final int layout02 = 0x7b030002;
        public static final int layout03 = 0x7b030003;
        public static final int layout04 = 0x7b030004;
        public static final int layout05 = 0x7b030005;
        public static final int layout06 = 0x7b030006;
        public static final int layout07 = 0x7b030007;
        public static final int layout08 = 0x7b030008;
        public static final int layout09 = 0x7b030009;
        public static final int layout0a = 0x7b03000a;
        public static final int layout0b = 0x7b03000b;
        public static final int layout0c = 0x7b03000c;
    }

    /**
     * Only entry zero of the 0x7b04 group is defined, so anim00 is the whole animation set here.
     */
    public static final class anim {
        public static final int anim00 = 0x7b040000;

    }

    /**
     * Style uses the 0x7b09 top half and, like anim, defines a single entry at index zero.
     */
    public static final class style {
        public static final int style00 = 0x7b090000;

    }

    /**
     * Fifty-two ids, from 0x7b070000 to 0x7b070033 with none skipped. Because they are constants,
     * they can also serve as case labels in a switch over a view id.
     */
    public static final class id {
        public static final int id00 = 0x7b070000;
        public static final int id01 = 0x7b070001;
        public static final int id02 = 0x7b070002;
        public static final int id03 = 0x7b070003;
        public static final int id04 = 0x7b070004;
        public static final int id05 = 0x7b070005;
        public static final int id06 = 0x7b070006;
        public static final int id07 = 0x7b070007;
        public static final int id08 = 0x7b070008;
        public static final int id09 = 0x7b070009;
        public static final int id0a = 0x7b07000a;
        public static final int id0b = 0x7b07000b;
        public static final int id0c = 0x7b07000c;
        public static final int id0d = 0x7b07000d;
        public static final int id0e = 0x7b07000e;
        public static final int id0f = 0x7b07000f;
        public static final int id10 = 0x7b070010;
        public static final int id11 = 0x7b070011;
        public static final int id12 = 0x7b070012;
        public static final int id13 = 0x7b070013;
        public static final int id14 = 0x7b070014;
        public static final int id15 = 0x7b070015;
        public static final int id16 = 0x7b070016;
        public static final int id17 = 0x7b070017;
        public static final int id18 = 0x7b070018;
        public static final int id19 = 0x7b070019;
        public static final int id1a = 0x7b07001a;
        public static final int id1b = 0x7b07001b;
        public static final int id1c = 0x7b07001c;
        public static final int id1d = 0x7b07001d;
        public static final int id1e = 0x7b07001e;
        public static final int id1f = 0x7b07001f;
        public static final int id20 = 0x7b070020;
        public static final int id21 = 0x7b070021;
        public static final int id22 = 0x7b070022;
        public static final int id23 = 0x7b070023;
        public static final int id24 = 0x7b070024;
        public static final int id25 = 0x7b070025;
        public static final int id26 = 0x7b070026;
        public static final int id27 = 0x7b070027;
        public static final int id28 = 0x7b070028;
        public static final int id29 = 0x7b070029;
        public static final int id2a = 0x7b07002a;
        public static final int id2b = 0x7b07002b;
        public static final int id2c = 0x7b07002c;
        public static final int id2d = 0x7b07002d;
        public static final int id2e = 0x7b07002e;
        public static final int id2f = 0x7b07002f;
        public static final int id30 = 0x7b070030;
        public static final int id31 = 0x7b070031;
        public static final int id32 = 0x7b070032;
        /**
         * id33 is the highest index, so the next id would be 0x7b070034 to keep the run
         * contiguous.
         */
        public static final int id33 = 0x7b070033;
    }

    /**
     * Declares no fields, so no attribute constants exist and no top-half value is taken by this
     * kind anywhere in the file.
     */
    public static final class attr {

    }

    /**
     * Thirty-four string entries, 0x7b080000 through 0x7b080021, all in one unbroken run under the
     * 0x7b08 top half.
     */
    public static final class string {
        public static final int string00 = 0x7b080000;
        public static final int string01 = 0x7b080001;
        public static final int string02 = 0x7b080002;
        public static final int string03 = 0x7b080003;
        public static final int string04 = 0x7b080004;
        public static final int string05 = 0x7b080005;
        public static final int string06 = 0x7b080006;
        public static final int string07 = 0x7b080007;
        public static final int string08 = 0x7b080008;
        public static final int string09 = 0x7b080009;
        public static final int string0a = 0x7b08000a;
        public static final int string0b = 0x7b08000b;
        public static final int string0c = 0x7b08000c;
        public static final int string0d = 0x7b08000d;
        public static final int string0e = 0x7b08000e;
        public static final int string0f = 0x7b08000f;
        public static final int string10 = 0x7b080010;
        public static final int string11 = 0x7b080011;
        public static final int string12 = 0x7b080012;
        public static final int string13 = 0x7b080013;
        public static final int string14 = 0x7b080014;
        public static final int string15 = 0x7b080015;
        public static final int string16 = 0x7b080016;
        public static final int string17 = 0x7b080017;
        public static final int string18 = 0x7b080018;
        public static final int string19 = 0x7b080019;
        public static final int string1a = 0x7b08001a;
        public static final int string1b = 0x7b08001b;
        public static final int string1c = 0x7b08001c;
        public static final int string1d = 0x7b08001d;
        public static final int string1e = 0x7b08001e;
        public static final int string1f = 0x7b08001f;
        public static final int string20 = 0x7b080020;
        public static final int string21 = 0x7b080021;
    }

    /**
     * Four colors under 0x7b05, covering indices 0 to 3.
     */
    public static final class color {
        public static final int color00 = 0x7b050000;
        public static final int color01 = 0x7b050001;
        /**
         * color03 is declared ahead of color02. Field order has no effect on constant values, so
         * the group still covers 0x7b050000 to 0x7b050003 without a gap.
         */
        public static final int color03 = 0x7b050003;
        public static final int color02 = 0x7b050002;

    }

    /**
     * Twenty-four drawables, 0x7b020000 through 0x7b020017. Their top half, 0x7b02, is the lowest
     * of any group in the file.
     */
    public static final class drawable {
        public static final int drawable00 = 0x7b020000;
        public static final int drawable01 = 0x7b020001;
        public static final int drawable02 = 0x7b020002;
        public static final int drawable03 = 0x7b020003;
        public static final int drawable04 = 0x7b020004;
        public static final int drawable05 = 0x7b020005;
        public static final int drawable06 = 0x7b020006;
        public static final int drawable07 = 0x7b020007;
        public static final int drawable08 = 0x7b020008;
        public static final int drawable09 = 0x7b020009;
        public static final int drawable0a = 0x7b02000a;
        public static final int drawable0b = 0x7b02000b;
        public static final int drawable0c = 0x7b02000c;
        public static final int drawable0d = 0x7b02000d;
        public static final int drawable0e = 0x7b02000e;
        public static final int drawable0f = 0x7b02000f;
        public static final int drawable10 = 0x7b020010;
        public static final int drawable11 = 0x7b020011;
        public static final int drawable12 = 0x7b020012;
        public static final int drawable13 = 0x7b020013;
        public static final int drawable14 = 0x7b020014;
        public static final int drawable15 = 0x7b020015;
        public static final int drawable16 = 0x7b020016;
        public static final int drawable17 = 0x7b020017;
    }

    /**
     * Twelve dimension entries under 0x7b06. They are written out of index order, but sorted they
     * run from 00 to 0b with nothing missing.
     */
    public static final class dimen {
        /**
         * dimen0a comes first in the source though its index is ten. A reader checking for a free
         * index has to scan the whole group rather than just reading its last line.
         */
        public static final int dimen0a = 0x7b06000a;
        public static final int dimen08 = 0x7b060008;
        public static final int dimen09 = 0x7b060009;
        public static final int dimen00 = 0x7b060000;
        public static final int dimen01 = 0x7b060001;
        public static final int dimen05 = 0x7b060005;
        public static final int dimen04 = 0x7b060004;
        public static final int dimen02 = 0x7b060002;
        public static final int dimen03 = 0x7b060003;
        public static final int dimen07 = 0x7b060007;
        public static final int dimen06 = 0x7b060006;
        public static final int dimen0b = 0x7b06000b;
    }
}
