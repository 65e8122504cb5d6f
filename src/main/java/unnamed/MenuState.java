package unnamed;

/** State passed to the match screen when a player is chosen. */
public final class MenuState {

    public int             playerIndex;
    public int             offsetX;
    public int             slotCount;
    /**
     * Built from selectedPlayer before the match screen is created.
     */
    public PlayerCharacter choice;
}
