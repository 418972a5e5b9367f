// Stand-in for Mana and Artifice: a recipe with a progression tier.
package com.mna.api.recipes;

public interface IMARecipe {
    int getTier();
}
