/*
 * Drives an animated transformation-belt screen: the user picks one of two driver variants (a
 * normal mode and a zwei mode), then picks a gashat from a list, and each choice runs a chain of
 * view animations and sounds where one step's animation end or sound completion starts the next.
 * The boolean fields (firstRun, introPending, pendingStart, zweiMode, zweiSelected, attackStarted,
 * attackReady) record how far that chain has got and decide which branch a click takes. Five
 * MediaPlayer fields are recreated for each sound and nulled again on completion. Most visuals and
 * sounds come from BeltSoundTable arrays indexed by the selected list position, and the
 * critical-attack sounds by stageIndex. Navigating away may first show an interstitial, and a
 * fallback interstitial is scheduled 15 s after the attack buttons are reset.
 */
package com.dalravo.ex_aid;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;
import com.dalravo.ex_aid.adapter.RingtoneAdapter;
import com.dalravo.ex_aid.utils.AppConfig;
import com.dalravo.ex_aid.utils.BeltSoundTable;
import com.dalravo.ex_aid.utils.ItemClickListener;
import com.dalravo.ex_aid.utils.ItemMarginDecoration;
import com.dalravo.ex_aid.utils.ListItem;
import com.dalravo.ex_aid.utils.RecyclerTouchListener;
import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BugsterBeltActivity extends AppCompatActivity {
    /**
     * Static list; onDestroy removes this activity from it.
     */
    private static ArrayList<BugsterBeltActivity> instances = new ArrayList<BugsterBeltActivity>();
    RelativeLayout bgLayout;
    RelativeLayout ringtoneButton;
    RelativeLayout shareButton;
    RelativeLayout gashatHenshinLayout;
    RelativeLayout menuBeltButton;
    RelativeLayout tunelButton;
    RelativeLayout attackAButton;
    RelativeLayout attackBButton;
    RelativeLayout menuGearButton;
    ImageView stageImage;
    ImageView effectImage;
    ImageView gashatHenshinImage;
    ImageView insertGashatImage;
    ImageView tunelGashatImage;
    ImageView centerEffectImage;
    ImageView centerDangerImage;
    ImageView efectCenterImage;
    ImageView centerDangerExtraImage;
    TextView gashatHenshinText;
    Animation dasarOutAnim;
    Animation blackShowAnim;
    Animation centerShowHideAnim;
    RingtoneAdapter beltAdapter;
    ImageView dasarImage;
    ImageView driverImage;
    ImageView dasarBlackImage;
    RelativeLayout buggleDriverButton;
    RelativeLayout buggleDriverZweiButton;
    LinearLayout splitAttackALayout;
    LinearLayout splitAttackBLayout;
    RelativeLayout attackAPauseButton;
    RelativeLayout attackAOtherButton;
    RelativeLayout attackBRestartButton;
    RelativeLayout attackBOtherButton;
    /**
     * Interstitial built by loadAds; openOrShowAd shows it, and its listener's onAdClosed performs
     * the deferred navigation to nextScreen.
     */
    InterstitialAd interstitialAd;
    RecyclerView beltList;
    AdView adView;
    Animation bugsterShowAnim;
    Animation stageInAnim;
    Animation stageOutAnim;
    Animation gashatInAnim;
    Animation gashatOutAnim;
    Animation centerInAnim;
    Animation centerOutAnim;
    Animation tunelZoomAnim;
    Animation part1ShowAnim;
    Animation driverShowAnim;
    Animation tunelShowAnim;
    Animation partOutAnim;
    Animation driverOutAnim;
    Animation tunelOutAnim;
    /**
     * Each handler and runnable pair holds only the most recently posted task, because every step
     * that posts creates a new Handler and overwrites the runnable. removeCallbacks in
     * onBackPressed, onDestroy and resetAttackButtons therefore cancels only that latest task.
     */
    private Handler attackHandler;
    private Handler delayHandler;
    private Runnable attackRunnable;
    private Runnable delayRunnable;
    /**
     * Fires when the inserted-gashat image finishes fading in (started by showInsertGashat), and
     * hands over to onCenterIn, which re-enables the tunel button and the gashat picker.
     */
    Animation.AnimationListener gashatInListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.onCenterIn();
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    /**
     * Runs after ejectGashat's fade-out: it hides the stage and effect images, then waits 1250 ms.
     * Then it either takes the driver down or shows the stage for the newly chosen gashat.
     */
    Animation.AnimationListener gashatOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.stageImage.setVisibility(View.GONE);
            BugsterBeltActivity.this.effectImage.setVisibility(View.GONE);
            BugsterBeltActivity.this.delayHandler = new Handler();
            BugsterBeltActivity.this.delayRunnable = new Runnable() {
                @Override
                public void run() {
                    // pendingStart is true only when a driver button started the eject
                    // (startTransition), so the old driver is taken down and rebuilt. It is false
                    // when a list item was picked, so the new gashat's stage is shown on the same
                    // driver.
                    if (BugsterBeltActivity.this.pendingStart) {
                        BugsterBeltActivity.this.startOutAnimations();
                    } else {
                        BugsterBeltActivity.this.showStage();
                    }
                }
            };
            BugsterBeltActivity.this.delayHandler.postDelayed(BugsterBeltActivity.this.delayRunnable, 1250L);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    /**
     * Hides the effect overlay once its reveal animation from showStage ends, so only the stage
     * image stays visible.
     */
    Animation.AnimationListener bugsterShowListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.effectImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    Animation.AnimationListener stageInListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    Animation.AnimationListener stageOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    /**
     * Runs when centerInAnim ends, after a tunel press. Only the item named "Dangerous Zombie"
     * gets extra handling: in normal mode it starts the alternating-image countdown from step 0,
     * and in zwei mode both danger overlays are hidden.
     */
    Animation.AnimationListener centerInListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            if (BugsterBeltActivity.this.selectedName.equals("Dangerous Zombie")) {
                if (!BugsterBeltActivity.this.zweiMode) {
                    BugsterBeltActivity.this.dangerStep = 0;
                    BugsterBeltActivity.this.centerDangerImage.setVisibility(View.VISIBLE);
                    BugsterBeltActivity.this.centerDangerImage.setImageResource(R.drawable.im_bugster_eg_dangerous_3);
                    BugsterBeltActivity.this.animateDangerCountdown();
                } else {
                    BugsterBeltActivity.this.centerDangerImage.setVisibility(View.GONE);
                    BugsterBeltActivity.this.centerDangerExtraImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    /**
     * Hides the center effect after ejectGashat fades it out, so it does not stay visible while
     * the next gashat loads.
     */
    Animation.AnimationListener centerOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.centerEffectImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    /**
     * Second stage of beginHenshin: once the base image has faded in, waits 1500 ms and then shows
     * the driver, tunel and black layers together with the gachon sound. That sound's completion
     * starts the waiting loop or, in zwei mode, enables attack A.
     */
    Animation.AnimationListener part1ShowListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.delayHandler = new Handler();
            BugsterBeltActivity.this.delayRunnable = new Runnable() {
                @Override
                public void run() {
                    BugsterBeltActivity.this.driverImage.setVisibility(View.VISIBLE);
                    BugsterBeltActivity.this.tunelGashatImage.setVisibility(View.VISIBLE);
                    BugsterBeltActivity.this.dasarBlackImage.setVisibility(View.VISIBLE);
                    BugsterBeltActivity.this.driverImage.startAnimation(BugsterBeltActivity.this.driverShowAnim);
                    BugsterBeltActivity.this.tunelGashatImage.startAnimation(BugsterBeltActivity.this.tunelShowAnim);
                    BugsterBeltActivity.this.dasarBlackImage.startAnimation(BugsterBeltActivity.this.blackShowAnim);
                    BugsterBeltActivity.this.playGachonSound();
                }
            };
            BugsterBeltActivity.this.delayHandler.postDelayed(BugsterBeltActivity.this.delayRunnable, 1500L);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    Animation.AnimationListener tunelShowListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    /**
     * End of the driver reveal. Clearing the animations on all four layers leaves them in their
     * final state. The gashat picker button is shown only in normal mode, because in zwei mode
     * attack A reveals it after starting the waiting loop.
     */
    Animation.AnimationListener driverShowListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.driverImage.clearAnimation();
            BugsterBeltActivity.this.tunelGashatImage.clearAnimation();
            BugsterBeltActivity.this.dasarBlackImage.clearAnimation();
            BugsterBeltActivity.this.dasarImage.clearAnimation();
            BugsterBeltActivity.this.gashatHenshinLayout.setVisibility(!zweiMode ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    Animation.AnimationListener blackShowListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {

        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    Animation.AnimationListener dasarOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    /**
     * Last step of taking the driver down: the base image is hidden, and after 1000 ms all four
     * layers have their animations cleared and beginHenshin rebuilds the driver with the images
     * for the current zweiMode.
     */
    Animation.AnimationListener partOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.dasarImage.setVisibility(View.GONE);
            BugsterBeltActivity.this.delayHandler = new Handler();
            BugsterBeltActivity.this.delayRunnable = new Runnable() {
                @Override
                public void run() {
                    BugsterBeltActivity.this.dasarImage.clearAnimation();
                    BugsterBeltActivity.this.tunelGashatImage.clearAnimation();
                    BugsterBeltActivity.this.driverImage.clearAnimation();
                    BugsterBeltActivity.this.dasarBlackImage.clearAnimation();
                    BugsterBeltActivity.this.beginHenshin();
                }
            };
            BugsterBeltActivity.this.delayHandler.postDelayed(BugsterBeltActivity.this.delayRunnable, 1000L);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    };
    /**
     * Once the driver layer has faded out, the base layer starts its own fade-out, whose listener
     * (partOutListener) continues the rebuild. The other three layers are hidden so they do not
     * reappear when their animations are cleared.
     */
    Animation.AnimationListener driverOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.dasarImage.startAnimation(BugsterBeltActivity.this.partOutAnim);
            BugsterBeltActivity.this.driverImage.setVisibility(View.GONE);
            BugsterBeltActivity.this.tunelGashatImage.setVisibility(View.GONE);
            BugsterBeltActivity.this.dasarBlackImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    Animation.AnimationListener tunelOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    /**
     * When the tunel press's zoom on efectCenterImage ends, the center effect fades in. The extra
     * danger overlay is made visible only outside zwei mode; centerInListener then decides whether
     * the countdown runs.
     */
    Animation.AnimationListener tunelZoomListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.centerEffectImage.setVisibility(View.VISIBLE);
            BugsterBeltActivity.this.centerEffectImage.startAnimation(BugsterBeltActivity.this.centerInAnim);
            BugsterBeltActivity.this.centerDangerExtraImage.setVisibility(zweiMode ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    /**
     * Ends the brief flash started by onCenterIn; clearing the animation before hiding keeps the
     * image from remaining at its last animated alpha.
     */
    Animation.AnimationListener centerShowHideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            BugsterBeltActivity.this.centerEffectImage.clearAnimation();
            BugsterBeltActivity.this.centerEffectImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    };
    /**
     * True while the gashat list is open; onBackPressed then closes the list instead of leaving
     * the screen.
     */
    Boolean beltListVisible = false;
    /**
     * Starts true, but loadAds sets it false until the interstitial reports onAdLoaded. It is set
     * false again after a failed load or a closed ad, so each interstitial is shown at most once.
     */
    Boolean adLoaded = true;
    /**
     * True from beginHenshin until the first gashat is picked. While true, a list pick shows the
     * stage directly and a driver button only takes the driver down; once false, both go through
     * ejectGashat first.
     */
    Boolean introPending = true;
    /**
     * Loop flags: while true, the waiting and end players restart themselves on completion; the
     * matching stop method sets them false. Clicks set them true again before starting a loop.
     */
    Boolean waitingLoop = true;
    Boolean endLoop = true;
    /**
     * Normal-mode attack state: the first attack button pressed sets it and starts the end loop,
     * and the other button then plays the finisher. resetAttackButtons clears it.
     */
    Boolean attackStarted = false;
    String logTag = "AdsHenshinBelt";
    /**
     * Every play method assigns a fresh MediaPlayer to one of these fields; completion listeners
     * release the player and null the field only if it still refers to that player.
     */
    MediaPlayer mainPlayer = null;
    MediaPlayer waitingPlayer = null;
    MediaPlayer effectPlayer = null;
    MediaPlayer endPlayer = null;
    MediaPlayer battlePlayer = null;
    /**
     * Position picked in the gashat list. It indexes every per-gashat BeltSoundTable array, so
     * those arrays must share the order and length of gashatNames.
     */
    int selectedIndex = 0;
    /**
     * Name of the picked gashat; several branches compare it to fixed names to choose sounds, the
     * danger countdown and the split attack layout.
     */
    String selectedName = "";
    int attackSide = 0;
    /**
     * Counts the danger-countdown ticks: 1 to 4 alternate images, and 5 ends the countdown.
     */
    int dangerStep = 0;
    List<ListItem> beltItems = new ArrayList<ListItem>();
    /**
     * Selects the zwei driver variant: its images, sounds, and the two-step attack flow in
     * tryStartAttack instead of the normal-mode attackStarted flow.
     */
    Boolean zweiMode = false;
    /**
     * True until the first driver button press; that press goes straight to beginHenshin because
     * no driver is on screen yet to take down.
     */
    Boolean firstRun = true;
    /**
     * Set by the driver buttons and cleared by a list pick; read after the eject delay in
     * gashatOutListener to choose between rebuilding the driver and showing the stage.
     */
    Boolean pendingStart = false;
    /**
     * True right after the zwei driver button and before a gashat is picked; while true, attack A
     * starts the waiting loop and reveals the picker instead of attacking.
     */
    Boolean zweiSelected = false;
    /**
     * Zwei-mode attack step: false means the next attack press plays the first attack sound, true
     * means it plays the critical sequence. resetAttackButtons sets it back to false in zwei mode.
     */
    Boolean attackReady = false;
    /**
     * Index into the critical sound tables, kept in 0 to 4 by advanceStage and reset to 0 on each
     * list pick, so those tables need at least five entries.
     */
    int stageIndex = 0;
    /**
     * Destination key read by openNextScreen; set by the navigation buttons before openOrShowAd.
     */
    String nextScreen = "";
    VunglePub vungleAds = VunglePub.getInstance();
    String vungleId = "";

    /**
     * Returns the attack controls to their idle state after a finisher or after the tunel sounds
     * end, re-enables the tunel button, and reschedules the fallback interstitial.
     */
    private void resetAttackButtons() {
        // In zwei mode with the item named "KR Chronicle", the single attack buttons are disabled
        // and the split layouts with pause and restart are shown instead; any other case uses the
        // two plain attack buttons.
        if (this.zweiMode) {
            if (this.selectedName.equals("KR Chronicle")) {
                this.splitAttackALayout.setVisibility(View.VISIBLE);
                this.splitAttackBLayout.setVisibility(View.VISIBLE);
                this.attackAButton.setEnabled(false);
                this.attackBButton.setEnabled(false);
                this.attackAPauseButton.setEnabled(true);
                this.attackBRestartButton.setEnabled(true);
            } else {
                enableAttackButtons();
            }

            // Zwei mode restarts at the first attack step, so the next attack press plays the
            // first attack sound again.
            this.attackReady = false;
        } else {
            enableAttackButtons();
        }
        this.tunelButton.setEnabled(true);
        this.attackStarted = false;
        // Schedules an interstitial 15 s after the latest reset; the one an earlier reset posted
        // is removed first.
        this.attackHandler.removeCallbacks(this.attackRunnable);
        this.attackHandler = new Handler();
        this.attackRunnable = new Runnable() {
            @Override
            public void run() {
                showAdBuddiz();
            }
        };
        this.attackHandler.postDelayed(this.attackRunnable, 15000L);
    }

    /**
     * Puts both plain attack buttons back in use and hides the split layouts that only the zwei
     * "KR Chronicle" case shows.
     */
    private void enableAttackButtons() {
        this.attackAButton.setEnabled(true);
        this.attackBButton.setEnabled(true);
        this.splitAttackALayout.setVisibility(View.GONE);
        this.splitAttackBLayout.setVisibility(View.GONE);
    }

    /**
     * Stops and releases the waiting loop. Clearing waitingLoop as well keeps a completion
     * callback from restarting it. Does nothing when no player is held.
     */
    private void stopWaitingPlayer() {
        if (this.waitingPlayer != null) {
            this.waitingPlayer.stop();
            this.waitingPlayer.release();
            this.waitingPlayer = null;
            this.waitingLoop = false;
        }

    }

    /**
     * Same as stopWaitingPlayer but for the end loop and its endLoop flag, used before a finisher
     * or critical sound replaces the loop.
     */
    private void stopLoopPlayer() {
        if (this.endPlayer != null) {
            this.endPlayer.stop();
            this.endPlayer.release();
            this.endPlayer = null;
            this.endLoop = false;
        }

    }

    /**
     * Stops and releases every player field and ends both loops. Called before each driver
     * transition, on back and on destroy so no earlier chain keeps sounding.
     */
    private void stopAllPlayers() {
        this.stopWaitingPlayer();
        this.stopLoopPlayer();
        if (this.mainPlayer != null) {
            this.mainPlayer.stop();
            this.mainPlayer.release();
            this.mainPlayer = null;
        }

        if (this.effectPlayer != null) {
            this.effectPlayer.stop();
            this.effectPlayer.release();
            this.effectPlayer = null;
        }

        if (this.endPlayer != null) {
            this.endPlayer.stop();
            this.endPlayer.release();
            this.endPlayer = null;
        }

        if (this.battlePlayer != null) {
            this.battlePlayer.stop();
            this.battlePlayer.release();
            this.battlePlayer = null;
        }

    }

    /**
     * Plays the driver's opening sound (zwei or normal resource) on battlePlayer at the start of
     * beginHenshin. Any exception is swallowed, in which case no sound plays.
     */
    private void playBuggleDriverSound() {
        try {
            this.battlePlayer = new MediaPlayer();
            Uri soundUri;
            if (this.zweiMode) {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_buggle_driver);
            } else {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_gashacon_bugvisor);
            }

            this.battlePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.battlePlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.battlePlayer.prepare();
            this.battlePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    // The field may already hold a newer player started by another call, so only
                    // the player that just finished is cleared from it.
                    if (BugsterBeltActivity.this.battlePlayer == arg0) {
                        BugsterBeltActivity.this.battlePlayer = null;
                    }
                }
            });
            this.battlePlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Plays the gachon sound once the driver layers appear. Its completion decides what the user
     * can do next, so if setup throws, neither the waiting loop nor attack A gets started.
     */
    private void playGachonSound() {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri;
            if (this.zweiMode) {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_gachon);
            } else {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_gachon);
            }

            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                    // Zwei mode waits for attack A, whose click starts the waiting loop. Normal
                    // mode starts the waiting loop here and relies on the gashat button shown by
                    // driverShowListener.
                    if (BugsterBeltActivity.this.zweiMode) {
                        BugsterBeltActivity.this.attackAButton.setEnabled(true);
                    } else {
                        BugsterBeltActivity.this.waitingLoop = true;
                        BugsterBeltActivity.this.playWaitingLoop();
                    }

                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Plays a fixed resource on mainPlayer; playDriverSound starts it in normal mode alongside the
     * second driver sound on effectPlayer.
     */
    private void playStartSound() {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427353");
            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Loops by replaying: each completion builds a new player for the same mode-specific sound
     * while waitingLoop is true. stopWaitingPlayer clears the flag and releases the current player
     * to end it.
     */
    private void playWaitingLoop() {
        try {
            this.waitingPlayer = new MediaPlayer();
            Uri soundUri;
            if (this.zweiMode) {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_waiting);
            } else {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_waiting_henshin);
            }

            this.waitingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.waitingPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.waitingPlayer.prepare();
            this.waitingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.waitingPlayer == arg0) {
                        BugsterBeltActivity.this.waitingPlayer = null;
                    }
                    // A completion with waitingLoop false ends the loop without starting another
                    // player.
                    if (BugsterBeltActivity.this.waitingLoop) {
                        BugsterBeltActivity.this.playWaitingLoop();
                    }

                }
            });
            this.waitingPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Same replay loop as playWaitingLoop, on endPlayer and controlled by endLoop. Started by the
     * first attack press in either mode and stopped when the finisher or critical sound begins.
     */
    private void playEndLoop() {
        try {
            this.endPlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427364");
            this.endPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.endPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.endPlayer.prepare();
            this.endPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.endPlayer == arg0) {
                        BugsterBeltActivity.this.endPlayer = null;
                    }
                    if (BugsterBeltActivity.this.endLoop) {
                        BugsterBeltActivity.this.playEndLoop();
                    }

                }
            });
            this.endPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Last sound of a normal-mode finisher: both critical chains end here, and its completion
     * calls resetAttackButtons to re-arm the attack buttons.
     */
    private void playAttackFinishSound() {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427359");
            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                    BugsterBeltActivity.this.resetAttackButtons();
                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    // Alternates the danger images a few times, then shows the normal center effect again
    private void animateDangerCountdown() {
        this.centerDangerExtraImage.setVisibility(View.GONE);
        this.delayHandler = new Handler();
        this.delayRunnable = new Runnable() {
            @Override
            public void run() {
                // Ticks every 1200 ms: steps 1 to 4 alternate between two danger images, and on
                // step 5 the danger image is hidden and the center effect plus extra overlay come
                // back. Starting from dangerStep 0 this takes 5 posts, about 6000 ms.
                BugsterBeltActivity.this.dangerStep++;
                if (BugsterBeltActivity.this.dangerStep == 1) {
                    BugsterBeltActivity.this.centerDangerImage.setImageResource(R.drawable.im_bugster_eg_dangerous_2);
                } else if (BugsterBeltActivity.this.dangerStep == 2) {
                    BugsterBeltActivity.this.centerDangerImage.setImageResource(R.drawable.im_bugster_eg_dangerous_3);
                } else if (BugsterBeltActivity.this.dangerStep == 3) {
                    BugsterBeltActivity.this.centerDangerImage.setImageResource(R.drawable.im_bugster_eg_dangerous_2);
                } else if (BugsterBeltActivity.this.dangerStep == 4) {
                    BugsterBeltActivity.this.centerDangerImage.setImageResource(R.drawable.im_bugster_eg_dangerous_3);
                } else {
                    BugsterBeltActivity.this.centerDangerImage.setVisibility(View.GONE);
                    BugsterBeltActivity.this.centerEffectImage.setVisibility(View.VISIBLE);
                    BugsterBeltActivity.this.centerDangerExtraImage.setVisibility(View.VISIBLE);
                    return;
                }

                // Each tick reposts the same method, so the countdown is a chain of single delayed
                // runnables rather than one repeating task.
                BugsterBeltActivity.this.animateDangerCountdown();
            }
        };
        // Stored in the shared delay fields, so onBackPressed and onDestroy cancel the next tick
        // along with any other pending delayed step.
        this.delayHandler.postDelayed(this.delayRunnable, 1200L);
    }

    /**
     * Sound for the zwei split-layout pause button. It changes no state, and playFirstAttackSound
     * disables the button once the attack is ready.
     */
    private void playPauseSound() {
        try {
            this.battlePlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427390");
            this.battlePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.battlePlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.battlePlayer.prepare();
            this.battlePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.battlePlayer == arg0) {
                        BugsterBeltActivity.this.battlePlayer = null;
                    }
                }
            });
            this.battlePlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Sound for the zwei split-layout restart button; like the pause sound it changes no state.
     */
    private void playResetSound() {
        try {
            this.battlePlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427392");
            this.battlePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.battlePlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.battlePlayer.prepare();
            this.battlePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.battlePlayer == arg0) {
                        BugsterBeltActivity.this.battlePlayer = null;
                    }
                }
            });
            this.battlePlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * First zwei attack step. On completion it arms the critical attack (attackReady true),
     * disables pause and restart, and starts the end loop that the next attack press stops.
     */
    private void playFirstAttackSound() {
        try {
            this.battlePlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427389");
            this.battlePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.battlePlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.battlePlayer.prepare();
            this.battlePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.battlePlayer == arg0) {
                        BugsterBeltActivity.this.battlePlayer = null;
                    }
                    BugsterBeltActivity.this.attackReady = true;
                    BugsterBeltActivity.this.endLoop = true;
                    BugsterBeltActivity.this.attackAPauseButton.setEnabled(false);
                    BugsterBeltActivity.this.attackBRestartButton.setEnabled(false);
                    BugsterBeltActivity.this.playEndLoop();
                }
            });
            this.battlePlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Steps stageIndex through 0 to 4 and wraps: from 4 it becomes 5, which is above 4, so it
     * resets to 0. The attack buttons are then reset for the next round.
     */
    private void advanceStage() {
        ++this.stageIndex;
        if (this.stageIndex > 4) {
            this.stageIndex = 0;
        }

        this.resetAttackButtons();
    }

    /**
     * Extra zwei-mode sound that playDriverSound(0) starts on mainPlayer together with the first
     * driver sound on effectPlayer.
     */
    private void playBuggleUpSound() {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427369");
            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Banner stays hidden until an ad loads or opens, so a failed load leaves no empty space. Also
     * starts loading the full-screen ads.
     */
    private void setupBannerAd() {
        this.adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.setVisibility(View.GONE);
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                BugsterBeltActivity.this.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                BugsterBeltActivity.this.adView.setVisibility(View.VISIBLE);
            }
        });
        this.loadAds();
    }

    /**
     * Requests a Vungle ad with the id from resources and builds the interstitial. adLoaded tracks
     * whether the interstitial can be shown.
     */
    private void loadAds() {
        adLoaded = false;
        vungleId = getResources().getString(R.string.vungle_id);
        vungleAds.loadAd(vungleId);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.ad_unit_id_native));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(logTag, "onAdLoaded");
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(logTag, "gatot");
                adLoaded = false;
            }

            // Closing the ad starts the AppConfig cooldown and then performs the navigation that
            // openOrShowAd deferred.
            @Override
            public void onAdClosed() {
                adLoaded = false;
                AppConfig.startCooldown();
                openNextScreen();
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Opens the screen named by nextScreen. "ringtone" keeps this activity in the back stack;
     * every other value, including an empty or unknown key (which maps to HomeActivity), replaces
     * it by calling finish.
     */
    private void openNextScreen() {
        Intent chooseScreen;
        if (this.nextScreen.equals("ringtone")) {
            chooseScreen = new Intent(this, RingtoneActivity.class);
            this.startActivity(chooseScreen);
        } else {
            // Key to destination: "bugster" to this activity, "gear dual" to GearDualActivity,
            // "ex-aid" to ExAidBeltActivity, anything else to HomeActivity.
            chooseScreen = this.nextScreen.equals("bugster") ? new Intent(this, BugsterBeltActivity.class) : (this.nextScreen.equals("gear dual") ? new Intent(BugsterBeltActivity.this, GearDualActivity.class) : (this.nextScreen.equals("ex-aid") ? new Intent(BugsterBeltActivity.this, ExAidBeltActivity.class) : new Intent(this, HomeActivity.class)));

            this.startActivity(chooseScreen);
            this.finish();
        }
        this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * When AdBuddiz.isReadyToShowAd returns false, or the delegate reports a failure, the Vungle
     * ad is tried instead.
     */
    private void showAdBuddiz() {
        AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
        AdBuddiz.setPublisherKey(this.getResources().getString(R.string.adbuddiz_id));
        // The publisher key is set and the cache requested on each call, and isReadyToShowAd then
        // reports whether a cached ad can be shown right now.
        AdBuddiz.cacheAds(this);
        if (AdBuddiz.isReadyToShowAd(this)) {
            AdBuddiz.showAd(this);
        } else {
            Log.i("adddbudiz", " adddbudiz ini gagal");
            showVungleAd();
        }
        // Only didFailToShowAd acts; the other callbacks do nothing. The delegate is registered
        // after showAd has already been called here.
        AdBuddizDelegate delegate = new AdBuddizDelegate() {
            @Override
            public void a() {
            }

            @Override
            public void didFailToShowAd(AdBuddizError error) {
                Log.i("adddbudiz", "" + error);
                showVungleAd();
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        };
        AdBuddiz.setDelegate(delegate);
    }

    /**
     * Plays the preloaded Vungle ad with the global config if it is playable for vungleId, and
     * only logs otherwise. Reached as the fallback from showAdBuddiz.
     */
    private void showVungleAd(){
        Log.i("SecondListener", "run run run");
        AdConfig globalAdConfig = vungleAds.getGlobalAdConfig();
        String message;
        if(vungleAds.isAdPlayable(vungleId)) {
            vungleAds.playAd(vungleId, globalAdConfig);
            message = "ready";
        } else {
            message = "not ready";
        }
        Log.i("SecondListener", message);
    }

    /**
     * start true gives the gashat-insert sound and false the eject sound. The items named "Toki
     * Meki Crisis" and "Doremifa Beat Poppy" use their own pair, otherwise zweiMode picks the zwei
     * or normal pair.
     */
    private void playTransformSound(Boolean start) {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri;
            if (start) {
                if (this.selectedName.equals("Toki Meki Crisis") || this.selectedName.equals("Doremifa Beat Poppy")) {
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.p_h1_gashat);
                } else if (this.zweiMode) {
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_h1_gashacon);
                } else {
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.h_1_gashat);
                }
            } else if (this.selectedName.equals("Toki Meki Crisis") || this.selectedName.equals("Doremifa Beat Poppy")) {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.p_out_gashoon);
            } else if (this.zweiMode) {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_h4_gashun_out);
            } else {
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.h_out_gashoon);
            }

            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Two-part gashat sound for the picked item: index 0 plays gashatSoundsFirst, its completion
     * plays index 1 from gashatSoundsSecond, and that completion calls showInsertGashat. Only
     * indices 0 and 1 are used.
     */
    private void playBeltSound(final int index) {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri = null;
            switch (index) {
                case 0:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + BeltSoundTable.gashatSoundsFirst[this.selectedIndex]);
                    break;
                case 1:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + BeltSoundTable.gashatSoundsSecond[this.selectedIndex]);
            }

            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                    // This completion switch links the two parts: 0 chains to 1, and 1 moves on to
                    // the insert animation.
                    switch (index) {
                        case 0:
                            BugsterBeltActivity.this.playBeltSound(1);
                            break;
                        case 1:
                            BugsterBeltActivity.this.showInsertGashat();
                    }

                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Tunel-press chain on effectPlayer. Normal mode plays 0, then 1 (per-gashat driverSounds),
     * then 2 (after-effect), then resets the attack buttons. Zwei mode plays 0 then 1 and resets
     * right after 1.
     */
    private void playDriverSound(final int index) {
        try {
            this.effectPlayer = new MediaPlayer();
            Uri soundUri = null;
            switch (index) {
                case 0:
                    // Zwei mode uses a fixed resource here and also plays the buggle-up sound on
                    // mainPlayer at the same time.
                    if (this.zweiMode) {
                        soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/2131427368");
                        this.playBuggleUpSound();
                    } else {
                        soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_1_buggle_up);
                    }
                    break;
                case 1:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + BeltSoundTable.driverSounds[this.selectedIndex]);
                    break;
                case 2:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.efect_after_henshin);
            }

            this.effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.effectPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.effectPlayer.prepare();
            this.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.effectPlayer == arg0) {
                        BugsterBeltActivity.this.effectPlayer = null;
                    }
                    // Case 1 breaks only in normal mode; in zwei mode it falls through to case 2,
                    // so the buttons are reset without the after-effect sound.
                    switch (index) {
                        case 0:
                            BugsterBeltActivity.this.playDriverSound(1);
                            if (!BugsterBeltActivity.this.zweiMode) {
                                BugsterBeltActivity.this.playStartSound();
                            }
                            break;
                        case 1:
                            if (!zweiMode) {
                                playDriverSound(2);
                                break;
                            }
                        case 2:
                            BugsterBeltActivity.this.resetAttackButtons();
                    }

                }
            });
            this.effectPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Normal-mode finisher when B is pressed after A started the loop: the dead sound, then its
     * effect, then playAttackFinishSound, which resets the buttons.
     */
    private void playCriticalDead(final int index) {
        try {
            this.battlePlayer = new MediaPlayer();
            Uri soundUri = null;
            switch (index) {
                case 0:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_critical_dead);
                    break;
                case 1:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_critical_dead_efect);
            }

            this.battlePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.battlePlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.battlePlayer.prepare();
            this.battlePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.battlePlayer == arg0) {
                        BugsterBeltActivity.this.battlePlayer = null;
                    }
                    switch (index) {
                        case 0:
                            BugsterBeltActivity.this.playCriticalDead(1);
                            break;
                        case 1:
                            BugsterBeltActivity.this.playAttackFinishSound();
                    }

                }
            });
            this.battlePlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Normal-mode finisher when A is pressed after B started the loop, built the same way as
     * playCriticalDead but with the end sounds.
     */
    private void playCriticalEnd(final int index) {
        try {
            this.battlePlayer = new MediaPlayer();
            Uri soundUri = null;
            switch (index) {
                case 0:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_critical_end);
                    break;
                case 1:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bugster_critical_end_effect);
            }

            this.battlePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.battlePlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.battlePlayer.prepare();
            this.battlePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.battlePlayer == arg0) {
                        BugsterBeltActivity.this.battlePlayer = null;
                    }
                    switch (index) {
                        case 0:
                            BugsterBeltActivity.this.playCriticalEnd(1);
                            break;
                        case 1:
                            BugsterBeltActivity.this.playAttackFinishSound();
                    }

                }
            });
            this.battlePlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Zwei critical chain on mainPlayer: 0 fixed intro, 1 and 2 from the critical tables at
     * stageIndex, and 3 an extra sound only for "KR Chronicle"; it then calls advanceStage.
     * Example: stageIndex 2 with another item plays 0, table entry 2 (first), table entry 2
     * (second), then advances to 3.
     */
    private void playCriticalSound(final int index) {
        try {
            this.mainPlayer = new MediaPlayer();
            Uri soundUri = null;
            switch (index) {
                case 0:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_critical);
                    break;
                case 1:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + BeltSoundTable.criticalSoundsFirst[this.stageIndex]);
                    break;
                case 2:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + BeltSoundTable.criticalSoundsSecond[this.stageIndex]);
                    break;
                case 3:
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.bz_shuuen_no_ichigeki);
            }

            this.mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mainPlayer.setDataSource(this.getApplicationContext(), soundUri);
            this.mainPlayer.prepare();
            this.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.release();
                    if (BugsterBeltActivity.this.mainPlayer == arg0) {
                        BugsterBeltActivity.this.mainPlayer = null;
                    }
                    switch (index) {
                        case 0:
                            BugsterBeltActivity.this.playCriticalSound(1);
                            break;
                        case 1:
                            BugsterBeltActivity.this.playCriticalSound(2);
                            break;
                        case 2:
                            // For "KR Chronicle" case 2 plays part 3 and breaks. For any other
                            // item it falls through to case 3 and advances the stage at once.
                            if (BugsterBeltActivity.this.selectedName.equals("KR Chronicle")) {
                                BugsterBeltActivity.this.playCriticalSound(3);
                                break;
                            }
                        case 3:
                            BugsterBeltActivity.this.advanceStage();
                    }

                }
            });
            this.mainPlayer.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * Each animation gets its own listener, and each listener starts the next step. The alpha_show
     * and alpha_out resources are loaded into separate Animation objects so each view's animation
     * reports to its own listener.
     */
    private void loadAnimations() {
        this.bugsterShowAnim = AnimationUtils.loadAnimation(this, R.anim.show_alpha_bugster);
        this.bugsterShowAnim.setAnimationListener(this.bugsterShowListener);
        this.stageInAnim = AnimationUtils.loadAnimation(this, R.anim.stage_alpha_in);
        this.stageInAnim.setAnimationListener(this.stageInListener);
        this.stageOutAnim = AnimationUtils.loadAnimation(this, R.anim.stage_alpha_out);
        this.stageOutAnim.setAnimationListener(this.stageOutListener);
        this.gashatInAnim = AnimationUtils.loadAnimation(this, R.anim.gashat_bugster_alpha_in);
        this.gashatInAnim.setAnimationListener(this.gashatInListener);
        this.gashatOutAnim = AnimationUtils.loadAnimation(this, R.anim.gashat_bugster_alpha_out);
        this.gashatOutAnim.setAnimationListener(this.gashatOutListener);
        this.centerInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        this.centerInAnim.setAnimationListener(this.centerInListener);
        this.centerOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        this.centerOutAnim.setAnimationListener(this.centerOutListener);
        this.tunelZoomAnim = AnimationUtils.loadAnimation(this, R.anim.levelup_zoom_out);
        this.tunelZoomAnim.setAnimationListener(this.tunelZoomListener);
        this.part1ShowAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        this.part1ShowAnim.setAnimationListener(this.part1ShowListener);
        this.driverShowAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        this.driverShowAnim.setAnimationListener(this.driverShowListener);
        this.tunelShowAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        this.tunelShowAnim.setAnimationListener(this.tunelShowListener);
        this.partOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        this.partOutAnim.setAnimationListener(this.partOutListener);
        this.driverOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        this.driverOutAnim.setAnimationListener(this.driverOutListener);
        this.tunelOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        this.tunelOutAnim.setAnimationListener(this.tunelOutListener);
        this.blackShowAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        this.blackShowAnim.setAnimationListener(this.blackShowListener);
        this.dasarOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        this.dasarOutAnim.setAnimationListener(this.dasarOutListener);
        this.centerShowHideAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show_hide);
        this.centerShowHideAnim.setAnimationListener(this.centerShowHideListener);
    }

    /**
     * Builds the list from gashatNames and gashatIcons in array order, so a clicked position
     * equals the index into every BeltSoundTable array.
     */
    private void loadBeltItems() {
        this.beltItems = new ArrayList<ListItem>();
        this.beltAdapter = new RingtoneAdapter(this.beltItems);

        for (int i = 0; i < BeltSoundTable.gashatNames.length; ++i) {
            this.beltItems.add(new ListItem(BeltSoundTable.gashatNames[i], BeltSoundTable.gashatIcons[i]));
        }

        this.setupBeltList();
    }

    /**
     * notifyDataSetChanged runs before setAdapter because the items were filled after the adapter
     * was created.
     */
    private void setupBeltList() {
        this.beltList.addItemDecoration(new ItemMarginDecoration(this));
        this.beltList.setHasFixedSize(true);
        this.beltAdapter.notifyDataSetChanged();
        this.beltList.setAdapter(this.beltAdapter);
    }

    /**
     * Wires every control. Tunel and both attack buttons start disabled; the driver and gashat
     * chains enable them later.
     */
    private void setupClickListeners() {
        this.buggleDriverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The driver buttons differ only in zweiMode and zweiSelected; both set
                // pendingStart so that an eject rebuilds the driver instead of showing a stage.
                pendingStart = true;
                zweiMode = false;
                zweiSelected = false;
                startTransition();
            }
        });
        this.buggleDriverZweiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pendingStart = true;
                zweiMode = true;
                zweiSelected = true;
                startTransition();
            }
        });
        this.attackAPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playPauseSound();
            }
        });
        this.attackAOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tryStartAttack();
            }
        });
        this.attackBRestartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playResetSound();
            }
        });
        this.attackBOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tryStartAttack();
            }
        });
        // Opens the gashat list; the choice is handled by the item touch listener below.
        this.gashatHenshinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BugsterBeltActivity.this.beltListVisible = true;
                BugsterBeltActivity.this.beltList.setVisibility(View.VISIBLE);
            }
        });
        // Tunel press: shows the pressed tunel image for 750 ms, ends the waiting loop, starts the
        // driver-sound chain and zooms the per-gashat center image. The button stays disabled
        // until that chain calls resetAttackButtons.
        this.tunelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BugsterBeltActivity.this.zweiMode) {
                    BugsterBeltActivity.this.tunelGashatImage.setImageResource(R.drawable.im_bugster_zwei_tunel_c);
                } else {
                    BugsterBeltActivity.this.tunelGashatImage.setImageResource(R.drawable.im_bugster_tunel_c);
                }

                BugsterBeltActivity.this.delayHandler = new Handler();
                BugsterBeltActivity.this.delayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (BugsterBeltActivity.this.zweiMode) {
                            BugsterBeltActivity.this.tunelGashatImage.setImageResource(R.drawable.im_bugster_zwei_tunel_n);
                        } else {
                            BugsterBeltActivity.this.tunelGashatImage.setImageResource(R.drawable.im_bugster_tunel_n);
                        }

                    }
                };
                BugsterBeltActivity.this.delayHandler.postDelayed(BugsterBeltActivity.this.delayRunnable, 750L);
                // Checking waitingLoop first skips the stop call when the loop has already been
                // stopped.
                if (BugsterBeltActivity.this.waitingLoop) {
                    BugsterBeltActivity.this.stopWaitingPlayer();
                }

                BugsterBeltActivity.this.playDriverSound(0);
                BugsterBeltActivity.this.tunelButton.setEnabled(false);
                // The center effect image is set here so centerInAnim, started by
                // tunelZoomListener, shows the picked gashat's effect.
                BugsterBeltActivity.this.centerEffectImage.setImageResource(BeltSoundTable.centerEffectImages[BugsterBeltActivity.this.selectedIndex]);
                BugsterBeltActivity.this.efectCenterImage.setVisibility(View.VISIBLE);
                BugsterBeltActivity.this.efectCenterImage.startAnimation(BugsterBeltActivity.this.tunelZoomAnim);
            }
        });
        // Attack A has three roles: in zwei mode right after the driver button it starts the
        // waiting loop and reveals the picker; otherwise in zwei mode it attacks. In normal mode
        // the first press starts the end loop, and a press after B started it plays the
        // critical-end finisher.
        this.attackAButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BugsterBeltActivity.this.zweiMode) {
                    if (!BugsterBeltActivity.this.zweiSelected) {
                        BugsterBeltActivity.this.tryStartAttack();
                    } else {
                        BugsterBeltActivity.this.waitingLoop = true;
                        BugsterBeltActivity.this.playWaitingLoop();
                        BugsterBeltActivity.this.attackAButton.setEnabled(false);
                        BugsterBeltActivity.this.gashatHenshinLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!BugsterBeltActivity.this.attackStarted) {
                    BugsterBeltActivity.this.attackStarted = true;
                    BugsterBeltActivity.this.attackSide = 0;
                    BugsterBeltActivity.this.endLoop = true;
                    BugsterBeltActivity.this.attackAButton.setEnabled(false);
                    BugsterBeltActivity.this.playEndLoop();
                } else {
                    BugsterBeltActivity.this.stopLoopPlayer();
                    BugsterBeltActivity.this.playCriticalEnd(0);
                }

            }
        });
        // Mirror of attack A in normal mode, with critical dead as its finisher. In zwei mode B
        // always goes to tryStartAttack.
        this.attackBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BugsterBeltActivity.this.zweiMode) {
                    BugsterBeltActivity.this.tryStartAttack();
                } else if (!BugsterBeltActivity.this.attackStarted) {
                    BugsterBeltActivity.this.attackStarted = true;
                    BugsterBeltActivity.this.attackSide = 1;
                    BugsterBeltActivity.this.endLoop = true;
                    BugsterBeltActivity.this.attackBButton.setEnabled(false);
                    BugsterBeltActivity.this.playEndLoop();
                } else {
                    BugsterBeltActivity.this.stopLoopPlayer();
                    BugsterBeltActivity.this.playCriticalDead(0);
                }

            }
        });
        this.tunelButton.setEnabled(false);
        this.attackAButton.setEnabled(false);
        this.attackBButton.setEnabled(false);
        // Picking a gashat resets the zwei first-step and stage state, stores the choice and its
        // visuals, and disables the picker until onCenterIn. While introPending is true it shows
        // the stage directly; otherwise it ejects the current gashat first.
        this.beltList.addOnItemTouchListener(new RecyclerTouchListener(this.getApplicationContext(), this.beltList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BugsterBeltActivity.this.beltListVisible = false;
                BugsterBeltActivity.this.pendingStart = false;
                BugsterBeltActivity.this.zweiSelected = false;
                // The critical sequence restarts from table entry 0 for each newly picked gashat.
                BugsterBeltActivity.this.stageIndex = 0;
                BugsterBeltActivity.this.beltList.setVisibility(View.GONE);
                BugsterBeltActivity.this.gashatHenshinLayout.setEnabled(false);
                BugsterBeltActivity.this.selectedIndex = position;
                BugsterBeltActivity.this.gashatHenshinImage.setImageResource(BeltSoundTable.gashatIcons[BugsterBeltActivity.this.selectedIndex]);
                BugsterBeltActivity.this.selectedName = BeltSoundTable.gashatNames[BugsterBeltActivity.this.selectedIndex];
                BugsterBeltActivity.this.efectCenterImage.setImageResource(BeltSoundTable.centerZoomImages[BugsterBeltActivity.this.selectedIndex]);
                BugsterBeltActivity.this.gashatHenshinText.setText(BugsterBeltActivity.this.selectedName);
                if (BugsterBeltActivity.this.introPending) {
                    BugsterBeltActivity.this.showStage();
                    BugsterBeltActivity.this.introPending = false;
                } else {
                    BugsterBeltActivity.this.ejectGashat();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BugsterBeltActivity.this.shareApp();
            }
        });
        // The three navigation buttons stop the waiting loop, record the destination and go
        // through openOrShowAd, which may show an interstitial first.
        this.ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BugsterBeltActivity.this.stopWaitingPlayer();
                BugsterBeltActivity.this.nextScreen = "ringtone";
                BugsterBeltActivity.this.openOrShowAd();
            }
        });
        this.menuBeltButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BugsterBeltActivity.this.stopWaitingPlayer();
                BugsterBeltActivity.this.nextScreen = "ex-aid";
                BugsterBeltActivity.this.openOrShowAd();
            }
        });
        this.menuGearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BugsterBeltActivity.this.stopWaitingPlayer();
                BugsterBeltActivity.this.nextScreen = "gear dual";
                BugsterBeltActivity.this.openOrShowAd();
            }
        });
    }

    /**
     * Zwei attack dispatcher: the first press plays the first attack sound, which sets
     * attackReady. The next press stops the end loop and plays the critical sequence, which ends
     * in advanceStage and so sets attackReady back to false.
     */
    private void tryStartAttack() {
        if(!this.attackReady) {
            this.playFirstAttackSound();
        } else {
            this.stopLoopPlayer();
            this.playCriticalSound(0);
        }
    }

    /**
     * Builds the driver: marks introPending so the next gashat pick shows its stage directly,
     * plays the driver sound, chooses images by zweiMode and fades in the base layer.
     * part1ShowListener continues from there.
     */
    private void beginHenshin() {
        this.introPending = true;
        this.playBuggleDriverSound();
        if (this.zweiMode) {
            this.setZweiImages();
        } else {
            this.setDriverImages();
        }

        this.dasarImage.setVisibility(View.VISIBLE);
        this.dasarImage.startAnimation(this.part1ShowAnim);
    }

    /**
     * Starts taking the driver down. driverOutListener continues with the base layer and
     * partOutListener ends in beginHenshin.
     */
    private void startOutAnimations() {
        this.driverImage.startAnimation(this.driverOutAnim);
        this.tunelGashatImage.startAnimation(this.tunelOutAnim);
        this.dasarBlackImage.startAnimation(this.dasarOutAnim);
    }

    /**
     * Normal-mode images for the base, driver and tunel layers; setZweiImages sets the same three
     * for zwei mode.
     */
    private void setDriverImages() {
        this.dasarImage.setImageResource(R.drawable.im_bugster_part_1);
        this.driverImage.setImageResource(R.drawable.im_bugster_part_4);
        this.tunelGashatImage.setImageResource(R.drawable.im_bugster_tunel_n);
    }

    private void setZweiImages() {
        this.dasarImage.setImageResource(R.drawable.im_bugster_zwei_part_1);
        this.driverImage.setImageResource(R.drawable.im_bugster_zwei_part_4);
        this.tunelGashatImage.setImageResource(R.drawable.im_bugster_zwei_tunel_n);
    }

    /**
     * Entry point of the driver buttons. It stops all sounds, then: on the first press it builds
     * the driver at once; if no gashat has been picked since the last build it only takes the
     * driver down; otherwise it ejects the gashat first, and gashatOutListener continues with the
     * driver take-down.
     */
    private void startTransition() {
        this.gashatHenshinLayout.setVisibility(View.GONE);
        this.splitAttackALayout.setVisibility(View.GONE);
        this.splitAttackBLayout.setVisibility(View.GONE);
        this.stopAllPlayers();
        if (this.firstRun) {
            this.beginHenshin();
            this.firstRun = false;
        } else if (this.introPending) {
            this.startOutAnimations();
        } else {
            this.ejectGashat();
        }

    }

    /**
     * Final step of inserting a gashat: re-enables the picker and the tunel button and flashes the
     * center effect once.
     */
    private void onCenterIn() {
        this.gashatHenshinLayout.setEnabled(true);
        this.tunelButton.setEnabled(true);
        this.centerEffectImage.setVisibility(View.VISIBLE);
        this.centerEffectImage.startAnimation(this.centerShowHideAnim);
    }

    /**
     * Removes the current gashat: disables tunel and attack buttons, fades out the inserted
     * gashat, stage and center effect, hides the danger overlays and plays the eject sound.
     * gashatOutListener decides what follows.
     */
    private void ejectGashat() {
        this.tunelButton.setEnabled(false);
        this.attackAButton.setEnabled(false);
        this.attackBButton.setEnabled(false);
        this.insertGashatImage.startAnimation(this.gashatOutAnim);
        this.stageImage.startAnimation(this.stageOutAnim);
        if (this.selectedName.equals("Dangerous Zombie")) {
            this.centerDangerImage.setVisibility(View.GONE);
        }

        this.centerEffectImage.startAnimation(this.centerOutAnim);
        this.centerDangerExtraImage.setVisibility(View.GONE);
        this.playTransformSound(false);
    }

    /**
     * Runs after both gashat sounds: shows the picked gashat's insert image and plays the insert
     * sound. gashatInListener then calls onCenterIn.
     */
    private void showInsertGashat() {
        this.insertGashatImage.setVisibility(View.VISIBLE);
        this.insertGashatImage.setImageResource(BeltSoundTable.insertGashatImages[this.selectedIndex]);
        this.insertGashatImage.startAnimation(this.gashatInAnim);
        this.playTransformSound(true);
    }

    /**
     * Clearing earlier animations first lets views that were faded out or hidden be shown again.
     * All images come from the tables at selectedIndex, and playBeltSound(0) starts the sound
     * chain that leads to showInsertGashat.
     */
    private void showStage() {
        this.effectImage.clearAnimation();
        this.stageImage.clearAnimation();
        this.effectImage.setVisibility(View.VISIBLE);
        this.stageImage.setVisibility(View.VISIBLE);
        this.bgLayout.setBackgroundResource(BeltSoundTable.stageBackgrounds[this.selectedIndex]);
        this.stageImage.setImageResource(BeltSoundTable.stageImages[this.selectedIndex]);
        this.effectImage.setImageResource(BeltSoundTable.effectImages[this.selectedIndex]);
        this.centerEffectImage.setImageResource(BeltSoundTable.centerEffectImages[this.selectedIndex]);
        this.effectImage.startAnimation(this.bugsterShowAnim);
        this.stageImage.startAnimation(this.stageInAnim);
        this.playBeltSound(0);
    }

    /**
     * Opens the system share chooser with a fixed text and subject.
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out ~ Kamen Rider Ex-Aid Henshin Belt ~  in http://henshin-belt.example");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ex-Aid Henshin Belt");
        this.startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /**
     * Navigation happens immediately only when adLoaded or AppConfig.ready is false. Otherwise it
     * is left to the interstitial listener, whose onAdClosed calls openNextScreen.
     */
    public void openOrShowAd() {
        // Both the adLoaded flag and AppConfig.ready must be true before the interstitial is
        // shown.
        if (this.adLoaded && AppConfig.ready) {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            }
        } else {
            this.openNextScreen();
        }
    }

    /**
     * Cancels the pending ad and the latest delayed step. With the list open it only closes the
     * list; otherwise it stops all sound and leaves with the right-slide transition.
     */
    @Override
    public void onBackPressed() {
        this.attackHandler.removeCallbacks(this.attackRunnable);
        this.delayHandler.removeCallbacks(this.delayRunnable);
        if (this.beltListVisible) {
            this.beltList.setVisibility(View.GONE);
            this.beltListVisible = false;
        } else {
            this.stopAllPlayers();
            super.onBackPressed();
            this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            this.finish();
        }

    }

    /**
     * Binds views and hides every animated layer, so the screen starts with only the driver
     * buttons and menus. Handlers, runnables and players get initial values before any click or
     * callback can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bugster);
        // setDefaultUncaughtExceptionHandler is static, so despite the currentThread call it sets
        // the default handler for every thread in the process.
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new BugsterBeltActivity.CrashDumpHandler());
        this.dasarImage = (ImageView) this.findViewById(R.id.im_bugster_dasar);
        this.driverImage = (ImageView) this.findViewById(R.id.im_bugster_driver);
        this.dasarBlackImage = (ImageView) this.findViewById(R.id.im_bugster_dasar_black);
        this.buggleDriverButton = (RelativeLayout) this.findViewById(R.id.rl_buggle_driver);
        this.buggleDriverZweiButton = (RelativeLayout) this.findViewById(R.id.rl_buggle_driver_zwei);
        this.bgLayout = (RelativeLayout) this.findViewById(R.id.rl_bg);
        this.ringtoneButton = (RelativeLayout) this.findViewById(R.id.rl_ringtone);
        this.shareButton = (RelativeLayout) this.findViewById(R.id.rl_shared);
        this.gashatHenshinLayout = (RelativeLayout) this.findViewById(R.id.rl_gashat_henshin);
        this.menuBeltButton = (RelativeLayout) this.findViewById(R.id.rl_menu_belt);
        this.tunelButton = (RelativeLayout) this.findViewById(R.id.rl_button_tunel);
        this.attackAButton = (RelativeLayout) this.findViewById(R.id.rl_button_attack_a);
        this.attackBButton = (RelativeLayout) this.findViewById(R.id.rl_button_attack_b);
        this.menuGearButton = (RelativeLayout) this.findViewById(R.id.rl_menu_belt_gear);
        this.splitAttackALayout = (LinearLayout) this.findViewById(R.id.ll_split_button_attack_a);
        this.splitAttackBLayout = (LinearLayout) this.findViewById(R.id.ll_split_button_attack_b);
        this.attackAPauseButton = (RelativeLayout) this.findViewById(R.id.rl_button_attack_a_pause);
        this.attackAOtherButton = (RelativeLayout) this.findViewById(R.id.rl_button_attack_a_other);
        this.attackBRestartButton = (RelativeLayout) this.findViewById(R.id.rl_button_attack_b_restart);
        this.attackBOtherButton = (RelativeLayout) this.findViewById(R.id.rl_button_attack_b_other);
        this.splitAttackALayout.setVisibility(View.GONE);
        this.splitAttackBLayout.setVisibility(View.GONE);
        this.gashatHenshinImage = (ImageView) this.findViewById(R.id.im_gashat_henshin);
        this.gashatHenshinText = (TextView) this.findViewById(R.id.tv_gashat_henshin);
        this.efectCenterImage = (ImageView) this.findViewById(R.id.im_efect_center);
        this.insertGashatImage = (ImageView) this.findViewById(R.id.im_insert_gashat);
        this.stageImage = (ImageView) this.findViewById(R.id.im_stage);
        this.effectImage = (ImageView) this.findViewById(R.id.im_efect);
        this.tunelGashatImage = (ImageView) this.findViewById(R.id.im_tunel_gashat);
        this.centerEffectImage = (ImageView) this.findViewById(R.id.im_center_effect_normal);
        this.centerDangerImage = (ImageView) this.findViewById(R.id.im_center_effect_normal_danger);
        this.centerDangerExtraImage = (ImageView) this.findViewById(R.id.im_center_effect_normal_danger_extra);
        this.gashatHenshinLayout.setVisibility(View.GONE);
        this.efectCenterImage.setVisibility(View.GONE);
        this.centerEffectImage.setVisibility(View.GONE);
        this.centerDangerImage.setVisibility(View.GONE);
        this.centerDangerExtraImage.setVisibility(View.GONE);
        this.dasarImage.setVisibility(View.GONE);
        this.driverImage.setVisibility(View.GONE);
        this.tunelGashatImage.setVisibility(View.GONE);
        this.dasarBlackImage.setVisibility(View.GONE);
        this.insertGashatImage.setVisibility(View.GONE);
        this.effectImage.setVisibility(View.GONE);
        this.stageImage.setVisibility(View.GONE);
        this.beltList = (RecyclerView) this.findViewById(R.id.recyclerview);
        this.beltList.setVisibility(View.GONE);
        this.beltItems = new ArrayList<ListItem>();
        this.beltAdapter = new RingtoneAdapter(this.beltItems);
        ScreenTracker.trackScreen(this, "Bugster Belt");
        ScreenAnalytics.logScreenView(this, "Bugster Belt");
        // No-op runnables give removeCallbacks in resetAttackButtons, onBackPressed and onDestroy
        // non-null handlers and runnables from the start.
        this.attackHandler = new Handler();
        this.attackRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        this.delayHandler = new Handler();
        this.delayRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        // Every player field starts non-null; the first stopAllPlayers, run by startTransition,
        // onBackPressed or onDestroy, stops and releases these instances.
        this.mainPlayer = new MediaPlayer();
        this.waitingPlayer = new MediaPlayer();
        this.endPlayer = new MediaPlayer();
        this.effectPlayer = new MediaPlayer();
        this.battlePlayer = new MediaPlayer();
        // Listeners are set before loadAnimations runs, but the animations are only read inside
        // click handlers, which run after onCreate returns.
        this.loadBeltItems();
        this.setupClickListeners();
        this.setupBannerAd();
        this.loadAnimations();
    }

    /**
     * Stops sound and cancels pending tasks so no callback touches the views after destruction,
     * then releases the ad SDK and banner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instances.remove(this);
        this.stopAllPlayers();
        this.attackHandler.removeCallbacks(this.attackRunnable);
        this.delayHandler.removeCallbacks(this.delayRunnable);
        AdBuddiz.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }

    }

    /**
     * Pauses the banner while the activity is not in the foreground; onResume resumes it and
     * notifies Vungle.
     */
    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        vungleAds.onResume();
    }

    /**
     * Process-wide crash handler: for an exact OutOfMemoryError it writes a heap dump to a fixed
     * external storage file first. For any throwable it prints the stack trace and kills the
     * process.
     */
    public static class CrashDumpHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Compares the exact class, so subclasses of OutOfMemoryError get no heap dump.
            if (e.getClass().equals(OutOfMemoryError.class)) {
                try {
                    Debug.dumpHprofData("/sdcard/dump_exaid.hprof");
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }

            e.printStackTrace();
            // Killing the process ends the app at once, and the exception is not passed to any
            // other handler.
            Process.killProcess(Process.myPid());
        }
    }
}
