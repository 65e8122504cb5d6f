/*
 * Options menu with three items: toggles for vibration and sound, and BACK. A toggle flips the
 * flag in Fonts and encodes the labels again so YES or NO changes on the next paint; BACK saves
 * the HistoryStore under the busy overlay and returns to the main menu.
 */
package unnamed;

public final class OptionsScreen extends MenuScreen {
    public OptionsScreen(GameCanvas gameCanvas) {
        super(gameCanvas);
        HistoryStore.getInstance();
        refreshOptionItems();
    }

    private void refreshOptionItems() {
        FontRenderer fontRenderer = Fonts.upperCaseText;
        final String[] labels = new String[3];
        labels[0] = "VIBRA " + (Fonts.isVibraOn() ? "YES" : "NO");
        labels[1] = "SOUND " + (Fonts.isSoundOn() ? "YES" : "NO");
        labels[2] = "BACK";
        this.menuItems = new int[labels.length][];
        for (int i = 0; i < this.menuItems.length; ++i) {
            this.menuItems[i] = fontRenderer.encode(labels[i]);
        }
    }

    public final void onItemSelected(int menuItem) {
        if (menuItem == 0) {
            Fonts.setVibraOn(!Fonts.isVibraOn());
            refreshOptionItems();
            return;
        }
        if (menuItem == 1) {
            Fonts.setSoundOn(!Fonts.isSoundOn());
            refreshOptionItems();
            return;
        }
        // Any index other than 0 and 1 counts as BACK.
        this.canvas.setBusy(true);
        HistoryStore.getInstance().save();
        this.canvas.setScreen(new MainMenu(this.canvas, 2));
        this.canvas.setBusy(false);
    }
}
