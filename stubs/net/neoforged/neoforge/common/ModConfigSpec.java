// Stand-in for NeoForge's ModConfigSpec; night-config's ConfigSpec resets wrong values.
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;

public final class ModConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private Config config;

    public void acceptConfig(Config config) {
        spec.correct(config);
        this.config = config;
    }

    private <T> T get(String path) {
        if (config == null) {
            throw new IllegalStateException("Config is not loaded");
        }
        return config.get(path);
    }

    public static class Builder {
        private final ModConfigSpec built = new ModConfigSpec();
        private String section = "";

        public Builder push(String name) {
            section += name + ".";
            return this;
        }

        public Builder pop() {
            section = section.replaceFirst("[^.]*\\.$", "");
            return this;
        }

        /**
         * Drops the text, whereas NeoForge writes it above the setting in the file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            String path = section + name;
            built.spec.define(path, defaultValue);
            return () -> built.get(path);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            String path = section + name;
            built.spec.defineList(path, defaultValue, elementValidator);
            return () -> built.get(path);
        }

        public ModConfigSpec build() {
            return built;
        }
    }

    public interface ConfigValue<T> {
        T get();
    }

    public interface BooleanValue extends ConfigValue<Boolean> {
    }
}
