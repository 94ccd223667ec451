/*
 * Encrypts and decrypts strings by handing them to AESCBC with one fixed IV and one key. The key
 * is set once, when the class loads, from a native library, so every getInstance, encrypt and
 * decrypt call shares it. The first getInstance call builds the single instance under a class
 * lock.
 */
package com.prilevex.library.encrypt;

public class EncryptionUtil {
    private static EncryptionUtil instance = null;
    private final String IV = "KmStkiZfPOnQWRbI";
    private static String AESKey = "AES_KEY_PLACEHOLDER";

    static{
        System.loadLibrary("keylib");
        // Runs before any other use of the class: a failing loadLibrary stops class
        // initialization, and substring throws if the native key has fewer than 16 characters.
        AESKey = getAESKey().substring(0,16);
    }

    public static EncryptionUtil getInstance(){
        if(instance == null){
            synchronized (EncryptionUtil.class){
                if(instance == null){
                    instance = new EncryptionUtil();
                }
            }
        }
        return instance;
    }

    public static native String getAESKey();

    public String encrypt(String plainText) throws Exception {
        return AESCBC.getInstance().encrypt(plainText,AESKey,IV);
    }

    public String decrypt(String cipherText) throws Exception {
        return AESCBC.getInstance().decrypt(cipherText,AESKey,IV);
    }
}
