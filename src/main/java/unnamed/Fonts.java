/*
 * Builds all shared text resources once, when the class loads: two glyph encoders, three
 * strip-image fonts, pre-encoded help, about and button texts, and the vibration and sound
 * switches that the options screen toggles. Other screens read these static fields directly, so
 * the images must load and the strings must encode before any of them is used. Both switches start
 * on.
 */
package unnamed;

public final class Fonts {
    public static final BitmapFont menuFont;
    public static final BitmapFont menuFontShadow;
    public static final BitmapFont smallFont;
    public static final FontRenderer upperCaseText;
    public static final FontRenderer textEncoder;
    public static final int[] helpTitle;
    public static final int[] helpBody;
    public static final int[] aboutTitle;
    public static final int[] aboutBody;
    public static final int[] doneLabel;
    public static final int[] backLabel;
    private static boolean vibraOn;
    private static boolean soundOn;

    static {

        upperCaseText = new FontRenderer("ABCDEFGHIJKLMNOPQRSTUVWXYX ", false);
        textEncoder = new FontRenderer("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789. \\", false);
        FontRenderer.initialize(upperCaseText);
        // The same offset table goes to the menu font and its shadow image, so the two images must
        // share one layout.
        final int[][] array = new int[][]{
                {0, 16, 32, 48, 64, 80, 96, 112, 129, 137, 153, 170, 185, 203, 219},
                {0, 17, 33, 50, 67, 83, 99, 115, 131, 148, 164, 180, 196, 206}};
        menuFont = new StripSprite(BaseCanvas.loadImage("menu_font.png"), array);
        menuFontShadow = new StripSprite(BaseCanvas.loadImage("menu_font_shadow.png"), array);
        smallFont = new StripSprite(BaseCanvas.loadImage("small_font.png"), new int[][]{
                {0, 12, 24, 36, 48, 60, 72, 84, 96, 103, 115, 127, 139, 151, 163, 175, 187, 200, 213, 225},
                {0, 13, 25, 37, 54, 66, 78, 90, 102, 109, 121, 133, 145, 157, 169, 181, 193, 205, 212, 218}});
        // Spacing 0 overrides the BitmapFont default of 1, so glyphs sit edge to edge and
        // textWidth is the plain sum of glyph widths.
        menuFont.spacing = 0;
        menuFontShadow.spacing = 0;
        smallFont.spacing = 0;
        helpTitle = upperCaseText.encode("HELP");
        // The text is upper-cased before encoding because textEncoder's alphabet holds only
        // capitals, digits, the period, the space and the backslash.
        helpBody = textEncoder.encode("Chose your spaceship for different features in speed.\\\\Collect enemies and get 3 in a row, vertical, horizontal or diagonal.\\\\Collect special items to get special features and destroy even more enemies.\\\\Collect extra life to improve your score even more.".toUpperCase());
        aboutTitle = upperCaseText.encode("ABOUT");
        aboutBody = textEncoder.encode("Crazy Spacy version 1. April 2007\\\\Crazy Spacy is a brand of Chatplanet.example \u2013 The coolest chat ever.\\\\Developed by Acme Games Ltd.\\\\acmegames.example".toUpperCase());
        backLabel = textEncoder.encode("BACK");
        doneLabel = textEncoder.encode("DONE");
        vibraOn = true;
        soundOn = true;
    }

    public static boolean isVibraOn() {
        return vibraOn;
    }

    public static boolean isSoundOn() {
        return soundOn;
    }

    public static void setVibraOn(boolean b) {
        vibraOn = b;
    }

    public static void setSoundOn(boolean b) {
        soundOn = b;
    }
}
