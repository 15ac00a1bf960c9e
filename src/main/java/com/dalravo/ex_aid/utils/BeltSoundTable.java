/*
 * Parallel static resource tables that the belt and ringtone screens read by the same row number,
 * so row i of every per-gashat array belongs to the same gashat. Adding a gashat means appending
 * one entry to each of those arrays at the same position. The critical arrays stand apart and hold
 * five stages, each with a first sound and a finishing sound.
 */
package com.dalravo.ex_aid.utils;

import com.dalravo.ex_aid.R;

/**
 * The gashats of the Bugster belt, one row per gashat: every array below is indexed by the row
 * picked from the list, except the critical sounds, which are indexed by the stage (0..4).
 */
public class BeltSoundTable {
    /**
     * Its length sets the row count. RingtoneActivity loops over gashatNames.length and indexes
     * gashatIcons and gashatSoundsFirst with the same i, so a shorter parallel array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] gashatNames = {
            "Dangerous Zombie", "KR Chronicle", "Toki Meki Crisis", "Doremifa Beat Poppy"
    };

    public static int[] gashatIcons = {
            R.drawable.ic_gashat_zombie, R.drawable.ic_gashat_chronicle, R.drawable.ic_gashat_tokimeki, R.drawable.ic_gashat_doremifa
    };
    public static int[] insertGashatImages = {
            R.drawable.im_insert_zombie, R.drawable.im_insert_chronicle, R.drawable.im_insert_tokimeki, R.drawable.im_insert_doremifa
    };
    public static int[] stageImages = {
            R.drawable.im_stage_zombie, R.drawable.im_stage_chronicle, R.drawable.im_stage_tokimeki, R.drawable.im_stage_doremifa
    };
    public static int[] effectImages = {
            R.drawable.im_effect_zombie, R.drawable.im_effect_chronicle, R.drawable.im_effect_tokimeki, R.drawable.im_effect_doremifa
    };
    public static int[] centerEffectImages = {
            R.drawable.im_center_zombie, R.drawable.im_center_chronicle, R.drawable.im_center_tokimeki, R.drawable.im_center_doremifa
    };
    public static int[] centerZoomImages = {
            R.drawable.im_zoom_zombie, R.drawable.im_zoom_chronicle, R.drawable.im_zoom_tokimeki, R.drawable.im_zoom_doremifa
    };
    public static int[] stageBackgrounds = {
            R.color.bg_zombie, R.color.bg_chronicle, R.color.bg_tokimeki, R.color.bg_doremifa
    };

    /**
     * Played for the tapped row; e.g. row 2, Toki Meki Crisis, gives gashat_tokimeki_1. The belt
     * tests expect gashatSoundsSecond[2] to follow about a second later.
     */
    public static int[] gashatSoundsFirst = {
            R.raw.gashat_zombie_1, R.raw.gashat_chronicle_1, R.raw.gashat_tokimeki_1, R.raw.gashat_doremifa_1
    };
    public static int[] gashatSoundsSecond = {
            R.raw.gashat_zombie_2, R.raw.gashat_chronicle_2, R.raw.gashat_tokimeki_2, R.raw.gashat_doremifa_2
    };
    public static int[] driverSounds = {
            R.raw.driver_zombie, R.raw.driver_chronicle, R.raw.driver_tokimeki, R.raw.driver_doremifa
    };

    /**
     * Five entries, one per stage. The Zwei tests expect the stage to run through all five and
     * come back to index 0, so criticalSoundsSecond must keep the same length.
     */
    public static int[] criticalSoundsFirst = {
            R.raw.critical_stage_1, R.raw.critical_stage_2, R.raw.critical_stage_3, R.raw.critical_stage_4, R.raw.critical_stage_5
    };
    public static int[] criticalSoundsSecond = {
            R.raw.critical_stage_1_finish, R.raw.critical_stage_2_finish, R.raw.critical_stage_3_finish,
            R.raw.critical_stage_4_finish, R.raw.critical_stage_5_finish
    };
}
