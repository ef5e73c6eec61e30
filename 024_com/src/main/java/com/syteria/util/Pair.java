/*
 * Immutable, serializable holder of two values, with equality and hashing based on both values; it
 * can be built directly or through create.
 */
package com.syteria.util;

import java.io.Serializable;

public class Pair<F, S>
  implements Serializable
{
  public final F first;
  public final S second;

  public Pair(F first, S second)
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
        // Both components are compared with equals, so a null component throws
        // NullPointerException unless other is this same instance.
        if ((!this.first.equals(pair.first)) || (!this.second.equals(pair.second)))
          equal = false;
      }
    }

    return equal;
  }

  @Override
  public int hashCode()
  {
    // Example: hashes 1 and 2 give 31*528+2 = 16370.
    return 31 * (527 + this.first.hashCode()) + this.second.hashCode();
  }

  public static <F, S> Pair<F, S> create(F first, S second) {
    return new Pair<F, S>(first, second);
  }
}
