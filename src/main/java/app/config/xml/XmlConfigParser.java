/*
 * Parses an XML configuration string with an Android pull parser into three results: a map of text
 * values taken from the children of one section element, a list of names split from one element's
 * text, and a list of reference names read from an attribute of another element. fromSource
 * creates a parser and runs parse once, and getValue then reads the map with a fallback. Each
 * parse call resets all three results before filling them again, unless the same source string was
 * parsed last, in which case earlier results are left untouched.
 */
package app.config.xml;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {

    /**
     * Source string of the most recent parse call, used to skip re-parsing identical input; it is
     * recorded even when parsing stopped on an error.
     */
    public String lastSource;

    /**
     * Maps tag name to text for children of the section element; it stays null until that section
     * starts in the current parse.
     */
    public HashMap<String, String> textValues;

    public final ArrayList<String> names = new ArrayList<>();

    public final ArrayList<String> refs = new ArrayList<>();

    /**
     * Factory that returns a parser whose results are ready to read.
     */
    public static XmlConfigParser fromSource(String dataSource) {
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse(dataSource);
        return parser;
    }

    /**
     * Falls back to defaultValue when no section was seen or the key is absent; for a tag repeated
     * inside the section, the last text wins because put overwrites it.
     */
    public String getValue(String key, String defaultValue) {
        if (textValues == null || !textValues.containsKey(key)) {
            return defaultValue;
        }
        return textValues.get(key);
    }

    public void parse(String dataSource) {
        // Cache check by string equality: a repeated source returns at once and keeps the earlier
        // results.
        if (lastSource != null && lastSource.equals(dataSource)) {
            return;
        }
        textValues = null;
        names.clear();
        refs.clear();
        XmlPullParser parser = Xml.newPullParser();
        // The string is turned into bytes with the platform default charset before the pull parser
        // reads it.
        ByteArrayInputStream source = new ByteArrayInputStream(dataSource.getBytes());
        try {
            parser.setInput(source, Base64DecryptUtils.decrypt(new byte[]{}, 19));
            // textMode stays true from the section's start tag until its end tag, so start tags in
            // between that match none of the earlier branches are stored as text values.
            boolean textMode = false;
            int event = parser.getEventType();
            ArrayList<XmlAttributes> attrArray = null;
            XmlAttributes attribute = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // Branch order matters: these tag checks run before the textMode test, so
                    // these tags keep their own handling even inside the section, while the
                    // name-list and reference tags further down are taken as text values there.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 247).equals(tagName)) {
                        attrArray = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 87).equals(tagName)) {
                        attrArray = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 34).equals(tagName)) {
                        attrArray = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 125).equals(tagName)) {
                        attrArray = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 180).equals(tagName)) {
                        attrArray = new ArrayList<>();
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 7).equals(tagName)) {
                        HashMap<String, String> attrs = new HashMap<>();
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        attribute = new XmlAttributes(attrs);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 192).equals(tagName)) {
                        // Child tags of this section are collected as name/text pairs
                        textValues = new HashMap<>();
                        // The map was just replaced, so a repeated section start discards values
                        // gathered earlier.
                        textMode = true;
                    } else if (textMode) {
                        // nextText reads up to the child's end tag; a child with nested elements
                        // makes it throw, which ends the whole parse in the catch below.
                        String value = parser.nextText();
                        textValues.put(tagName, value);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 137).equals(tagName)) {
                        String content = parser.nextText();
                        if (content.length() > 0) {
                            // The decoded separator is treated as a regular expression by
                            // String.split; empty entries between adjacent separators are kept,
                            // while trailing empty ones are dropped.
                            String[] nameArray = content.split(HexDecryptUtils.decrypt(new byte[]{}, 81));
                            if (nameArray.length > 0) {
                                Collections.addAll(names, nameArray);
                            }
                        }
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 172).equals(tagName)) {
                        // The attribute is looked up without a namespace, and elements that lack
                        // it add nothing to refs.
                        String name = parser.getAttributeValue(null, HexDecryptUtils.decrypt(new byte[]{}, 235));
                        if (name != null) {
                            refs.add(name);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tagName = parser.getName();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 189).equals(tagName)) {
                        // attrArray is null until one of the list start tags appears, so closing
                        // tags seen before that are ignored.
                        if (attrArray != null) {
                            attrArray.add(attribute);
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 154).equals(tagName)) {
                        textMode = false;
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are only printed; results gathered before the failure stay in place and
            // lastSource is still recorded below.
            e.printStackTrace();
        }
        lastSource = dataSource;
    }
}
