package com.tencent.livevideo.theme;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Stand-in for the live-video skin engine's reader of compiled (binary) resource XML (the maker's
 * engine, not rebuilt). It reads through the platform's pull parser, which takes text XML; a
 * compiled file fails to parse (XmlPullParserException), as a file the engine can't read.
 */
public class AndroidXmlResourceParser implements XmlPullParser {
    private final XmlPullParser mParser = Xml.newPullParser();

    public void setFeature(String name, boolean state) throws XmlPullParserException {
        mParser.setFeature(name, state);
    }

    public boolean getFeature(String name) {
        return mParser.getFeature(name);
    }

    public void setProperty(String name, Object value) throws XmlPullParserException {
        mParser.setProperty(name, value);
    }

    public Object getProperty(String name) {
        return mParser.getProperty(name);
    }

    public void setInput(Reader in) throws XmlPullParserException {
        mParser.setInput(in);
    }

    public void setInput(InputStream inputStream, String inputEncoding) throws XmlPullParserException {
        mParser.setInput(inputStream, inputEncoding);
    }

    public String getInputEncoding() {
        return mParser.getInputEncoding();
    }

    public void defineEntityReplacementText(String entityName, String replacementText) throws XmlPullParserException {
        mParser.defineEntityReplacementText(entityName, replacementText);
    }

    public int getNamespaceCount(int depth) throws XmlPullParserException {
        return mParser.getNamespaceCount(depth);
    }

    public String getNamespacePrefix(int pos) throws XmlPullParserException {
        return mParser.getNamespacePrefix(pos);
    }

    public String getNamespaceUri(int pos) throws XmlPullParserException {
        return mParser.getNamespaceUri(pos);
    }

    public String getNamespace(String prefix) {
        return mParser.getNamespace(prefix);
    }

    public int getDepth() {
        return mParser.getDepth();
    }

    public String getPositionDescription() {
        return mParser.getPositionDescription();
    }

    public int getLineNumber() {
        return mParser.getLineNumber();
    }

    public int getColumnNumber() {
        return mParser.getColumnNumber();
    }

    public boolean isWhitespace() throws XmlPullParserException {
        return mParser.isWhitespace();
    }

    public String getText() {
        return mParser.getText();
    }

    public char[] getTextCharacters(int[] holderForStartAndLength) {
        return mParser.getTextCharacters(holderForStartAndLength);
    }

    public String getNamespace() {
        return mParser.getNamespace();
    }

    public String getName() {
        return mParser.getName();
    }

    public String getPrefix() {
        return mParser.getPrefix();
    }

    public boolean isEmptyElementTag() throws XmlPullParserException {
        return mParser.isEmptyElementTag();
    }

    public int getAttributeCount() {
        return mParser.getAttributeCount();
    }

    public String getAttributeNamespace(int index) {
        return mParser.getAttributeNamespace(index);
    }

    public String getAttributeName(int index) {
        return mParser.getAttributeName(index);
    }

    public String getAttributePrefix(int index) {
        return mParser.getAttributePrefix(index);
    }

    public String getAttributeType(int index) {
        return mParser.getAttributeType(index);
    }

    public boolean isAttributeDefault(int index) {
        return mParser.isAttributeDefault(index);
    }

    public String getAttributeValue(int index) {
        return mParser.getAttributeValue(index);
    }

    public String getAttributeValue(String namespace, String name) {
        return mParser.getAttributeValue(namespace, name);
    }

    public int getEventType() throws XmlPullParserException {
        return mParser.getEventType();
    }

    public int next() throws XmlPullParserException, IOException {
        return mParser.next();
    }

    public int nextToken() throws XmlPullParserException, IOException {
        return mParser.nextToken();
    }

    public void require(int type, String namespace, String name) throws XmlPullParserException, IOException {
        mParser.require(type, namespace, name);
    }

    public String nextText() throws XmlPullParserException, IOException {
        return mParser.nextText();
    }

    public int nextTag() throws XmlPullParserException, IOException {
        return mParser.nextTag();
    }
}
