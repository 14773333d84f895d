package unnamed;

/**
 * A category title row in the shop page's goods list.
 */
public final class CategoryTitle {
    public final String title;

    public CategoryTitle(String title) {
        this.title = title;
    }
}
