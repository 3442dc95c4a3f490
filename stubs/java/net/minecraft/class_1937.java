// Stand-in for Minecraft's world, shared by the client and the integrated server: its players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    private final List<class_1657> players = new ArrayList<>();

    public List<class_1657> method_18456() { return players; }
}
