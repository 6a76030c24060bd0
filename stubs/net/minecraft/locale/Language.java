// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.locale;
import java.util.HashMap;
import java.util.Map;

/** Translations from the loaded assets/<namespace>/lang/en_us.json files. */
public final class Language {
    public static final Map<String, String> ENTRIES = new HashMap<>();

    /** A missing minecraft key reads as its last word capitalised; any other missing key reads as the key. */
    public static String get(String key) {
        String value = ENTRIES.get(key);
        if (value != null || !key.contains(".minecraft.")) return value != null ? value : key;
        String word = key.substring(key.lastIndexOf('.') + 1).replace('_', ' ');
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }
}
