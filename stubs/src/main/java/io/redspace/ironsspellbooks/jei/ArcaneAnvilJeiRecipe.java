// Stand-in for Iron's Spells 'n Spellbooks: a JEI display recipe of the Arcane Anvil.
package io.redspace.ironsspellbooks.jei;

public class ArcaneAnvilJeiRecipe {
    private final Type type;
    // Spell id for scroll recipes (e.g. "irons_spellbooks:fireball"); null for item upgrades.
    private final String spellId;

    public ArcaneAnvilJeiRecipe(Type type, String spellId) {
        this.type = type;
        this.spellId = spellId;
    }

    public String getSpellId() {
        return spellId;
    }

    public enum Type {
        Scroll_Upgrade,
        Imbue,
        Item_Upgrade
    }
}
