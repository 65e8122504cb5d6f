/*
 * Prepares and controls one looping background track, held in MatchGameScreen, while sound is
 * enabled. The constructor builds the player only if none exists yet. It uses the first supported
 * content type containing both "audio" and "mpeg", and loads /crazy5.mp3 from resources.
 * startMusic and stopMusic do nothing until a player exists, and they swallow any error. Construct
 * before calling startMusic.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
  public MusicPlayer() {
    if (Fonts.isSoundOn() && MatchGameScreen.getBgmPlayer() == null) {
      try {
        String[] contentTypes = Manager.getSupportedContentTypes(null);

        for (int i = 0; i < contentTypes.length; ++i) {
          if (contentTypes[i].indexOf("audio") != -1 && contentTypes[i].indexOf("mpeg") != -1) {
            MatchGameScreen.setBgmPlayer(
                Manager.createPlayer(this.getClass().getResourceAsStream("/crazy5.mp3"), contentTypes[i]));
            // MMAPI requires this order: realize, then prefetch, before start can begin playing
            // promptly.
            MatchGameScreen.getBgmPlayer().realize();
            // A loop count of -1 repeats playback indefinitely.
            MatchGameScreen.getBgmPlayer().setLoopCount(-1);
            MatchGameScreen.getBgmPlayer().prefetch();
            VolumeControl volume;
            if ((volume = (VolumeControl) MatchGameScreen.getBgmPlayer().getControl("VolumeControl")) != null) {
              // VolumeControl levels run from 0 to 100, so this is half volume.
              volume.setLevel(50);
            }
            break;
          }
        }
      } catch (Throwable e) {
        // Music may be unsupported on some devices; ignore error
      }

    }
  }

  public static void startMusic() {
    if (Fonts.isSoundOn() && MatchGameScreen.getBgmPlayer() != null) {
      try {
        MatchGameScreen.getBgmPlayer().start();
      } catch (Throwable e) {
        // Music playback may fail on some devices; ignore safely.
      }
    }
  }

  public static void stopMusic() {
    if (Fonts.isSoundOn() && MatchGameScreen.getBgmPlayer() != null) {
      try {
        MatchGameScreen.getBgmPlayer().stop();
      } catch (Throwable e) {
        // Music playback may fail on some devices; ignore safely.
      }
    }
  }
}
