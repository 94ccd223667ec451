/*
 * Lets a dialog fragment report a button press, classed by BtnTypeEnum and carrying data, or a
 * general interaction with a request type, a Uri and data.
 */
package com.prilevex.library.listener;

import android.net.Uri;
import android.view.View;

import com.prilevex.java.enumeration.BtnTypeEnum;

public interface OnDialogFragmentInteractionListener<T> {
    void onDialogFragmentButtonPressed(View view, BtnTypeEnum buttonType, T data );
    void onDialogFragmentInteraction(int requestType, Uri uri, Object data);
}
