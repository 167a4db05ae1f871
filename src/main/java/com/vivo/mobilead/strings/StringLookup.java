/*
 * Builds one process-wide table of string pairs that other code reads through a public static
 * field. The static initializer fills it once, when the class is first initialized, so no code can
 * read the field before the table is built. Each key and each value comes from one of two decoding
 * utilities, each called with an empty byte array and an int, and the utility used varies from
 * entry to entry. The class has no methods, so lookups and any later changes go straight through
 * the HashMap API.
 */
package com.vivo.mobilead.strings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

/**
 * Holds only static state and is never instantiated here. Referencing the class triggers its
 * initializer.
 */
public class StringLookup {

    /**
     * The field is neither final nor wrapped, so any caller can add, remove or replace entries, or
     * swap in another map. HashMap does no locking of its own, so writes made after initialization
     * must be coordinated with readers by the caller.
     */
    public static HashMap<String, String> lookup;
    static {
        // A fresh map is created before any put, so the thirty-nine puts below always start from
        // an empty table.
        lookup = new HashMap<>();

        // Every call passes an empty byte array, so each decoded string depends only on which
        // utility is called and on the int argument.
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 203));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 207));
        // Keys and values may come from different utilities, as in the next line, where a Base64
        // key is paired with a Hex value.
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 183));
        // If two calls produce equal keys, the later put replaces the earlier value. For that
        // reason the map can end up with fewer than thirty-nine entries.
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 208));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 33));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 236));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 108));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 150));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 64));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 234));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 15));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 184));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 32));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 119));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 25));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 83));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 27));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 231));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 206));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 215));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 249));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 50));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 143));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 255));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 237));
        // Key and value come from the identical call, Base64 with 2, so this entry maps a string
        // to an equal string.
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 2));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 94));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 234));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 240));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 213));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 89));
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 24));
        lookup.put(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 7));
        // This is the last put, and once it runs the static block is done and the table is in its
        // initial state for all readers.
        lookup.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 6));
    }
}
