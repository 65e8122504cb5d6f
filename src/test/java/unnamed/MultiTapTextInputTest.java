/*
 * Checks multi-tap typing on MultiTapTextInput alone, with keys fed to pressKey.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MultiTapTextInputTest {

    static MultiTapTextInput type(String keys) {
        MultiTapTextInput input = new MultiTapTextInput("");
        for (char key : keys.toCharArray())
            input.pressKey(key);
        return input;
    }

    @Test
    public void aKeyPressedAgainCyclesItsLettersAndAnyOtherKeyStartsANewOne() {
        // Five presses of '2' cycle back to A.
        assertEquals("A", type("22222").text);
        // Key 3 after two presses of 2 starts a new letter: B, then D.
        assertEquals("BD", type("223").text);
        // keys of one character append again, and a key that is no digit ends the cycle
        MultiTapTextInput input = type("211");
        assertEquals("A11", input.text);
        input.pressKey('2');
        input.pressKey(-4);
        input.pressKey('2');
        // The -4 ended the cycle, so the second '2' added another A.
        assertEquals("A11AA", input.text);
        input.backspace();
        assertEquals("A11A", input.text);
    }

    @Test
    public void afterASecondTheSameKeyStartsANewLetterAndHashTypesASpace() throws Exception {
        MultiTapTextInput input = type("2");
        // The last key is dated 1100 ms back, past the one-second limit.
        Host.set(input, "lastKeyTime", System.currentTimeMillis() - 1100);
        input.pressKey('2');
        assertEquals("AA", input.text);
        input.pressKey('#');
        assertEquals("AA ", input.text);
        // A leading space is not typed.
        assertEquals("", type("#").text);
    }
}
