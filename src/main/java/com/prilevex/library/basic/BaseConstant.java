/*
 * Records the most recently constructed instance as a static singleton and holds two settings.
 * Both settings are read once from the application's library parameters when the class is
 * initialized.
 */
package com.prilevex.library.basic;

public class BaseConstant {

  public static BaseConstant mInstance;
  public static BaseConstant getInstance(){
    return mInstance;
  }

  public BaseConstant() {
    mInstance = this;
  }

  public static boolean ENABLE_REQUEST_ENCRYPT =  BaseApplication.getInstance().mLibParams.encrypt;

  public static String BASE_URL = BaseApplication.getInstance().mLibParams.baseUrl;

}
