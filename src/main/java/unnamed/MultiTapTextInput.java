/*
 * Builds text from phone keypad presses in multi-tap style. A second press of the same key within
 * one second replaces the last character with the next one in that key's set; any other press
 * appends the key's first character. keyState 1 means the next press appends and 2 means it may
 * cycle. resetIfIdle returns it to 1 after a second with no key press, and '#' enters a space.
 */
package unnamed;

public final class MultiTapTextInput {  
  private final char[][] multiTapKeys = {
    { '0' }, { '1' }, { 'A', 'B', 'C', '2' }, { 'D', 'E', 'F', '3' },
    { 'G', 'H', 'I', '4' }, { 'J', 'K', 'L', '5' }, { 'M', 'N', 'O', '6' },
    { 'P', 'Q', 'R', 'S', '7' }, { 'T', 'U', 'V', '8' }, { 'W', 'X', 'Y', 'Z', '9' },
    { ' ' },
  };
  private final char[][] numericKeys = {
    { '0', '+' }, { '1' }, { '2' }, { '3' }, 
    { '4' }, { '5' }, { '6' }, { '7' }, { '8' }, { '9' },
    { ' ' },
  };
  private final char[][] activeKeys;
  
  public String text;
  private long lastKeyTime = 0;
  public int keyState = 1;
  
  public MultiTapTextInput(String initialText) {
    this(initialText, 1);
  }
  
  private MultiTapTextInput(String initialText, int numeric) {
    this.text = initialText;
    
    activeKeys = multiTapKeys;
  }
  
  public void backspace() {
    if (text.length() > 0)
      text = text.substring(0, text.length() - 1);    
  }
  
  public synchronized void resetIfIdle() {
    long currentTime = System.currentTimeMillis();
    if (lastKeyTime == 0 || lastKeyTime + 1000 < currentTime) 
      keyState = 1;
  }
  
  public synchronized void pressKey(int key) {
    // Any key other than a digit or '#' clears the timer and the state, so the next digit always
    // appends.
    if ((key < '0' || key > '9') && key != '#') {
      lastKeyTime = 0;
      keyState = 1;
      return;
    }
    
    int charSet = -1;
    char curChar = 0;
    // '#' maps to the last key set (space)
    int keyCode = key == '#' ? activeKeys.length - 1 : key - '0';
    long currentTime = System.currentTimeMillis();
    
    // Within 1000 ms of the previous press, every set is scanned for the last character, and
    // cycling happens only if that set is the pressed key's. Keys with a single character (0, 1,
    // #) always append. Example: pressing 2 three times quickly gives "A", then "B", then "C"; a
    // fourth press gives '2' and a fifth wraps back to 'A'.
    if (lastKeyTime != 0 && lastKeyTime + 1000 >= currentTime) {
      if (activeKeys[keyCode].length != 1 && text.length() > 0) {
        curChar = text.charAt(text.length() - 1);
        
        search: for (int i = 0; i < activeKeys.length; ++i) {
          for (int j = 0; j < activeKeys[i].length; ++j)
            if (curChar == activeKeys[i][j]) {
              charSet = i;
              break search;
            }
        }
        
        keyState = keyCode == charSet ? 2 : 1;
      } else
        keyState = 1;
    } else
      keyState = 1;
    
    lastKeyTime = currentTime;
    
    if (keyState == 1) {
      text += activeKeys[keyCode][0];
      keyState = 2;
    } else if (keyState == 2) {
      int offset = -1;
      for (int i = 0; i < activeKeys[charSet].length; ++i)
        if (activeKeys[charSet][i] == curChar) {
          offset = i;
          break;
        }
      
      if (offset != -1) {
        char newChar = activeKeys[charSet][(offset + 1) % activeKeys[charSet].length];
        text = text.substring(0, text.length() - 1) + newChar;
      }
    }
    
    // Text made only of whitespace is cleared, so '#' on empty text leaves it empty.
    if (text.trim().length() == 0)
      text = "";
  }
}
