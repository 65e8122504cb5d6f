package unnamed;

/**
 * Packs a text string into a packed int array for compact storage.
 * Each character is stored as a 1-based index into the alphabet,
 * four characters per int.
 */
public final class FontRenderer {

    private String alphabet;
    /** Shared instance. */
    private static FontRenderer instance = null;

    public static FontRenderer getInstance() {
        return instance;
    }

    public static void initialize(FontRenderer fr) {
        instance = fr;
    }

    public FontRenderer(String chars, boolean f) {
        alphabet = chars;
    }

    public final int[] encode(String text) {
        int[] rawIndices = new int[text.length()];
        for (int i = 0; i < text.length(); i++) {
            // Characters missing from the alphabet pack as 0, because indexOf returns -1.
            rawIndices[i] = alphabet.indexOf(text.charAt(i)) + 1;
        }
        // Rounds up. For example, five characters need two ints.
        int intCount = rawIndices.length / 4;
        if (rawIndices.length % 4 != 0) {
            intCount++;
        }
        int[] packed = new int[intCount];
        for (int i = 0; i < packed.length; i++) {
            int word = 0;
            for (int j = 0; j < 4 && (i << 2) + j < rawIndices.length; j++) {
                // Character 4i+j goes into byte j, lowest byte first. For example, indices 1, 2, 3
                // pack to 0x030201. Indices above 255 spill into the next byte.
                word |= rawIndices[(i << 2) + j] << (j % 4 << 3);
            }
            packed[i] = word;
        }
        return packed;
    }
}
