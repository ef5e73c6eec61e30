// The app's own protocol buffer runtime: a field holding one value, written when has() is true.
package com.tencent.mobileqq.pb;

public abstract class PBPrimitiveField<T> extends PBField<T>
{
	abstract T getValue();

	abstract void setValue(T value);

	int computeSize(int fieldNumber)
	{
		return has() ? computeSizeDirectly(fieldNumber, getValue()) : 0;
	}

	void writeTo(CodedOutputStreamMicro out, int fieldNumber)
	{
		if (has()) {
			writeToDirectly(out, fieldNumber, getValue());
		}
	}

	void readFrom(CodedInputStreamMicro in)
	{
		setValue(readNoTag(in));
		hasFlag = true;
	}

	void copyFrom(PBField<T> other)
	{
		PBPrimitiveField<T> o = (PBPrimitiveField<T>) other;
		setValue(o.getValue());
		hasFlag = o.hasFlag;
	}
}
