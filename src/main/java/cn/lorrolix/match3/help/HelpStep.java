/*
 * Holds one step of a guided help sequence: string arrays for disabled entries and for motion,
 * plus a Tip and a Guide, all filled through setters. Motion entries are "x,y" strings, and
 * initMotionPosArray must run after setMotion to parse them into Pos objects. Until it runs,
 * getMotionPosArray returns null. toString leaves out the parsed positions.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

/**
 * 引导步骤
 */
public class HelpStep {
    private String[] disabledArray;
    private String[] motion;

    private Tip tip;
    private Guide guide;

    /**
     * Parsed form of motion, with the same indexes as motion. It stays null until
     * initMotionPosArray runs, and also stays null if motion is null or empty.
     */
    private Pos[] motionPosArray;


    public String[] getDisabledArray() {
        return disabledArray;
    }

    public Guide getGuide() {
        return guide;
    }

    public String[] getMotion() {
        return motion;
    }

    public Pos[] getMotionPosArray() {
        return motionPosArray;
    }


    public Tip getTip() {
        return tip;
    }

    /**
     * Splits each entry on commas and parses the first two parts as integers, so "3,5" becomes a
     * Pos built from 3 and 5. Parts after the second are ignored. An entry without a comma or with
     * a non-number throws. Each call rebuilds the array from the current motion.
     */
    public void initMotionPosArray() {
        if (motion != null && motion.length > 0) {
            motionPosArray = new Pos[motion.length];
            for (int i = 0; i < motion.length; i++) {
                String p = motion[i];
                String[] ps = p.split(",");
                Pos pos = new Pos(Integer.parseInt(ps[0]), Integer.parseInt(ps[1]));
                motionPosArray[i] = pos;
            }
        }
    }

    public void setDisabledArray(String[] disabledArray) {
        this.disabledArray = disabledArray;
    }

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    public void setMotion(String[] motion) {
        this.motion = motion;
    }


    public void setTip(Tip tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        return "HelpStep{" +
                "disabledArray=" + Arrays.toString(disabledArray) +
                ", motion=" + Arrays.toString(motion) +
                ", tip=" + tip +
                ", guide=" + guide +
                '}';
    }
}
