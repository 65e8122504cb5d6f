/*
 * Timer thread for a match. It seeds the rocket and row countdowns, then every 200 ms measures the
 * elapsed time and, unless paused, counts down the level clock and both countdowns, spawning an
 * enemy rocket or a new row when one reaches zero. All state lives in the MatchGameScreen and is
 * reached through its static accessors, so the screen's own thread sees the same fields. While a
 * time bonus lasts, only the bonus is drained. When the loop ends, combo and bonus are cleared
 * and, if the clock ran out, the level counts as won.
 */
package unnamed;

import evtario.AbstractMyMidlet;

public final class GameLoopThread extends Thread {
    private final MatchGameScreen state;

    public GameLoopThread(MatchGameScreen state) {
        this.state = state;
    }

    public final void run() {
        MatchGameScreen.setRocketCounter(this.state, MatchGameScreen.randomRocketDelay(state));
        MatchGameScreen.setRowCounter(this.state, MatchGameScreen.getRowDelay(state));
        MatchGameScreen.setTickPassed(this.state, true);
        MatchGameScreen.setLastTick(this.state, 0L);
        MatchGameScreen.triggerMatchCheck(this.state);
        // The loop ends when the screen stops running or the clock reaches zero; only the second
        // counts as a win below.
        while (MatchGameScreen.isRunning(this.state) && MatchGameScreen.getTimeLeft(this.state) > 0) {
            int dt;
            // lastTick moves forward only after a counted tick, so a pass with dt <= 0 is measured
            // again from the old mark next time.
            if (MatchGameScreen.isTickPassed(this.state)) {
                MatchGameScreen.setLastTick(this.state, System.currentTimeMillis());
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException ignored) {
            }
            dt = (int) (System.currentTimeMillis() - MatchGameScreen.getLastTick(this.state));
            // While paused the tick is marked passed, so the next pass restarts lastTick and the
            // paused time never reaches the timers.
            if (MatchGameScreen.isPaused(this.state)) {
                MatchGameScreen.setTickPassed(this.state, true);
                continue;
            }
            if (!MatchGameScreen.setTickPassed(this.state, dt > 0)) continue;
            if (MatchGameScreen.getTimeBonus(this.state) <= 0) {
                MatchGameScreen.subtractRocketCounter(this.state, dt);
                MatchGameScreen.subtractRowCounter(this.state, dt);
                MatchGameScreen.setTimeLeft(this.state, Math.max(0, MatchGameScreen.getTimeLeft(this.state) - dt));
                // x runs from minX up to maxX + half the player width - 1, e.g. minX 10, maxX 150
                // and width 20 give 10 to 159; the outer Math.abs covers nextInt returning
                // Integer.MIN_VALUE, whose first abs stays negative.
                if (MatchGameScreen.getRocketCounter(this.state) <= 0) {
                    // random horizontal spawn position between the left and right bounds
                    int x = MatchGameScreen.getMinX(state)
                            + (Math.abs(Math.abs(AbstractMyMidlet.random.nextInt())
                            % (MatchGameScreen.getMaxX(state) + (MatchGameScreen.getPlayer(state)).getFrameWidth() / 2
                            - MatchGameScreen.getMinX(state)))
                    );
                    MatchGameScreen.getEnemyRockets(this.state).addElement(
                            new EnemyRocket(
                                    x,
                                    (MatchGameScreen.getCanvas(this.state)).getHeight(),
                                    (MatchGameScreen.getLevelParams())[(MatchGameScreen.getLevel(this.state))][2]
                            )
                    );
                    MatchGameScreen.setRocketCounter(this.state, MatchGameScreen.randomRocketDelay(state));
                }
                if (MatchGameScreen.getRowCounter(this.state) <= 0) {
                    // During a launch or drop the row waits: the countdown gets back twice dt, so
                    // -50 after a dt of 200 rises to 350 and is checked again later.
                    if (MatchGameScreen.isLaunching(this.state) || MatchGameScreen.isDropping(this.state)) {
                        MatchGameScreen.addRowCounter(this.state, dt * 2);
                    } else {
                        MatchGameScreen.spawnRowFor(this.state);
                        MatchGameScreen.setRowCounter(this.state, MatchGameScreen.getRowDelay(state));
                    }
                }
            } else {
                // With a time bonus active, only the bonus is drained, and the clock and
                // countdowns stand still.
                MatchGameScreen.subtractTimeBonus(this.state, dt);
            }
            // When the combo timer hits zero, the timer restarts at 100 only if
            // decrementComboCount returns a positive value.
            if (MatchGameScreen.getComboCount(this.state) > 0) {
                MatchGameScreen.setComboBonus(this.state, Math.max(0, MatchGameScreen.getComboBonus(this.state) - dt));
                if (MatchGameScreen.getComboBonus(this.state) == 0 && MatchGameScreen.decrementComboCount(state) > 0) {
                    MatchGameScreen.setComboBonus(this.state, 100);
                }
            }
        }
        MatchGameScreen.resetComboCount(this.state, 0);
        MatchGameScreen.resetTimeBonus(this.state, 0);
        // Only a clock that ran out wins; a stop through the running flag skips this.
        if (MatchGameScreen.getTimeLeft(this.state) == 0) {
            MatchGameScreen.setLevelWon(this.state, true);
            MatchGameScreen.saveLevelState(state);
            MatchGameScreen.getEnemyRockets(this.state).removeAllElements();
            MatchGameScreen.getRockets(this.state).removeAllElements();
        }
        MatchGameScreen.resetIntroStart(this.state, 0L);
        MatchGameScreen.stopRunning(this.state, false);
        MusicPlayer.stopMusic();
    }
}
