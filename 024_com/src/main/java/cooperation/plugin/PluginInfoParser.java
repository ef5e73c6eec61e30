/*
 * Converts a PluginInfo to and from a flat XML form. toXml writes one PluginInfo root with a child
 * element per field, numbers as decimal text and the process list joined with '|'. The same class
 * acts as a SAX handler: startDocument allocates the text buffer, startElement clears it and
 * creates a fresh PluginInfo at the root tag, characters accumulates text, and endElement stores
 * that text in the field named by the closing tag. Once parsing ends, getPluginInfo returns the
 * object that was built.
 */
package cooperation.plugin;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class PluginInfoParser extends DefaultHandler
{
    private static final String TAG_PLUGIN_INFO = "PluginInfo";
    private static final String TAG_ID = "ID";
    private static final String TAG_NAME = "Name";
    private static final String TAG_VERSION = "Version";
    private static final String TAG_MD5 = "MD5";
    private static final String TAG_URL = "URL";
    private static final String TAG_TYPE = "Type";
    private static final String TAG_PACKAGE_NAME = "PackageName";
    private static final String TAG_CUR_VERSION = "CurVersion";
    private static final String TAG_LENGTH = "Length";
    private static final String TAG_STATE = "State";
    private static final String TAG_PROCESSES = "Processes";
    /**
     * Created only when the PluginInfo start tag is seen, so child tags must appear inside that
     * element or endElement has no object to fill.
     */
    private PluginInfo pluginInfo;
    /**
     * Holds the character data of the element that is currently open; it exists only between
     * startDocument and endDocument.
     */
    private StringBuilder textBuffer;

    /**
     * Children are written in a fixed order, but the parser matches them by name, so the order
     * does not matter when reading them back.
     */
    static String toXml(PluginInfo pluginInfo) throws IOException
    {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("utf-8", null);
        xmlSerializer.startTag("", "PluginInfo");

        xmlSerializer.startTag("", "ID");
        xmlSerializer.text(pluginInfo.id);
        xmlSerializer.endTag("", "ID");

        xmlSerializer.startTag("", "Name");
        xmlSerializer.text(pluginInfo.name);
        xmlSerializer.endTag("", "Name");

        xmlSerializer.startTag("", "Version");
        xmlSerializer.text(pluginInfo.version);
        xmlSerializer.endTag("", "Version");

        xmlSerializer.startTag("", "URL");
        xmlSerializer.text(pluginInfo.url);
        xmlSerializer.endTag("", "URL");

        xmlSerializer.startTag("", "MD5");
        xmlSerializer.text(pluginInfo.md5);
        xmlSerializer.endTag("", "MD5");

        xmlSerializer.startTag("", "Type");
        xmlSerializer.text(String.valueOf(pluginInfo.type));
        xmlSerializer.endTag("", "Type");

        xmlSerializer.startTag("", "PackageName");
        xmlSerializer.text(pluginInfo.packageName);
        xmlSerializer.endTag("", "PackageName");

        xmlSerializer.startTag("", "CurVersion");
        xmlSerializer.text(String.valueOf(pluginInfo.curVersion));
        xmlSerializer.endTag("", "CurVersion");

        xmlSerializer.startTag("", "Length");
        xmlSerializer.text(String.valueOf(pluginInfo.length));
        xmlSerializer.endTag("", "Length");

        xmlSerializer.startTag("", "State");
        xmlSerializer.text(String.valueOf(pluginInfo.state));
        xmlSerializer.endTag("", "State");

        // Each process is followed by '|', so ["a","b"] becomes "a|b|"; a null or empty array
        // becomes the empty string.
        String processes = "";
        if(pluginInfo.processes != null)
        {
            for(String process : pluginInfo.processes)
            {
                processes = processes + process + "|";
            }
        }
        xmlSerializer.startTag("", "Processes");
        xmlSerializer.text(processes);
        xmlSerializer.endTag("", "Processes");

        xmlSerializer.endTag("", "PluginInfo");
        xmlSerializer.endDocument();

        return stringWriter.toString();
    }

    /**
     * Returns the object built by the most recent parse, or null if no PluginInfo element has been
     * read.
     */
    PluginInfo getPluginInfo()
    {
        return pluginInfo;
    }

    @Override
    public void startDocument()
    {
        textBuffer = new StringBuilder();
    }

    @Override
    public void endDocument()
    {
        textBuffer = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Clearing at every start tag leaves only a leaf element's own content in the buffer, and
        // characters may deliver that content in several chunks that get appended.
        textBuffer.setLength(0);
        if("PluginInfo".equals(localName))
        {
            pluginInfo = new PluginInfo();
        }
    }

    @Override
    public void characters(char chars[], int start, int length)
    {
        textBuffer.append(chars, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        // Matching uses localName, so the SAX parser must report local names; the closing
        // PluginInfo tag and any unknown tag match nothing and change no field.
        String text = textBuffer.toString();
        if("ID".equals(localName))
        {
            pluginInfo.id = text;
        } else
        if("Name".equals(localName))
        {
            pluginInfo.name = text;
        } else
        if("Version".equals(localName))
        {
            pluginInfo.version = text;
        } else
        if("URL".equals(localName))
        {
            pluginInfo.url = text;
        } else
        if("MD5".equals(localName))
        {
            pluginInfo.md5 = text;
        } else
        if("Type".equals(localName))
        {
            pluginInfo.type = Integer.valueOf(text);
        } else
        if("PackageName".equals(localName))
        {
            pluginInfo.packageName = text;
        } else
        if("CurVersion".equals(localName))
        {
            // Long.parseLong, like Integer.parseInt below, throws NumberFormatException on empty
            // or non-numeric text, and that exception propagates out of the handler.
            pluginInfo.curVersion = Long.parseLong(text);
        } else
        if("Length".equals(localName))
        {
            pluginInfo.length = Long.parseLong(text);
        } else
        if("State".equals(localName))
        {
            pluginInfo.state = Integer.parseInt(text);
        } else
        if("Processes".equals(localName))
        {
            // Empty text is handled separately because "".split would return one empty string; as
            // a result, a null list written by toXml reads back as an empty array, not null.
            if(text.length() == 0)
            {
                pluginInfo.processes = new String[0];
            } else
            {
                // String.split drops trailing empty strings, so the trailing '|' written by toXml
                // adds no extra entry: "a|b|" yields ["a","b"].
                pluginInfo.processes = text.split("\\|");
            }
        }
    }
}
