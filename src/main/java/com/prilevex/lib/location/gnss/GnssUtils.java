/*
 * Grades a signal value by inclusive thresholds: up to 4 is UNAVAILABLE, 5 to 8 WEAK, 9 to 12
 * ACCEPTABLE, above 12 STRONG; e.g. 10 gives ACCEPTABLE.
 */
package com.prilevex.lib.location.gnss;

public class GnssUtils {


    public static GnssLevelEnum getGnssState(int snr) {
        if(snr <= 4){
            return GnssLevelEnum.UNAVAILABLE;
        }else if(snr <= 8){
            return  GnssLevelEnum.WEAK;
        }else if(snr <= 12){
            return  GnssLevelEnum.ACCEPTABLE;
        }
        return GnssLevelEnum.STRONG;
    }
}
