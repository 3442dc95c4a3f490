// Stand-in for Minecraft's custom payload and its id.
package net.minecraft;

public interface class_8710 {
    record class_9154<T extends class_8710>(class_2960 id) {}

    class_9154<? extends class_8710> method_56479();
}
