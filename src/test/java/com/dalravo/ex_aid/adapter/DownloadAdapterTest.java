/*
 * Exercises DownloadAdapter by hand: it creates one holder against a throwaway FrameLayout parent,
 * binds one ContentItem at position 0, and checks the row's text, hidden date and placeholder
 * image. A second test runs ImageTransformation on a plain bitmap and checks its size, recycling
 * and cache key.
 */
package com.dalravo.ex_aid.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.dalravo.ex_aid.HomeActivity;
import com.dalravo.ex_aid.R;
import com.dalravo.ex_aid.utils.ContentItem;
import com.dalravo.ex_aid.utils.ImageTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** DownloadAdapter's rows and the image scaling Picasso applies to them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdapterTest {

    @Test
    public void rowShowsTitleAndVersionHidesDateAndShowsPlaceholder() {
        // HomeActivity is built only to give the adapter a real activity Context.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContentItem item = new ContentItem();
        item.title = "Gashat pack";
        item.version = "2.0";
        item.date = "2017-01-01";
        item.imageUrl = "http://x.example/a.png";
        DownloadAdapter adapter = new DownloadAdapter(activity, Collections.singletonList(item));
        DownloadAdapter.DownloadViewHolder row =
                (DownloadAdapter.DownloadViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("Gashat pack", row.titleView.getText().toString());
        assertEquals("version 2.0", row.versionView.getText().toString());
        // The date field is filled, yet the row must hide it, so hiding does not depend on the
        // date being empty.
        assertEquals(View.GONE, row.dateView.getVisibility());
        // Straight after binding, the image view holds the ic_launcher drawable, not anything
        // loaded from imageUrl.
        assertEquals(R.mipmap.ic_launcher, shadowOf(row.imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void transformationScalesToWidthKeepingAspectAndRecyclesSource() {
        Bitmap source = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        ImageTransformation transformation = new ImageTransformation();
        Bitmap scaled = transformation.transform(source);
        // The 600x300 source becomes 300x150: width 300 and height scaled by the same 0.5. The key
        // names that 300 width, and Picasso expects a transformation that returns a new bitmap to
        // recycle its source.
        assertEquals(300, scaled.getWidth());
        assertEquals(150, scaled.getHeight());
        assertTrue(source.isRecycled());
        assertEquals("width=300", transformation.key());
    }
}
