/*
 * Mixin accessor exposing class_287's fields and its method_60805 call; DirectVertexConsumer uses
 * invokeBeginVertex's result as the address it writes each new vertex to.
 */
package sigma.yogi.render.mixin;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_287;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_287.class)
public interface BufferBuilderAccessor {
    @Accessor("field_52072")
    long getVertexPointer();

    @Invoker("method_60805")
    long invokeBeginVertex();

    @Accessor("field_1565")
    VertexFormat getVertexFormat();

    @Accessor("field_52074")
    int getVertexSizeByte();
}
