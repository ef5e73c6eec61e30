/*
 * Copies each attribute's name, value and name resource into parallel arrays once, when the
 * wrapper is built. The name-based getters look up the first matching name and pass its index to
 * the index-based parsers. Those parsers turn the stored string into the requested type and return
 * the caller's default when the text is absent or does not parse.
 */
package unnamed;

import android.util.AttributeSet;

import com.tencent.mobileqq.skin.SkinFactory;

/**
 * A copy of the attributes a skinned view was inflated with. The inflater's own set is only valid
 * while it parses, so SkinFactory keeps this copy to apply the skin again on refreshSkin.
 * Attributes are matched by name; the namespace is not kept.
 */
public class SkinAttributeWrapper implements AttributeSet {
	final SkinFactory factory;
	private final String[] names;
	private final String[] values;
	private final int[] nameResources;
	private final String positionDescription;

	/**
	 * attrs must be non-null and still in use by the inflater here, because all its data,
	 * including the position text, is read now and never again.
	 */
	public SkinAttributeWrapper(SkinFactory factory, AttributeSet attrs) {
		this.factory = factory;
		int count = attrs.getAttributeCount();
		names = new String[count];
		values = new String[count];
		nameResources = new int[count];
		for (int i = 0; i < count; i++) {
			names[i] = attrs.getAttributeName(i);
			values[i] = attrs.getAttributeValue(i);
			nameResources[i] = attrs.getAttributeNameResource(i);
		}
		positionDescription = attrs.getPositionDescription();
	}

	/**
	 * Linear search that returns the first index whose name equals name, or -1. A second attribute
	 * with the same name is never reached. A null name finds nothing.
	 */
	private int indexOf(String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null && names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getAttributeCount() {
		return names.length;
	}

	@Override
	public String getAttributeName(int index) {
		return names[index];
	}

	@Override
	public String getAttributeValue(int index) {
		return values[index];
	}

	/**
	 * The namespace argument is ignored, as in every name-based getter here.
	 */
	@Override
	public String getAttributeValue(String namespace, String name) {
		int i = indexOf(name);
		return i < 0 ? null : values[i];
	}

	@Override
	public String getPositionDescription() {
		return positionDescription;
	}

	@Override
	public int getAttributeNameResource(int index) {
		return nameResources[index];
	}

	@Override
	public int getAttributeListValue(String namespace, String attribute, String[] options, int defaultValue) {
		int i = indexOf(attribute);
		return i < 0 ? defaultValue : getAttributeListValue(i, options, defaultValue);
	}

	@Override
	public boolean getAttributeBooleanValue(String namespace, String attribute, boolean defaultValue) {
		int i = indexOf(attribute);
		return i < 0 ? defaultValue : getAttributeBooleanValue(i, defaultValue);
	}

	@Override
	public int getAttributeResourceValue(String namespace, String attribute, int defaultValue) {
		int i = indexOf(attribute);
		return i < 0 ? defaultValue : getAttributeResourceValue(i, defaultValue);
	}

	@Override
	public int getAttributeIntValue(String namespace, String attribute, int defaultValue) {
		int i = indexOf(attribute);
		return i < 0 ? defaultValue : getAttributeIntValue(i, defaultValue);
	}

	@Override
	public int getAttributeUnsignedIntValue(String namespace, String attribute, int defaultValue) {
		int i = indexOf(attribute);
		return i < 0 ? defaultValue : getAttributeUnsignedIntValue(i, defaultValue);
	}

	@Override
	public float getAttributeFloatValue(String namespace, String attribute, float defaultValue) {
		int i = indexOf(attribute);
		return i < 0 ? defaultValue : getAttributeFloatValue(i, defaultValue);
	}

	@Override
	public int getAttributeListValue(int index, String[] options, int defaultValue) {
		// Returns the position of the first option equal to the stored text. For example, value
		// "center" with options {"left","center"} gives 1. A null value or null options gives the
		// default.
		String value = values[index];
		if (options != null && value != null) {
			for (int i = 0; i < options.length; i++) {
				if (value.equals(options[i])) {
					return i;
				}
			}
		}
		return defaultValue;
	}

	@Override
	public boolean getAttributeBooleanValue(int index, boolean defaultValue) {
		String value = values[index];
		// Only the exact lowercase words count, so "TRUE" or "1" falls through to the default.
		if ("true".equals(value)) {
			return true;
		}
		if ("false".equals(value)) {
			return false;
		}
		return defaultValue;
	}

	@Override
	public int getAttributeResourceValue(int index, int defaultValue) {
		// a reference is kept as "@" and the resource number
		String value = values[index];
		// Only "@" followed by decimal digits parses; "@2131165184" gives 2131165184. A named form
		// such as "@string/x" throws inside parseInt and yields the default.
		if (value != null && value.startsWith("@")) {
			try {
				return Integer.parseInt(value.substring(1));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	@Override
	public int getAttributeIntValue(int index, int defaultValue) {
		String value = values[index];
		if (value == null) {
			return defaultValue;
		}
		try {
			// Long.decode also accepts "0x", "#" and leading-zero octal forms. Narrowing the long
			// to int keeps the low 32 bits, so "0xFFFFFFFF" gives -1 instead of failing.
			return (int) Long.decode(value.trim()).longValue();
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	@Override
	public int getAttributeUnsignedIntValue(int index, int defaultValue) {
		// No separate unsigned parsing, so this returns the same number getAttributeIntValue
		// would.
		return getAttributeIntValue(index, defaultValue);
	}

	@Override
	public float getAttributeFloatValue(int index, float defaultValue) {
		String value = values[index];
		if (value == null) {
			return defaultValue;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	@Override
	public String getIdAttribute() {
		return getAttributeValue(null, "id");
	}

	@Override
	public String getClassAttribute() {
		return getAttributeValue(null, "class");
	}

	@Override
	public int getIdAttributeResourceValue(int defaultValue) {
		int i = indexOf("id");
		return i < 0 ? defaultValue : getAttributeResourceValue(i, defaultValue);
	}

	@Override
	public int getStyleAttribute() {
		int i = indexOf("style");
		// A missing style gives 0, as does a style value that is not "@" followed by digits.
		return i < 0 ? 0 : getAttributeResourceValue(i, 0);
	}
}
