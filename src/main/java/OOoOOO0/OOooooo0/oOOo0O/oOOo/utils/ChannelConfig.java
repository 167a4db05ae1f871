/*
 * Loads one key/value configuration per device from a file whose path comes from hashing the
 * device's primary id, then decodes the file and parses it line by line into flat entries
 * (configs) and grouped entries (groups). The constructor does all the parsing, and getInstance
 * keeps the first instance built. The lookup methods only read the two maps that the constructor
 * filled. getValue and resolveKey fall back to returning the key itself. hasMatchingAsset first
 * tries resolveKey and then falls back to listing an asset directory.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

public class ChannelConfig {
   public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 136);
   public static ChannelConfig instance = null;
   /**
    * Top-level key to value, with both sides stripped by replaceAll before they are stored; a
    * repeated key overwrites the earlier value.
    */
   public HashMap<String, String> configs;
   /**
    * Top-level key to a raw map of the prefixed keys that followed it; group entries are stored
    * without stripping.
    */
   public HashMap<String, HashMap> groups;
   /**
    * Set to true once the decoded text is non-empty, even if no line in it parses.
    */
   public boolean loaded;

   public ChannelConfig(Context context) {
      HexDecryptUtils.decrypt(new byte[]{}, 91);
      this.configs = new HashMap();
      this.groups = new HashMap();
      this.loaded = false;
      // buildPath is called twice with the same id, so the logged path is the one that is read.
      Logger.logDebugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 210) + this.buildPath(IdentifierUtils.getPrimaryId(context)));
      String text = readFileContent(this.buildPath(IdentifierUtils.getPrimaryId(context)), context);
      // The emptiness check below applies to the decoded text, not to the raw file content.
      text = new String(ByteCodec.decode(text));
      if (!TextUtils.isEmpty(text)) {
         this.loaded = true;
         BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(text.getBytes(Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 200)))), Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 206))));
         // From here on, text holds the most recent top-level key.
         text = "";

         while(true) {
            try {
               while(true) {
                  // Parsing ends when the reader reports no more ready input; the final log shows
                  // how many top-level entries were kept.
                  if (!reader.ready()) {
                     Logger.logDebugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 78) + this.configs.size());
                     return;
                  }

                  String line = reader.readLine();
                  if (!TextUtils.isEmpty(line)) {
                     // Only lines that split into exactly two fields are used; blank lines and any
                     // other field count are skipped.
                     String[] fields = line.split(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                     if (fields != null && fields.length == 2) {
                        // Prefixed keys are grouped under the preceding top-level key.
                        if (fields[0].startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 197)) && text != "") {
                           HashMap group;
                           // A group map is created on the first prefixed line under a key and
                           // reused for the lines after it.
                           if (!this.groups.containsKey(text)) {
                              group = new HashMap();
                              this.groups.put(text, group);
                           } else {
                              group = (HashMap)this.groups.get(text);
                           }

                           group.put(fields[0], fields[1]);
                        } else {
                           String key = fields[0].replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 225), "");
                           line = fields[1].replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 114), "");
                           this.configs.put(key, line);
                           // This key becomes the owner of the prefixed lines that follow, until
                           // the next top-level line.
                           text = key;
                        }
                     }
                  }
               }
            } catch (IOException e) {
               // A read failure ends parsing quietly and keeps the entries read so far.
               return;
            }
         }
      } else {
         Logger.logDebugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13));
      }
   }

   /**
    * A null context gives "" rather than failing, which the constructor then treats as no
    * configuration.
    */
   public static String readFileContent(String path, Context context) {
      String content;
      if (context == null) {
         content = "";
      } else {
         content = ResourceLoader.readFileContent(context, path);
      }

      return content;
   }

   /**
    * Built lazily on the first call; the context passed on later calls is ignored.
    */
   public static ChannelConfig getInstance(Context context) {
      if (instance == null) {
         instance = new ChannelConfig(context);
      }

      return instance;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   /**
    * Returns the value of the first key in the group whose name contains keyPart, in HashMap
    * iteration order, which is unspecified when several keys match. For example, group "a" holding
    * {"x_id":"5"} and keyPart "id" gives "5". A blank argument, an unknown group or no match gives
    * "".
    */
   public String getValueByGroup(String group, String keyPart) {
      if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(keyPart)) {
         if (!this.groups.containsKey(group)) {
            group = "";
         } else {
            HashMap entries = (HashMap)this.groups.get(group);
            Iterator iterator = entries.keySet().iterator();
            group = "";

            String key;
            do {
               if (!iterator.hasNext()) {
                  return group;
               }

               key = (String)iterator.next();
            } while(!key.contains(keyPart));

            group = (String)entries.get(key);
         }
      } else {
         group = "";
      }

      return group;
   }

   /**
    * With exact, returns the stored value or the key unchanged. Without it, scans configs for the
    * first key where both strings contain a marker and the first two split parts are equal, and
    * returns that key's value; if nothing matches, the key comes back unchanged.
    */
   public String resolveKey(String key, boolean exact) {
      String message = HexDecryptUtils.decrypt(new byte[]{}, 72) + key + Base64DecryptUtils.decrypt(new byte[]{}, 72) + exact;
      Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 47), message);
      String result = key;
      if (!exact) {
         for (Iterator<String> iterator = this.configs.keySet().iterator(); iterator.hasNext(); ) {
            String configKey = iterator.next();
            if (configKey.contains(Base64DecryptUtils.decrypt(new byte[]{}, 17)) && key.contains(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
               String logLine = Base64DecryptUtils.decrypt(new byte[]{}, 152) + configKey;
               Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 105), logLine);
               String[] keyParts = key.split(HexDecryptUtils.decrypt(new byte[]{}, 208));
               String[] configParts = configKey.split(HexDecryptUtils.decrypt(new byte[]{}, 77));
               // Only the first two parts are compared, so parts such as [a,b,c] and [a,b] match
               // and any extra parts are ignored.
               if (keyParts.length >= 2 && configParts.length >= 2 && keyParts[0].equals(configParts[0]) && keyParts[1].equals(configParts[1])) {
                  result = this.configs.get(configKey);
                  break;
               }
            }
         }
      } else if (this.configs.containsKey(key)) {
         result = this.configs.get(key);
      }

      return result;
   }

   // Splits the digest into "first char / second char / rest".
   public final String buildPath(String key) {
      // The digest must be at least two characters long, or substring throws; for example, "3fa9"
      // becomes "3/f/a9" with the platform separator.
      key = HashUtils.digestHex(key);
      return key.substring(0, 1) + File.separator + key.substring(1, 2) + File.separator + key.substring(2);
   }

   /**
    * A name without the marker always gives false. Otherwise the name is split, then rewritten;
    * the rewrite happens after the split, so the split sees the original name. The method is true
    * if resolveKey yields a non-empty value that differs from the rewritten name, or else if any
    * listed asset name contains that rewritten name.
    */
   public boolean hasMatchingAsset(Context context, String name) {
      boolean hasMarker = name.contains(Base64DecryptUtils.decrypt(new byte[]{}, 50));
      boolean matched = false;
      if (hasMarker) {
         String[] parts = name.split(Base64DecryptUtils.decrypt(new byte[]{}, 46));
         name = name.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 244));
         String resolved = null;
         // Two parts use the partial match and three or more use the exact match on the first
         // three parts. A single part leaves resolved null, so the asset listing decides.
         if (parts.length == 2) {
            resolved = this.resolveKey(parts[0] + HexDecryptUtils.decrypt(new byte[]{}, 112) + parts[1], false);
         } else if (parts.length > 2) {
            resolved = this.resolveKey(parts[0] + Base64DecryptUtils.decrypt(new byte[]{}, 186) + parts[1] + Base64DecryptUtils.decrypt(new byte[]{}, 245) + parts[2], true);
         }

         Logger.logDebugMessage(TAG, name + Base64DecryptUtils.decrypt(new byte[]{}, 111) + resolved);
         if (!TextUtils.isEmpty(resolved) && !resolved.equals(name)) {
            matched = true;
         } else {
            AssetManager assets = context.getAssets();

            try {
               // The parts array is reused for the asset listing; an IOException here leaves
               // matched false.
               parts = assets.list(HexDecryptUtils.decrypt(new byte[]{}, 46));
               if (parts != null && parts.length > 0) {
                  for (int i = 0; i < parts.length; ++i) {
                     String assetName = parts[i];
                     Logger.logDebugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 123) + assetName);
                     // There is no break, so every asset name is still logged after a match.
                     if (assetName.contains(name)) {
                        matched = true;
                     }
                  }
               }
            } catch (IOException e) {
            }
         }
      }

      return matched;
   }

   /**
    * An absent key comes back as the result itself, so a caller cannot tell a missing key from a
    * value equal to its key.
    */
   public String getValue(String key) {
      if (this.configs.containsKey(key)) {
         key = this.configs.get(key);
      }

      return key;
   }
}
