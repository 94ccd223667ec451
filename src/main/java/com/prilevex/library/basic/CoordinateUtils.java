/*
 * Returns a view's window coordinates as an {x, y} array, optionally moved to the view's center.
 */
package com.prilevex.library.basic;

import android.view.View;

public class CoordinateUtils {
  /**
   * 根据view获取坐标
   * @param focus 是否取中心点
   */
  public static int[] getCoordinateByView(View v, boolean focus){
    int[] outLocation = new int[2];
    v.getLocationInWindow(outLocation);
    if(focus){
      // Halving uses integer division, so a view 101 px wide at x=10 gives x=60.
      outLocation[0] += v.getWidth() / 2;
      outLocation[1] += v.getHeight() / 2;
    }
    return outLocation;
  }

  /**
   * 根据view获取坐标(中心点)
   */
  public static int[] getCoordinateByView(View v){
    return getCoordinateByView(v, true);
  }
}
