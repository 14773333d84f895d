package unnamed;

/** What a shop card does when tapped (ShopCardAdapter.itemClickListener). */
public interface ClickHandler {
    void perform();
}
