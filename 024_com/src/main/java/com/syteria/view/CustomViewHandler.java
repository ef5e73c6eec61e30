/*
 * Parses a skin XML file with SAX and collects one CustomView for each activity-view inside the
 * activity-page whose name attribute matches pageName, ignoring case. startElement tracks entry
 * into that page, creates a view at each activity-view and clears the text buffer at each property
 * element. characters collects text only inside the page. endElement copies the collected text
 * into a view field and appends the finished view to the caller's list. The callbacks share
 * inTargetPage, currentView and textBuffer, so property elements must lie inside an activity-view.
 */
package com.syteria.view;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <pre>
 * 用于解析定制版自定义皮肤所需的xml文件
 * </pre>
 *
 */
public class CustomViewHandler extends DefaultHandler {
    /**
     * Caller-supplied list; the handler only appends to it, in document order, and never clears
     * it.
     */
    private List views;
    private StringBuffer textBuffer;
    /**
     * True from the start of the matching activity-page until the end of any activity-page; it
     * gates view creation, text collection and field assignment.
     */
    private boolean inTargetPage;
    private String pageName;

    private String currentElement;
    /**
     * View being filled; it is replaced at each activity-view start in the target page.
     */
    private CustomView currentView;

    /**
     * Collects into views each CustomView of the activity-page named pageName.
     */
    public CustomViewHandler(List views, String pageName) {
        this.views = views;
        this.pageName = pageName;
        this.inTargetPage = false;
        this.textBuffer = new StringBuffer();
    }

    /**
     * Resets no fields, so a handler reused for a second parse starts with the state the first
     * left and appends to the same list.
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matching uses qName, which the SAX parser fills with or without namespace processing;
        // localName is empty when it is off, as in the skin loader's parser.
        currentElement = qName;
        if ("activity-page".equalsIgnoreCase(currentElement)) {
            // 查找目标页面
            String name = attributes.getValue("name");
            // A page without a name attribute gives null here, which equalsIgnoreCase treats as no
            // match; pageName itself must be non-null.
            if (pageName.equalsIgnoreCase(name)) {
                inTargetPage = true;
            }
        } else if ("activity-view".equalsIgnoreCase(currentElement)) {
            if (inTargetPage) { // 如果在目标页面中，则新建CustomView
                // Each activity-view gets a fresh object, so entries in views never share state;
                // fields whose elements are absent keep CustomView's defaults.
                currentView = new CustomView();
                currentView.title = attributes.getValue("id");
            }
        } else if ("backgroundColor".equalsIgnoreCase(currentElement) || "backgroundDrawable".equalsIgnoreCase(currentElement)
                || "backgroundDrawableMulti".equalsIgnoreCase(currentElement)
                || "backgroundDrawableSrc".equalsIgnoreCase(currentElement)
                || "backgroundDrawableSrcOver".equalsIgnoreCase(currentElement)
                || "scrollbarThumbVertical".equalsIgnoreCase(currentElement) || "src".equalsIgnoreCase(currentElement)
                || "srcMulti".equalsIgnoreCase(currentElement) || "srcSrc".equalsIgnoreCase(currentElement)
                || "textColor".equalsIgnoreCase(currentElement) || "textColorHint".equalsIgnoreCase(currentElement)
                || "textColorLink".equalsIgnoreCase(currentElement) || "cacheColorHint".equalsIgnoreCase(currentElement)
                || "listSelector".equalsIgnoreCase(currentElement) || "divider".equalsIgnoreCase(currentElement)
                || "childDivider".equalsIgnoreCase(currentElement) || "textSizeLarge".equalsIgnoreCase(currentElement)
                || "textSizeNormal".equalsIgnoreCase(currentElement) || "textSizeSmall".equalsIgnoreCase(currentElement)
                || "srcNormalMulti".equalsIgnoreCase(currentElement) || "srcPressedMulti".equalsIgnoreCase(currentElement)) { // 如果是属性设置，则将StringBuffer清空，以此开始记录属性
            if (inTargetPage) {
                // Clearing here drops the whitespace that characters gathered between elements, so
                // the buffer holds only this element's content when it ends.
                textBuffer.setLength(0);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        currentElement = qName;
        if ("activity-page".equalsIgnoreCase(currentElement)) {
            // Runs for any activity-page end, not only the target, and before the property checks
            // below, so nothing after the page is recorded.
            inTargetPage = false;
        } else if ("activity-view".equalsIgnoreCase(currentElement)) {
            if (inTargetPage) {// 在目标页面中时，加入views
                // The view is added at its end tag, after all its property elements have written
                // their fields.
                views.add(currentView);
            }
        }

        if (inTargetPage) {
            // 结束设置属性，将属性得到并加入当前的CustomView中
            if ("backgroundColor".equalsIgnoreCase(currentElement)) {
                // Each property element maps to one fixed field, e.g. the text of backgroundColor
                // becomes subtitle and src becomes icon; the text is stored as read, whitespace
                // included.
                currentView.subtitle = textBuffer.toString();
            } else if ("backgroundDrawable".equalsIgnoreCase(currentElement)) {
                currentView.summary = textBuffer.toString();
            } else if ("backgroundDrawableMulti".equalsIgnoreCase(currentElement)) {
                currentView.url = textBuffer.toString();
            } else if ("backgroundDrawableSrc".equalsIgnoreCase(currentElement)) {
                currentView.label = textBuffer.toString();
            } else if ("backgroundDrawableSrcOver".equalsIgnoreCase(currentElement)) {
                currentView.hint = textBuffer.toString();
            } else if ("scrollbarThumbVertical".equalsIgnoreCase(currentElement)) {
                currentView.color = textBuffer.toString();
            } else if ("src".equalsIgnoreCase(currentElement)) {
                currentView.icon = textBuffer.toString();
            } else if ("srcMulti".equalsIgnoreCase(currentElement)) {
                currentView.badge = textBuffer.toString();
            } else if ("srcSrc".equalsIgnoreCase(currentElement)) {
                currentView.tag = textBuffer.toString();
            } else if ("textColor".equalsIgnoreCase(currentElement)) {
                currentView.text = textBuffer.toString();
            } else if ("textColorHint".equalsIgnoreCase(currentElement)) {
                currentView.caption = textBuffer.toString();
            } else if ("textColorLink".equalsIgnoreCase(currentElement)) {
                currentView.action = textBuffer.toString();
            } else if ("cacheColorHint".equalsIgnoreCase(currentElement)) {
                currentView.extra = textBuffer.toString();
            } else if ("listSelector".equalsIgnoreCase(currentElement)) {
                currentView.note = textBuffer.toString();
            } else if ("divider".equalsIgnoreCase(currentElement)) {
                currentView.footer = textBuffer.toString();
            } else if ("childDivider".equalsIgnoreCase(currentElement)) {
                currentView.header = textBuffer.toString();
            } else if ("textSizeLarge".equalsIgnoreCase(currentElement)) {
                // Float.valueOf ignores surrounding whitespace but throws NumberFormatException on
                // empty or non-numeric text, e.g. "12.5" gives 12.5 while "" propagates out of the
                // parse.
                currentView.posX = Float.valueOf(textBuffer.toString());
            } else if ("textSizeNormal".equalsIgnoreCase(currentElement)) {
                currentView.posY = Float.valueOf(textBuffer.toString());
            } else if ("textSizeSmall".equalsIgnoreCase(currentElement)) {
                currentView.weight = Float.valueOf(textBuffer.toString());
            } else if ("srcNormalMulti".equalsIgnoreCase(currentElement)) {
                currentView.link = textBuffer.toString();
            } else if ("srcPressedMulti".equalsIgnoreCase(currentElement)) {
                currentView.code = textBuffer.toString();
            }
        }
        currentElement = "";
    }

    @Override
    public void characters(char[] chars, int start, int length) {
        // SAX may deliver one element's text in several chunks, so chunks are appended rather than
        // assigned; text outside the target page is dropped.
        if (inTargetPage) {
            textBuffer.append(chars, start, length);
        }
    }
}
