// Stand-in for Minecraft's vertex consumer provider and its immediate form: a layer's vertices wait in a
// buffer until the layer is drawn, when they are printed (relative to the camera, as the caller gave them).
package net.minecraft;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new HashMap<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287(class_1921.FORMAT, 256));
        }

        public void method_22994(class_1921 layer) {
            class_287 buffer = pending.remove(layer);
            if (buffer == null) return;
            PrintStream out = class_310.method_1551().out;
            out.println("quad " + layer);
            buffer.printAndClose(out);
        }
    }
}
