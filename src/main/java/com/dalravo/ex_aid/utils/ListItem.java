/*
 * Pairs a title with a drawable resource id for one row of RingtoneAdapter.
 */
package com.dalravo.ex_aid.utils;

public class ListItem {
    public String title;
    public int iconRes;

    public ListItem(String title, int iconRes){
        this.title = title;
        this.iconRes = iconRes;
    }
}
