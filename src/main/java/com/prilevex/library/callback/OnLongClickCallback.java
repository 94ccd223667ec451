/*
 * Hooks for touch-down, touch-up and long-click on a view; only onLongClick returns a boolean.
 */
package com.prilevex.library.callback;

import android.view.View;

public interface OnLongClickCallback {
    void onLongClickActionDown(View v);
    void onLongClickActionUp(View v);
    boolean onLongClick(View v);
}
