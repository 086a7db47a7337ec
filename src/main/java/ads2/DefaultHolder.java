/*
 * Singleton whose static defaultFlow is built once at class load from
 * ComponentFactory.enumListFactory.
 */
package ads2;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE;
    public static final kj.t_2 defaultFlow;

    static {
        DefaultHolder holder = new DefaultHolder();
        INSTANCE = holder;
        defaultFlow = kj.k_2.b(ComponentFactory.enumListFactory);
    }

}
