/*
 * Builds a grid of gashat names and icons from BeltSoundTable and plays that gashat's first sound
 * when a row is tapped. Only one MediaPlayer is held, in player. Each tap releases the previous
 * one through stopPlayer before preparing the next, and back stops it before leaving, so two
 * sounds never overlap.
 */
package com.dalravo.ex_aid;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravo.ex_aid.adapter.RingtoneAdapter;
import com.dalravo.ex_aid.utils.BeltSoundTable;
import com.dalravo.ex_aid.utils.ItemClickListener;
import com.dalravo.ex_aid.utils.ItemMarginDecoration;
import com.dalravo.ex_aid.utils.ListItem;
import com.dalravo.ex_aid.utils.RecyclerTouchListener;
import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The gashats as a grid; a tap plays that gashat's sound.
 */
public class RingtoneActivity extends AppCompatActivity {
    RecyclerView ringtoneList;
    List<ListItem> ringtoneItems = new ArrayList<ListItem>();
    MediaPlayer player = null;

    /**
     * position is the adapter position, which equals the BeltSoundTable row because the list is
     * filled in table order; e.g. tapping the third cell plays gashatSoundsFirst[2].
     */
    private void playRingtone(int position) {
        stopPlayer();
        try {
            player = new MediaPlayer();
            // The android.resource URI built from the package name and the numeric raw id resolves
            // the sound packaged with the app.
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + BeltSoundTable.gashatSoundsFirst[position]);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(getApplicationContext(), soundUri);
            // prepare is synchronous and blocks the UI thread until the resource is ready. Any
            // failure, including a bad index or data source, is swallowed.
            player.prepare();
            player.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing when player is null. Otherwise it stops, resets and drops the instance, so the
     * next tap builds a fresh one.
     */
    private void stopPlayer() {
        if (player != null) {
            player.stop();
            player.reset();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Stopped before super.onBackPressed so the sound ends with the screen instead of playing
        // on after it finishes.
        stopPlayer();
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);

        ScreenTracker.trackScreen(this, "Ringtone");
        ScreenAnalytics.logScreenView(this, "Ringtone");

        // Rows are built by walking gashatNames and reading gashatIcons at the same index, so the
        // two arrays must keep the same length and order.
        for (int i = 0; i < BeltSoundTable.gashatNames.length; ++i) {
            ringtoneItems.add(new ListItem(BeltSoundTable.gashatNames[i], BeltSoundTable.gashatIcons[i]));
        }
        ringtoneList = (RecyclerView) findViewById(R.id.recyclerview);
        ringtoneList.addItemDecoration(new ItemMarginDecoration(this));
        ringtoneList.setAdapter(new RingtoneAdapter(ringtoneItems));
        // Taps arrive through a touch listener on the RecyclerView rather than through item click
        // listeners, and they report the touched adapter position.
        ringtoneList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), ringtoneList, new ItemClickListener() {
            @Override
            public void onItemClick(View child, int position) {
                playRingtone(position);
            }

            @Override
            public void onItemLongClick(View child, int position) {
            }
        }));
    }
}
