/*
 * Declares an empty class with no fields or methods for callers.
 */
package com.cynelin.sport.utils;

public class SportDataAlgorithmUtils {
}
