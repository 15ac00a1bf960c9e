/*
 * Callback for taps and long presses on a list row, given the row view and its adapter position.
 */
package com.dalravo.ex_aid.utils;

import android.view.View;

public interface ItemClickListener {
    public void onItemClick(View child, int position);
    public void onItemLongClick(View child, int position);
}
