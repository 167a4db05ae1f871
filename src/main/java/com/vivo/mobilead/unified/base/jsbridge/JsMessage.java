/*
 * Holds one message from the page script, parsed from its JSON. The constructor reads a method
 * name, a data object, an event string and a callback id under decrypted keys, and the web view's
 * bridge listener later reads the callback id and data.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
  private String method;
  private String callbackId;
  private org.json.JSONObject data;
  private String  event;

  /**
   * Each field goes through JsonParserUtil, so what a missing key yields is up to that utility.
   */
  public JsMessage(JSONObject json) {
    method = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 68), json);
    data = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 74), json);
    event = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 182), json);
    callbackId = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 105), json);
  }


  public String getCallbackId() {
    return callbackId;
  }

  public JSONObject getData(){
    return data;
  }

  @Override
  public String toString() {
    // Builds a debug string that joins the four fields with decrypted labels.
    return HexDecryptUtils.decrypt(new byte[]{}, 92) + method+'\''
        +HexDecryptUtils.decrypt(new byte[]{}, 244) + data+
        HexDecryptUtils.decrypt(new byte[]{}, 117) + callbackId+'\''+
        Base64DecryptUtils.decrypt(new byte[]{}, 26) + event+'\'' +
        '}';
  }
}
