/*
 * Holds two values as one immutable key with value-based equality and hashing, comparing and
 * hashing the first and second elements in order.
 */
package com.syteria.util;

import java.io.Serializable;

public class Pair
  implements Serializable
{
  public final Object first;
  public final Object second;

  public Pair(Object first, Object second)
  {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object other) {
    boolean equal = true;
    if (other != this)
    {
      if (!(other instanceof Pair))
        equal = false;
      else {
        Pair pair;
        try {
          pair = (Pair)other;
        }
        catch (ClassCastException e)
        {
          return false;
        }
        // Components are compared with equals, so a null first or second throws
        // NullPointerException here and in hashCode.
        if ((!this.first.equals(pair.first)) || (!this.second.equals(pair.second)))
          equal = false;
      }
    }

    return equal;
  }

  @Override
  public int hashCode()
  {
    // Example: a first element hashing to 1 and a second hashing to 2 give 31 * 528 + 2 = 16370.
    return 31 * (527 + this.first.hashCode()) + this.second.hashCode();
  }

  public static Pair create(Object first, Object second) {
    return new Pair(first, second);
  }
}
