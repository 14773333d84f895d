/*
 * Constant default index of 0; the static block also constructs a Locale without keeping it.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new Locale("", "");  // 创建一个空的 Locale 对象
    }
}
