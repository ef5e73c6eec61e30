/*
 * Wraps an Android TypedArray so that attribute lookups given a negative index never reach the
 * array. Instead they return the caller's default, or null or false for methods that take no
 * default; otherwise each call passes straight through. Callers read values through the
 * index-based getters, then call recycle() once when done.
 */
package com.tencent.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Xml资源文件读取类。封装知道android.content.res.TypedArray。
 * 根据Android默认的 {@link TypedArray} 构造
 */
public class TypedArrayWarpper
{
    /**
     * The wrapped array that every method reads from; once recycle() has run it is handed back to
     * the framework for reuse, so this wrapper must not be read again.
     */
    private TypedArray typedArray;
    public TypedArrayWarpper(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public int getLength() {
        return typedArray.length();
    }
    
    public int getIndexCount() {
        return typedArray.getIndexCount();
    }
    
    /**
     * Maps a position from 0 to getIndexCount() - 1 onto the attribute index actually set, which
     * can then be fed to the getters below.
     */
    public int getIndex(int at) {
        return typedArray.getIndex(at);
    }
    
    public Resources getResources() {
        return typedArray.getResources();
    }

    public CharSequence getText(int index) {
        // A negative index short-circuits to null here, so the TypedArray never sees an
        // out-of-range lookup.
        if (index < 0) return null;
        return typedArray.getText(index);
    }

    public String getString(int index) {
        if (index < 0) return null;
        return typedArray.getString(index);
    }
    
    public String getNonResourceString(int index) {
        if (index < 0) return null;
        return typedArray.getNonResourceString(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        // Example: getBoolean(-1, true) returns true without any lookup.
        if (index < 0) return defValue;
        return typedArray.getBoolean(index, defValue);
    }

    public int getInt(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getInt(index, defValue);
    }

    public float getFloat(int index, float defValue) {
        if (index < 0) return defValue;
        return typedArray.getFloat(index, defValue);
    }

    public int getColor(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getColor(index, defValue);
    }

    @Override
    public int hashCode() {
        return typedArray.hashCode();
    }

    public ColorStateList getColorStateList(int index) {
        if (index < 0) return null;
        return typedArray.getColorStateList(index);
    }

    public int getInteger(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getInteger(index, defValue);
    }

    public float getDimension(int index, float defValue) {
        if (index < 0) return defValue;
        return typedArray.getDimension(index, defValue);
    }

    /**
     * The framework truncates the dimension to whole pixels here, while getDimensionPixelSize
     * rounds and keeps any non-zero size at least one pixel.
     */
    public int getDimensionPixelOffset(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getDimensionPixelSize(index, defValue);
    }
    
    public int getLayoutDimensionForName(int index, String name) {
        return typedArray.getLayoutDimension(index, name);
    }
    
    /**
     * Returns defValue both for a negative index and, per TypedArray, when the attribute is
     * absent.
     */
    public int getLayoutDimensionOrDefault(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getLayoutDimension(index, defValue);
    }

    /**
     * base scales plain fractions and pbase scales parent fractions: "50%" with base 200 gives
     * 100, and "50%p" with pbase 400 gives 200.
     */
    public float getFraction(int index, int base, int pbase, float defValue) {
        if (index < 0) return defValue;
        return typedArray.getFraction(index, base, pbase, defValue);
    }

    public int getResourceId(int index, int defValue) {
        if (index < 0) return defValue;
        return typedArray.getResourceId(index, defValue);
    }

    public Drawable getDrawable(int index) {
        if (index < 0) return null;
        return typedArray.getDrawable(index);
    }

    public CharSequence[] getTextArray(int index) {
        if (index < 0) return null;
        return typedArray.getTextArray(index);
    }

    public boolean getValue(int index, TypedValue outValue) {
        // On a negative index outValue is left untouched, so callers should check the returned
        // flag before reading it.
        if (index < 0) return false;
        return typedArray.getValue(index, outValue);
    }
    
    public boolean hasValue(int index) {
        if (index < 0) return false;
        return typedArray.hasValue(index);
    }

    public TypedValue peekValue(int index) {
        if (index < 0) return null;
        return typedArray.peekValue(index);
    }
    
    public String getPositionDescription() {
        return typedArray.getPositionDescription();
    }
    
    /**
     * Give back a previously retrieved TypedArray, for later re-use.
     */
    public void recycle() {
        typedArray.recycle();
    }

    @Override
    public String toString() {
        return typedArray.toString();
    }

}
