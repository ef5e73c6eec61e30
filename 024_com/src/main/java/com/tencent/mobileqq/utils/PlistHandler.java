package com.tencent.mobileqq.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a plist into nested ArrayList and HashMap values; only string and
 * integer leaves are kept, both as String text.
 */
public class PlistHandler extends DefaultHandler
{
  // Set by <plist> so that the next array or dict becomes the bottom of the stack.
  private boolean awaitingRoot = false;
  private String currentKey;
  Stack<Object> stack = new Stack();
  private StringBuilder text = new StringBuilder();
  private Object root;

  public void characters(char[] paramArrayOfChar, int paramInt1, int paramInt2)
  {
    // Each chunk is appended as delivered, so whitespace inside a value is kept wherever the
    // parser splits the text.
    if (paramInt2 > 0)
      this.text.append(paramArrayOfChar, paramInt1, paramInt2);
  }

  public void endDocument()
  {
  }

  public void endElement(String paramString1, String paramString2, String paramString3)
  {
	  Object localObject;
    if (!"plist".equals(paramString2))
	{
      // Closing a container makes it the result, so after the document ends root holds the last
      // container closed, which is the outermost one.
      if ("array".equals(paramString2))
        this.root = this.stack.pop();
      else if ("dict".equals(paramString2))
        this.root = this.stack.pop();
      else if ("key".equals(paramString2))
        this.currentKey = this.text.toString();
      else
        if ("string".equals(paramString2) || "integer".equals(paramString2))
          if ((this.stack.peek() instanceof HashMap))
          {
            ((HashMap)this.stack.peek()).put(this.currentKey, this.text.toString());
          }
          else
          {
            localObject = this.stack.peek();
            if ((localObject instanceof ArrayList))
              ((ArrayList)localObject).add(this.text.toString());
          }
	}
    
    // Text is cleared after every end tag, including plist, so character data never carries into
    // the next element.
    this.text.delete(0, this.text.length());
  }

  public Object getResult()
  {
    return this.root;
  }

  public void startDocument()
  {
  }

  /**
   * Only plist, array and dict open anything; key, string and integer are handled when they close.
   */
  public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
  {
    this.text.setLength(0);
    if ("plist".equals(paramString2))
      this.awaitingRoot = true;
    else
      if ("array".equals(paramString2))
      {
        // The first container after plist starts the stack with no parent to attach to.
        if(this.awaitingRoot)
        {
          ArrayList arr = new ArrayList();
          this.stack.push(arr);
          this.awaitingRoot = false;
        } 
		else
        {
          // A nested array joins its parent list or goes into the parent map under the last key,
          // then becomes the new top.
          Object localObject1 = this.stack.peek();
          ArrayList localArrayList = new ArrayList();
          if ((localObject1 instanceof ArrayList))
            ((ArrayList)localObject1).add(localArrayList);
          else if ((localObject1 instanceof HashMap))
            ((HashMap)localObject1).put(this.currentKey, localArrayList);
          this.stack.push(localArrayList);
        }
      }
      else if ("dict".equals(paramString2))
      {
        if (this.awaitingRoot)
        {
          this.stack.push(new HashMap());
          this.awaitingRoot = false;
        }
        else
        {
          // Same attach-then-push order as for arrays, so the map is already in its parent before
          // its contents are read.
          Object localObject2 = this.stack.peek();
          HashMap localHashMap = new HashMap();
          if ((localObject2 instanceof ArrayList))
            ((ArrayList)localObject2).add(localHashMap);
          else if ((localObject2 instanceof HashMap))
            ((HashMap)localObject2).put(this.currentKey, localHashMap);
          this.stack.push(localHashMap);
        }
      }
  }
}
