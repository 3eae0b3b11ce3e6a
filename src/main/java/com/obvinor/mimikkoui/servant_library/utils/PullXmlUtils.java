/*
 * Builds objects of a root class from XML by calling setter methods found through reflection.
 * parseStream and parseResource feed pull-parser events to startElement and endElement. A start
 * tag looks up setTag on the object at the top of a stack, or on the root class when the stack is
 * empty. If that setter takes a type not listed in TypeEnum, a new instance is pushed and the
 * tag's attributes are applied as setters; otherwise the element text is passed to the setter. An
 * end tag pops a finished child into its parent's setter, or adds a finished root object to
 * results. The stack, current tag, results and method cache are instance state shared by all
 * calls.
 */
package com.obvinor.mimikkoui.servant_library.utils;

import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

/**
 * <pre>
 *     desc   : xml解析
 * </pre>
 */
public class PullXmlUtils<T> {

    /**
     * Objects still being filled, with the innermost open element's object on top.
     */
    private Stack<Object> objectStack;

    private List<T> results;

    private Class<T> rootClass;

    /**
     * Set by each start tag and cleared by endElement; readText does nothing while it is null.
     */
    private String currentTag = null;

    /**
     * Holds only getDeclaredMethods, so setters inherited from a superclass are never found.
     */
    private Map<Class<?>, Method[]> methodCache;

    /**
     * Matching uses Class.getSimpleName, so primitive int matches INT, while java.lang.Integer and
     * other unlisted types map to EMPTY and are treated as nested objects.
     */
    enum TypeEnum {

        BOOLEAN("boolean"),

        BYTE("Byte"),

        CHAR("char"),

        DOUBLE("double"),

        SHORT("short"),

        FLOAT("float"),

        INT("int"),

        LONG("long"),

        STRING("String"),

        EMPTY("Object");


        private String cls;

        TypeEnum(String cls) {
            this.cls = cls;
        }

        /**
         * Linear search over the constants; any unlisted name returns EMPTY.
         */
        public static TypeEnum valueOfTE(String cls) {
            for(TypeEnum m : values()) {
                if(m.getCls().equals(cls)) {
                    return m;
                }
            }
            return EMPTY;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        @Override
        public String toString() {
            return cls;
        }
    }

    public PullXmlUtils(Class<T> rootClaz) {
        rootClass = rootClaz;
        objectStack = new Stack<>();
        methodCache = new HashMap<>();
        methodCache.put(rootClass, rootClass.getDeclaredMethods());
    }

    /**
     * results is created on START_DOCUMENT; parse errors and NumberFormatException-free setter
     * failures propagate here, unlike parseResource.
     */
    public List<T> parseStream(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    results = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    startElement(parser);
                    break;
                case XmlPullParser.END_TAG:
                    endElement(parser.getName());
                    break;
                default:break;
            }
            eventType = parser.next();
        }
        return results;
    }

    @NonNull
    public List<T> parseResource(XmlResourceParser parser) {
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        results = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        startElement(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        endElement(parser.getName());
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            return results;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private void endElement(String tag) {
        // With root class Item, a closing Item tag moves the finished Item into results.
        if(rootClass.getSimpleName().equals(tag)) {
            // 根节点直接添加
            results.add((T)objectStack.pop());
        } else if(!objectStack.empty()){
            try {
                // The tag must match both the child's class simple name and the parent's setter
                // name, for example tag Address with class Address and setAddress.
                if(objectStack.peek().getClass().getSimpleName().equals(tag)) {
                    Object child = objectStack.pop();
                    invokeSetter(objectStack.peek(), tag, child);
                }
            } catch (Exception e) {
                Log.d("log", e.toString());
            }
        }
        currentTag = null;
    }

    /**
     * nextText reads up to the element's end tag, and the main loop's next() then steps past it,
     * so endElement is not called for text elements.
     */
    private void readText(XmlPullParser parser) {
        if(currentTag == null) {
            return;
        }
        Class<?> cls = objectStack.empty() ? rootClass : objectStack.peek().getClass();
        for(Method method : methodCache.get(cls)) {
            if(toSetterName(currentTag).equals(method.getName())) {
                try {
                    invokeSetter(objectStack.peek(), currentTag, parser.nextText());
                    return;
                } catch (Exception e) {
                    Log.d("log", e.toString());
                }
            }
        }
    }

    private void startElement(XmlPullParser parser) throws Exception {
        String tag = parser.getName();

        // The root class is used when nothing is open yet, so a root-level tag such as Item is
        // looked up as setItem on Item itself.
        Method method = findSetter(objectStack.empty() ? rootClass : objectStack.peek().getClass(), tag);

        try {
            if (method != null) {
                Class<?> child = method.getParameterTypes()[0];
                // Simple types create nothing here; their value is set from the text in readText.
                if (TypeEnum.valueOfTE(child.getSimpleName()) == TypeEnum.EMPTY) {
                    createAndPush(child, parser);
                }
            } else {
                // Tags with no setter that are not the root class name push nothing and are
                // ignored.
                if(rootClass.getSimpleName().equals(tag)) {
                    createAndPush(rootClass, parser);
                }
            }
        } catch (Exception e) {
            Log.d("log", e.toString());
        }

        currentTag = tag;
        readText(parser);
    }

    private void createAndPush(Class<?> cls, XmlPullParser parser) throws Exception {
        // Requires an accessible no-argument constructor; otherwise the exception is logged by
        // startElement and nothing is pushed.
        objectStack.push(cls.newInstance());
        if(!methodCache.containsKey(cls)) {
            methodCache.put(cls, cls.getDeclaredMethods());
        }
        for(int i = 0; i < parser.getAttributeCount(); ++i) {
            // Each attribute name is treated as a property, so attribute id calls setId with the
            // attribute's text.
            invokeSetter(objectStack.peek(), parser.getAttributeName(i), parser.getAttributeValue(i));
        }
    }

    /**
     * Text such as "42" given to an int setter becomes Integer 42; a bad number throws
     * NumberFormatException, which the callers catch and log.
     */
    private Object convertValue(Class<?> cls, Object object) {
        TypeEnum type = TypeEnum.valueOfTE(cls.getSimpleName());
        String value = object.toString();
        switch (type) {
            case BOOLEAN:
                return Boolean.valueOf(value);
            case BYTE:
                return Byte.valueOf(value);
            case DOUBLE:
                return Double.valueOf(value);
            case SHORT:
                return Short.valueOf(value);
            case FLOAT:
                return Float.valueOf(value);
            case INT:
                return Integer.valueOf(value);
            case LONG:
                return Long.valueOf(value);
            case CHAR:
                return value.charAt(0);
            case STRING:
                return value;
            default:
                return object;
        }
    }

    /**
     * For example, "title" becomes "setTitle".
     */
    private String toSetterName(String string) {
        StringBuilder field = new StringBuilder(string);
        field.setCharAt(0, Character.toUpperCase(field.charAt(0)));
        field.insert(0, "set");
        return field.toString();
    }

    private void invokeSetter(Object object, String name, Object... args) throws Exception {
        // The first declared method with a matching name wins, whatever its parameter count, and
        // only args[0] is passed.
        Method invoke = findSetter(object.getClass(), name);
        if (invoke == null) {
            return;
        }
        Class<?>[] params = invoke.getParameterTypes();
        invoke.invoke(object, convertValue(params[0], args[0]));

    }

    /**
     * Returns null when no declared method of that name exists.
     */
    private Method findSetter(Class<?> cls, String name) {
        String setter = toSetterName(name);
        for(Method method: methodCache.get(cls)) {
            if(setter.equals(method.getName())) {
                return method;
            }
        }
        return null;
    }
}
