/*
 * Turns Statistic objects into a URL query string. assemble first formats the common statistic set
 * through setStatistic, which must be non-null, and then appends what it is given. One statistic
 * is added as plain key=value pairs. Several are packed into a column form that lists the key
 * names once and numbers each value.
 */
package com.tencent.access.statistic;

import com.tencent.access.statistic.concept.Assembler;
import com.tencent.access.statistic.concept.Key;
import com.tencent.access.statistic.concept.Statistic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HttpAssembler extends Assembler {

  protected Statistic      statistic           = null;

  /**
   * A null value becomes "". Other values are form-encoded as UTF-8, so a space becomes "+". If
   * encoding fails, the raw string is used.
   */
  public static String utf8encode(Object value) {
    String retVal;
    try {
      retVal = value == null ? "" : URLEncoder.encode(value.toString(), "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      retVal = value.toString();
    }

    return retVal;
  }

  @Override
  public final String assemble(List a_Statistics) {
    String retVal = null;
    int size = a_Statistics.size();
    retVal = format(null, this.statistic);
    if (size == 0) {
      } else if (size == 1) {
        retVal = format(retVal, (Statistic) a_Statistics.get(0));
      } else {
        retVal = format(retVal, a_Statistics);
      }
    return retVal;
  }

  private Statistic getStatistic() {
    return this.statistic;
  }

  public final void setStatistic(Statistic statistic) {
    this.statistic = statistic;
  }

  private static String format(String a_Format, Statistic statistic) {
    Key[] keys = statistic.getKeys();
    Object[] values = statistic.getValues();
    StringBuilder sb = new StringBuilder();

    if (a_Format != null) {
      sb.append(a_Format);
    }

    for (int i = 0; i < keys.length; i++) {
      // Null and empty values are dropped entirely. "&" is added only when something already
      // precedes the pair, so prefix "a=1" with values "u", null gives "a=1&k1=u".
      if (values[i] != null && !values[i].equals("")) {
        sb.append(sb.length() == 0 ? "" : "&");
        sb.append(keys[i]).append("=").append(utf8encode(values[i]));
      }
    }

    return sb.toString();
  }

  private static String format(String a_Format, List a_Statistics) {
    String retVal = null;

    if ((a_Statistics == null) || (a_Statistics.size() == 0)) {

    } else {

      StringBuilder sb = new StringBuilder();

      if (a_Format != null) {
        sb.append(a_Format);
        sb.append("&");
      }

      // Every statistic is read with the first one's key list, so each must offer at least that
      // many values.
      Statistic fstat = (Statistic) a_Statistics.get(0);
      Key[] keys = fstat.getKeys();
      sb.append("key=");

      for (int i = 0; i < keys.length; i++) {
        String key = keys[i].getName();
        String delimeter = i == 0 ? "" : ",";
        sb.append(delimeter).append(key);
      }

      // The key index is the outer loop and the statistic index the inner one. For keys x,y and
      // two statistics the output is key=x,y&1_1=..&2_1=..&1_2=..&2_2=..&count=2. Null values here
      // encode to empty rather than being skipped.
      for (int i = 0; i < keys.length; i++) {
        for (int j = 0; j < a_Statistics.size(); j++) {
          Statistic stat = (Statistic) a_Statistics.get(j);
          sb.append("&").append(j + 1).append("_").append(i + 1).append("=")
              .append(utf8encode(stat.getValue(i)));
        }
      }

      sb.append("&count=").append(a_Statistics.size());

      retVal = sb.toString();
    }

    return retVal;
  }
}
