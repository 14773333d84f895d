/*
 * Checks whether a menu is valid and sets its selected state.
 */
package unnamed;

public interface SelectionValidator {

  boolean isValid(MenuData menu);

  void setSelected(MenuData menu, boolean isSelected);
}
