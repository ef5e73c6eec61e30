/*
 * Defines a protobuf-micro message with eight optional fields, a nested Author at field 3 and one
 * repeated bytes field, bizDataList, at field 7. readFields dispatches each tag: scalars and
 * strings go through setField, which assigns the value and raises its has-flag, the nested message
 * is parsed into a new Author by readMessage, and each bizData entry is appended by addBizData.
 * writeTo and getSerializedSize walk the same fields in number order, emitting only flagged ones
 * plus every list entry, and getSerializedSize stores the total for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VelneliaCommonMessage$CollectCommonInfo extends MessageMicro {
	public static final int F_AUTHOR = 3;
	public static final int F_BID = 1;
	public static final int F_BIZ_DATA_LIST = 7;
	public static final int F_BIZ_KEY = 6;
	public static final int F_CATEGORY = 2;
	public static final int F_CREATE_TIME = 4;
	/**
	 * Field numbers 506 and 507 exceed 15, so their tags need two varint bytes: 506 << 3 is 4048,
	 * as matched in readFields.
	 */
	public static final int F_MODIFY_TIME = 506;
	public static final int F_QZONE_UGC_KEY = 507;
	public static final int F_SEQUENCE = 5;
	public boolean hasBid;
	public int bid = 0;
	public boolean hasCategory;
	public int category = 0;
	public boolean hasAuthor;
	public VelneliaCommonMessage$Author author = null;
	public boolean hasCreateTime;
	public long createTime = 0L;
	public boolean hasSequence;
	public long sequence = 0L;
	public boolean hasBizKey;
	public String bizKey = "";
	/**
	 * The repeated field keeps no has-flag; whether it is present depends only on the list size.
	 */
	public List<ByteStringMicro> bizDataList = Collections.emptyList();
	public boolean hasModifyTime;
	public long modifyTime = 0L;
	public boolean hasQzoneUgcKey;
	public String qzoneUgcKey = "";
	private int cachedSize = -1;

	public VelneliaCommonMessage$CollectCommonInfo() {
	}

	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		return readFields(input);
	}

	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasBid)
			output.writeUInt32(1, this.bid);
		if (hasCategory)
			output.writeUInt32(2, this.category);
		// author starts as null, so hasAuthor may only be true once author holds an Author to
		// write as a length-delimited nested message.
		if (hasAuthor)
			output.writeMessage(3, this.author);
		if (hasCreateTime)
			output.writeUInt64(4, this.createTime);
		if (hasSequence)
			output.writeUInt64(5, this.sequence);
		if (hasBizKey)
			output.writeString(6, this.bizKey);
		// Entries are written in list order, each with its own tag 58; an empty list writes
		// nothing.
		for (ByteStringMicro bizData : this.bizDataList)
			output.writeBytes(7, bizData);
		if (hasModifyTime)
			output.writeUInt64(506, this.modifyTime);
		if (hasQzoneUgcKey)
			output.writeString(507, this.qzoneUgcKey);
	}

	public int getCachedSize() {
		if (this.cachedSize < 0)
			getSerializedSize();
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		// Sums each flagged field's tag plus value size; e.g. bid 5 and category 200 give 2 + 3 =
		// 5 bytes before the later fields.
		int j = 0;
		if (this.hasBid) {
			int m = CodedOutputStreamMicro.computeUInt32Size(1, this.bid);
			j = 0 + m;
		}
		if (this.hasCategory) {
			int k = CodedOutputStreamMicro.computeUInt32Size(2, this.category);
			j += k;
		}
		if (this.hasAuthor) {
			int i = CodedOutputStreamMicro.computeMessageSize(3, this.author);
			j += i;
		}
		if (this.hasCreateTime) {
			int i = CodedOutputStreamMicro.computeUInt64Size(4, this.createTime);
			j += i;
		}
		if (this.hasSequence) {
			int i = CodedOutputStreamMicro.computeUInt64Size(5, this.sequence);
			j += i;
		}
		if (this.hasBizKey) {
			int i = CodedOutputStreamMicro.computeStringSize(6, this.bizKey);
			j += i;
		}
		// computeBytesSizeNoTag counts each entry's length prefix and payload: two entries of 10
		// and 200 bytes give 11 + 202 = 213, and one tag byte each makes 215.
		int dataSize = 0;
		for (ByteStringMicro bizData : this.bizDataList)
			dataSize += CodedOutputStreamMicro.computeBytesSizeNoTag(bizData);
		// one tag byte per repeated entry
		int n = j + dataSize + 1 * this.bizDataList.size();
		// Field 506 with modifyTime 1 costs two tag bytes plus one value byte, three in all.
		if (this.hasModifyTime) {
			int i2 = CodedOutputStreamMicro.computeUInt64Size(506, this.modifyTime);
			n += i2;
		}
		if (this.hasQzoneUgcKey) {
			int i1 = CodedOutputStreamMicro.computeStringSize(507, this.qzoneUgcKey);
			n += i1;
		}
		this.cachedSize = n;
		return n;
	}

	public VelneliaCommonMessage$CollectCommonInfo readFields(CodedInputStreamMicro input)
			throws IOException {
		while (true) {
			int i = input.readTag();
			switch (i) {
			case 0:
				return this;
			case 8:
				setField(1, Integer.valueOf(input.readUInt32()));
				continue;
			case 16:
				setField(2, Integer.valueOf(input.readUInt32()));
				continue;
			case 26:
				// A new Author is built for each occurrence, so a second field-3 record replaces
				// the first instead of merging into it.
				VelneliaCommonMessage$Author authorMessage = new VelneliaCommonMessage$Author();
				input.readMessage(authorMessage);
				setField(3, authorMessage);
				continue;
			case 32:
				setField(4, Long.valueOf(input.readUInt64()));
				continue;
			case 40:
				setField(5, Long.valueOf(input.readUInt64()));
				continue;
			case 50:
				setField(6, input.readString());
				continue;
			case 58:
				// Repeated entries are appended, not replaced, so reading a second input into the
				// same object keeps the earlier entries.
				addBizData(7, input.readBytes());
				continue;
			// 4048 is field 506 with wire type 0, and 4058 is field 507 with wire type 2 (507 << 3
			// = 4056, plus 2).
			case 4048:
				setField(506, Long.valueOf(input.readUInt64()));
				continue;
			case 4058:
				setField(507, input.readString());
				continue;
			default:
				if (parseUnknownField(input, i))
					continue;
				return this;
			}
		}
	}

	public VelneliaCommonMessage$CollectCommonInfo setField(int fieldNumber, Object value) {
		switch (fieldNumber) {
		case 1:
			this.hasBid = true;
			this.bid = ((Integer) value).intValue();
			break;
		case 2:
			this.hasCategory = true;
			this.category = ((Integer) value).intValue();
			break;
		case 3:
			this.hasAuthor = true;
			this.author = ((VelneliaCommonMessage$Author) value);
			break;
		case 4:
			this.hasCreateTime = true;
			this.createTime = ((Long) value).longValue();
			break;
		case 5:
			this.hasSequence = true;
			this.sequence = ((Long) value).longValue();
			break;
		case 6:
			this.hasBizKey = true;
			this.bizKey = ((String) value);
			break;
		// Replaces the whole list with the given List without copying it or setting a flag; a
		// later addBizData appends to that list, so it must be mutable unless empty.
		case 7:
			this.bizDataList = ((List) value);
			break;
		case 506:
			this.hasModifyTime = true;
			this.modifyTime = ((Long) value).longValue();
			break;
		case 507:
			this.hasQzoneUgcKey = true;
			this.qzoneUgcKey = ((String) value);
			break;
		default:
			break;
		}
		return this;
	}

	/**
	 * Only field number 7 is handled, and value must be a ByteStringMicro; any other number leaves
	 * the object unchanged.
	 */
	public VelneliaCommonMessage$CollectCommonInfo addBizData(int fieldNumber, Object value) {
		switch (fieldNumber) {
		case 7:
			// the default list is immutable, so replace it before the first add
			if (this.bizDataList.isEmpty())
				this.bizDataList = new ArrayList<>();
			this.bizDataList.add((ByteStringMicro) value);
			break;
		default:
			break;
		}
		return this;
	}
}
