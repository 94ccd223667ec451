/*
 * Receives dialog button clicks; only the positive handler also gets the dialog and a typed
 * payload.
 */
package com.prilevex.library.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public interface OnDialogButtonClickCallback<T> {
    void onClickButtonPositive(View view, AlertDialog dialog, T data);
    void onClickButtonNegative(View view);
}
