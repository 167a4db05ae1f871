/*
 * Exposed through @JvmStatic so Java callers invoke decrypt without INSTANCE; the key is passed
 * through unchanged and never checked here.
 */
package com.android.lib.string.decrypt

import com.android.lib.string.decrypt.utils.Base64

object Base64DecryptUtils {

    // 先Base64解码，再交给HexDecryptUtils解密
    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String {
        val base64 = Base64.decode(src, 0) // 先进行base64解码
        return HexDecryptUtils.decrypt(base64, key)
    }
}
