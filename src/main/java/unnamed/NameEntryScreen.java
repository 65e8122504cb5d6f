/*
 * Screen where the player types a name for a score with multi-tap keys. Each key press goes to the
 * MultiTapTextInput, and its text is encoded again for the small font; names stop at 10 characters
 * and may not begin with a space. Key code -6 with a non-blank name puts the score into the
 * HistoryStore table at its rank, saves it if it made the table, and moves to the high score
 * screen. paint draws the prompt, the name centered in a bar, a DONE label once the name has
 * non-space characters, and a blinking cursor.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class NameEntryScreen extends BaseScreen {
    private MultiTapTextInput nameInput;
    private final int[] promptText;
    private int[] nameText;
    private int score;
    private boolean hasNameChars;

    public NameEntryScreen(final GameCanvas gameCanvas, final int score) {
        super(gameCanvas);
        this.score = score;
        this.nameInput = new MultiTapTextInput("");
        this.nameText = Fonts.textEncoder.encode(this.nameInput.text);
        this.promptText = Fonts.textEncoder.encode("ENTER YOUR NAME");
    }

    public final void paint(final Graphics graphics) {
        this.nameInput.resetIfIdle();
        graphics.drawImage(Screen.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.barImage, this.canvas.getWidth() / 2, this.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        if (this.hasNameChars) {
            Fonts.smallFont.drawTextAligned(graphics, Fonts.doneLabel, 1, this.canvas.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        }
        Fonts.smallFont.drawTextAligned(graphics, this.promptText, this.canvas.getWidth() / 2, this.barMargin, Graphics.TOP | Graphics.HCENTER);
        Fonts.smallFont.drawTextAligned(graphics, this.nameText, this.canvas.getWidth() / 2, this.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        final int textWidth = Fonts.smallFont.textWidth(this.nameText);
        final int lineHeight = Fonts.smallFont.getLineHeight();
        // blinking cursor after the entered text
        if (this.nameInput.keyState == 1 && this.nameInput.text.length() < 10 && System.currentTimeMillis() % 800L < 400L) {
            graphics.setColor(16777215);
            // The cursor sits 2 pixels right of the centered text's right edge: a canvas 176 wide
            // and text 40 wide give x = 108 + 2 = 110, and it shows for 400 ms of every 800.
            graphics.fillRect((this.canvas.getWidth() + textWidth) / 2 + 2, (this.canvas.getHeight() - lineHeight) / 2, lineHeight / 3, lineHeight);
        }
    }

    public final void onKey(final int keyCode, final boolean longPress) {
        final int action = this.canvas.toGameAction(keyCode);
        // This branch does not return, so the same key also reaches the editing code below.
        if (!longPress && keyCode == -6 && this.nameInput.text.trim().length() > 0) {
            this.canvas.setBusy(true);
            final HistoryStore historyStore = HistoryStore.getInstance();
            int rank;
            // Finds the first entry whose value is below the score, so equal scores go after
            // existing ones.
            for (rank = 0; this.score <= historyStore.getValue(rank); ++rank) {
            }
            // A rank at or past the item count means the score beat no kept entry, so nothing is
            // saved; with entries 900, 700, 500, 300 and 100, a score of 500 gets rank 3.
            if (rank < historyStore.getItemCount()) {
                historyStore.insertItem(this.nameInput.text, this.score, rank);
                historyStore.save();
            }
            // The high score screen is shown even when the score did not make the table.
            this.canvas.setScreen(new HighScoreScreen(this.canvas));
            this.canvas.setBusy(false);
        }
        // LEFT is backspace, except from the 4 key, which goes on to text input.
        if (action == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) {
            this.nameInput.backspace();
            this.nameText = Fonts.textEncoder.encode(this.nameInput.text);
        }
        else {
            this.nameInput.pressKey(keyCode);
            final String text;
            // A leading space or an 11th character is undone right away, and nameText keeps its
            // previous encoding.
            if ((text = this.nameInput.text).startsWith(" ") || text.length() > 10) {
                this.nameInput.backspace();
            }
            else {
                this.nameText = Fonts.textEncoder.encode(this.nameInput.text);
            }
        }
        // Uses the trimmed text, the same test as the save key, so DONE shows exactly when saving
        // is possible.
        this.hasNameChars = (this.nameInput.text.trim().length() > 0);
    }
}
