/*
 * Collects static field values from a class whose name is decoded at run time, keyed by
 * lower-cased field name. When allLevelAuth is true it first tries one extra static field and uses
 * a second name list; either list then filters the reflected fields.
 */
package com.vivo.mobilead.antifraud.cell;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.util.ReflectionUtils;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class FieldInfo {

    public static HashMap<String, String> collectDeviceFields(boolean allLevelAuth) {
        HashMap<String, String> data = new HashMap<>();

        try {
            String deviceClassName = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{(byte) 75, (byte) 69, (byte) 49, (byte) 48, (byte) 82, (byte) 88, (byte) 119, (byte) 101, (byte) 74, (byte) 107, (byte) 74, (byte) 55, (byte) 83, (byte) 51, (byte) 74, (byte) 69, (byte) 102, (byte) 82, (byte) 57, (byte) 55, (byte) 83, (byte) 110, (byte) 78, (byte) 68, (byte) 101, (byte) 120, (byte) 104, (byte) 56, (byte) 84, (byte) 83, (byte) 57, (byte) 76, (byte) 99, (byte) 120, (byte) 73, (byte) 114, (byte) 72, (byte) 83, (byte) 81, (byte) 88, (byte) 76, (byte) 107, (byte) 119, (byte) 61, (byte) 10}, 17));
            Field[] deviceFields = ReflectionUtils.getFields(deviceClassName);
            String ignoreFields;
            if (allLevelAuth) {
                try {
                    String vaidclKey = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                    // This extra value is optional: a null is skipped and any Throwable is
                    // swallowed so the field scan still runs.
                    Object value = ReflectionUtils.getStaticFieldValue(deviceClassName, vaidclKey);
                    if (value != null) {
                        data.put(StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 232)), value.toString());
                     }
                } catch (Throwable ignored) {
                }

                ignoreFields = HexDecryptUtils.decrypt(new byte[]{}, 182);
             } else {
                ignoreFields = HexDecryptUtils.decrypt(new byte[]{}, 74);
             }

            // Only fields whose lower-cased name appears in the decoded list are collected
            String fileds = StringUtils.decode(ignoreFields);
            Field[] fields = deviceFields;
            int length = deviceFields.length;

            for(int i = 0; i < length; ++i) {
                Field deviceField = fields[i];
                deviceField.setAccessible(true);
                String name = deviceField.getName().toLowerCase();
                // contains is a substring test on the whole decoded string, so a name matches
                // wherever it appears; "id" would match inside a list holding "android".
                if (fileds.contains(name)) {
                    // get(null) reads a static value; an instance field or a null value throws,
                    // and the outer catch ends the loop, returning what was gathered so far.
                    data.put(name, deviceField.get(null).toString());
                 }
             }
         } catch (Exception e) {
         }
        return data;
    }
}
