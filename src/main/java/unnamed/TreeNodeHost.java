/*
 * Declares membership, insert and remove checks on ImageRequest nodes, plus access to a root host.
 */
package unnamed;

public interface TreeNodeHost {

    boolean isEmpty();

    boolean contains(ImageRequest node);

    boolean canRemove(ImageRequest node);

    void insert(ImageRequest node);

    boolean canInsert(ImageRequest node);

    void remove(ImageRequest node);

    TreeNodeHost getRoot();
}
