/*
 * Plain data holder for one downloadable entry, with all fields public and set directly.
 */
package com.dalravo.ex_aid.utils;

public class ContentItem {
    public String title, version, date, imageUrl, description;
}
