/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.qqreadinjoy.engine.channel;

public class ReadInJoyDataManagerPBHelper
{
}
