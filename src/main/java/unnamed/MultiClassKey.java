/*
 * Combines up to three classes into one key with value equality. The first two must be non-null,
 * and the third may be null.
 */
package unnamed;

public final class MultiClassKey {
  public Class firstClass;
  public Class secondClass;
  public Class thirdClass;

  /**
   * Leaves every field null, so equals and hashCode throw until firstClass and secondClass are
   * set.
   */
  public MultiClassKey() {}

  /**
   * Constructor for a new MultiClassKey with the given classes.
   *
   * @param first The primary class.
   * @param second The secondary class.
   */
  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    this.firstClass = first;
    this.secondClass = second;
    this.thirdClass = third;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MultiClassKey that = (MultiClassKey) o;

    // Dereferences firstClass and secondClass directly; only thirdClass is compared null-safely.
    if (!firstClass.equals(that.firstClass)) return false;
    if (!secondClass.equals(that.secondClass)) return false;
    if (!java.util.Objects.equals(thirdClass, that.thirdClass)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = firstClass.hashCode();
    result = 31 * result + secondClass.hashCode();
    // A null third class adds 0, so it hashes like any key whose third class has hash 0.
    result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The third class is left out, so keys differing only there print alike.
    return "MultiClassKey{" + "first=" + firstClass + ", second=" + secondClass + '}';
  }
}
