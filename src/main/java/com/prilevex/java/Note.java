/*
 * Declares an empty public class with no fields or methods.
 */
package com.prilevex.java;

public class Note {
}
