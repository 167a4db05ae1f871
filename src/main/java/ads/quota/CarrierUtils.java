package ads.quota;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HashUtils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CarrierUtils {

    // 1, 2 or 3 for a recognised operator prefix, otherwise 0
    public static int getCarrierType(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 137));
        String sop = tm.getSimOperator();
        if(sop != null){
            if (sop.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 64)) || sop.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 200)) || sop.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                return 1;
            }
            else if(sop.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 155))
                    || sop.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 218))
                    || sop.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 99))
                    ){
                return 2;
            }
            else if (sop.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 183))
                    || sop.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 20))
                    || sop.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 184))
                    ){
                return 3;
            }
        }else{
            String ni = tm.getNetworkOperator();
            if(ni != null && ni.trim().length() > 6){
                ni = ni.trim().substring(0, 6);
                if(ni.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))){
                    return 1;
                }
                else if(ni.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))){
                    return 2;
                }
                else if(ni.equals(HexDecryptUtils.decrypt(new byte[]{}, 176))){
                    return 3;
                }
            }
        }

        return 0;
    }

    // sorted non-empty entries joined, salted and hashed, upper case
    public static String buildSignString(HashMap<String, String> map){
        StringBuffer sb = new StringBuffer();

        Map<String,String> sortMap = new TreeMap<String, String>(map);
        for(Map.Entry e : sortMap.entrySet()){
            if(e.getValue() == null) continue;
            if(((String)e.getValue()).length() <= 0) continue;
            if(HexDecryptUtils.decrypt(new byte[]{}, 86).equals(e.getKey())) continue;

            sb.append((String)e.getKey());
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 4));
            sb.append((String)e.getValue());
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 169));
        }

        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 203));
        sb.append(Utils.getLibraryId());

        String s = HashUtils.digestString(sb.toString()).toUpperCase();
        return s;
    }
}
