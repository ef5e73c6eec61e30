/*
 * Wraps another XmlSerializer and forwards each call to it, running text, attribute values, CDATA
 * sections and comments through clean first. Entity references, processing instructions, the
 * doctype and ignorable whitespace pass through unchanged. The chaining methods return this
 * wrapper rather than the inner serializer, so a chained call still goes through the filter.
 * Output, document start and tag nesting are all held by the wrapped serializer, so callers must
 * use the usual setOutput, startDocument, tags, endDocument order on the wrapper.
 */
package unnamed;

import com.tencent.mobileqq.structmsg.AbsStructMsg;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Writes a struct message as XML through the platform's serializer. Text and attribute values
 * lose the characters XML 1.0 cannot hold (control characters other than tab, newline and
 * carriage return), which the serializer would otherwise refuse.
 */
public class XmlMsgSerializer implements XmlSerializer {
	final AbsStructMsg msg;
	private final XmlSerializer out;

	public XmlMsgSerializer(AbsStructMsg msg, XmlSerializer out) {
		this.msg = msg;
		this.out = out;
	}

	/** text without the characters XML 1.0 does not allow. */
	static String clean(String text) {
		if (text == null) {
			return null;
		}
		// The builder is created only at the first character that is not allowed, so text with no
		// such character is returned as the same String, with no copy.
		StringBuilder sb = null;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Surrogates are kept one char at a time and their pairing is not checked. 0xFFFE,
			// 0xFFFF and the chars below 0x20 other than tab, newline and carriage return fall
			// outside every range and are dropped.
			boolean ok = c == '\t' || c == '\n' || c == '\r' || (c >= 0x20 && c <= 0xD7FF)
					|| Character.isSurrogate(c) || (c >= 0xE000 && c <= 0xFFFD);
			if (!ok) {
				if (sb == null) {
					// For example, with "a", then 0x01, then "b", the builder starts at i = 1
					// holding "a", skips the 0x01, then appends "b", so the result is "ab".
					sb = new StringBuilder(text.substring(0, i));
				}
			} else if (sb != null) {
				sb.append(c);
			}
		}
		return sb == null ? text : sb.toString();
	}

	@Override
	public void setFeature(String name, boolean state) {
		out.setFeature(name, state);
	}

	@Override
	public boolean getFeature(String name) {
		return out.getFeature(name);
	}

	@Override
	public void setProperty(String name, Object value) {
		out.setProperty(name, value);
	}

	@Override
	public Object getProperty(String name) {
		return out.getProperty(name);
	}

	@Override
	public void setOutput(OutputStream os, String encoding) throws IOException {
		out.setOutput(os, encoding);
	}

	@Override
	public void setOutput(Writer writer) throws IOException {
		out.setOutput(writer);
	}

	@Override
	public void startDocument(String encoding, Boolean standalone) throws IOException {
		out.startDocument(encoding, standalone);
	}

	@Override
	public void endDocument() throws IOException {
		out.endDocument();
	}

	@Override
	public void setPrefix(String prefix, String namespace) throws IOException {
		out.setPrefix(prefix, namespace);
	}

	@Override
	public String getPrefix(String namespace, boolean generatePrefix) {
		return out.getPrefix(namespace, generatePrefix);
	}

	@Override
	public int getDepth() {
		return out.getDepth();
	}

	@Override
	public String getNamespace() {
		return out.getNamespace();
	}

	@Override
	public String getName() {
		return out.getName();
	}

	@Override
	public XmlSerializer startTag(String namespace, String name) throws IOException {
		out.startTag(namespace, name);
		// Returning this rather than out's result keeps a chained attribute or text call on the
		// filtering wrapper.
		return this;
	}

	@Override
	public XmlSerializer attribute(String namespace, String name, String value) throws IOException {
		out.attribute(namespace, name, clean(value));
		return this;
	}

	@Override
	public XmlSerializer endTag(String namespace, String name) throws IOException {
		out.endTag(namespace, name);
		return this;
	}

	@Override
	public XmlSerializer text(String text) throws IOException {
		out.text(clean(text));
		return this;
	}

	@Override
	public XmlSerializer text(char[] buf, int start, int len) throws IOException {
		// This goes through text(String) so the slice is cleaned too. new String throws on an
		// out-of-range start or len before anything is written.
		return text(new String(buf, start, len));
	}

	@Override
	public void cdsect(String text) throws IOException {
		out.cdsect(clean(text));
	}

	@Override
	public void entityRef(String text) throws IOException {
		out.entityRef(text);
	}

	@Override
	public void processingInstruction(String text) throws IOException {
		out.processingInstruction(text);
	}

	@Override
	public void comment(String text) throws IOException {
		out.comment(clean(text));
	}

	@Override
	public void docdecl(String text) throws IOException {
		out.docdecl(text);
	}

	@Override
	public void ignorableWhitespace(String text) throws IOException {
		out.ignorableWhitespace(text);
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}
}
