package app.ads.click;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 权重随机选择器
 */
public class WeightedPicker {
    
    
    /**
     * 权重随机选择
     */
    public static Pair<Integer, Integer> pickEntry(String url) {
        try {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 190) + url);
            
            JSONObject jsonObject = new JSONObject(url);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 228) + jsonObject);
            
            JSONArray entriesArray = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 79));
            JSONArray weightsArray = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 159));
            
            if (weightsArray.length() != entriesArray.length()) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 237));
            }
            
            if (entriesArray.length() == 0) {
                return new Pair<>(-1, -1);
            }
            
            if (entriesArray.length() == 1) {
                JSONObject firstEntry = entriesArray.getJSONObject(0);
                return new Pair<>(
                    firstEntry.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 163), -1),
                    firstEntry.optInt(HexDecryptUtils.decrypt(new byte[]{}, 192), -1)
                );
            }
            
            int totalWeight = 0;
            for (int i = 0; i < weightsArray.length(); i++) {
                totalWeight += weightsArray.getInt(i);
            }
            
            // 权重随机
            int randomValue = new Random().nextInt(totalWeight);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 115) + totalWeight);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 129) + randomValue);
            
            int accumulatedWeight = 0;
            for (int i = 0; i < weightsArray.length(); i++) {
                accumulatedWeight += weightsArray.getInt(i);
                if (randomValue < accumulatedWeight) {
                    JSONObject selectedEntry = entriesArray.getJSONObject(i);
                    int selectedContentId = selectedEntry.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 201), -1);
                    int selectedProductId = selectedEntry.optInt(HexDecryptUtils.decrypt(new byte[]{}, 58), -1);
                    
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 173) + selectedContentId);
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 185) + selectedProductId);
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 233) + i);
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 30) + weightsArray.getInt(i));
                    
                    return new Pair<>(selectedContentId, selectedProductId);
                }
            }
            
        } catch (Exception e) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 214) + e.getMessage(), e);
        }
        
        return new Pair<>(-1, -1);
    }
}
