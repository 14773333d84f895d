package unnamed;

/**
 * 带索引的值类
 * 
 * 绑定下标和对应的值
 */
public final class IndexedItem {

	/**
	 * 元素的值
	 */
	public final Object value;

	/**
	 * 元素的索引（下标）
	 */
	public final int index;

	/**
	 * 构造函数：初始化带索引的值
	 * @param index 元素索引
	 * @param value 元素值
	 */
	public IndexedItem(int index, Object value) {
		// Pairs a position with its value; both are fixed at construction.
		this.value = value;
		this.index = index;
	}
}
