/*
 * Runs a toy transformation-belt screen in which the user picks a normal or beta gear, then one of
 * two themes, and the activity drives image animations and chained sound clips through that
 * choice. The steps are chained by animation-end listeners and MediaPlayer completion callbacks.
 * Each step starts the next and enables the buttons for the step after that. The path is: gear
 * button, startStandby, theme button, applyGearTheme, playBeltLoop, playTransformSound, henshin
 * button, then the henshin or finisher sound chain, and finally scheduleAdCheck. The Boolean
 * fields are shared by all of these and decide which branch each handler takes. The menu buttons
 * go through requestNavigation, which may show an interstitial first and navigate when it closes.
 */
package com.dalravo.ex_aid;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;
import com.dalravo.ex_aid.utils.AppConfig;
import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;

/**
 * Five MediaPlayer fields each hold the player most recently started for their channel. A player
 * that is replaced keeps playing and releases itself in its own completion callback.
 */
public class GearDualActivity extends AppCompatActivity{

	/**
	 * Replaced each time a delay is scheduled, by the two delay listeners and by scheduleAdCheck.
	 * onDestroy can therefore cancel only the runnable held here at that moment.
	 */
	Handler delayHandler;	
	Runnable delayRunnable;
	
	RelativeLayout ringtoneButton;
	RelativeLayout shareButton;
	RelativeLayout buggleButton;
	RelativeLayout gamerButton;
	RelativeLayout attackFirstButton;	
	LinearLayout attackSecondButton;

	RelativeLayout henshinGearButton;
	RelativeLayout knockButton;
	RelativeLayout puzzleButton;
	RelativeLayout gearDualButton;
	RelativeLayout gearDualBetaButton;
	RelativeLayout background;
	
	ImageView standbyGearImage;
	ImageView henshinGearImage; 
	ImageView effectImage;	
	ImageView stageImage;
	ImageView effectCenterImage;
		
	/**
	 * Each Animation instance gets exactly one listener in loadAnimations. That pairing, not the
	 * field name, decides what happens when the animation ends.
	 */
	Animation effectFadeOut;	
	Animation effectTurnIn;	
	Animation stageFadeIn;
	Animation stageFadeOut;
	Animation henshinBeltFadeIn;
	Animation henshinBeltFadeOut;	
	Animation standbyBeltFadeIn;
	Animation standbyBeltFadeOut;
	Animation henshinGearFadeOut;
	Animation standbyBeltButtonFadeOut;
	Animation standbyBeltButtonFadeIn;
	
	AdView bannerAd;	
	InterstitialAd interstitialAd;
	
	private static ArrayList<GearDualActivity> activities = new ArrayList<GearDualActivity>();
		
	
	
	/**
	 * Attached to effectFadeOut, which applyGearTheme starts on effectImage. It hides the burst
	 * image once the animation finishes.
	 */
	AnimationListener effectRemoveListener = new AnimationListener() {			  
			  @Override
			  public void onAnimationEnd(Animation animation) {   
				effectImage.setVisibility(View.GONE);
			  }
			 @Override
			  public void onAnimationRepeat(Animation animation) {
			  }
			 @Override
			  public void onAnimationStart(Animation animation) {
			  } 
			};
	
	/**
	 * Attached to effectTurnIn, which step 2 of playHenshinEffect runs on effectCenterImage.
	 * Clearing the animation lets the next turn-in start from its first frame.
	 */
	AnimationListener effectHideListener = new AnimationListener() {			  
		  @Override
		  public void onAnimationEnd(Animation animation) {   
			  	effectImage.setVisibility(View.GONE);
			  	effectCenterImage.setVisibility(View.GONE);
			  	effectCenterImage.clearAnimation();
		  }
		 @Override
		  public void onAnimationRepeat(Animation animation) {
		  }
		 @Override
		  public void onAnimationStart(Animation animation) {
		  } 
		};
		
	
	
	AnimationListener stageInListener = new AnimationListener() {			  
		  @Override
		  public void onAnimationEnd(Animation animation) {   
		  }
		 @Override
		  public void onAnimationRepeat(Animation animation) {
		  }
		 @Override
		  public void onAnimationStart(Animation animation) {
		  } 
		};		
		
	AnimationListener stageOutListener = new AnimationListener() {			  
		  @Override
		  public void onAnimationEnd(Animation animation) {   
		  }
		 @Override
		  public void onAnimationRepeat(Animation animation) {
		  }
		 @Override
		  public void onAnimationStart(Animation animation) {
		  } 
		};		

	/**
	 * Attached to standbyBeltFadeOut, which the henshin button and the second attack button start.
	 * Once the standby gear has faded, control passes to showHenshinEffect, so the sound chain
	 * begins only after the fade.
	 */
	AnimationListener standbyEndListener = new AnimationListener() {			  
			  @Override
			  public void onAnimationEnd(Animation animation) {   
				  	standbyGearImage.setVisibility(View.GONE); 
				  	standbyGearImage.clearAnimation();
				  	showHenshinEffect();			  
			  	}
			 @Override
			  public void onAnimationRepeat(Animation animation) {
			  }
			 @Override
			  public void onAnimationStart(Animation animation) {
			  } 
			};
	
	/**
	 * Attached to standbyBeltFadeIn, which showHenshinEffect plays on henshinGearImage. The image
	 * stays visible after the animation is cleared.
	 */
	AnimationListener clearOutListener = new AnimationListener() {			  
		  @Override
		  public void onAnimationEnd(Animation animation) {   
			  	henshinGearImage.clearAnimation();
		  	}
		 @Override
		  public void onAnimationRepeat(Animation animation) {
		  }
		 @Override
		  public void onAnimationStart(Animation animation) {
		  } 
		};
						
	/**
	 * Attached to standbyBeltButtonFadeOut, which the first attack button starts. It swaps the
	 * henshin image back for the standby image and fades that in with standbyBeltButtonFadeIn,
	 * whose own listener enables the second attack button.
	 */
	AnimationListener henshinEndListener = new AnimationListener() {			  
		  @Override
		  public void onAnimationEnd(Animation animation) {   
			  	henshinGearImage.setVisibility(View.GONE);
			  	henshinGearImage.clearAnimation();
		  		standbyGearImage.clearAnimation();
		  		standbyGearImage.setVisibility(View.VISIBLE);
		  		standbyGearImage.startAnimation(standbyBeltButtonFadeIn);
		  	}
		 @Override
		  public void onAnimationRepeat(Animation animation) {
		  }
		 @Override
		  public void onAnimationStart(Animation animation) {
		  } 
		};		
		
		
	AnimationListener attackEndListener = new AnimationListener() {			  
			  @Override
			  public void onAnimationEnd(Animation animation) {   
				  // End of the fade-in started by henshinEndListener. Only now can the second
				  // attack button run the finisher or reset.
				  attackSecondButton.setEnabled(true); 	
				  
			  }
			 @Override
			  public void onAnimationRepeat(Animation animation) {
			  }
			 @Override
			  public void onAnimationStart(Animation animation) {
			  } 
			};		
					
	
	/**
	 * Attached to henshinBeltFadeIn, which startStandby runs. The theme buttons appear and the
	 * gear buttons are re-enabled only after the standby gear has fully faded in.
	 */
	AnimationListener knockShowListener = new AnimationListener() {			  
			  @Override
			  public void onAnimationEnd(Animation animation) {   
				  knockButton.setVisibility(View.VISIBLE);
				  puzzleButton.setVisibility(View.VISIBLE);
				  gearDualButton.setEnabled(true);
				  gearDualBetaButton.setEnabled(true);
			  }
			 @Override
			  public void onAnimationRepeat(Animation animation) {
			  }
			 @Override
			  public void onAnimationStart(Animation animation) {
			  } 
			};
			
	/**
	 * Attached to henshinGearFadeOut, on the path from hideStandbyGear. Waits 750 ms after the
	 * fade before showing the standby gear again.
	 */
	AnimationListener loopDelayListener = new AnimationListener() {			  
			  @Override
			  public void onAnimationEnd(Animation animation) {   
				// Animation callbacks run on the UI thread, so this Handler posts startStandby
				// back to that same thread.
				delayHandler = new Handler();            
		        delayRunnable = new Runnable() { public void run() { startStandby();}};		        
		        delayHandler.postDelayed(delayRunnable, 750);				
			  }
			 @Override
			  public void onAnimationRepeat(Animation animation) {
			  }
			 @Override
			  public void onAnimationStart(Animation animation) {
			  } 
			};		
								

	/**
	 * Attached to henshinBeltFadeOut, which the third branch of onGearSelected starts. Like
	 * loopDelayListener, it waits 750 ms and then calls startStandby.
	 */
	AnimationListener resetDelayListener = new AnimationListener() {			  
			  @Override
			  public void onAnimationEnd(Animation animation) {   
				delayHandler = new Handler();            
		        delayRunnable = new Runnable() { public void run() { startStandby();}};		        
		        delayHandler.postDelayed(delayRunnable, 750);				
			  }
			 @Override
			  public void onAnimationRepeat(Animation animation) {
			  }
			 @Override
			  public void onAnimationStart(Animation animation) {
			  } 
			};		
							
	
	/**
	 * The puzzle button sets 1 and the knock button sets 2. Every branch tests only == 1, so both
	 * 0 and 2 take the second set of assets and sounds.
	 */
	int selectedGear = 0;
	/**
	 * Copied from selectedGear in scheduleAdCheck when a sound chain ends. applyGearTheme compares
	 * the two after the first attack button has been pressed.
	 */
	int savedGear = 0;
	/**
	 * True while waiting for a theme pick; startStandby and resetToStandby set it. applyGearTheme
	 * clears it once a theme is applied. The completion callback in playBeltLoop plays the
	 * transform sound only while it is false.
	 */
	Boolean resetFlag = true;
	/**
	 * Read by the completion callbacks of the waiting loop and the ambient loop to decide whether
	 * to restart. stopWaitingSound clears it.
	 */
	Boolean loopActive = true;
	/**
	 * Set by the first attack button. It suppresses the stage animations and the transform sound,
	 * and routes applyGearTheme to the belt-intro branch.
	 */
	Boolean attackPressed = false;
	/**
	 * Set in applyGearTheme when the re-picked theme matches savedGear. It makes showHenshinEffect
	 * run the finisher chain instead of the henshin chain, and scheduleAdCheck clears it.
	 */
	Boolean henshinActive = false;
	/**
	 * Set by scheduleAdCheck and cleared by startStandby. While it is true, the next gear tap goes
	 * through hideStandbyGear.
	 */
	Boolean adTimerActive = false;
	/**
	 * True only after the interstitial reports it has loaded. requestNavigation skips the ad while
	 * it is false.
	 */
	Boolean adReady = true;
	Boolean betaMode = false;
	/**
	 * Cleared on the first gear tap. Later taps take the fade-out branch of onGearSelected instead
	 * of calling startStandby directly.
	 */
	Boolean firstTap = true;
	
	
	// Main Audio Stream
	MediaPlayer mainPlayer;
			
	// Looping Audio Stream
	MediaPlayer loopPlayer;
	
	// Effect Audio Stream
	MediaPlayer effectPlayer;
	
	// belt Audio Stream
	MediaPlayer beltPlayer;
	
	// Step Audio Stream
	MediaPlayer stepPlayer;
	
	
	String logTag = "AdsHenshinBelt";
	/**
	 * Set by the three menu buttons before requestNavigation runs. openNextScreen maps it to a
	 * screen, and any value it does not match opens HomeActivity.
	 */
	String destination = "";
	
	VunglePub vunglePub = VunglePub.getInstance();
	/**
	 * Filled from string resources in loadAds. showVungleAd uses the same id to check and play the
	 * ad.
	 */
	String vungleId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.activity_paradx);
		
		// loadAds, reached later in onCreate through initBannerAd, sets this back to false until
		// the interstitial loads.
		adReady = true;
		
		// Installs the handler class declared in BugsterBeltActivity as the default for uncaught
		// exceptions on every thread.
		Thread.setDefaultUncaughtExceptionHandler(new BugsterBeltActivity.CrashDumpHandler());	
		
		ScreenTracker.trackScreen(this, "Gear Dual");	
		ScreenAnalytics.logScreenView(this, "Gear Dual");
						
		ringtoneButton = (RelativeLayout) findViewById(R.id.rl_ringtone);
		shareButton = (RelativeLayout) findViewById(R.id.rl_shared);
		gamerButton = (RelativeLayout) findViewById(R.id.rl_menu_belt_gamer);
		buggleButton = (RelativeLayout) findViewById(R.id.rl_menu_belt_buggle);
		attackFirstButton = (RelativeLayout) findViewById(R.id.rl_button_attack_first);
		attackSecondButton = (LinearLayout) findViewById(R.id.ll_button_attack_second);
		henshinGearButton = (RelativeLayout) findViewById(R.id.rl_henshin_gear);		
		knockButton = (RelativeLayout) findViewById(R.id.rl_button_knock);
		puzzleButton = (RelativeLayout) findViewById(R.id.rl_button_puzzle);
		background  = (RelativeLayout) findViewById(R.id.rl_bg);
		gearDualButton  = (RelativeLayout) findViewById(R.id.rl_gear_dual);
		gearDualBetaButton  = (RelativeLayout) findViewById(R.id.rl_gear_dual_beta);
				
		henshinGearImage = (ImageView) findViewById(R.id.im_henshin_gear);
		standbyGearImage = (ImageView) findViewById(R.id.im_stanby_gear);
		stageImage = (ImageView) findViewById(R.id.im_stage);	
		effectImage = (ImageView) findViewById(R.id.im_efect);		
		effectCenterImage = (ImageView) findViewById(R.id.im_efect_center);
	
		// Every layer starts hidden. Nothing shows until the first gear tap reaches startStandby.
		henshinGearImage.setVisibility(View.GONE);
		stageImage.setVisibility(View.GONE);	
		effectImage.setVisibility(View.GONE);	
		effectCenterImage.setVisibility(View.GONE);
		standbyGearImage.setVisibility(View.GONE);

		// The attack and henshin controls stay disabled until a sound chain's completion callback
		// enables them.
		henshinGearButton.setEnabled(false);	
		attackSecondButton.setEnabled(false);			
		knockButton.setVisibility(View.GONE);
		puzzleButton.setVisibility(View.GONE);
		attackFirstButton.setEnabled(false);
		
		mainPlayer = new MediaPlayer();			
		loopPlayer = new MediaPlayer();	
		effectPlayer = new MediaPlayer();
		beltPlayer = new MediaPlayer();
		stepPlayer = new MediaPlayer();
		
		// A no-op runnable, so that removeCallbacks in onDestroy has a non-null target even if
		// nothing was ever scheduled.
		delayHandler = new Handler();            
        delayRunnable = new Runnable() { public void run() {}};
        
		playStartSound(0);		
		// The click handlers read the animation fields only when tapped, so loading the animations
		// afterwards still works as long as it finishes before any tap.
		setupClickListeners();
		loadAnimations();	
		// Besides the banner, this also starts loading the interstitial and the Vungle ad.
		initBannerAd();
	}

	
	
@Override
public void onResume() {
	super.onResume();
	if (bannerAd != null) bannerAd.resume();
	// The Vungle publisher instance is told about resume in step with the activity.
	vunglePub.onResume();
	
}

@Override
public void onPause() {
if (bannerAd != null) bannerAd.pause();	
super.onPause();
}

@Override
public void onDestroy() {	
	super.onDestroy();
	// The activity removes itself from the shared static list.
	activities.remove(this);	
	// Release happens after super.onDestroy. releaseAllPlayers nulls each field, so a second call,
	// as after onBackPressed, does nothing.
	releaseAllPlayers();
	delayHandler.removeCallbacks(delayRunnable);
	AdBuddiz.onDestroy();
	if (bannerAd != null) bannerAd.destroy();	
}
	
	
	private void setupClickListeners() {        	
    	gearDualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// betaMode has to be set before onGearSelected, because setStandbyImage and
				// playGashatSound both read it.
				betaMode = false;
				onGearSelected();
			}    		
    	});
    	
    	gearDualBetaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				betaMode = true;
				onGearSelected();
			}    		
    	});
    	
    	
        attackSecondButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the theme matches the saved gear, this fades out the standby gear and,
				// through standbyEndListener and showHenshinEffect, plays the finisher chain.
				// Otherwise it goes back to theme selection.
				if (henshinActive) {
					stopWaitingSound();					
					attackSecondButton.setEnabled(false);		
					standbyGearImage.startAnimation(standbyBeltFadeOut);
				} else {
					resetToStandby();	
				}				
			}    		
    	});
        
        
        attackFirstButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag has to be set before the fade, because applyGearTheme, resetToStandby
				// and playBeltLoop's completion all check it after this.
				attackPressed = true;
				playClickSound();
				henshinGearImage.startAnimation(standbyBeltButtonFadeOut);
			}    		
    	});
        
        
        henshinGearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping the waiting loop also clears loopActive, so it does not restart. All
				// buttons are disabled for the duration of the chain, and scheduleAdCheck
				// re-enables the gear buttons when it ends.
				stopWaitingSound();
				standbyGearImage.startAnimation(standbyBeltFadeOut);
				henshinGearButton.setEnabled(false);				
				attackSecondButton.setEnabled(false);
				gearDualButton.setEnabled(false);
				gearDualBetaButton.setEnabled(false);
			}    		
    	});
        
        
        knockButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Knock sets selectedGear to 2 and puzzle sets it to 1. applyGearTheme then picks
				// the assets from this value and betaMode.
				selectedGear = 2;
				applyGearTheme();
			}    		
    	});
        
        
        puzzleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedGear = 1;
				applyGearTheme();
			}    		
    	});
        
        
        shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareApp();
			}    		
    	});
        
        ringtoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	// destination must be set before requestNavigation, because the navigation may be
            	// deferred to the interstitial's onAdClosed.
            	destination = "ringtone";
            	requestNavigation();
			}    		
    	});
                
        gamerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				destination = "ex-aid";
				requestNavigation();
			}    		
    	});
        
        buggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
				destination = "bugster";
				requestNavigation();
			}    		
    	});
        
        		
	}	


	
	/**
	 * Picks one of three paths. After a finished chain (adTimerActive), it fades out the henshin
	 * image and restarts standby after 750 ms. On the very first tap it shows standby at once.
	 * Otherwise it fades out the standby gear, hides the theme buttons, and restarts standby after
	 * 750 ms.
	 */
	private void onGearSelected(){
		stopWaitingSound();
		standbyGearImage.clearAnimation();
		// Both gear buttons stay disabled until knockShowListener re-enables them at the end of
		// startStandby's fade-in.
		gearDualButton.setEnabled(false);
		gearDualBetaButton.setEnabled(false);
		if (adTimerActive) {
			hideStandbyGear();		
		} else if (firstTap) {
			startStandby();
			firstTap = false;
		} else {
			standbyGearImage.startAnimation(henshinBeltFadeOut);	
			knockButton.setVisibility(View.GONE);
			puzzleButton.setVisibility(View.GONE);	
			playClickSound();
		}
		
	}
	
	
	private void startStandby() {
		// Clearing these flags sends the next gear tap down the third branch of onGearSelected and
		// lets applyGearTheme apply a new theme.
		adTimerActive = false;
		resetFlag = true;
		setStandbyImage();
		standbyGearImage.clearAnimation();
		standbyGearImage.setVisibility(View.VISIBLE);		
		// The end of this fade, in knockShowListener, reveals the theme buttons.
		standbyGearImage.startAnimation(henshinBeltFadeIn);		
		playGashatSound();
	}
	
	
	private void hideStandbyGear() {
		standbyGearImage.clearAnimation();
		standbyGearImage.setVisibility(View.GONE);
		// henshinGearFadeOut ends in loopDelayListener, which restarts standby 750 ms later.
		henshinGearImage.startAnimation(henshinGearFadeOut);
		playClickSound();
	}
	
	private void setStandbyImage() {
		if (betaMode) {
			standbyGearImage.setImageResource(R.drawable.im_paradox_beta_stanby_normal);
		} else {
			standbyGearImage.setImageResource(R.drawable.im_paradox_stanby_normal);
		}
	}
	
	private void applyGearTheme() {		
		
		// Only the first theme tap after standby applies a theme. If a theme is already in place,
		// the tap falls back to resetToStandby.
		if (resetFlag) {
			resetFlag = false;
			
		
			if (betaMode) { 
				// A value of 1 (puzzle) selects the first asset set, and any other value, 2
				// included, selects the second.
				if (selectedGear == 1) {
					standbyGearImage.setImageResource(R.drawable.im_paradox_beta_stanby_bangbang);								
					henshinGearImage.setImageResource(R.drawable.im_paradox_beta_henshin_bangbang);							
					stageImage.setImageResource(R.drawable.im_stage_bang_bang_simulations);		
					effectImage.setImageResource(R.drawable.im_paradox_beta_effect_bangbang);
					effectCenterImage.setImageResource(R.drawable.no_image);											
					background.setBackgroundResource(R.color.bg_bangbang);	
				} else {
					standbyGearImage.setImageResource(R.drawable.im_paradox_beta_stanby_tandle);								
					henshinGearImage.setImageResource(R.drawable.im_paradox_beta_henshin_tandle);							
					stageImage.setImageResource(R.drawable.im_stage_taddle_fantasy);		
					effectImage.setImageResource(R.drawable.im_paradox_beta_effect_tandle);
					effectCenterImage.setImageResource(R.drawable.no_image);											
					background.setBackgroundResource(R.color.bg_taddle);
				}	
			} else {
				if (selectedGear == 1) {
					standbyGearImage.setImageResource(R.drawable.im_paradox_stanby_puzzle);								
					henshinGearImage.setImageResource(R.drawable.im_paradox_henshin_puzzle);							
					stageImage.setImageResource(R.drawable.im_stage_perfect_puzzle);		
					effectImage.setImageResource(R.drawable.im_paradox_effect_puzzle);
					effectCenterImage.setImageResource(R.drawable.im_paradox_logo_puzzle);											
					background.setBackgroundResource(R.color.bg_puzzle);	
				} else {
					standbyGearImage.setImageResource(R.drawable.im_paradox_stanby_knock_out);							
					henshinGearImage.setImageResource(R.drawable.im_paradox_henshin_knock_out);					
					stageImage.setImageResource(R.drawable.im_stage_knock_out_fighter);		
					effectImage.setImageResource(R.drawable.im_paradox_effect_knock_out);
					effectCenterImage.setImageResource(R.drawable.im_paradox_logo_knock_out);
					background.setBackgroundResource(R.color.bg_knock);
				}				
			}
			
			// On a normal pass the stage and the effect burst animate in. After an attack press
			// the stage is left as it is.
			if (!attackPressed) {
				stageImage.setVisibility(View.VISIBLE);
				stageImage.startAnimation(stageFadeIn);
				
				effectImage.setVisibility(View.VISIBLE);
				effectImage.startAnimation(effectFadeOut);	

			} else {
				// Re-picking the theme that just finished arms the finisher, with henshinActive
				// set and the belt intro enabling the second attack button. Any other theme clears
				// attackPressed, so the normal transform sequence runs again.
				if (savedGear == selectedGear) {  
					henshinActive = true;
					playBeltIntro();
				} else {
					attackPressed = false;
				}	
			}
			
			// The theme buttons hide as soon as a theme is applied, and only resetToStandby or
			// knockShowListener shows them again.
			knockButton.setVisibility(View.GONE);
			puzzleButton.setVisibility(View.GONE);
			// When this clip completes, playTransformSound follows only if resetFlag and
			// attackPressed are both still false.
			playBeltLoop();
			
		} else {
			resetToStandby();
		}
			
	}	
	
	/**
	 * Returns to theme selection. Because resetFlag is set back to true, the belt clip started
	 * here does not go on to the transform sound when it completes.
	 */
	private void resetToStandby() {
		
		setStandbyImage();		
		resetFlag = true;
		henshinGearButton.setEnabled(false);
		attackSecondButton.setEnabled(false);	

		knockButton.setVisibility(View.VISIBLE);
		puzzleButton.setVisibility(View.VISIBLE);
			
		// The stage fades out only on a normal pass; after an attack press it is left untouched.
		if (!attackPressed) {
			stageImage.setVisibility(View.VISIBLE);
			stageImage.startAnimation(stageFadeOut);
		}
		
		stopWaitingSound();
		// loopActive is set again after stopWaitingSound cleared it, so a loop started later can
		// repeat.
		loopActive = true;
		playBeltLoop();
		
	}
	
	/**
	 * Replaces the standby gear with the henshin image, then starts one of two sound chains. Each
	 * chain ends in scheduleAdCheck.
	 */
	private void showHenshinEffect() {
		standbyGearImage.clearAnimation();
		standbyGearImage.setVisibility(View.GONE);
		henshinGearImage.setVisibility(View.VISIBLE);
		henshinGearImage.startAnimation(standbyBeltFadeIn);
		// Example: with henshinActive set after re-picking the same theme, the finisher chain runs
		// (playEffectSound). Otherwise the henshin chain runs (playHenshinEffect).
		if (henshinActive) {
			playEffectSound(0);
		} else {
			playHenshinEffect(0);
		}		
		
	}
	

	/**
	 * Opens the system chooser with a plain-text ACTION_SEND intent.
	 */
	private void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out ~ Kamen Rider Ex-Aid Henshin Belt ~  in http://studio.example");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ex-Aid Henshin Belt");
		startActivity(Intent.createChooser(sendIntent, "Share using"));
	}
	
	/**
	 * loopPlayer is shared by the waiting loop and the ambient loop, so this stops whichever one
	 * is running. loopActive is cleared only when a player existed.
	 */
	private void stopWaitingSound() {
		if (loopPlayer != null) {
			loopPlayer.stop();
			loopPlayer.release();
			loopPlayer = null;
			loopActive = false;
		}
	}
	
	
	/**
	 * Nulls each player after release, so a later call skips it.
	 */
	private void releaseAllPlayers() {
		stopWaitingSound();
		if (mainPlayer != null) {
			mainPlayer.stop();
			mainPlayer.release();
			mainPlayer = null;
		}
		
		if (effectPlayer != null) {
			effectPlayer.stop();
			effectPlayer.release();
			effectPlayer = null;
		}
		
		if (beltPlayer != null) {
			beltPlayer.stop();
			beltPlayer.release();
			beltPlayer = null;
		}
		
		if (stepPlayer != null) {
			stepPlayer.stop();
			stepPlayer.release();
			stepPlayer = null;
		}
		
	}
	


        @Override
    	public void onBackPressed() {
            // The players are released here as well as in onDestroy, so the sound stops as soon as
            // back is pressed.
            super.onBackPressed();       
            releaseAllPlayers();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    		finish();
        }

   
   /*---- playSound -----*/ 
   private void playStartSound(int index) {
   			        	
		try {
			mainPlayer = new MediaPlayer();
			// The clip is addressed by a numeric resource id inside an android.resource URI.
			Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/2131427770");
			mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mainPlayer.setDataSource(getApplicationContext(), soundUri);
			// prepare is synchronous, so start can follow at once. If any step throws, the
			// exception is swallowed and no completion callback is registered or fired.
			mainPlayer.prepare();
			mainPlayer.setOnCompletionListener(new OnCompletionListener() {
		        @Override
		        public void onCompletion(MediaPlayer arg0) {
		        	// The field is nulled only if it still refers to this player. A newer player
		        	// may have replaced it, and that one must stay referenced.
		        	arg0.release();
		        	if (mainPlayer == arg0) mainPlayer = null;
		        }
		    });
			mainPlayer.start();
		} catch (Exception e) {
		}			
	 }
   
   
   /**
    * Plays the finisher chain, where each clip's completion starts the next index. Normal mode
    * runs 0, 1, 2, 3, 4 and then scheduleAdCheck, which is five clips. Beta mode stops after 3,
    * which is four clips.
    */
   private void playEffectSound(final int index) {
		try {
			stepPlayer = new MediaPlayer();
			Uri soundUri = null;
			switch(index) {
			case 0: soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.dual_gashat); break;
			case 1:
				if (betaMode) {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_bangbang);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_taddle);
					}
				} else {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out);
					}
				}
				break;
			case 2:
				if (betaMode) {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_critical_fire);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_critical_slash);
					}
				} else {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect_puzzle_crtitcal_combo);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out_critical_smash);
					}
				}
				break;
			case 3:
				if (betaMode) {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_critical_fire_effect);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_critical_slash_effect);
					}
				} else {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect_puzzle_crtitcal_combo_f);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out_critical_smash_finish);
					}
				}
				break;
			// Index 4 is reached only outside beta mode, so betaMode is not checked here.
			case 4:
				if (selectedGear == 1) {
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect_puzzle_all_clear);
				} else {
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out_ko);
				}
				break;
			}
			stepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			stepPlayer.setDataSource(getApplicationContext(), soundUri);
			stepPlayer.prepare();
		    stepPlayer.setOnCompletionListener(new OnCompletionListener() {
		        @Override
		        public void onCompletion(MediaPlayer arg0) {
		        	arg0.release();
		        	if (stepPlayer == arg0) stepPlayer = null;
		        	// The next index is chosen from the final index captured in the closure, not
		        	// from any field.
		        	switch(index) {
		        		case 0:
		        			playEffectSound(1);
		        			break;
		        		case 1:
		        			playEffectSound(2);
		        			break;
		        		case 2:
		        			playEffectSound(3);
		        			break;
		        		case 3:
		        			if (betaMode) {
		        				scheduleAdCheck();
		        			} else {
		        				playEffectSound(4);
		        			}
		        			break;
		        		case 4:
		        			scheduleAdCheck();
		        			break;
		        	} 
		        }
		    });
			stepPlayer.start();		    	
		} catch (Exception e) {}						
   }
   
   
   /**
    * Plays the henshin chain: 0, then 1, then 2, and then scheduleAdCheck. Step 2 depends on the
    * theme and starts the center-effect animation alongside its clip.
    */
   private void playHenshinEffect(final int index) {
		try {
			Uri soundUri = null;
			effectPlayer = new MediaPlayer();
			switch(index) {
			case 0: soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_switch_henshin); break;
			case 1: soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.dual_up_paradx); break;
			case 2: 
				if (betaMode) {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_bangbang_simulation_henshin_other);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_taddle_fantasy_henshin_other);
					}
				} else {
					if (selectedGear == 1) {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect_puzzle_level_50);
					} else {
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out_level_50);
					}
				}					
				// The animation is cleared before it starts so the turn-in plays from the
				// beginning. effectHideListener hides the image again when it ends.
				effectCenterImage.clearAnimation();
				effectCenterImage.setVisibility(View.VISIBLE);
				effectCenterImage.startAnimation(effectTurnIn);
				break;
			}
			
			effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			effectPlayer.setDataSource(getApplicationContext(), soundUri);
			effectPlayer.prepare();
			effectPlayer.setOnCompletionListener(new OnCompletionListener() {
		        @Override
		        public void onCompletion(MediaPlayer arg0) {
		        	arg0.release();
		        	if (effectPlayer == arg0) effectPlayer = null;
		        	switch(index) {
		        		case 0:
		        			playHenshinEffect(1);
		        			break;
		        		case 1:
		        			playHenshinEffect(2);    
		        		    break;   		      
		        		case 2:   
		        			scheduleAdCheck();
		        		}
		        }
		    });
			effectPlayer.start();
		} catch (Exception e) {			
			}			
	   }
   
   
   /**
    * Used on the finisher path. When this clip completes, it enables the second attack button and
    * starts the ambient loop on loopPlayer.
    */
   private void playBeltIntro() {		   
		try {
			beltPlayer = new MediaPlayer();
			Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/2131427772");	
			beltPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beltPlayer.setDataSource(getApplicationContext(), soundUri);
			beltPlayer.prepare();
			beltPlayer.setOnCompletionListener(new OnCompletionListener() {
		        @Override
		        public void onCompletion(MediaPlayer arg0) {
		        	arg0.release();
		        	if (beltPlayer == arg0) beltPlayer = null;
		        	// loopActive must be true before playAmbientLoop, or that loop would stop
		        	// after a single pass.
		        	loopActive = true;
		        	attackSecondButton.setEnabled(true);
					playAmbientLoop();
		        }
		    });				
			beltPlayer.start();		    
		} catch (Exception e) {}
   }
   
   private void playClickSound() {
		try { 
			// mainPlayer is reassigned without stopping the earlier player. Any earlier clip plays
			// to its end and releases itself.
			mainPlayer = new MediaPlayer();
			Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/2131427790");
			mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mainPlayer.setDataSource(getApplicationContext(), soundUri);
			mainPlayer.prepare();
			mainPlayer.setOnCompletionListener(new OnCompletionListener() {
		        @Override
		        public void onCompletion(MediaPlayer arg0) {		        	
		        	arg0.release();
		        	if (mainPlayer == arg0) mainPlayer = null;
		        }
		    });				
			mainPlayer.start();		
		} catch (Exception e) { }
   }
   
   
   /**
    * Plays the variant's insert sound on mainPlayer when standby appears; betaMode selects the
    * clip.
    */
   private void playGashatSound() {
			try { 			  
				  mainPlayer = new MediaPlayer();
				  Uri soundUri = null;
				  if (betaMode) {
					  soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.gashat_gear_dual_beta);
				  } else {
					  soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_gashat_gear_dual); 
				  }						  
				  mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				  mainPlayer.setDataSource(getApplicationContext(), soundUri);
				  mainPlayer.prepare();
				  mainPlayer.setOnCompletionListener(new OnCompletionListener() {
			          @Override
			          public void onCompletion(MediaPlayer arg0) {			        	  
			          	arg0.release();
			          	if (mainPlayer == arg0) mainPlayer = null;
			          }
			      });				
			      mainPlayer.start();					
			}  catch (Exception e) { }		
	   }
   
   /**
    * Repeats by building a new player on each completion instead of setting it to loop. The
    * repetition stops once loopActive is false or loopPlayer has been released.
    */
   private void playWaitingLoop() {
		try {
			Uri soundUri = null;
		 	loopPlayer = new MediaPlayer();
		 	if (betaMode) {
		 		if (selectedGear == 1) {
		 			soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_bangbang_simulation_waiting); 	
		 		} else {
		 			soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_taddle_fantasy_waiting);
		 		}	 			
		 	} else {		 		
				if (selectedGear == 1){
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect_puzzle_waiting);
				} else {
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out_fighter_waiting);
				}
		 	}
		 	
			loopPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			loopPlayer.setDataSource(getApplicationContext(), soundUri);
			loopPlayer.prepare();
			loopPlayer.setOnCompletionListener(new OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer arg0) {
      		arg0.release();
      		if (loopPlayer == arg0) loopPlayer = null;
      		// The completion callback reads the shared flag, so stopWaitingSound only has to clear
      		// it to end the repetition.
      		if (loopActive) playWaitingLoop();
          }
      });				
      loopPlayer.start();		    
		} catch (Exception e) { }
 }
   
   
   /**
    * Plays the theme's transform clip. Its completion enables the second attack button and the
    * henshin button and starts the waiting loop.
    */
   private void playTransformSound() {
		try { 		
			mainPlayer = new MediaPlayer();
			Uri soundUri = null;
			
			if (betaMode) {
				if (selectedGear == 1) {
			        soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_bangbang_simulation); 
				} else {
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.ggdb_taddle_fantasy);	
				}
			} else {
				if (selectedGear == 1) {
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_perfect_puzzle);
				} else {
					soundUri = Uri.parse("android.resource://" + getPackageName() + "/" +  R.raw.prdx_knock_out_fighter);
				} 
			}	
			
			mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mainPlayer.setDataSource(getApplicationContext(), soundUri);
			mainPlayer.prepare();
			mainPlayer.setOnCompletionListener(new OnCompletionListener() {
	          @Override
	          public void onCompletion(MediaPlayer arg0) {
	        	arg0.release();
	        	if (mainPlayer == arg0) mainPlayer = null;
	        	attackSecondButton.setEnabled(true);
	        	// loopActive is set before playWaitingLoop so that the loop repeats.
	        	loopActive = true;
	        	playWaitingLoop();
	        	henshinGearButton.setEnabled(true);	
	          }
	      });				
	      mainPlayer.start();					
		}  catch (Exception e) { }
   }
		
	/**
	 * Plays the belt clip on beltPlayer. Whether playTransformSound follows is decided only when
	 * the clip completes, from flags that may have changed during playback.
	 */
	private void playBeltLoop() {
		try {			
		beltPlayer = new MediaPlayer();
		Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/2131427804");
		beltPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		beltPlayer.setDataSource(getApplicationContext(), soundUri);
		beltPlayer.prepare();
		beltPlayer.setOnCompletionListener(new OnCompletionListener() {
	          @Override
	          public void onCompletion(MediaPlayer arg0) {
	        	  arg0.release();
	        	  if (beltPlayer == arg0) beltPlayer = null;
	        	  // Example: after applyGearTheme, resetFlag is false and attackPressed is false,
	        	  // so the transform plays. A resetToStandby during the clip sets resetFlag to
	        	  // true, so it does not.
	        	  if (!resetFlag && !attackPressed) playTransformSound();
	          }
	      });		
		beltPlayer.start();		    
			} catch (Exception e) { }
	}
 
 	/**
 	 * The ambient loop, run on loopPlayer with the same restart-while-loopActive rule as
 	 * playWaitingLoop.
 	 */
 	private void playAmbientLoop() {
	    try {
		    	
		loopPlayer = new MediaPlayer();
		Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/2131427773");
	    loopPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		loopPlayer.setDataSource(getApplicationContext(), soundUri);
		loopPlayer.prepare();
		loopPlayer.setOnCompletionListener(new OnCompletionListener() {
	        	@Override
	            public void onCompletion(MediaPlayer arg0) {
	        		arg0.release();
	        		if (loopPlayer == arg0) loopPlayer = null;
	        		if (loopActive) playAmbientLoop();
	            }
	        });				
	        loopPlayer.start();		    
	    } catch (Exception e) { }
    }
  

 	/**
 	 * Loads every Animation and attaches its single listener. Several of them share a resource
 	 * file as separate instances.
 	 */
 	private void loadAnimations() {
 		effectFadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_in_gashat_dual);    
 		effectFadeOut.setAnimationListener(effectRemoveListener); 		
 		
 		effectTurnIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_gashat_dual);    
 		effectTurnIn.setAnimationListener(effectHideListener);	
 		
	    stageFadeIn = AnimationUtils.loadAnimation(this, R.anim.stage_alpha_in);    
	    stageFadeIn.setAnimationListener(stageInListener); 
	    stageFadeOut = AnimationUtils.loadAnimation(this, R.anim.stage_alpha_out);    
	    stageFadeOut.setAnimationListener(stageOutListener); 
	    	    
	    standbyBeltFadeIn = AnimationUtils.loadAnimation(this, R.anim.gashat_dual_alpha_in);    
	    standbyBeltFadeIn.setAnimationListener(clearOutListener); 
	    standbyBeltFadeOut = AnimationUtils.loadAnimation(this, R.anim.gashat_dual_alpha_out); 
	    standbyBeltFadeOut.setAnimationListener(standbyEndListener);	    
	    
	    
	    // The same resource as standbyBeltFadeIn, loaded again as a separate instance so it can
	    // carry attackEndListener instead of clearOutListener.
	    standbyBeltButtonFadeIn = AnimationUtils.loadAnimation(this, R.anim.gashat_dual_alpha_in); 
	    standbyBeltButtonFadeIn.setAnimationListener(attackEndListener); 
	    standbyBeltButtonFadeOut = AnimationUtils.loadAnimation(this, R.anim.gashat_dual_alpha_out);    
	    standbyBeltButtonFadeOut.setAnimationListener(henshinEndListener); 

	    henshinBeltFadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in); 
	    henshinBeltFadeIn.setAnimationListener(knockShowListener); 
	    henshinBeltFadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
	    henshinBeltFadeOut.setAnimationListener(resetDelayListener);
	    
	    // A third instance of the fade-out resource, whose listener restarts standby after a
	    // delay.
	    henshinGearFadeOut = AnimationUtils.loadAnimation(this, R.anim.gashat_dual_alpha_out); 
	    henshinGearFadeOut.setAnimationListener(loopDelayListener); 
 	}
	
	// Shows the interstitial when one is loaded; otherwise navigates only when no ad is pending.
	public void requestNavigation( ) {						
		// If the interstitial is not ready, or AppConfig.ready is false, navigation happens at
		// once.
		if (!adReady || !AppConfig.ready) {
			openNextScreen();
		} else {
			// When the ad is shown, openNextScreen runs later from onAdClosed.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}		
	}	
	
	
	private void openNextScreen() {
		// The ringtone screen opens on top without finishing this activity. Every other
		// destination finishes it.
		if (destination.equals("ringtone")) {
			startActivity(new Intent(this, RingtoneActivity.class));			
		} else {			
			Intent intent;
			if (destination.equals("bugster")) {
				intent = new Intent(this, BugsterBeltActivity.class);
			} else if (destination.equals("gear dual")) {
				intent = new Intent(this, GearDualActivity.class);
			} else if (destination.equals("ex-aid")) {
				intent = new Intent(this, ExAidBeltActivity.class);
			} else {
				intent = new Intent(this, HomeActivity.class);	
			} 
			startActivity(intent);
			finish();
		}
	 	// The slide transition is applied in both branches.
	 	overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out); 	
	}
	
	
	private void initBannerAd() {
		bannerAd = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();	 				 	
        // The banner stays hidden until onAdLoaded shows it.
        bannerAd.setVisibility(View.GONE);
	    bannerAd.loadAd(adRequest);	    
	    bannerAd.setAdListener(new AdListener() {
	    @Override
        public void onAdLoaded() {	    		
        	bannerAd.setVisibility(View.VISIBLE);
        }
	     @Override
        public void onAdOpened() {        
        	bannerAd.setVisibility(View.VISIBLE);
        }
	   });
	    loadAds();
	}
	
	private void loadAds(){
		// adReady stays false until onAdLoaded, so an early menu tap navigates directly.
		adReady = false;
		
		vungleId = getResources().getString(R.string.vungle_id);
		// The Vungle ad is preloaded here so that showVungleAd can later check whether it is
		// playable.
		vunglePub.loadAd(vungleId);
        
   		interstitialAd = new InterstitialAd(this);
   		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id_native));	
        AdRequest adRequest = new AdRequest.Builder().build();
    	interstitialAd.setAdListener(new AdListener() {
		@Override
        public void onAdLoaded() {	    	
		    	Log.d(logTag, "onAdLoaded");
		    	// From here on, requestNavigation shows the interstitial instead of navigating at
		    	// once.
		    	adReady = true;	                            
        }	
		@Override
		public void onAdFailedToLoad(int i) {       	
			Log.d(logTag, "gatot");
				// A failed load keeps adReady false, so requestNavigation always navigates
				// directly.
				adReady = false;	        	
		}
        @Override
        public void onAdClosed() {        
        	// The ad is used only once. Later requests in this activity navigate directly, and the
        	// destination set before requestNavigation is opened here.
        	adReady = false;	        	
            AppConfig.startCooldown();
            openNextScreen();
        }
    });
    interstitialAd.loadAd(adRequest);	    

}




// Re-enables the gear buttons and shows an ad 15 seconds after the finisher ends.
private void scheduleAdCheck() {
	gearDualButton.setEnabled(true);
	gearDualBetaButton.setEnabled(true);
	henshinActive = false;
	// With adTimerActive set, the next gear tap takes the hideStandbyGear branch.
	adTimerActive = true;
	attackFirstButton.setEnabled(true);	
	// savedGear records which theme just finished, so applyGearTheme can tell whether a later
	// theme pick repeats it.
	savedGear = selectedGear;
	delayHandler = new Handler();            
    delayRunnable = new Runnable() { public void run() { showInterstitialAd();}};		        
    // delayRunnable now holds this 15000 ms task, so onDestroy cancels it if the activity closes
    // before it runs.
    delayHandler.postDelayed(delayRunnable, 15000);
}
	
	
/**
 * Tries an AdBuddiz interstitial first and falls back to the Vungle ad when none is ready or when
 * showing one fails.
 */
private void showInterstitialAd() {
	
	 /*---- adbuddiz -----*/
    AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);		
	AdBuddiz.setPublisherKey(getResources().getString(R.string.adbuddiz_id));
	
	// The publisher key and log level are set before caching, and the readiness check follows.
	AdBuddiz.cacheAds(this);
    if(AdBuddiz.isReadyToShowAd(this)) {
    	   AdBuddiz.showAd(this);    	    
    }else {
    	  Log.i("adddbudiz", " adddbudiz ini gagal");	         		                
    	  // With no cached AdBuddiz ad, the Vungle ad is tried instead.
    	  showVungleAd();                						               
    }	
    
    // The delegate is registered after the show attempt. Its didFailToShowAd callback also falls
    // back to the Vungle ad.
    AdBuddiz.setDelegate(new AdBuddizDelegate(){

		@Override
		public void a() {
		}		   

		@Override 
		public void didFailToShowAd(AdBuddizError arg0) {									
			Log.i("adddbudiz",""+arg0);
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
    	
    });
}

	
private void showVungleAd(){	       	
	String message = "not ready";
	Log.i("SecondListener", "run run run");	  	
	// The global ad configuration is passed to playAd unchanged.
	AdConfig overriddenAdConfig = vunglePub.getGlobalAdConfig();
	// Plays only if the ad loaded in loadAds for vungleId is playable; otherwise it only logs.
	// message only feeds the log.
	if (vunglePub.isAdPlayable(vungleId)) {
        vunglePub.playAd(vungleId, overriddenAdConfig);
        message = "ready";
	}	        			
    Log.i("SecondListener", message);	
}

}
