/*
 * Shared defaults: one fixed execution mode and one fixed level, each the INSTANCE singleton of
 * its type.
 */
package unnamed;

public abstract class AppDefaults {
    // 默认模式
    public static final ExecutionMode defaultMode = ExecutionMode.INSTANCE;
    // 默认级别
    public static final ExecutionLevel defaultLevel;

    static {
        defaultLevel = ExecutionLevel.INSTANCE;
    }
}
