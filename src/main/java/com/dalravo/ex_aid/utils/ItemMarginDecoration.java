/*
 * Puts the same margin, read from the item_margin dimension, on all four sides of every
 * RecyclerView item.
 */
package com.dalravo.ex_aid.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravo.ex_aid.R;

public class ItemMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public ItemMarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbouring item adds its own margin, so the gap between two items is twice the
        // value and the gap at an edge is once.
        outRect.set(margin, margin, margin, margin);
    }
}
