// Stand-in for Minecraft's entity hit result.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        super(class_240.field_1331);
        this.entity = entity;
    }

    public class_1297 method_17782() { return entity; }
}
