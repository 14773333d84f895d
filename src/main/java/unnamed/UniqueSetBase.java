/*
 * Base class holding a LinkedHashSet of items, which drops duplicates and keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class UniqueSetBase extends SelectableBase {

    /**
     * 按插入顺序保存唯一元素集合。
     */
    public final LinkedHashSet<Object> items;

    public UniqueSetBase() {
        this.items = new LinkedHashSet<>();
    }

}
