/*
 * Tests the per-player combat memory kept as server saved data. Recording a style adds to that
 * player's count, and the profile picks dominant and secondary styles by count. Ties go to the
 * style declared earlier. Loading from NBT skips entries whose key is not a UUID and treats
 * missing counts as zero.
 */
package dev.prirofen.adaptivehostiles.data;

import static org.junit.jupiter.api.Assertions.*;
import static dev.prirofen.adaptivehostiles.adaptation.CombatStyle.*;

import dev.prirofen.adaptivehostiles.Session;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatMemoryTest {
    @TempDir static Path dir;
    static Session session;

    @BeforeAll
    static void start() throws Exception { session = Session.server(dir); }

    @AfterAll
    static void stop() throws Exception { session.close(); }

    @Test
    void tiesGoToTheEarlierDeclaredStyle() {
        // The data comes from the running server, and a random UUID keeps this profile apart from
        // any other.
        CombatMemorySavedData data = CombatMemorySavedData.get(session.server);
        UUID player = UUID.randomUUID();
        // With every count at 0 all styles tie, so the first two declared styles, MELEE and
        // PROJECTILE, come out as dominant and secondary.
        assertEquals(MELEE, data.profile(player).dominant(), "empty profile");
        assertEquals(PROJECTILE, data.profile(player).secondary(), "empty profile");
        // Each of the four styles is recorded twice, so all four stand at 2.
        for (CombatStyle style : new CombatStyle[] {MAGIC, EXPLOSION, FIRE, PROJECTILE}) {
            data.record(player, style);
            data.record(player, style);
        }
        // MAGIC rises to 3 and leads, and the three styles left at 2 are tied for second place.
        data.record(player, MAGIC);
        assertEquals(MAGIC, data.profile(player).dominant());
        assertEquals(PROJECTILE, data.profile(player).secondary(), "PROJECTILE, FIRE and EXPLOSION tie at 2");
        // EXPLOSION also reaches 3, so MAGIC drops to secondary.
        data.record(player, EXPLOSION);
        assertEquals(EXPLOSION, data.profile(player).dominant(), "a tie at 3 keeps EXPLOSION, declared before MAGIC");
        assertEquals(MAGIC, data.profile(player).secondary());
    }

    @Test
    void loadSkipsBadKeysAndDefaultsMissingCounts() {
        UUID second = UUID.randomUUID();
        // Saved layout: a Players compound keyed by UUID string, each entry holding counts under
        // lower-case style names.
        CompoundTag players = new CompoundTag();
        players.put("not-a-uuid", new CompoundTag());
        CompoundTag counts = new CompoundTag();
        counts.putInt("fire", 3);
        players.put(second.toString(), counts);
        CompoundTag root = new CompoundTag();
        root.put("Players", players);

        CombatMemorySavedData data = CombatMemorySavedData.load(root);
        assertEquals(3, data.profile(second).count(FIRE), "profiles after a bad key still load");
        // The total is the sum of all counts, and only fire is present, so it is 3.
        assertEquals(3, data.profile(second).total(), "missing counts load as 0");
        assertEquals(0, data.profile(second).mutationKills());
    }
}
