/*
 * Lets a fragment report an interaction with a Uri and data, or an integer event value.
 */
package com.prilevex.library.listener;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(int requestType, Uri uri, Object data);
    void onFragmentEvent(int requestType, int value);
}
