/*
 * Reports a click or long-click on a list item, with its typed item and position.
 */
package com.prilevex.library.callback;

import android.view.View;

public interface OnRecyclerItemClickCallback<T> {
    void onItemClick(View view, T item, int position);
    void onItemLongClick(View view, T item, int position);
}
