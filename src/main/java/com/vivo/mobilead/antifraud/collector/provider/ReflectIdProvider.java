/*
 * Loads a class by a decrypted name through reflection, creates it with its public no-argument
 * constructor and calls a decrypted-name method that takes a Context. The String result is
 * returned. A missing class, missing method, failed call or wrong return type all give "".
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

/**
 * 通过反射获取
 */
public final class ReflectIdProvider extends IdProvider {
    private Context context;

    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Class<?> idProviderImplClazz;
        Object idProviderImpl;
        try {
            idProviderImplClazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 205));
            idProviderImpl = idProviderImplClazz.newInstance();
        } catch (Exception ignored) {
            return "";
        }
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 0);
        try {
            Method method = idProviderImplClazz.getMethod(methodName, Context.class);
            // A null result from the invoked method is passed on as null, not "".
            return (String) method.invoke(idProviderImpl, context);
        } catch (Exception ignored) {
        }
        return "";
    }
}
