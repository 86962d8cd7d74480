// Stand-in for Forge's ForgeConfigSpec (stubs/): sections, commented values with defaults and
// ranges, read from and written to a TOML file with night-config. A value that is missing, of the
// wrong type or out of range is set back to its default and written back.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    /** Reads the file, corrects it where needed, and serves its values from then on. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean changed = !Files.exists(file);
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        // Keys in the file that no value defines are left in place; Forge's correction removes
        // them.
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(loaded.get(value.path))) {
                // A number out of range is reset to its default here; Forge clamps it to the
                // nearest bound.
                loaded.set(value.path, value.defaultValue);
                changed = true;
            }
            loaded.setComment(value.path, value.comment);
        }
        sectionComments.forEach(loaded::setComment);
        if (changed) loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, comment, Boolean.class::isInstance);
        }

        private <V extends ConfigValue<T>, T> V add(V value, String name, T defaultValue, String comment, Predicate<Object> valid) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            value.path = valuePath;
            value.defaultValue = defaultValue;
            value.comment = comment;
            value.valid = valid;
            values.add(value);
            this.comment = null;
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values, sectionComments); }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        Object defaultValue;
        String comment;
        Predicate<Object> valid;

        protected Object raw() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.config.get(path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        public Double get() { return ((Number) raw()).doubleValue(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        public Boolean get() { return (Boolean) raw(); }
    }
}
