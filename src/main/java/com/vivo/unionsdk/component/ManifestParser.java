/*
 * Reads an XML stream with an Android pull parser and builds a ManifestConfig from the start tags
 * it recognises. Each recognised tag creates a component, an intent filter, a metadata pair or a
 * plain string entry, and files it in the config. Two locals carry state across iterations: the
 * most recent component and the most recent IntentFilter. Later child tags attach to them, so the
 * result depends on the order of tags in the document. Parsing stops at the first exception, which
 * is logged, and the entries gathered so far are returned.
 */
package com.vivo.unionsdk.component;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless holder for the single static parse entry point; nothing is cached between calls.
 */
public class ManifestParser
{
    /**
     * Consumes the stream and always closes it in the finally block, so callers must not reuse it
     * afterwards. Tag names and attribute names are compared against strings produced at run time
     * by HexDecryptUtils and Base64DecryptUtils.
     */
    public static ManifestConfig parse(final Context context, final InputStream inputStream) {
        if (inputStream == null) {
            // A null stream yields null, while a parse failure yields a possibly partial, non-null
            // config, so callers can tell the two cases apart.
            return null;
        }
        final ManifestConfig parsedConfig = new ManifestConfig();
        try {
            final XmlPullParser pullParser = Xml.newPullParser();
            // The encoding name passed to the parser is also a run-time decrypted string, so the
            // stream is decoded with it rather than with the parser's own detection.
            pullParser.setInput(inputStream, HexDecryptUtils.decrypt(new byte[0], 7));
            // Both locals outlive one loop pass: componentInfo is the latest component that
            // filters attach to, and intentFilter is the latest filter that action, category and
            // data tags write into.
            ComponentInfo componentInfo = null;
            IntentFilter intentFilter = null;
            // 1 = END_DOCUMENT, 2 = START_TAG
            for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                final String name = pullParser.getName();
                switch (eventType) {
                    case 2: {
                        // Only START_TAG events are examined, and each string constant is the
                        // receiver of equals, so end tags and text events fall through without
                        // effect.
                        if (HexDecryptUtils.decrypt(new byte[0], 245).equals(name)) {
                            final String attributeValue = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 206));
                            if (!TextUtils.isEmpty((CharSequence)attributeValue)) {
                                // Occurrences of a decrypted placeholder in the attribute are
                                // replaced with this app's package name, so the config can name
                                // classes relative to the host package.
                                componentInfo = new ActivityComponent(attributeValue.replace(Base64DecryptUtils.decrypt(new byte[0], 189), context.getPackageName()));
                            }
                            else {
                                componentInfo = new ActivityComponent(attributeValue);
                            }
                            final String attributeValue2 = pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 226));
                            // The flag is read through Helpers.stringToBoolean with true as its
                            // second argument; a false result sends the component to the disabled
                            // list and skips theme resolution.
                            if (!Helpers.stringToBoolean(attributeValue2, true)) {
                                parsedConfig.addDisabledActivity((ActivityComponent)componentInfo);
                                break;
                            }
                            parsedConfig.addEnabledActivity((ActivityComponent)componentInfo);
                            final String attributeValue3 = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 128));
                            int theme = 0;
                            if (!TextUtils.isEmpty((CharSequence)attributeValue3)) {
                                // Keeps only the text after the last separator; with no separator,
                                // lastIndexOf gives -1, the start becomes 0, and the whole value
                                // is used, so a value "abc" stays "abc".
                                final String substring = attributeValue3.substring(attributeValue3.lastIndexOf(Base64DecryptUtils.decrypt(new byte[0], 155)) + 1, attributeValue3.length());
                                if (!TextUtils.isEmpty((CharSequence)substring)) {
                                    // Resources.getIdentifier looks the name up under a fixed
                                    // resource type and package; it returns 0 when nothing
                                    // matches, which is the same as the default theme value set
                                    // above.
                                    theme = context.getResources().getIdentifier(substring, Base64DecryptUtils.decrypt(new byte[0], 49), Base64DecryptUtils.decrypt(new byte[0], 218));
                                }
                            }
                            ((ActivityComponent)componentInfo).setTheme(theme);
                            break;
                        }
                        else if (Base64DecryptUtils.decrypt(new byte[0], 199).equals(name)) {
                            // This branch and the next one add their object to the config only
                            // when the flag attribute evaluates to false; otherwise the object is
                            // built and kept only as the current component.
                            componentInfo = new ActivityComponent(pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 49)));
                            if (!Helpers.stringToBoolean(pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 177)), true)) {
                                parsedConfig.addActivity((ActivityComponent)componentInfo);
                                break;
                            }
                            break;
                        }
                        else if (HexDecryptUtils.decrypt(new byte[0], 196).equals(name)) {
                            componentInfo = new ComponentInfo(pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 2)));
                            if (!Helpers.stringToBoolean(pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 62)), true)) {
                                parsedConfig.addComponent(componentInfo);
                                break;
                            }
                            break;
                        }
                        else if (HexDecryptUtils.decrypt(new byte[0], 206).equals(name)) {
                            // A new filter replaces the previous one, so action, category and data
                            // tags always write into the filter opened most recently.
                            final IntentFilter intentFilter2 = intentFilter = new IntentFilter();
                            // Filters are attached only to ActivityComponent instances; for other
                            // components the filter is still filled by later tags but is not
                            // reachable from the config.
                            if (componentInfo instanceof ActivityComponent) {
                                ((ActivityComponent)componentInfo).addIntentFilter(intentFilter2);
                            }
                            break;
                        }
                        else if (HexDecryptUtils.decrypt(new byte[0], 32).equals(name)) {
                            // Action and category values are added to the current filter exactly
                            // as read, with no placeholder substitution.
                            intentFilter.addAction(pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 37)));
                            break;
                        }
                        else if (HexDecryptUtils.decrypt(new byte[0], 18).equals(name)) {
                            intentFilter.addCategory(pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 242)));
                            break;
                        }
                        else if (HexDecryptUtils.decrypt(new byte[0], 233).equals(name)) {
                            final String attributeValue4 = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 158));
                            if (!TextUtils.isEmpty((CharSequence)attributeValue4)) {
                                // Only the scheme gets the package-name substitution; authority
                                // and path below are used as written.
                                intentFilter.addDataScheme(attributeValue4.replace(Base64DecryptUtils.decrypt(new byte[0], 183), context.getPackageName()));
                            }
                            final String attributeValue5 = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 196));
                            if (!TextUtils.isEmpty((CharSequence)attributeValue5)) {
                                // A null port makes the authority match any port.
                                intentFilter.addDataAuthority(attributeValue5, (String)null);
                            }
                            final String attributeValue6 = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 167));
                            if (!TextUtils.isEmpty((CharSequence)attributeValue6)) {
                                // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the path
                                // must match exactly.
                                intentFilter.addDataPath(attributeValue6, 0);
                                break;
                            }
                            break;
                        }
                        else {
                            if (HexDecryptUtils.decrypt(new byte[0], 98).equals(name)) {
                                // Services are always added, with no flag check, unlike the
                                // branches above.
                                componentInfo = new ComponentInfo(pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 193)));
                                parsedConfig.addService(componentInfo);
                                break;
                            }
                            if (Base64DecryptUtils.decrypt(new byte[0], 97).equals(name)) {
                                final String attributeValue7 = pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 86));
                                String attributeValue8 = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 192));
                                // When the metadata name equals one particular decrypted constant,
                                // its value from the document is discarded and replaced by a fixed
                                // decrypted value.
                                if (HexDecryptUtils.decrypt(new byte[0], 16).equals(attributeValue7)) {
                                    attributeValue8 = Base64DecryptUtils.decrypt(new byte[0], 203);
                                }
                                componentInfo = new MetaDataInfo(attributeValue7, attributeValue8);
                                parsedConfig.addMetaData((MetaDataInfo)componentInfo);
                                break;
                            }
                            if (Base64DecryptUtils.decrypt(new byte[0], 135).equals(name)) {
                                // The entry, tag and key branches each store only a single string
                                // attribute, and only when their flag attribute evaluates to
                                // false.
                                if (!Helpers.stringToBoolean(pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 119)), true)) {
                                    final String attributeValue9 = pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 139));
                                    parsedConfig.addEntry(attributeValue9);
                                    break;
                                }
                                break;
                            }
                            else if (HexDecryptUtils.decrypt(new byte[0], 131).equals(name)) {
                                if (!Helpers.stringToBoolean(pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 63)), true)) {
                                    final String attributeValue10 = pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 92));
                                    parsedConfig.addTag(attributeValue10);
                                    break;
                                }
                                break;
                            }
                            else if (HexDecryptUtils.decrypt(new byte[0], 148).equals(name) && !Helpers.stringToBoolean(pullParser.getAttributeValue((String)null, HexDecryptUtils.decrypt(new byte[0], 37)), true)) {
                                final String attributeValue11 = pullParser.getAttributeValue((String)null, Base64DecryptUtils.decrypt(new byte[0], 163));
                                parsedConfig.addKey(attributeValue11);
                                break;
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception, including one thrown by a config add call, ends the loop here;
            // entries added before the failure stay in the returned config.
            LOG.d(HexDecryptUtils.decrypt(new byte[0], 103), HexDecryptUtils.decrypt(new byte[0], 184), e);
        }
        finally {
            // Always true at this point, because the null case returned before the try; a failed
            // close is deliberately ignored so that it cannot replace the parsed result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ignored) {}
            }
        }
        // Reached after both normal completion and a caught exception.
        return parsedConfig;
    }
}
