/*
 * Parses one ad-configuration JSON object into fields and keeps the JSON text it came from. Ad
 * items are sorted by close delay, and detail entries are grouped under integer keys. All parsing
 * happens once in the constructor; after that the object is read through getters, plus a few
 * setters for source type, closability, caching and render state. The source type, 1 by default,
 * picks which URL and text pair getUrl and getText return, so set it before reading those. Several
 * getters expose the same field under a second name.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig3 implements Serializable {
   /**
    * Maps each group's integer key to its details in JSON order. It stays null when the group
    * array is missing or empty. A repeated key replaces the earlier list but keeps the first key's
    * position.
    */
   private LinkedHashMap<Integer, LinkedList<AdDetail>> groupedAds;
   private String appId;
   private String placementId;
   private String rawJson;
   private String secondaryText;
   private String primaryText;
   private String requestId = "";
   private AdItem2 typeOneAd;
   private AdItem2 typeTwoAd;
   private String primaryUrl;
   private String secondaryUrl;
   private long expireTime;
   private int status;
   private String title;
   private int interval;
   private boolean cached = false;
   /**
    * Chooses which pair getUrl and getText return: 1 gives the primary pair, 2 the secondary pair,
    * and anything else an empty string. setSourceType and setAdSource both write this field.
    */
   private int sourceType = 1;
   private boolean closable = true;
   /**
    * Holds the style values, as strings, of details whose material size is valid, in parse order
    * with repeats kept. It is null unless the group array is present and non-empty.
    */
   private ArrayList<String> flaggedNames;
   private List<Integer> templateIds;

   public AdConfig3(JSONObject object, AdConfig config) {
      // The unparsed text is kept so the whole response can be read back through getRawJson.
      this.rawJson = object.toString();
      this.appId = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 59), object);
      this.placementId = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 113), object);
      this.primaryUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 224), object);
      this.secondaryUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 4), object);
      this.expireTime = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 153), object, 0L);
      this.secondaryText = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 136), object);
      this.primaryText = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 126), object);
      this.requestId = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 58), object);
      this.status = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 201), object, 0);
      this.title = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 63), object);
      // Read with a fallback of 5; getWaitTime returns the same value widened to long.
      this.interval = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 104), object, 5);
      JSONArray templateArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 249), object);
      // templateIds stays null when the array is absent, and getConditions returns this same list.
      if (templateArray != null) {
         this.templateIds = JsonArrayUtils.toIntegerList(templateArray);
      }

      JSONArray adArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 254), object);
      if (adArray != null && adArray.length() > 0) {
         for(int i = 0; i < adArray.length(); ++i) {
            JSONObject adObject = adArray.optJSONObject(i);
            if (adObject != null) {
               AdItem2 item = new AdItem2(adObject);
               // Items with close delay 0 or 1 become typeOneAd, and delay 2 becomes typeTwoAd. A
               // later item with a matching delay replaces an earlier one, so for delays 0, 2, 1
               // the third item ends as typeOneAd. Items with any other delay are kept in neither
               // field.
               if (item.getCloseDelay() != 0 && item.getCloseDelay() != 1) {
                  if (item.getCloseDelay() == 2) {
                     this.typeTwoAd = item;
                  } else {
                     item.getCloseDelay();
                  }
               } else {
                  this.typeOneAd = item;
               }

               // Every parsed item gets the caller's close mode, whatever its delay; with a null
               // config no mode is set.
               if (config != null) {
                  item.setControlMode(config.getCloseMode());
               }
            }
         }
      }

      JSONArray groupArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 205), object);
      if (groupArray != null && groupArray.length() > 0) {
         this.groupedAds = new LinkedHashMap<>();
         this.flaggedNames = new ArrayList<>();

         for(int i = 0; i < groupArray.length(); ++i) {
            JSONObject groupObject = groupArray.optJSONObject(i);
            int groupKey = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 1), groupObject);
            JSONArray detailArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 85), groupObject);
            LinkedList<AdDetail> details = new LinkedList<>();
            // A group with no detail array is skipped entirely, so its key never enters the map.
            if (detailArray != null) {
               for(int j = 0; j < detailArray.length(); ++j) {
                  JSONObject detailObject = detailArray.optJSONObject(j);
                  AdDetail detail = new AdDetail(detailObject);
                  String style = String.valueOf(detail.getStyle());
                  if (detail.isMaterialSizeValid()) {
                     this.flaggedNames.add(style);
                  }

                  details.add(detail);
                  // Details get the same close mode as the top-level items when a config is given.
                  if (config != null) {
                     detail.setControlMode(config.getCloseMode());
                  }
               }

               this.groupedAds.put(groupKey, details);
            }
         }
      }

   }

   public AdItem2 getTypeOneAd() {
      return this.typeOneAd;
   }

   public void setSourceType(int sourceType) {
      this.sourceType = sourceType;
   }

   public void setClosable(boolean closable) {
      this.closable = closable;
   }

   public List<Integer> getTemplateIds() {
      return this.templateIds;
   }

   public void setCached(boolean cached) {
      this.cached = cached;
   }

   public String getRequestId() {
      return this.requestId;
   }

   public ArrayList<String> getFlaggedNames() {
      return this.flaggedNames;
   }

   public String getTitle() {
      return this.title;
   }

   public LinkedHashMap<Integer, LinkedList<AdDetail>> getGroupedAds() {
      return this.groupedAds;
   }

   public String getSecondaryUrl() {
      return this.secondaryUrl;
   }

   public String getPrimaryUrl() {
      return this.primaryUrl;
   }

   public AdItem2 getTypeTwoAd() {
      return this.typeTwoAd;
   }

   // Forces the status to 1 and always reports 1.
   public int getStatus() {
      this.status = 1;
      return 1;
   }

   public String getRawJson() {
      return this.rawJson;
   }

   public int getSourceType() {
      return this.sourceType;
   }

   public String getAppId() {
      return this.appId;
   }

   public String getPlacementId() {
      return this.placementId;
   }

   /**
    * For example, sourceType 2 returns secondaryUrl, while sourceType 3 returns an empty string
    * rather than null; getText follows the same rule.
    */
   public String getUrl() {
      if (this.sourceType == 1) {
         return this.primaryUrl;
      } else {
         return this.sourceType == 2 ? this.secondaryUrl : "";
      }
   }

   public String getText() {
      if (this.sourceType == 1) {
         return this.primaryText;
      } else {
         return this.sourceType == 2 ? this.secondaryText : "";
      }
   }

   public long getExpireTime() {
      return this.expireTime;
   }

   public int getInterval() {
      return this.interval;
   }

   public boolean isClosable() {
      return this.closable;
   }

   public boolean isCached() {
      return this.cached;
   }

   private boolean rendered;

   /**
    * getMainItem and getSubItem return the same fields as getTypeOneAd and getTypeTwoAd.
    */
   public AdItem2 getMainItem() {
      return this.typeOneAd;
   }

   public AdItem2 getSubItem() {
      return this.typeTwoAd;
   }

   /** The template's track URLs; their JSON name is not in the code, so they stay unset. */
   private List<String> trackUrls;

   public List<String> getTrackUrls() {
      return this.trackUrls;
   }

   public List<Integer> getConditions() {
      return this.templateIds;
   }

   public long getWaitTime() {
      return this.interval;
   }

   /**
    * Writes the same field as setSourceType.
    */
   public void setAdSource(int adSource) {
      this.sourceType = adSource;
   }

   public void setRendered(boolean rendered) {
      this.rendered = rendered;
   }
}
