/*
 * Empty marker interface for model types; it declares no methods.
 */
package com.cynelin.sport.mvp;

public interface MvpModel {
}
