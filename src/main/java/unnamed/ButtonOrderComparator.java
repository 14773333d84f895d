/*
 * Orders toggle-group buttons so that unchecked buttons come before checked ones and unpressed
 * before pressed ones. When both flags tie, the buttons fall back to their child index in the
 * group.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
  public final MaterialButtonToggleGroup group;

  public ButtonOrderComparator(MaterialButtonToggleGroup group) {
    this.group = group;
  }

  @Override
  public int compare(Object a, Object b) {
    MaterialButton aButton = (MaterialButton) a;
    MaterialButton bButton = (MaterialButton) b;
    // Boolean.compareTo ranks false below true, so comparing an unchecked button with a checked
    // one returns a negative value and the checked button sorts later.
    int checkedComp = Boolean.valueOf(aButton.isChecked())
        .compareTo(Boolean.valueOf(bButton.isChecked()));
    if (checkedComp != 0) {
      return checkedComp;
    }
    int pressedComp = Boolean.valueOf(aButton.isPressed())
        .compareTo(Boolean.valueOf(bButton.isPressed()));
    if (pressedComp != 0) {
      return pressedComp;
    }
    // This step is reached only when both flags match, so group order breaks the tie.
    ViewGroup group = this.group;
    return Integer.valueOf(group.indexOfChild(aButton))
        .compareTo(Integer.valueOf(group.indexOfChild(bButton)));
  }

}
