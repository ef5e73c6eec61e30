/*
 * Builds a tree of ArrayList and HashMap objects from plist XML as a SAX parser feeds it events.
 * startElement creates a container for each array or dict and pushes it. A nested container is
 * first attached to the container below it, added to a list or put into a map under the last key
 * read. characters collects element text. endElement stores key text, adds string and integer text
 * to the top container as a String, and pops containers. getResult returns the container closed
 * last, which after a full document is the outermost one; other value elements such as real or
 * true are not stored.
 */
package com.tencent.mobileqq.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PlistHandler extends DefaultHandler
{
  // Set by <plist> so that the next array or dict becomes the bottom of the stack.
  private boolean awaitingRoot = false;
  /**
   * Text of the most recent key element; it stays set until the next key, so a nested container
   * and a value in the same dict both use it.
   */
  private String currentKey;
  /**
   * Open containers, innermost on top; a string or integer element needs a container here, since
   * peek is called on it.
   */
  Stack<Object> stack = new Stack();
  private StringBuilder text = new StringBuilder();
  /**
   * The container popped most recently; null until the first array or dict closes.
   */
  private Object root;

  public void characters(char[] ch, int start, int length)
  {
    // Each chunk is appended as delivered, so whitespace inside a value is kept wherever the
    // parser splits the text.
    if (length > 0)
      this.text.append(ch, start, length);
  }

  public void endDocument()
  {
  }

  public void endElement(String uri, String localName, String qName)
  {
	  Object top;
    if (!"plist".equals(localName))
	{
      // Array and dict both pop and record the popped container. For
      // <plist><dict><key>a</key><array/></dict></plist>, closing the array sets root to the list,
      // then closing the dict sets root to the map, which is what getResult returns.
      if ("array".equals(localName))
        this.root = this.stack.pop();
      else if ("dict".equals(localName))
        this.root = this.stack.pop();
      else if ("key".equals(localName))
        this.currentKey = this.text.toString();
      else
        if ("string".equals(localName) || "integer".equals(localName))
          if ((this.stack.peek() instanceof HashMap))
          {
            ((HashMap)this.stack.peek()).put(this.currentKey, this.text.toString());
          }
          else
          {
            top = this.stack.peek();
            if ((top instanceof ArrayList))
              ((ArrayList)top).add(this.text.toString());
          }
	}
    
    // Clearing here and in startElement keeps whitespace between tags out of the next key or
    // value.
    this.text.delete(0, this.text.length());
  }

  public Object getResult()
  {
    return this.root;
  }

  public void startDocument()
  {
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    this.text.setLength(0);
    if ("plist".equals(localName))
      this.awaitingRoot = true;
    else
      if ("array".equals(localName))
      {
        // The root has no parent to attach to, so it is only pushed.
        if(this.awaitingRoot)
        {
          ArrayList arr = new ArrayList();
          this.stack.push(arr);
          this.awaitingRoot = false;
        } 
		else
        {
          // The new list is attached before it is pushed, so the parent already holds it while its
          // own children are filled in.
          Object parent = this.stack.peek();
          ArrayList list = new ArrayList();
          if ((parent instanceof ArrayList))
            ((ArrayList)parent).add(list);
          else if ((parent instanceof HashMap))
            ((HashMap)parent).put(this.currentKey, list);
          this.stack.push(list);
        }
      }
      else if ("dict".equals(localName))
      {
        if (this.awaitingRoot)
        {
          this.stack.push(new HashMap());
          this.awaitingRoot = false;
        }
        else
        {
          Object parent = this.stack.peek();
          HashMap map = new HashMap();
          if ((parent instanceof ArrayList))
            ((ArrayList)parent).add(map);
          else if ((parent instanceof HashMap))
            ((HashMap)parent).put(this.currentKey, map);
          this.stack.push(map);
        }
      }
  }
}
