// Stand-in for Forge's NonNullSupplier (stubs/).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
