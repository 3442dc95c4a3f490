// Stand-in for Minecraft's game options: the camera perspective.
package net.minecraft;

public class class_315 {
    public enum Perspective {
        /**
         * Minecraft's enum has a third value, a front-facing third-person view.
         */
        FIRST_PERSON, THIRD_PERSON;

        public boolean method_31034() { return this == FIRST_PERSON; }
    }

    public Perspective perspective = Perspective.FIRST_PERSON;

    public Perspective method_31044() { return perspective; }
}
