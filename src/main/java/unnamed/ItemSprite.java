/*
 * Board item drawn from one strip image of seven frames, where the type picks the frame.
 * randomType draws a type with fixed odds out of 100. drawAt either clips to one frame and shifts
 * the strip so that frame lands at x, or hands over to the inherited explosion drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

public final class ItemSprite extends Entity {
    private static final Image itemsImage;
    public int type;

    /**
     * The bounds give type 6 4%, 1 17%, 2 17%, 5 16%, 4 14%, 3 16% and 0 16%; Math.abs of
     * Integer.MIN_VALUE stays negative, and its remainder falls under the first bound.
     */
    public static int randomType() {
        final int randomValue = Math.abs(AbstractMyMidlet.random.nextInt()) % 100;
        int type;
        if (randomValue < 4) {
            type = 6;
        }
        else if (randomValue < 21) {
            type = 1;
        }
        else if (randomValue < 38) {
            type = 2;
        }
        else if (randomValue < 54) {
            type = 5;
        }
        else if (randomValue < 68) {
            type = 4;
        }
        else if (randomValue < 84) {
            type = 3;
        }
        else {
            type = 0;
        }
        return type;
    }

    public ItemSprite(final int type) {
        this.type = type;
    }

    // the items image holds seven frames side by side
    public final int getFrameWidth() {
        return ItemSprite.itemsImage.getWidth() / 7;
    }

    public final int getFrameHeight() {
        return ItemSprite.itemsImage.getHeight();
    }

    public final void drawAt(final Graphics graphics, final int x, final int y) {
        if (!this.exploding) {
            graphics.setClip(x, y, this.getFrameWidth(), ItemSprite.itemsImage.getHeight());
            // For example, type 3 with 16-pixel frames draws the strip from x - 48, so only the
            // fourth frame shows inside the clip.
            graphics.drawImage(ItemSprite.itemsImage, x - this.type * this.getFrameWidth(), y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        this.drawExplosion(graphics, x, y);
    }

    static {
        itemsImage = BaseCanvas.loadImage("items.png");
    }
}
