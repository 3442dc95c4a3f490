// Stand-in for Minecraft's cycling button: a press moves to the next value and calls back.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    public interface UpdateCallback<T> { void onValueChange(class_5676<T> button, T value); }

    public static final class Builder<T> {
        private final Function<T, class_2561> valueText;
        private List<T> values = List.of();
        private T initial;

        private Builder(Function<T, class_2561> valueText) { this.valueText = valueText; }

        @SafeVarargs
        public final Builder<T> method_32624(T... values) { this.values = List.of(values); return this; }

        public Builder<T> method_32619(T value) { initial = value; return this; }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, UpdateCallback<T> callback) {
            return new class_5676<>(x, y, width, height, label, this, callback);
        }
    }

    private final class_2561 label;
    private final Builder<T> builder;
    private final UpdateCallback<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 label, Builder<T> builder, UpdateCallback<T> callback) {
        super(x, y, width, height);
        this.label = label;
        this.builder = builder;
        this.callback = callback;
        this.value = builder.initial;
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> valueText) { return new Builder<>(valueText); }

    @Override
    public class_2561 getMessage() { return class_2561.method_43470(label.string() + ": " + builder.valueText.apply(value).string()); }

    @Override
    public void onPress() {
        List<T> values = builder.values;
        // Minecraft steps backward while Shift is held. Here a press always steps forward.
        value = values.get((values.indexOf(value) + 1) % values.size());
        callback.onValueChange(this, value);
    }
}
