package ads.quota;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfigReader {

    public HashMap<String, String> values = new HashMap();

    public int getItemCount(){
        return items.size();
    }

    public ConfigItem findByKey(String key){
        for(ConfigItem e : items){
            if(e != null && key.equals(e.getKey())){
                return e;
            }
        }
        return null;
    }

    public ConfigItem findByKeyAndLevel(String key,int level){
        for(ConfigItem e : items){
            if(e != null && key.equals(e.getKey()) && e.getLevel() == level){
                return e;
            }
        }
        return null;
    }

    public List<ConfigItem> findAllByKey(String key) {
        List<ConfigItem> res = null;
        for(ConfigItem e : items){
            if(e != null && key.equals(e.getKey())){
                if(res == null) res = new ArrayList<>();
                res.add(e);
            }
        }
        return res;
    }

    public List<ConfigItem> items = new ArrayList();

    public String rawContent = null;

    public final String readFileOrAsset(Context context, String fileName){
        try {
            FileInputStream fin = context.openFileInput(fileName);
            byte[] content = new byte[fin.available()];
            fin.read(content);
            fin.close();
            return new String(content);
        }
        catch(IOException e){
            // not in internal storage, fall back to assets
        }

        try {
            InputStream fin = context.getAssets().open(fileName);
            byte[] content = new byte[fin.available()];
            fin.read(content);
            fin.close();
            return new String(content);
        }
        catch(IOException e){
            e.printStackTrace();
        }

        return null;
    }

    public String getRawContent(){
        return this.rawContent;
    }

    public void parse(Context context, String fileName){
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            String content = readFileOrAsset(context, fileName);
            if (content == null) return;
            this.rawContent = content;
            xmlPullParser.setInput(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8.name());

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = xmlPullParser.getName();
                    eventType = xmlPullParser.next();

                    // this node's text is not stored
                    if (HexDecryptUtils.decrypt(new byte[]{}, 187).equals(nodeName)) {
                        continue;
                    }

                    if(HexDecryptUtils.decrypt(new byte[]{}, 1).equals(nodeName)){
                        // item block: child tags fill one ConfigItem until the closing tag
                        ConfigItem item = null;
                        for(;;){
                            if (eventType == XmlPullParser.END_DOCUMENT) break;
                            if (eventType == XmlPullParser.START_TAG) {
                                String keyName = xmlPullParser.getName();
                                eventType = xmlPullParser.next();
                                if (eventType == XmlPullParser.TEXT) {
                                    String keyValue = xmlPullParser.getText();
                                    if (keyValue != null) {
                                        keyValue = keyValue.trim();
                                        if (item == null) item = new ConfigItem();
                                        if (HexDecryptUtils.decrypt(new byte[]{}, 42).equals(keyName)) {
                                            item.setKey(keyValue);
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 144).equals(keyName)) {
                                            item.setLevel(Integer.parseInt(keyValue));
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 32).equals(keyName)) {
                                            item.setName(keyValue);
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 240).equals(keyName)) {
                                            item.setValue(keyValue);
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 69).equals(keyName)) {
                                            item.setWeight(Float.parseFloat(keyValue));
                                        }
                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                if (HexDecryptUtils.decrypt(new byte[]{}, 214).equals(xmlPullParser.getName())) {
                                    if (item != null) {
                                        this.items.add(item);
                                    }
                                    break;
                                }
                            }

                            eventType = xmlPullParser.next();
                        }
                    }

                    if (eventType == XmlPullParser.TEXT) {
                        String keyValue = xmlPullParser.getText();
                        if(keyValue != null) {
                            keyValue = keyValue.trim();
                            this.values.put(nodeName, keyValue);
                        }
                    }
                    else {
                        continue;
                    }
                }

                eventType = xmlPullParser.next();
            }
        }
        catch(Exception ex) {
            String err = ex.toString();
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 175), err);
            ex.printStackTrace();
        }
    }

    public static class ConfigItem{
        public String key;
        public String name = "";
        public int level;
        public String value = "";
        public float weight = 0.0f;

        public void setWeight(float weight){
            this.weight = weight;
        }

        public int getLevel(){
            return this.level;
        }

        public void setName(String name){
            this.name = name;
        }

        public String describe() {
            return HexDecryptUtils.decrypt(new byte[]{}, 28) + key + HexDecryptUtils.decrypt(new byte[]{}, 197) + level + Base64DecryptUtils.decrypt(new byte[]{}, 62) + name + Base64DecryptUtils.decrypt(new byte[]{}, 243) + value + Base64DecryptUtils.decrypt(new byte[]{}, 120) + weight + Base64DecryptUtils.decrypt(new byte[]{}, 214);
        }

        public void setKey(String key){
            this.key = key;
        }

        public String getName(){return this.name;}

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getKey() {
            return this.key;
        }
    }
}
