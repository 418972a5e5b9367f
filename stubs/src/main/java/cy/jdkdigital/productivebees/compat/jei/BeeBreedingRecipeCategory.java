// Stand-in for Productive Bees: the JEI bee breeding category, whose icon is one of the registered bees.
package cy.jdkdigital.productivebees.compat.jei;

import java.util.Map;
import java.util.Objects;

public class BeeBreedingRecipeCategory {
    private final Object icon;

    /** bees: the registered bee ingredients by id; a missing icon bee fails the category. */
    public BeeBreedingRecipeCategory(Map<String, ?> bees) {
        Object bee = bees.get("productivebees:quarry_bee");
        this.icon = Objects.requireNonNull(bee, "Bee breeding icon productivebees:quarry_bee is not registered");
    }

    public Object getIcon() {
        return icon;
    }
}
