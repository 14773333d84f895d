/*
 * Holds an ElementArray of items. clear() nulls its slots and zeroes its size only while size is
 * not positive; otherwise it touches the first element and calls Guards.fail.
 */
package unnamed;

/**
 * 清理时释放所持元素的持有者。
 */
public class ListResetter extends ClearableModel {

    /** 持有的元素 */
    public final ElementArray items = new ElementArray();

    @Override
    public final void clear() {
        ElementArray items = this.items;
        int count = items.size;
        Object[] values = items.values;
        if (count <= 0) {
            // 逐项释放元素引用
            for (int i = 0; i < count; i++) {
                values[i] = null;
            }
            items.size = 0;
        } else {
            // 仍有元素时校验首元素后调用 fail
            values[0].getClass();
            Guards.fail();
        }
    }
}
