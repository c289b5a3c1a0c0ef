// Stand-in for NeoForge's ModContainer; loadConfig is a world load's part.
package net.neoforged.fml;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private ModConfigSpec spec;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /**
     * The type is ignored and only the latest spec is kept.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        this.spec = spec;
    }

    public void loadConfig(Path folder) {
        spec.acceptConfig(new TomlParser().parse(folder.resolve(modId + "-server.toml"), FileNotFoundAction.READ_NOTHING));
    }
}
