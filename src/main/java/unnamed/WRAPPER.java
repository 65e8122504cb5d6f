/*
 * Outer MIDlet around the game that routes start and exit through HttpUtil. The first startApp
 * only sets up HttpUtil and runs its start step; the game itself starts on a later startApp once
 * licensed is false, as restartApp arranges. On destroy, checkLicense runs the exit step for a
 * WRAPPER and ends any other midlet at once.
 */
package unnamed;

import cs.SpacyMidlet;

import javax.microedition.midlet.MIDlet;

public class WRAPPER extends SpacyMidlet {
    private boolean started;
    private static boolean licensed;

    public static void checkLicense(MIDlet midlet) {
        if (midlet instanceof WRAPPER) {
            licensed = true;
            HttpUtil httpUtil;
            (httpUtil = new HttpUtil(midlet)).setId("YOUR_APP_ID");
            httpUtil.setMidlet((WRAPPER) midlet);
            httpUtil.runOnExit();
            return;
        }
        midlet.notifyDestroyed();
    }

    /**
     * Ends the midlet only where no exit page runs; the exit page ends it itself.
     */
    public static void exit(MIDlet midlet) {
        if (!licensed) {
            midlet.notifyDestroyed();
        }
    }

    public final void finishLicensed() {
        licensed = false;
        notifyDestroyed();
    }

    public void startApp() {
        if (!started) {
            licensed = true;
            started = true;
            HttpUtil httpUtil;
            (httpUtil = new HttpUtil(this)).setId("YOUR_APP_ID");
            httpUtil.setMidlet(this);
            httpUtil.runOnStart();
            return;
        }
        // While licensed is true, later startApp calls do nothing; exceptions from the game's
        // startup are dropped here.
        if (!licensed) {
            try {
                super.startApp();
                return;
            } catch (Exception ignored) {

            }
        }
    }

    public final void restartApp() {
        licensed = false;
        try {
            startApp();
        } catch (Exception e) {
            throw new Error(e.getMessage());
        }
    }


}
