// Stand-in for Minecraft's entity base class; players are the only entities here.
package net.minecraft;

public abstract class class_1297 {
}
