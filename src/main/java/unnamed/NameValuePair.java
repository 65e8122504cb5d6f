/*
 * Immutable pair whose NamedValue getters return the name and value given to the constructor.
 */
package unnamed;

public final class NameValuePair implements NamedValue {
  private final String name;
  private final String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

}
