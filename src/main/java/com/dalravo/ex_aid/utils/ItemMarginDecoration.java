package com.dalravo.ex_aid.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.ba;
import android.view.View;

import com.dalravo.ex_aid.R;

public class ItemMarginDecoration extends ba.h {
    private int margin;

    public ItemMarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void a(Rect outRect, View view, ba parent, ba.u state) {
        // The same margin is applied on all sides, so neighbouring items end up twice item_margin
        // apart.
        outRect.set(margin, margin, margin, margin);
    }
}
