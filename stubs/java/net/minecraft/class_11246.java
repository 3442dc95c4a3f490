// Stand-in for Minecraft's GUI render state, with the GUI renderer that draws it at the end of a frame:
// plain draws are printed as they come; an element gets its pipeline compiled and a buffer of the
// pipeline's format, writes its vertices, and is printed with each vertex read back through the format.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class class_11246 {
    private final List<Object> draws = new ArrayList<>();

    public void method_70919(class_11244 element) { draws.add(element); }

    public void add(String draw) { draws.add(draw); }

    public void render(PrintStream out) {
        for (Object draw : draws) {
            if (!(draw instanceof class_11244 e)) { out.println(draw); continue; }
            RenderPipeline pipeline = e.comp_4055();
            pipeline.compile();
            class_287 buffer = new class_287(pipeline.getVertexFormat(), 64);
            e.method_70917(buffer);
            out.println("element " + pipeline + " texture=" + e.comp_4056() + " bounds=" + e.comp_4274() + " scissor=" + e.comp_4069());
            buffer.printAndClose(out);
        }
        draws.clear();
    }
}
