/*
 * Keeps a list of library entries, each with id, type, flags, version string, path and optional
 * string extras, stored as XML in a file that is read and written through CipherFile in the work
 * directory. The constructor loads the file once through readLibs, which passes the bytes to
 * parseLibs; parseLibs then uses parseVersion, parseLibEntry and parseExtras on the DOM tree. The
 * in-memory list changes through addLib and removeLib and is written back through saveLibs and
 * serializeLibs, either at once or on a later save. Entries are matched by id alone.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class LibConfig {

	/**
	 * Highest file version accepted when loading; after a load that yields a list it holds the
	 * version read from the file, and every save writes it back.
	 */
	private int version = 1;
	/**
	 * Never null after construction; getLibs hands out this same list, so changes a caller makes
	 * to it are written by the next save.
	 */
	private List<LibEntry> libs;

	public LibConfig() {
		String path = getDataFilePath();

		Pair<Integer, List<LibEntry>> info = readLibs(path, this.version);
		if (info != null && info.second != null) {
			// When the file's version is 0 or too new, the pair holds that version with a null
			// list; it is skipped, so the current version and the empty list below are used.
			this.version = ((Integer) info.first).intValue();
			this.libs = ((List) info.second);
		}
		if (this.libs == null)
			this.libs = new LinkedList();
	}

	private String getDataFilePath() {
		String dir = QSecPaths.getWorkDir();
		return dir + File.separator + "QSec.dat";
	}

	/**
	 * Collects the name and value attributes of each child element into a Bundle; a child missing
	 * either attribute is skipped, and any exception discards the whole bundle and returns null.
	 */
	private Bundle parseExtras(Node node) {
		Bundle extras = null;
		try {
			extras = new Bundle();
			NodeList extraList = node.getChildNodes();
			int extraCount = extraList.getLength();
			for (int k = 0; k < extraCount; ++k) {
				Node extraFragment = extraList.item(k);
				// In the DOM constants, node type 1 is an element and type 2 (below) is an
				// attribute.
				if (extraFragment.getNodeType() == 1) {
					NamedNodeMap extraAttrs = extraFragment.getAttributes();
					if (extraAttrs != null) {
						Node attr = extraAttrs.getNamedItem("name");
						if ((attr != null) && (attr.getNodeType() == 2)) {
							String extraName = attr.getNodeValue();
							if (extraName != null) {
								attr = extraAttrs.getNamedItem("value");
								if ((attr != null)
										&& (attr.getNodeType() == 2)) {
									String extraValue = attr.getNodeValue();
									if (extraValue != null)
										extras.putString(extraName, extraValue);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			extras = null;
		}
		return extras;
	}

	/**
	 * Returns null when the node has no attributes, when an integer attribute fails to parse, or
	 * when the count check below fails; attribute names are matched without regard to case.
	 */
	private LibEntry parseLibEntry(Node item) {
		LibEntry entry = null;
		try {
			NamedNodeMap attrs = item.getAttributes();
			if (attrs == null)
				return null;
			entry = new LibEntry();

			// For example, an element with id, type, flags and path but no ver reaches 4 and is
			// dropped.
			int entryValidSign = 0;
			int attrCount = attrs.getLength();
			for (int i = 0; i < attrCount; ++i) {
				Node attrNode = attrs.item(i);
				if (attrNode.getNodeType() == 2) {
					String attrName = attrNode.getNodeName();
					String attrValue = attrNode.getNodeValue();
					if ((attrName != null) && (attrValue != null)) {
						if (attrName.equalsIgnoreCase("id")) {
							entry.id = Integer.parseInt(attrValue);
							entryValidSign++;
						} else if (attrName.equalsIgnoreCase("type")) {
							entry.type = Integer.parseInt(attrValue);
							entryValidSign++;
						} else if (attrName.equalsIgnoreCase("flags")) {
							entry.flags = Integer.parseInt(attrValue);
							entryValidSign++;
						} else if (attrName.equalsIgnoreCase("path")) {
							entry.path = attrValue;
							entryValidSign++;
						} else if (attrName.equalsIgnoreCase("ver")) {
							entry.ver = attrValue;
							entryValidSign++;
						}
					}
				}
			}

			// an entry is only valid when all five attributes were read
			if (entryValidSign != 5)
				return null;

			entry.extras = parseExtras(item);
		} catch (Exception e) {
			e.printStackTrace();
			entry = null;
		}
		return entry;
	}

	/**
	 * Returns null when CipherFile yields no bytes or parsing throws; the constructor then keeps
	 * version 1 and an empty list.
	 */
	private Pair<Integer, List<LibEntry>> readLibs(String path, int ver) {
		CipherFile cipher = new CipherFile();
		byte[] libFile = cipher.readFile(path, null, 1);
		if (libFile != null)
			return parseLibs(libFile, ver);
		return null;
	}

	private boolean saveLibs(String path, int ver, List<LibEntry> libs) {
		byte[] data = serializeLibs(ver, libs);
		// Short-circuits so nothing is written when serialization failed.
		return data != null && new CipherFile().writeFile(path, data, null, 1);
	}

	/**
	 * Builds a standalone UTF-8 document with a QSecLibs root that carries the version, and one
	 * LibEntry element for each entry with its five attributes; any exception yields null.
	 */
	private byte[] serializeLibs(int ver, List<LibEntry> libs) {
		byte[] file = null;
		XmlSerializer sr = null;
		ByteArrayOutputStream os = null;
		try {
			sr = Xml.newSerializer();
			os = new ByteArrayOutputStream();
			sr.setOutput(os, "UTF-8");
			sr.startDocument(null, Boolean.valueOf(true));
			sr.startTag(null, "QSecLibs");
			sr.attribute(null, "version", Integer.toString(ver));
			for (LibEntry entry : libs) {
				sr.startTag(null, "LibEntry");
				sr.attribute(null, "id", Integer.toString(entry.id));
				sr.attribute(null, "type", Integer.toString(entry.type));
				sr.attribute(null, "flags", Integer.toString(entry.flags));
				sr.attribute(null, "ver", entry.ver);
				sr.attribute(null, "path", entry.path);

				sr.endTag(null, "LibEntry");
			}
			sr.endTag(null, "QSecLibs");
			sr.endDocument();
			file = os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (os != null)
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return file;
	}

	/**
	 * Returns the value of the first attribute named version, in any case; a missing attribute or
	 * a non-numeric value gives 0, which parseLibs rejects.
	 */
	private int parseVersion(Element root) {
		int version = 0;
		try {
			NamedNodeMap attrs = root.getAttributes();
			if (attrs == null)
				return 0;
			int attrCount = attrs.getLength();
			for (int i = 0; i < attrCount; ++i) {
				Node attrNode = attrs.item(i);
				String attrName = attrNode.getNodeName();
				if ((attrName != null)
						&& (attrName.equalsIgnoreCase("version"))) {
					String attrValue = attrNode.getNodeValue();
					version = Integer.parseInt(attrValue);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	private LibEntry findLib(int id) {
		for (LibEntry lib : this.libs) {
			if (lib.id == id) {
				return lib;
			}
		}
		return null;
	}

	private boolean hasLib(int id) {
		return findLib(id) != null;
	}

	/**
	 * Writes every entry in the list with the current version; returns false when serialization or
	 * the write fails.
	 */
	public boolean save() {
		String path = getDataFilePath();
		return saveLibs(path, this.version, this.libs);
	}

	/**
	 * A duplicate id returns false and leaves the list unchanged; when saving immediately, the
	 * entry stays in memory even if the write fails, and the return value reports the write.
	 */
	public boolean addLib(LibEntry entry, boolean immediately) {
		if (hasLib(entry.id))
			return false;
		this.libs.add(entry);
		if (immediately)
			return save();
		return true;
	}

	/**
	 * An unknown id does nothing; when immediately is set, the result of the save is not passed to
	 * the caller.
	 */
	public void removeLib(int id, boolean immediately) {
		LibEntry entry = findLib(id);
		if (entry == null)
			return;
		this.libs.remove(entry);
		if (immediately) {
			String path = getDataFilePath();
			saveLibs(path, this.version, this.libs);
		}
	}

	public LibEntry getLib(int id) {
		return findLib(id);
	}

	public List<LibEntry> getLibs() {
		return this.libs;
	}

	private Pair<Integer, List<LibEntry>> parseLibs(byte[] file, int maxVer) {
		Pair libs = null;
		DocumentBuilderFactory df = null;
		DocumentBuilder db = null;
		ByteArrayInputStream is = null;
		try {
			df = DocumentBuilderFactory.newInstance();
			db = df.newDocumentBuilder();
			is = new ByteArrayInputStream(file);
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();

			int ver = parseVersion(root);
			// For example, with maxVer 1, a file with version 2 returns the pair (2, null) and its
			// entries are never read.
			if ((ver == 0) || (ver > maxVer)) {
				Pair versionOnly = new Pair(Integer.valueOf(ver), null);
				return versionOnly;
			}
			List entries = new LinkedList();
			NodeList libList = root.getChildNodes();
			int libCount = libList.getLength();
			for (int i = 0; i < libCount; ++i) {
				Node libNode = libList.item(i);
				// Only direct children of the root named LibEntry, in any case, are read; an entry
				// that parseLibEntry rejects is dropped without failing the load.
				if (libNode.getNodeType() == 1) {
					String libName = libNode.getNodeName();
					if ((libName != null)
							&& (libName.equalsIgnoreCase("LibEntry"))) {
						LibEntry entry = parseLibEntry(libNode);
						if (entry != null) {
							entries.add(entry);
						}
					}
				}
			}
			libs = new Pair(Integer.valueOf(ver), entries);
		} catch (Exception e) {
			e.printStackTrace();
			libs = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return libs;
	}
}
