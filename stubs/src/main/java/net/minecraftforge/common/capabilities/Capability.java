// Stand-in for Forge's Capability (stubs/): a capability, known by the name of its type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    public boolean isRegistered() { return registered; }
}
