/*
 * Pairs a long value with two integer-keyed maps under JCE tags 0 to 2: a nested map from Integer
 * to Byte-to-Short maps, and a map from Integer to Integer. abstime is always written, and each
 * map is written only when it is non-null. On read, the static cache maps supply the key and value
 * types, including the inner map's types for the nested case.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class CommentInfoIdx extends JceStruct {

	static Map<Integer, Map<Byte, Short>> cache_stuCommentIdx = new HashMap<Integer, Map<Byte, Short>>();
	static Map<Integer, Integer> cache_mapCrashSpace = new HashMap<Integer, Integer>();
	public long abstime;
	public java.util.Map<Integer, Map<Byte, Short>> stuCommentIdx;
	public java.util.Map<Integer, Integer> mapCrashSpace;

	public CommentInfoIdx() {
		this.abstime = 0L;
		this.stuCommentIdx = null;
		this.mapCrashSpace = null;
	}

	public CommentInfoIdx(final long abstime,
			final Map<Integer, Map<Byte, Short>> stuCommentIdx,
			final Map<Integer, Integer> mapCrashSpace) {
		this.abstime = abstime;
		this.stuCommentIdx = stuCommentIdx;
		this.mapCrashSpace = mapCrashSpace;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		_os.write(this.abstime, 0);
		if (null != this.stuCommentIdx) {
			_os.write(this.stuCommentIdx, 1);
		}
		if (null != this.mapCrashSpace) {
			_os.write(this.mapCrashSpace, 2);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.abstime = _is.read(this.abstime, 0, false);
		this.stuCommentIdx = ((Map<Integer, Map<Byte, Short>>) (_is.read(
				cache_stuCommentIdx, 1, false)));
		this.mapCrashSpace = ((Map<Integer, Integer>) (_is.read(
				cache_mapCrashSpace, 2, false)));
	}

	static {
		// Nested maps are decoded from templates too. The inner map needs its own sample entry, a
		// Byte key with a Short value, before it is placed as the value of the outer sample entry.
		final Map<Byte, Short> innerIdx = new HashMap<Byte, Short>();
		final Byte innerKey = 0;
		final Short innerValue = 0;
		innerIdx.put(innerKey, innerValue);
		final Integer idxKey = 0;
		cache_stuCommentIdx.put(idxKey, innerIdx);
		// The boxed zeros only fix the key and value types; the reader uses their types, not their
		// values.
		final Integer crashKey = 0;
		final Integer crashValue = 0;
		cache_mapCrashSpace.put(crashKey, crashValue);
	}
}
