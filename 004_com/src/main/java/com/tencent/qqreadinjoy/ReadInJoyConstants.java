/*
 * Declares an empty public class; only its implicit default constructor exists.
 */
package com.tencent.qqreadinjoy;

public class ReadInJoyConstants 
{
}
