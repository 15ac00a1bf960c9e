/*
 * A TextView that applies a font from the app assets in every constructor, so views created from
 * XML and from code look the same.
 */
package com.dalravo.ex_aid.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView{

    public FontTextView(Context context){
        super(context);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont(){
        // The font file is loaded from the root of assets each time a view is built, and
        // createFromAsset throws if the file is missing.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "BankGothic.TTF");
        setTypeface(myTypeface, Typeface.NORMAL);
    }
}
