/*
 * A popup choice group with no label in which each entry carries a separate value string. getValue
 * returns the value of the selected entry and getName the fixed name, so it can be read like any
 * other NamedValue.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

public final class NamedChoiceGroup
    extends ChoiceGroup
    implements NamedValue {
  private final Vector values = new Vector();

  private final String name;

  public NamedChoiceGroup(String name) {
    super(null, Choice.POPUP);
    this.name = name;
  }
  
  /**
   * A plain append uses the display text as the value.
   */
  public int append(String stringPart, Image imagePart) {
    return appendWithValue(stringPart, imagePart, stringPart);
  }
  
  /**
   * The value is stored at the same index in values that the new entry gets in the group.
   */
  public int appendWithValue(String stringPart, Image imagePart, String value) {
    values.addElement(value);
    return super.append(stringPart, imagePart);
  }

  public String getValue() {
    int selectedIndex = this.getSelectedIndex();
    // Returns an empty string when nothing is selected.
    return selectedIndex == -1 ? "" : values.elementAt(selectedIndex).toString();
  }

  public String getName() {
    return name;
  }
}
