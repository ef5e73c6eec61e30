/*
 * Builds a tree of nested HashMap and ArrayList objects from plist XML as a SAX handler. A stack
 * of open containers routes each parsed value: startElement pushes a new dict or array and
 * attaches it to the container below, and characters writes key and value text into the container
 * on top. endElement pops a container at each close tag and stores it in root, so after the
 * outermost close tag root holds the whole tree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PlistParser extends DefaultHandler
{
    private Object   root;
    private String   currentKey;
    /**
     * atTopLevel is set by the plist tag so that the next container becomes the bottom of the
     * stack; inKey and inValue route character text; valueStarted records whether the current
     * value already holds a piece of text.
     */
    private boolean  atTopLevel, inKey, inValue, valueStarted;

    public   HashMap<String, Object>    getRoot(){
        return (HashMap<String, Object>)root;
    }

    /**
     * The top of the stack is the container that receives new keys and values.
     */
    Stack<Object>   containerStack = new Stack<Object>();   //stores arrays, and also dicts


    public PlistParser(){
        super();
    }
    public void startDocument()
    {
        // Prints a resource string when parsing begins; endDocument does the same when it ends.
        System.out.println(ResourceStrings.get(2131704920));
    }
    public void endDocument()
    {
        System.out.println(ResourceStrings.get(2131704931));
    }
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if ("plist".equals(qName)) atTopLevel = true;
        if ("dict".equals(qName)) {
            // The first container has no parent, so it is only pushed.
            if (atTopLevel){
                containerStack.push(new HashMap<String, Object>());
                atTopLevel = false;
            }else{
                Object currentObj = containerStack.peek();
                HashMap<String, Object>  newDict = new HashMap<String, Object>();
                // A nested dict is appended when its parent is an array, or stored under the last
                // key read when its parent is a dict.
                if (currentObj instanceof ArrayList<?>){
                    ((ArrayList<HashMap<String, Object>>)currentObj).add(newDict);
                }else if (currentObj instanceof HashMap<?, ?>){
                    ((HashMap<String, Object>)currentObj).put(currentKey, newDict);
                }
                containerStack.push(newDict);
            }
        }

        // Clearing the key lets characters build it up from fragments.
        if ("key".equals(qName)) { inKey = true; currentKey = ""; }
        // Boolean elements carry no text, so they are stored at once under the current key of the
        // top dict.
        if ("true".equals(qName)){
            ((HashMap<String, Object>)containerStack.peek()).put(currentKey, (boolean)true);
        }
        if ("false".equals(qName))
        {
            ((HashMap<String, Object>)containerStack.peek()).put(currentKey, (boolean)false);
        }
        if ("array".equals(qName)) {
            if (atTopLevel){
                ArrayList<Object> arr = new ArrayList<Object>();
                containerStack.push(arr);
                atTopLevel = false;
            } else{
                // A nested array is stored under the current key of the enclosing dict before
                // later values fill it.
                HashMap<String, Object> currentDict = (HashMap<String, Object>)containerStack.peek();
                ArrayList<Object> array = new ArrayList<Object>();
                containerStack.push(array);
                currentDict.put(currentKey, array);
            }
        }
        if ("string".equals(qName)) {
            inValue = true;
            valueStarted = false;
        }
        // Integer text goes through the same path as strings, so it is stored as a String.
        if ("integer".equals(qName))
        {
            inValue = true;
            valueStarted = false;
        }
    }

    public void characters(char[] ch, int start, int length)
    {
        System.out.println("characters:");

        // SAX may split one text node across several calls, so a long key or string can arrive in
        // pieces; each piece is appended to the text already received.
        if (length > 0)
        {
            if (inKey)
            {
                currentKey = currentKey + new String(ch, start, length);
                System.out.println("key:" + currentKey);
            }
            if (inValue)
            {
                // The exact class of the top container decides whether text goes under a key or
                // into a list.
                if (HashMap.class.equals(containerStack.peek().getClass())){
                    HashMap<String, Object> dict = (HashMap<String, Object>)containerStack.peek();
                    String value = new String(ch, start, length);
                    // For example, text "Hel" then "lo" stores "Hel" and then replaces it with
                    // "Hello".
                    if (valueStarted) value = dict.get(currentKey) + value;
                    dict.put(currentKey, value);
                }else if (ArrayList.class.equals(containerStack.peek().getClass())){
                    ArrayList<Object> array = (ArrayList<Object>)containerStack.peek();
                    if (valueStarted) {
                        // A later fragment replaces the last element with that element joined to
                        // the new text.
                        array.set(array.size() - 1, array.get(array.size() - 1) + new String(ch, start, length));
                    } else {
                        array.add(new String(ch, start, length));
                    }
                }
                valueStarted = true;
                System.out.println("value:" + new String(ch, start, length));
            }
        }
    }

    public void endElement(String uri, String localName, String qName)
    {
        if ("plist".equals(qName)) {
        }

        if ("key".equals(qName)) inKey = false;
        if ("string".equals(qName)) inValue = false;
        if ("integer".equals(qName)) {
            inValue = false;
        }
        if ("array".equals(qName)) {
            // root is overwritten at every close, so only the last container popped remains.
            root = containerStack.pop();
        }

        if ("dict".equals(qName)) {
            root = containerStack.pop();
        }
    }

}
