/*
 * Main menu with six pre-encoded labels. The selected index is handed to the constructor so that
 * returning screens can restore the highlight. onItemSelected maps each label's position to a new
 * screen, or to exiting the app, between setBusy(true) and setBusy(false).
 */
package unnamed;

public final class MainMenu extends MenuScreen {
  public MainMenu(GameCanvas canvas) {
    this(canvas, 0);
  }

  public MainMenu(GameCanvas canvas, int selectedIndex) {
    super(canvas);
    this.selectedIndex = selectedIndex;
    FontRenderer renderer = Fonts.upperCaseText;
    String[] labels = new String[] { "NEW GAME", "HELP", "SETTINGS", "HIGHSCORE", "ABOUT", "EXIT" };
    this.menuItems = new int[labels.length][];

    for (int i = 0; i < this.menuItems.length; ++i) {
      this.menuItems[i] = renderer.encode(labels[i]);
    }

    HistoryStore.getInstance();
  }

  /**
   * item follows the order of labels in the constructor; any value outside 0 to 5 changes nothing.
   */
  public final void onItemSelected(int item) {
    Screen screen = null;
    this.canvas.setBusy(true);
    switch (item) {
      case 0:
        screen = new GameplayScreen(this.canvas);
        break;
      case 1:
        screen = new TextScrollScreen(this.canvas, 1, Fonts.helpTitle,
            Fonts.helpBody);
        break;
      case 2:
        screen = new OptionsScreen(this.canvas);
        break;
      case 3:
        screen = new HighScoreScreen(this.canvas);
        break;
      case 4:
        screen = new TextScrollScreen(this.canvas, 4, Fonts.aboutTitle,
            Fonts.aboutBody);
        break;
      case 5:
        // Exit builds no screen, so the null check below skips setScreen.
        this.canvas.exitApp();
        break;
      default:
        break;
    }

    if (screen != null) {
      this.canvas.setScreen(screen);
    }

    this.canvas.setBusy(false);
  }
}
