/*
 * Container struct with four optional members under tags 0 to 3: an envelope Crux and three lists.
 * Each member is written only when non-null and read with the required flag false. equals compares
 * all four through ObjectUtils.equals. readFrom hands StructReader.read the shared static
 * defaults, and each list default is seeded with one element so the reader is given an instance of
 * the element type.
 */
package com.tencent.turingfd.sdk.xq;

import java.util.ArrayList;
import java.util.List;

public class Cepheus extends BaseStruct {
	public Crux envelope = null;
	public List<ComaBerenices> payloads = null;
	public List<Dorado> items = null;
	public List<Cygnus> extras = null;

	@Override
	public void writeTo(StructWriter os) {
		if (this.envelope != null) os.write(this.envelope, 0);
		if (this.payloads != null) os.write(this.payloads, 1);
		if (this.items != null) os.write(this.items, 2);
		if (this.extras != null) os.write(this.extras, 3);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null) return false;
		if (!(other instanceof Cepheus)) return false;
		Cepheus s = (Cepheus) other;
		return
			ObjectUtils.equals(envelope, s.envelope) &&
			ObjectUtils.equals(payloads, s.payloads) &&
			ObjectUtils.equals(items, s.items) &&
			ObjectUtils.equals(extras, s.extras);
	}

	/**
	 * Static defaults are shared by every instance's readFrom call.
	 */
	public static Crux defaultEnvelope = new Crux();
	public static List<ComaBerenices> defaultPayloads = new ArrayList<>();

	static {
		ComaBerenices payload = new ComaBerenices();
		defaultPayloads.add(payload);
	}

	public static List<Dorado> defaultItems = new ArrayList<>();

	static {
		Dorado item = new Dorado();
		defaultItems.add(item);
	}

	public static List<Cygnus> defaultExtras = new ArrayList<>();

	static {
		Cygnus extra = new Cygnus();
		defaultExtras.add(extra);
	}

	@Override
	public void readFrom(StructReader is) {
		this.envelope = (Crux) is.read(
			defaultEnvelope,
			0,
			false
		);
		this.payloads = (List<ComaBerenices>) is.read(
			defaultPayloads,
			1,
			false
		);
		this.items = (List<Dorado>) is.read(
			defaultItems,
			2,
			false
		);
		this.extras = (List<Cygnus>) is.read(
			defaultExtras,
			3,
			false
		);
	}
}
