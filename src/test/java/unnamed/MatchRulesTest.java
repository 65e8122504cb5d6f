/*
 * Checks the rules of a level on MatchGameScreen objects built off screen on the booted game's
 * canvas, calling their update, key and thread code directly. level builds a board for the first
 * player, land fakes the end of a carry flight, and exploding counts the pieces marked to blow up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of a level, on levels that the running game builds but does not show. */
public class MatchRulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.enterGame();
    }

    static EnemySprite enemy(int variant) {
        return new EnemySprite(0, variant);
    }

    /** A level of the first player with these columns, listed from the bottom up, and no score. */
    static MatchGameScreen level(Entity[]... columns) throws Exception {
        MenuState state = new MenuState();
        state.choice = new PlayerCharacter(0);
        MatchGameScreen level = new MatchGameScreen(Host.canvas(), state);
        Host.board(level, columns);
        // Score and combo start at zero, so the points asserted come from the check alone.
        Host.set(level, "score", 0);
        Host.set(level, "comboCount", 0);
        return level;
    }

    static int exploding(MatchGameScreen level) throws Exception {
        int count = 0;
        for (Vector column : (Vector[]) Host.get(level, "columns"))
            for (int i = 0; i < column.size(); i++)
                if (((Entity) column.elementAt(i)).exploding)
                    count++;
        return count;
    }

    static void assertMatches(int count, Entity[]... columns) throws Exception {
        MatchGameScreen level = level(columns);
        MatchGameScreen.triggerMatchCheck(level);
        assertEquals(count, exploding(level));
        // Each exploding piece is worth 50, so three make 150.
        assertEquals(50 * count, Host.get(level, "score"));
    }

    @Test
    public void threeOfAKindInAColumnRowOrDiagonalExplodeAndScoreFiftyEach() throws Exception {
        // Column 0 holds three 1s from the bottom up; the 2 above them and the other columns form
        // no run.
        assertMatches(3, new Entity[] {enemy(1), enemy(1), enemy(1), enemy(2)}, new Entity[] {enemy(2), enemy(3)},
            new Entity[] {enemy(3), enemy(2)});
        assertMatches(3, new Entity[] {enemy(1)}, new Entity[] {enemy(1)}, new Entity[] {enemy(1)}, new Entity[] {enemy(2)});
        // A rising diagonal: rows 0, 1 and 2 of columns 0, 1 and 2.
        assertMatches(3, new Entity[] {enemy(1)}, new Entity[] {enemy(2), enemy(1)}, new Entity[] {enemy(3), enemy(2), enemy(1)});
        // A falling diagonal: rows 2, 1 and 0 of columns 0, 1 and 2.
        assertMatches(3, new Entity[] {enemy(3), enemy(2), enemy(1)}, new Entity[] {enemy(2), enemy(1)}, new Entity[] {enemy(1)});
        // two of a kind, or a run with an item in it, stay
        assertMatches(0, new Entity[] {enemy(1), new ItemSprite(3), enemy(1), enemy(1)}, new Entity[] {enemy(1)},
            new Entity[] {new ItemSprite(1)}, new Entity[] {enemy(1)});
    }

    /** Ends a flight of the carried piece over column 0: a drop there, or a pick-up. */
    static void land(MatchGameScreen level, Entity piece, String flight) throws Exception {
        MatchGameScreen.getPlayer(level).linkedSprite = piece;
        Host.set(level, flight, true);
        // A launch at time 1 with a flight of 1 is long past, so the next update ends the flight.
        Host.set(level, "launchTime", 1L);
        Host.set(level, "flightDuration", 1);
        // update is private, so Host.call reaches it by reflection.
        Host.call(level, "update");
    }

    @Test
    public void droppedItemsClearTheirColumnTheirKindOrTheirNeighboursOrLaunchARocket() throws Exception {
        MatchGameScreen level = level(new Entity[] {enemy(1), enemy(2)}, new Entity[] {enemy(1)});
        land(level, new ItemSprite(3), "dropping");
        // Item 3 sets off two pieces for 100 points and is not added itself: column 0 keeps its 2
        // pieces.
        assertEquals(2, exploding(level));
        assertEquals(100, Host.get(level, "score"));
        assertEquals(2, ((Vector[]) Host.get(level, "columns"))[0].size());

        level = level(new Entity[] {enemy(2), enemy(1)}, new Entity[] {enemy(1), enemy(3)}, new Entity[] {enemy(1)});
        land(level, new ItemSprite(0), "dropping");
        // Item 0 sets off three pieces, one more than column 0 holds.
        assertEquals(3, exploding(level));

        // a bomb sets off the pieces around the top of its column, and a bomb among them goes off in turn
        level = level(new Entity[] {enemy(1), enemy(2)}, new Entity[] {enemy(2), new ItemSprite(5)},
            new Entity[] {enemy(3), enemy(1), enemy(2)}, new Entity[] {enemy(2)});
        land(level, new ItemSprite(5), "dropping");
        // The drop itself marks four pieces.
        assertEquals(4, exploding(level));
        MatchGameScreen bombed = level;
        // The chain goes on after update returns, so the count is polled until it reaches 7.
        // bombed is a final copy, because the lambda cannot use the reassigned level.
        Host.until(() -> exploding(bombed) == 7);
        assertEquals(300, Host.get(level, "score"));

        level = level(new Entity[] {enemy(1)});
        land(level, new ItemSprite(4), "dropping");
        // A dropped item 4 launches one rocket, kept apart from the enemy rockets.
        assertEquals(1, MatchGameScreen.getRockets(level).size());
    }

    @Test
    public void timerAndExtraLifeAreUsedOnPickUpOtherItemsAreCarriedAndType2IsRerolled() throws Exception {
        MatchGameScreen level = level();
        Host.set(level, "timeBonus", -300);
        land(level, new ItemSprite(1), "launching");
        // From -300, the timer item sets the bonus to 5000, and a used item leaves the player
        // carrying nothing.
        assertEquals(5000, MatchGameScreen.getTimeBonus(level));
        assertNull(MatchGameScreen.getPlayer(level).linkedSprite);
        land(level, new ItemSprite(6), "launching");
        assertEquals(1, MatchGameScreen.getLives(level));
        ItemSprite bomb = new ItemSprite(5);
        land(level, bomb, "launching");
        // A bomb that is picked up stays carried as the same object.
        assertSame(bomb, MatchGameScreen.getPlayer(level).linkedSprite);

        level = level(new Entity[] {new ItemSprite(2)});
        Host.set(level, "running", true);
        // Fire while running picks up column 0's item 2, which arrives as another type.
        level.onKey(-5, false);
        assertNotEquals(2, ((ItemSprite) MatchGameScreen.getPlayer(level).linkedSprite).type);
    }

    @Test
    public void aLostLifeRestartsTheLevelAndTheLastOneEndsTheGame() throws Exception {
        MatchGameScreen level = level(new Entity[] {enemy(1), enemy(2)});
        Host.set(level, "lives", 1);
        Host.set(level, "running", true);
        Host.set(level, "introDone", true);
        // run is called on this thread, not started, so its effects are complete when it returns.
        new DelayedStartThread(level).run();
        assertEquals(0, MatchGameScreen.getLives(level));
        assertFalse((Boolean) Host.get(level, "introDone"));
        // With one life, the run spends it, shows the intro again and leaves column 0 one piece
        // shorter.
        assertEquals(1, ((Vector[]) Host.get(level, "columns"))[0].size());

        Host.set(level, "running", true);
        Host.set(level, "introDone", true);
        new DelayedStartThread(level).run();
        // With no life left, the game stops without the intro and without a win.
        assertFalse(MatchGameScreen.isRunning(level));
        assertTrue((Boolean) Host.get(level, "introDone"));
        assertFalse((Boolean) Host.get(level, "levelWon"));
    }

    @Test
    public void aColumnRisingPastTheScreenCostsALife() throws Exception {
        MatchGameScreen level = level();
        Entity[] full = new Entity[(Integer) Host.get(level, "maxRows")];
        for (int i = 0; i < full.length; i++)
            full[i] = enemy(i % 2);
        Host.board(level, full);
        Host.set(level, "lives", 1);
        // A new row pushes the full column past maxRows.
        MatchGameScreen.spawnRowFor(level);
        Host.until(() -> MatchGameScreen.getLives(level) == 0);
    }

    @Test
    public void theClockWaitsForTheTimeBonusRaisesRowsAndRocketsAndEndsTheLevelAtZero() throws Exception {
        MatchGameScreen level = level(new Entity[] {enemy(1)}, new Entity[] {enemy(2)});
        Host.set(level, "running", true);
        Host.set(level, "score", 700);
        MatchGameScreen.setTimeLeft(level, 1500);
        Host.set(level, "timeBonus", 500);
        Host.set(level, "comboCount", 2);
        Thread loop = new GameLoopThread(level);
        loop.start();
        Thread.sleep(100);
        // Counters of 1 make a new row and an enemy rocket due at once.
        MatchGameScreen.setRowCounter(level, 1);
        MatchGameScreen.setRocketCounter(level, 1);
        Thread.sleep(200);
        // After 300 ms the clock still shows 1500, because it waits while the 500 bonus remains.
        assertEquals(1500, MatchGameScreen.getTimeLeft(level));
        Host.until(() -> MatchGameScreen.getEnemyRockets(level).size() == 1);
        assertEquals(2, ((Vector[]) Host.get(level, "columns"))[0].size());
        loop.join(5000);
        assertEquals(0, MatchGameScreen.getTimeLeft(level));
        // At 0 the level ends as a win, resets the combo and writes its score to levelState.
        assertEquals(0, MatchGameScreen.getComboCount(level));
        assertTrue((Boolean) Host.get(level, "levelWon"));
        assertEquals(Host.get(level, "score"), ((MenuState) Host.get(level, "levelState")).score);
    }
}
