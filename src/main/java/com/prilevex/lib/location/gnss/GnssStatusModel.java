/*
 * Deprecated type with no fields or methods.
 */
package com.prilevex.lib.location.gnss;

@Deprecated
public class GnssStatusModel {
}
