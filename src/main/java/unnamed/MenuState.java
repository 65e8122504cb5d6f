package unnamed;

/** State passed to the match screen when a player is chosen. */
public final class MenuState {

    public int             lives;
    public int             score;
    public int             level;
    /**
     * Built from selectedPlayer before the match screen is created.
     */
    public PlayerCharacter choice;
}
