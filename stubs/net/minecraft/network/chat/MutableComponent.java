// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.network.chat;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments, a style and appended siblings. */
public final class MutableComponent implements Component {
    /**
     * Only %s and %n$s are matched; a literal %% is left as written here, while Minecraft turns it
     * into one percent sign.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent withStyle(ChatFormatting color) { style = style.withColor(color); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> change) { style = change.apply(style); return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    @Override public Style getStyle() { return style; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        Matcher matcher = ARGUMENT.matcher(Language.get(key));
        StringBuilder out = new StringBuilder();
        for (int next = 0; matcher.find(); ) {
            int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
            Object arg = index < args.length ? args[index] : "";
            matcher.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return matcher.appendTail(out).toString();
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (text != null) json.addProperty("text", text);
        if (key != null) {
            json.addProperty("translate", key);
            JsonArray with = new JsonArray();
            for (Object arg : args) if (arg instanceof MutableComponent c) with.add(c.toJson()); else with.add(String.valueOf(arg));
            json.add("with", with);
        }
        // The colour is written as its enum constant name, such as RED, which fromJson reads back
        // with valueOf; Minecraft writes lowercase names such as red.
        if (style.getColor() != null) json.addProperty("color", style.getColor().name());
        if (style.getInsertion() != null) json.addProperty("insertion", style.getInsertion());
        JsonArray extra = new JsonArray();
        siblings.forEach(sibling -> extra.add(((MutableComponent) sibling).toJson()));
        json.add("extra", extra);
        return json;
    }

    public static MutableComponent fromJson(JsonObject json) {
        List<Object> args = new ArrayList<>();
        if (json.has("with")) for (JsonElement arg : json.getAsJsonArray("with")) args.add(arg.isJsonObject() ? fromJson(arg.getAsJsonObject()) : arg.getAsString());
        MutableComponent result = json.has("text") ? Component.literal(json.get("text").getAsString()) : Component.translatable(json.get("translate").getAsString(), args.toArray());
        if (json.has("color")) result.withStyle(ChatFormatting.valueOf(json.get("color").getAsString()));
        if (json.has("insertion")) result.withStyle(style -> style.withInsertion(json.get("insertion").getAsString()));
        // An absent extra array makes this loop throw a NullPointerException here, whereas
        // Minecraft treats it as no siblings.
        for (JsonElement sibling : json.getAsJsonArray("extra")) result.append(fromJson(sibling.getAsJsonObject()));
        return result;
    }
}
