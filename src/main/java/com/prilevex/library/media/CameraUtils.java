/*
 * A class with no fields or methods.
 */
package com.prilevex.library.media;

public class CameraUtils {
}
