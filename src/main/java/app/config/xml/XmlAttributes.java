/*
 * Attribute set for one XML element, built by the config parser from a name-to-value map.
 */
package app.config.xml;

import java.util.HashMap;

/**
 * XML 属性集
 */
public class XmlAttributes {

    public XmlAttributes(HashMap<String, String> attrs) {
    }
}
