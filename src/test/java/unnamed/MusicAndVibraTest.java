/*
 * Checks the level's music calls and the vibration of a rocket hit by swapping in proxies that log
 * what they are told. The player logs every call and returns null; the device logs vibrate and
 * forwards every call to the real device.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class MusicAndVibraTest {

    @Test
    public void musicFollowsTheLevelAndARocketHitVibrates() throws Exception {
        Host.enterGame();
        List<String> calls = new Vector<>();
        // this host decodes no mp3, so the level plays through a player that records what it is told
        MatchGameScreen.setBgmPlayer((Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
            new Class<?>[] {Player.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                return null;
            }));
        Device device = DeviceFactory.getDevice();
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
            new Class<?>[] {Device.class}, (proxy, method, args) -> {
                if (method.getName().equals("vibrate"))
                    calls.add("vibrate " + args[0]);
                return method.invoke(device, args);
            }));
        try {
            MatchGameScreen level = Host.run(Host.newGame());
            // -6 and then fire give the stop and the second start.
            Host.press(-6);
            Host.press(-5);
            int x = (Integer) Host.get(level, "cursorX");
            // An enemy rocket at the cursor ends the game, which gives vibrate 1000 and then the
            // final stop.
            MatchGameScreen.getEnemyRockets(level).addElement(new EnemyRocket(x + 8, (Integer) Host.get(level, "topY"), 10));
            Host.until(() -> !MatchGameScreen.isRunning(level));
            // Only the first five calls are compared.
            assertEquals("[start, stop, start, vibrate 1000, stop]", calls.subList(0, 5).toString());
        } finally {
            // The real device is put back even on failure, for later tests in this JVM.
            DeviceFactory.setDevice(device);
        }
    }
}
