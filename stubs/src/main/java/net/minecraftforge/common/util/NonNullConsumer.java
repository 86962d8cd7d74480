// Stand-in for Forge's NonNullConsumer (stubs/).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
