// Stand-in for Minecraft's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag extends LinkedHashMap<String, Object> {
    public CompoundTag() {
    }

    public CompoundTag(Map<String, ?> values) {
        super(values);
    }
}
