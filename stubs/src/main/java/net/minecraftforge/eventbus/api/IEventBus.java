// Stand-in for Forge's event bus (stubs/).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the public static @SubscribeEvent methods of a class. */
    void register(Object target);

    void post(Event event);
}
