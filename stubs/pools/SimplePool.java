// Stand-in for androidx core's Pools.SimplePool.
package pools;

public final class SimplePool {
    private final Object[] pool;

    public SimplePool(int maxPoolSize) {
        this.pool = new Object[maxPoolSize];
    }
}
