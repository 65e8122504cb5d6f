/*
 * Full-screen canvas that shows a downloaded background image, an optional title bar, and a
 * numbered list of LabeledCommands that can be opened and closed. loadMenu fills the list from a
 * key/value table, keeping it sorted by priority, and then decodes the image. keyPressed opens or
 * closes the list with any key that is not a digit or game action, and moves the selection. FIRE
 * or digits 1 to 9 pass the chosen command to the listener, which also closes the list. paint
 * draws either the open list or a "Menu" tab at the bottom.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements Screen2 {
  /**
   * Kept here so activateCommand can call the listener directly; setCommandListener keeps it
   * matched with the one passed to the superclass.
   */
  private CommandListener cl;
  private Image backgroundImage;
  private String title;

  /**
   * Holds LabeledCommands only, in ascending priority; the selection and the digit keys index into
   * this order.
   */
  private Vector commands = new Vector();

  private boolean menuOpen;
  private int selectedIndex;

  public MenuCanvas(HttpUtil httpUtil) {
    this.setFullScreenMode(true);
  }

  /**
   * Other Command types are dropped. A new command goes before the first one with a strictly
   * higher priority, so equal priorities keep arrival order; for example [1,3] plus 2 gives
   * [1,2,3].
   */
  public final void addCommand(Command command) {
    if (command instanceof LabeledCommand) {
      LabeledCommand labeled = (LabeledCommand) command;

      for (int i = 0; i < this.commands.size(); ++i) {
        LabeledCommand existing;
        if ((existing = (LabeledCommand) this.commands.elementAt(i)).getPriority() > labeled.getPriority()) {
          this.commands.insertElementAt(labeled, i);
          return;
        }
      }

      this.commands.addElement(labeled);
    }

  }

  private void activateCommand(int index) {
    // Acts only while the list is open, a listener is set and the index is in range; the list then
    // closes and is repainted.
    if (this.menuOpen && this.cl != null && index >= 0 && index < this.commands.size()) {
      LabeledCommand cmd = (LabeledCommand) this.commands.elementAt(index);
      this.cl.commandAction(cmd, this);
      this.menuOpen = false;
      this.repaint();
    }
  }

  /**
   * Entries are read from keys Text0..Text9 with matching Uri keys, stopping at the first gap, so
   * at most ten commands are added. Nothing is loaded unless the content type starts with "image".
   */
  public final void loadMenu(Hashtable menu, String contentType, long contentLength, InputStream imageStream) {
    // contentType must be non-null. Unless it starts with "image", nothing (commands, title or
    // background) is loaded.
    if (contentType.startsWith("image")) {
      for (int i = 0; i < 10; i++) {
        String text = (String) menu.get("Text" + i);
        String uri = (String) menu.get("Uri" + i);
        if (text == null || uri == null) {
          break;
        }

        int type = HttpUtil.parseInt((String) menu.get("Type" + i), -1);
        // Any type outside 1 to 8, including the -1 default, becomes 8, which is Command.ITEM in
        // MIDP.
        if (type <= 0 || type > 8) {
          type = 8;
        }

        int priority = HttpUtil.parseInt((String) menu.get("Priority" + i), 0);
        this.addCommand(new LabeledCommand(null, type, priority, uri, (String) menu.get("Target" + i), text));
      }

      String menuTitle = (String) menu.get("Title");
      this.setTitle(menuTitle);

      try {
        // If decoding fails, the background keeps its previous value and paint shows plain black
        // where it is null.
        this.backgroundImage = Image.createImage(imageStream);
      } catch (Exception e) {
        // ignore - menu can continue without background
      }
    }
  }

  @Override
  public final void onShow() {
    // No special action needed when showing
  }

  @Override
  public final void onHide() {
    // No special action needed when hiding
  }

  protected final void keyPressed(int keyCode) {
    // KEY_NUM1 selects index 0, so KEY_NUM3 activates the third command. A digit past the list's
    // end falls through to the game-action handling below.
    if (this.menuOpen && keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
      int option = keyCode - KEY_NUM1;

      if (option >= 0 && option < this.commands.size()) {
        this.activateCommand(option);
        return;
      }
    }

    switch (this.getGameAction(keyCode)) {
      case UP:
        --this.selectedIndex;
        if (this.selectedIndex < 0) {
          this.selectedIndex = 0;
        }

        this.repaint();
        break;
      case LEFT:
      case RIGHT:
        break;
      case DOWN:
        ++this.selectedIndex;
        if (this.selectedIndex >= this.commands.size()) {
          // With no commands this sets selectedIndex to -1; the next UP brings it back to 0.
          this.selectedIndex = this.commands.size() - 1;
        }

        this.repaint();
        break;
      case FIRE:
        this.activateCommand(this.selectedIndex);
        break;
      default:
        switch (keyCode) {
          case KEY_NUM0:
          case KEY_NUM1:
          case KEY_NUM2:
          case KEY_NUM3:
          case KEY_NUM4:
          case KEY_NUM5:
          case KEY_NUM6:
          case KEY_NUM7:
          case KEY_NUM8:
          case KEY_NUM9:
            break;
          default:
            // Any key that is not a game action or a digit, such as a soft key, opens or closes
            // the list.
            this.menuOpen = !this.menuOpen;
            this.repaint();
        }
    }

  }

  protected final void paint(Graphics g) {
    int screenWidth = this.getWidth();
    int screenHeight = this.getHeight();
    Font font = g.getFont();
    // The bar is the font height plus 3 px of padding above and below, and the title is drawn at y
    // = 3 to match.
    int barHeight = font.getHeight() + 6;
    g.setColor(0);
    g.fillRect(0, 0, screenWidth, screenHeight);
    if (this.backgroundImage != null) {
      g.drawImage(this.backgroundImage, (screenWidth - this.backgroundImage.getWidth()) / 2,
          (screenHeight - this.backgroundImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }

    if (this.title != null) {
      g.setColor(3355443);
      g.fillRect(0, 0, screenWidth, barHeight);
      int titleWidth = font.stringWidth(this.title);
      g.setColor(16777215);
      g.drawString(this.title, (screenWidth - titleWidth) / 2, 3, Graphics.TOP | Graphics.LEFT);
    }

    if (this.menuOpen) {
      // Every row box shares the width of the widest numbered label plus 10 px.
      int maxWidth = 0;
      int itemHeight = font.getHeight() + 6;

      for (int i = 0; i < this.commands.size(); ++i) {
        LabeledCommand cmd = (LabeledCommand) this.commands.elementAt(i);
        int itemWidth = font.stringWidth((i + 1) + ".  " + cmd.getLabel());
        if (itemWidth > maxWidth) {
          maxWidth = itemWidth;
        }
      }

      // Rows are stacked so the last one ends at the bottom edge of the screen.
      int y = screenHeight - this.commands.size() * itemHeight;

      for (int i = 0; i < this.commands.size(); ++i) {
        LabeledCommand cmd = (LabeledCommand) this.commands.elementAt(i);
        String label = (i + 1) + ".  " + cmd.getLabel();
        if (this.selectedIndex == i) {
          g.setColor(14540253);
        } else {
          g.setColor(16777215);
        }

        g.fillRect(0, y, maxWidth + 10, itemHeight);
        if (this.selectedIndex == i) {
          g.setColor(16711680);
        } else {
          g.setColor(8947848);
        }

        g.drawRect(0, y, maxWidth + 10, itemHeight - 1);
        if (this.selectedIndex == i) {
          g.setColor(-16777216);
        } else {
          g.setColor(0);
        }

        g.drawString(label, 5, y + 3, Graphics.TOP | Graphics.LEFT);
        y += itemHeight;
      }
    } else {
      g.setColor(0);
      g.fillRect(0, screenHeight - barHeight, screenWidth, barHeight);
      int menuLabelWidth = font.stringWidth("Menu");
      g.setColor(3355443);
      g.fillRect(0, screenHeight - barHeight, menuLabelWidth + 10, barHeight);
      // The triangle gives the tab a slanted right edge 20 px wide.
      g.fillTriangle(menuLabelWidth + 10, screenHeight - barHeight, menuLabelWidth + 10, screenHeight,
          menuLabelWidth + 30, screenHeight);
      g.setColor(16777215);
      g.drawString("Menu", 5, screenHeight - barHeight + 3, Graphics.TOP | Graphics.LEFT);
    }

  }

  public final void setCommandListener(CommandListener listener) {
    super.setCommandListener(listener);
    this.cl = listener;
  }

  /**
   * The title lives only in this field and is drawn by paint; the Displayable title is cleared so
   * the system shows none.
   */
  public final void setTitle(String newTitle) {
    this.title = newTitle;
    super.setTitle(null);
  }
}
