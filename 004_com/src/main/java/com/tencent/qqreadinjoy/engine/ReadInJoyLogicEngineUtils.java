/*
 * Declares an empty public class with no members or behaviour.
 */
package com.tencent.qqreadinjoy.engine;

public class ReadInJoyLogicEngineUtils
{
}
