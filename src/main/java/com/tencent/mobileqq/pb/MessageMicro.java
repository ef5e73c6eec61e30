// The app's own protocol buffer runtime: the base of the generated messages. A message lists
// its fields in a static __fieldMap__ (tags, field names, defaults); this class writes and
// reads them by those names over the wire format.
package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message is itself a field, so it can stand inside another message: it is written there only
 * when has() is true (set by set(), by setHasFlag(true) or by reading it).
 */
public abstract class MessageMicro<T extends MessageMicro<T>> extends PBField<T>
{
	/**
	 * One FieldMap per message class. initFieldMap fills it eagerly and fieldMap() fills it
	 * lazily, so the reflective lookup of __fieldMap__ runs about once per class.
	 */
	private static final Map<Class<?>, FieldMap> FIELD_MAPS = new ConcurrentHashMap<Class<?>, FieldMap>();
	/**
	 * Used for a class with no usable __fieldMap__. With no tags, such a message sizes and writes
	 * as zero bytes, and reading skips every field.
	 */
	private static final FieldMap EMPTY = new FieldMap(new int[0], new String[0], new Object[0], Object.class);

	/**
	 * -1 means not yet computed. Only getSerializedSize sets it and only clear() resets it, so
	 * changing a field leaves the old size in place.
	 */
	private int cachedSize = -1;

	/**
	 * The tags (field number << 3 | wire type), public field names and default values of a
	 * message class, in the same order.
	 */
	public static final class FieldMap
	{
		final int[] tags;
		final String[] names;
		final Object[] defaults;
		final Class<?> cls;
		private Field[] fields;
		private Map<Integer, Integer> byTag;
		private Map<Integer, Integer> byNumber;

		FieldMap(int[] tags, String[] names, Object[] defaults, Class<?> cls)
		{
			this.tags = tags;
			this.names = names;
			this.defaults = defaults;
			this.cls = cls;
		}

		/**
		 * Runs once per map, on the first access, and is synchronized so two threads cannot build
		 * the indexes at once. fields is assigned last and marks the work as done. A name with no
		 * matching declared field throws at this point.
		 */
		private synchronized void resolve()
		{
			if (fields != null) {
				return;
			}
			Field[] found = new Field[names.length];
			Map<Integer, Integer> tagIndex = new HashMap<Integer, Integer>();
			Map<Integer, Integer> numberIndex = new HashMap<Integer, Integer>();
			for (int i = 0; i < names.length; i++) {
				try {
					found[i] = cls.getDeclaredField(names[i]);
				} catch (NoSuchFieldException e) {
					throw new RuntimeException("field " + names[i] + " missing in " + cls.getName(), e);
				}
				found[i].setAccessible(true);
				tagIndex.put(tags[i], i);
				numberIndex.put(WireFormatMicro.getTagFieldNumber(tags[i]), i);
			}
			byTag = tagIndex;
			byNumber = numberIndex;
			fields = found;
		}

		@SuppressWarnings({ "rawtypes" })
		PBField field(MessageMicro msg, int i)
		{
			resolve();
			try {
				Object value = fields[i].get(msg);
				// A null field that is not final gets an instance from its type's no-arg
				// constructor, which is stored back into the message. A final null field is
				// returned as null.
				if (value == null && !Modifier.isFinal(fields[i].getModifiers())) {
					value = fields[i].getType().newInstance();
					fields[i].set(msg, value);
				}
				return (PBField) value;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * A field is packed only when it is a repeated field of a packable element and the map
		 * declares its tag with wire type 2. For example, field 4 declared as tag 34 (4<<3|2) is
		 * packed, and as tag 32 it is not.
		 */
		private static boolean packed(int tag, PBField<?> f)
		{
			return f instanceof PBRepeatField && ((PBRepeatField<?>) f).canPack()
					&& WireFormatMicro.getTagWireType(tag) == WireFormatMicro.WIRETYPE_LENGTH_DELIMITED;
		}

		@SuppressWarnings("rawtypes")
		int computeSize(MessageMicro msg)
		{
			int size = 0;
			for (int i = 0; i < tags.length; i++) {
				PBField f = field(msg, i);
				int number = WireFormatMicro.getTagFieldNumber(tags[i]);
				// Sizes are added in map order, the same order writeTo uses, so toByteArray can
				// size its array exactly.
				size += packed(tags[i], f) ? ((PBRepeatField) f).computePackedSize(number) : f.computeSize(number);
			}
			return size;
		}

		@SuppressWarnings("rawtypes")
		void writeTo(CodedOutputStreamMicro out, MessageMicro msg)
		{
			for (int i = 0; i < tags.length; i++) {
				PBField f = field(msg, i);
				int number = WireFormatMicro.getTagFieldNumber(tags[i]);
				if (packed(tags[i], f)) {
					((PBRepeatField) f).writePackedTo(out, number);
				} else {
					f.writeTo(out, number);
				}
			}
		}

		/**
		 * Reads fields up to the end of the input (or the enclosing limit). A repeated scalar is
		 * taken packed or one by one whichever way it comes; unknown fields are skipped.
		 */
		@SuppressWarnings("rawtypes")
		void readFrom(MessageMicro msg, CodedInputStreamMicro in)
		{
			resolve();
			while (true) {
				// A tag of 0 is how the input reports its end, or the end of the enclosing limit,
				// and this ends the loop.
				int tag = in.readTag();
				if (tag == 0) {
					return;
				}
				Integer index = byTag.get(tag);
				if (index != null) {
					PBField f = field(msg, index);
					if (packed(tag, f)) {
						((PBRepeatField) f).readPackedFrom(in);
					} else {
						f.readFrom(in);
					}
					continue;
				}
				// No exact tag match was found. A packable repeated field also accepts the other
				// wire form. For example, with field 4 declared as tag 34, a tag of 32 (varint)
				// reads one element through readFrom.
				index = byNumber.get(WireFormatMicro.getTagFieldNumber(tag));
				if (index != null) {
					PBField f = field(msg, index);
					if (f instanceof PBRepeatField && ((PBRepeatField) f).canPack()) {
						if (WireFormatMicro.getTagWireType(tag) == WireFormatMicro.WIRETYPE_LENGTH_DELIMITED) {
							((PBRepeatField) f).readPackedFrom(in);
						} else {
							f.readFrom(in);
						}
						continue;
					}
				}
				// Anything still unmatched is skipped. This includes a known field with the wrong
				// wire type. Reading stops early if skipField returns false.
				if (!in.skipField(tag)) {
					return;
				}
			}
		}

		@SuppressWarnings("rawtypes")
		void clear(MessageMicro msg)
		{
			for (int i = 0; i < tags.length; i++) {
				field(msg, i).clear();
			}
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		void copyFrom(MessageMicro dest, MessageMicro src)
		{
			for (int i = 0; i < tags.length; i++) {
				field(dest, i).copyFrom(field(src, i));
			}
		}
	}

	/**
	 * Stores the map under cls, so fieldMap() never uses reflection for that class. A second call
	 * for the same class replaces the first map.
	 */
	public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> cls)
	{
		FieldMap map = new FieldMap(tags, names, defaults, cls);
		FIELD_MAPS.put(cls, map);
		return map;
	}

	private FieldMap fieldMap()
	{
		Class<?> cls = getClass();
		FieldMap map = FIELD_MAPS.get(cls);
		if (map != null) {
			return map;
		}
		try {
			Field f = cls.getDeclaredField("__fieldMap__");
			f.setAccessible(true);
			// __fieldMap__ must be a static field. Any failure here, or a null value, falls back
			// to EMPTY below.
			map = (FieldMap) f.get(null);
		} catch (Exception e) {
			map = null;
		}
		if (map == null) {
			map = EMPTY;
		}
		FIELD_MAPS.put(cls, map);
		return map;
	}

	/**
	 * cls needs an accessible no-arg constructor. Otherwise the failure is rethrown unchecked.
	 */
	static <M> M newMessage(Class<M> cls)
	{
		try {
			return cls.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + cls.getName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public T get()
	{
		return (T) this;
	}

	/** Copies every field of value into this message and marks it present. */
	public void set(T value)
	{
		// Copying a message onto itself is skipped. Either way the message becomes present.
		if (value != this) {
			fieldMap().copyFrom(this, value);
		}
		hasFlag = true;
	}

	public void clear()
	{
		fieldMap().clear(this);
		hasFlag = false;
		// The size cache is dropped because every field is back at its default.
		cachedSize = -1;
	}

	public int getSerializedSize()
	{
		int size = fieldMap().computeSize(this);
		cachedSize = size;
		return size;
	}

	public int getCachedSize()
	{
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	public void writeTo(CodedOutputStreamMicro out) throws IOException
	{
		fieldMap().writeTo(out, this);
	}

	public byte[] toByteArray()
	{
		// The array is sized from a fresh size computation. checkNoSpaceLeft then confirms that
		// writeTo filled it exactly.
		byte[] result = new byte[getSerializedSize()];
		CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(result);
		fieldMap().writeTo(out, this);
		out.checkNoSpaceLeft();
		return result;
	}

	/**
	 * length should equal getSerializedSize(), and checkNoSpaceLeft is asked to confirm the region
	 * was filled.
	 */
	public void toByteArray(byte[] data, int offset, int length)
	{
		CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data, offset, length);
		fieldMap().writeTo(out, this);
		out.checkNoSpaceLeft();
	}

	@SuppressWarnings("unchecked")
	public T mergeFrom(CodedInputStreamMicro in) throws IOException
	{
		// Merges into the current values. Single values are overwritten, repeated fields are
		// appended to, and nested messages are read into their existing instance.
		try {
			fieldMap().readFrom(this, in);
		} catch (InvalidProtocolBufferMicroException.Unchecked e) {
			throw new InvalidProtocolBufferMicroException(e.getMessage(), e);
		}
		return (T) this;
	}

	public T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException
	{
		return mergeFrom(data, 0, data.length);
	}

	@SuppressWarnings("unchecked")
	public T mergeFrom(byte[] data, int off, int len) throws InvalidProtocolBufferMicroException
	{
		try {
			CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data, off, len);
			fieldMap().readFrom(this, in);
			// Asks the stream to confirm that the last tag was 0, meaning reading stopped at the
			// end of the data rather than where skipField returned false.
			in.checkLastTagWas(0);
		} catch (InvalidProtocolBufferMicroException.Unchecked e) {
			throw new InvalidProtocolBufferMicroException(e.getMessage(), e);
		}
		return (T) this;
	}

	// ---- as a field of another message

	int wireType()
	{
		return WireFormatMicro.WIRETYPE_LENGTH_DELIMITED;
	}

	int computeSizeNoTag(T value)
	{
		return CodedOutputStreamMicro.computeMessageSizeNoTag(value);
	}

	void writeNoTag(CodedOutputStreamMicro out, T value)
	{
		out.writeMessageNoTag(value);
	}

	@SuppressWarnings("unchecked")
	T readNoTag(CodedInputStreamMicro in)
	{
		// Builds a new instance of this message's class, fills it, and marks it present.
		T element = (T) newMessage(getClass());
		in.readMessage(element);
		element.setHasFlag(true);
		return element;
	}

	int computeSize(int fieldNumber)
	{
		// Gives 0 when not present, which keeps this method in step with writeTo writing nothing.
		return has() ? CodedOutputStreamMicro.computeMessageSize(fieldNumber, this) : 0;
	}

	void writeTo(CodedOutputStreamMicro out, int fieldNumber)
	{
		if (has()) {
			out.writeMessage(fieldNumber, this);
		}
	}

	void readFrom(CodedInputStreamMicro in)
	{
		// Reads into this instance, so a second occurrence of the field merges into the first.
		in.readMessage(this);
		hasFlag = true;
	}

	void copyFrom(PBField<T> other)
	{
		MessageMicro<T> o = (MessageMicro<T>) other;
		fieldMap().copyFrom(this, o);
		// The present flag is copied as well, so copying an absent message leaves this one absent.
		hasFlag = o.hasFlag;
	}
}
