package com.prilevex.library.encrypt;

public class EncryptionUtil {
    private static EncryptionUtil instance = null;
    private final String SEED = "KmStkiZfPOnQWRbI";
    private static String AESKey = "AES_KEY_PLACEHOLDER";

    static{
        System.loadLibrary("keylib");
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

    public String encrypt(String contentS) throws Exception {
        return AESCBC.getInstance().encrypt(contentS,AESKey,SEED);
    }

    public String decrypt(String contentD) throws Exception {
        return AESCBC.getInstance().decrypt(contentD,AESKey,SEED);
    }
}
