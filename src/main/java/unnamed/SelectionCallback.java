/*
 * Callback for a selection flow: preview, show an item, select it, dismiss.
 */
package unnamed;

public interface SelectionCallback {

  void onPreview();

  void onShow(SelectionItem item);

  void onSelect(SelectionItem item);

  void onDismiss();
}
