/*
 * Tests the Chimera armor set bonus on the first online player. Only a Chimera helmet worn on the
 * head applies the set, and it counts the genes socketed in Chimera pieces. Each gene style gives
 * its own effect, and three of the same style raise it to level II. wear removes all armor and
 * ticks long enough for old effects to run out, then equips the pieces and ticks once to read the
 * new effects.
 */
package dev.prirofen.adaptivehostiles.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.prirofen.adaptivehostiles.Session;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.adaptation.GeneSocket;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChimeraArmorRulesTest {
    static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    /**
     * Short aliases keep the gene lists readable, with one letter per slot from head to feet.
     */
    static final CombatStyle M = CombatStyle.MELEE, F = CombatStyle.FIRE, P = CombatStyle.PROJECTILE, E = CombatStyle.EXPLOSION;
    @TempDir static Path dir;
    static Session session;
    static ServerPlayer dev;

    @BeforeAll
    static void start() throws Exception {
        session = Session.server(dir);
        dev = session.server.getPlayerList().getPlayers().get(0);
    }

    @AfterAll
    static void stop() throws Exception { session.close(); }

    /** The four Chimera pieces with these genes (null: empty socket). */
    static ItemStack[] set(CombatStyle... genes) {
        ItemStack[] pieces = {new ItemStack(ModItems.CHIMERA_HELMET.get()), new ItemStack(ModItems.CHIMERA_CHESTPLATE.get()),
            new ItemStack(ModItems.CHIMERA_LEGGINGS.get()), new ItemStack(ModItems.CHIMERA_BOOTS.get())};
        // A null gene leaves that piece's socket empty.
        for (int i = 0; i < 4; i++) if (genes[i] != null) GeneSocket.set(pieces[i], genes[i]);
        return pieces;
    }

    /** Puts a non-Chimera item with this gene in place of piece i. */
    static ItemStack[] swap(ItemStack[] pieces, int i, CombatStyle gene) {
        // The cinder core still gets a gene, so the set has to ignore it for not being a Chimera
        // piece rather than for lacking a gene.
        pieces[i] = new ItemStack(ModItems.CINDER_CORE.get());
        GeneSocket.set(pieces[i], gene);
        return pieces;
    }

    /** Lets old effects lapse, dresses Dev, ticks once and returns Dev's effects. */
    static String wear(ItemStack... pieces) {
        for (EquipmentSlot slot : SLOTS) dev.setItemSlot(slot, ItemStack.EMPTY);
        // The set effects last 35 ticks, so 40 empty ticks let any effects from the last test
        // expire.
        for (int tick = 0; tick < 40; tick++) dev.tick();
        for (int i = 0; i < 4; i++) dev.setItemSlot(SLOTS[i], pieces[i]);
        dev.tick();
        return dev.getActiveEffects().toString();
    }

    @Test
    void onlyAWornChimeraHelmetApplies() {
        // The head slot holds a cinder core, so the three fire pieces give nothing.
        assertEquals("[]", wear(swap(set(F, F, F, F), 0, F)), "no Chimera helmet on the head");
        ((ChimeraArmorItem) ModItems.CHIMERA_CHESTPLATE.get()).applyArmorSet(dev.level(), dev);
        assertTrue(dev.getActiveEffects().isEmpty(), "a chestplate never applies the set");
    }

    @Test
    void eachGeneGivesItsEffectAndThreeGiveLevelTwo() {
        assertEquals("[minecraft:resistance I 35t, minecraft:fire_resistance I 35t]", wear(set(M, F, M, F)));
        // Three explosion genes give absorption II and the single magic gene gives regeneration I.
        assertEquals("[minecraft:absorption II 35t, minecraft:regeneration I 35t]", wear(set(E, E, CombatStyle.MAGIC, E)));
    }

    @Test
    void emptySocketsAndOtherItemsAddNothing() {
        assertEquals("[minecraft:speed I 35t]", wear(swap(set(null, P, P, P), 2, P)));
    }
}
