/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding. encrypt turns the UTF-8
 * bytes of the text into Base64 without line breaks, and decrypt reverses the same steps. A new
 * Cipher is made on every call from the key and IV strings, so the one shared instance keeps no
 * state between calls.
 */
package com.prilevex.library.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding加解密，密文为Base64文本
 */
public class AESCBC {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static AESCBC instance;

    public static AESCBC getInstance() {
        if (instance == null) {
            synchronized (AESCBC.class) {
                if (instance == null) {
                    instance = new AESCBC();
                }
            }
        }
        return instance;
    }

    /**
     * @param content 明文
     * @param key     16、24或32字节的密钥
     * @param iv      16字节的向量
     */
    public String encrypt(String content, String key, String iv) throws Exception {
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        // The output grows in 16-byte blocks: a 5-byte text pads to 16 bytes and becomes 24 Base64
        // characters, while a 16-byte text pads to 32 bytes and becomes 44 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String content, String key, String iv) throws Exception {
        byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private Cipher getCipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Key and IV are used as their UTF-8 bytes, so a non-ASCII character counts as more than
        // one byte, and a wrong byte length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
