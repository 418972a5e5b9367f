// Stand-in for Society Trading: a shop definition, matched to a villager profession or an entity type.
package io.github.chakyl.societytrading.data;

import net.minecraft.world.entity.EntityType;

public record Shop(String shopID, String villagerProfession, EntityType<?> entity) {}
