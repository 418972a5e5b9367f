/*
 * Takes over large bulk hides in JEI's ingredient filter when the filter uses the low-memory
 * search, and exposes a resumable, time-sliced update through JeiTargetedVisibilityUpdater. The
 * head hook hands the hidden ingredients to JeiVisibilityRefreshScheduler and cancels JEI's own
 * handling. The update runs as begin, then process calls until one returns true, then finish;
 * cancel resets everything. Between calls the unique fields hold the iterators, the hidden uids
 * grouped by type and the running counts, so process must follow begin, and a second begin
 * discards an update in progress.
 */
package com.caltedex.magicvalleycompat.mixin;

import com.caltedex.magicvalleycompat.client.JeiTargetedVisibilityUpdater;
import com.caltedex.magicvalleycompat.client.JeiVisibilityRefreshScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.gui.ingredients.IListElement;
import mezz.jei.gui.ingredients.IngredientFilter;
import mezz.jei.gui.search.ElementSearchLowMem;
import mezz.jei.gui.search.IElementSearch;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = IngredientFilter.class, remap = false)
public abstract class JeiLowMemoryBulkVisibilityMixin implements JeiTargetedVisibilityUpdater {

    @Shadow
    private IElementSearch elementSearch;

    @Shadow
    @Final
    private IIngredientManager ingredientManager;

    @Unique
    private Iterator<? extends IListElement<?>> magicValleyCompat$visibilityIterator;

    @Unique
    private Iterator<?> magicValleyCompat$hiddenIterator;

    /**
     * The map is keyed by type identity rather than equals; each set holds the uids of the hidden
     * ingredients of that type.
     */
    @Unique
    private Map<IIngredientType<?>, Set<String>> magicValleyCompat$hiddenUidsByType;

    /**
     * Counts distinct uids across all types, so a duplicate hidden ingredient adds one.
     */
    @Unique
    private int magicValleyCompat$hiddenUidCount;

    /**
     * Set when a hidden entry is not an ITypedIngredient, which makes finish report -1.
     */
    @Unique
    private boolean magicValleyCompat$requiresFallback;

    @Unique
    private int magicValleyCompat$matched;

    @Unique
    private boolean magicValleyCompat$changed;

    @Shadow
    protected abstract <V> boolean updateHiddenState(IListElement<V> element);

    @Shadow
    public abstract void invalidateCache();

    @Shadow
    protected abstract void notifyListenersOfChange();

    @Inject(
            method = "onIngredientVisibilityChanged(Ljava/util/Collection;Z)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 1)
    private void magicValleyCompat$optimizeBulkRemoval(
            Collection<?> ingredients,
            boolean visible,
            CallbackInfo callback) {
        // Any of these leaves JEI's own method to run: showing, fewer than 8 ingredients, or
        // another search type. E.g. hiding 5 items goes the normal way, while hiding 20 under
        // low-memory search is scheduled.
        if (visible || ingredients.size() < 8
                || !(this.elementSearch instanceof ElementSearchLowMem)) {
            return;
        }
        JeiVisibilityRefreshScheduler.schedule((IngredientFilter) (Object) this, ingredients);
        callback.cancel();
    }

    @Override
    public void magicValleyCompat$beginHiddenIngredientUpdate(Collection<?> hiddenIngredients) {
        // Every field is reset so leftovers from an earlier run cannot leak into the counts.
        this.magicValleyCompat$hiddenIterator = hiddenIngredients.iterator();
        this.magicValleyCompat$hiddenUidsByType = new IdentityHashMap<>();
        this.magicValleyCompat$hiddenUidCount = 0;
        this.magicValleyCompat$requiresFallback = false;
        this.magicValleyCompat$visibilityIterator = null;
        this.magicValleyCompat$matched = 0;
        this.magicValleyCompat$changed = false;
    }

    // First collects the uids of the hidden ingredients, then walks all list elements
    // and updates those that match; returns true once both passes are done.
    @Override
    public boolean magicValleyCompat$processHiddenIngredientSlice(
            long deadlineNanos,
            int maximumElements) {
        // One budget covers both phases: with maximumElements 100 and 60 hidden entries left, the
        // same call can walk up to 40 list elements.
        int processed = 0;
        // Both limits are checked before each item, so a deadline already past processes nothing
        // and the call only reports progress.
        while (this.magicValleyCompat$hiddenIterator != null
                && this.magicValleyCompat$hiddenIterator.hasNext()
                && processed < maximumElements
                && System.nanoTime() < deadlineNanos) {
            Object hidden = this.magicValleyCompat$hiddenIterator.next();
            processed++;
            if (hidden instanceof ITypedIngredient<?> typedIngredient) {
                magicValleyCompat$addHiddenUid(typedIngredient);
            } else {
                this.magicValleyCompat$requiresFallback = true;
            }
        }

        // The element pass starts in the same call that drains the hidden iterator, and an empty
        // hidden collection goes straight to it. The elements are copied into a new list, so the
        // walk never iterates the search's own collection.
        if (this.magicValleyCompat$hiddenIterator != null
                && !this.magicValleyCompat$hiddenIterator.hasNext()) {
            this.magicValleyCompat$hiddenIterator = null;
            this.magicValleyCompat$visibilityIterator =
                    new ArrayList<>(this.elementSearch.getAllIngredients()).iterator();
        }

        if (this.magicValleyCompat$hiddenIterator != null) {
            return false;
        }

        while (this.magicValleyCompat$visibilityIterator.hasNext()
                && processed < maximumElements
                && System.nanoTime() < deadlineNanos) {
            IListElement<?> element = this.magicValleyCompat$visibilityIterator.next();
            processed++;
            ITypedIngredient<?> typedIngredient = element.getTypedIngredient();
            Set<String> hiddenUids =
                    this.magicValleyCompat$hiddenUidsByType.get(typedIngredient.getType());
            // The type lookup comes first, so elements of a type with no hidden uids skip the uid
            // computation.
            if (hiddenUids != null
                    && hiddenUids.contains(magicValleyCompat$getUid(typedIngredient))) {
                this.magicValleyCompat$matched++;
                // The OR-assignment keeps changed true once any element's hidden state has
                // changed.
                this.magicValleyCompat$changed |= updateHiddenState(element);
            }
        }
        return !this.magicValleyCompat$visibilityIterator.hasNext();
    }

    @Override
    public int magicValleyCompat$finishHiddenIngredientUpdate() {
        // Because && binds before ||, this falls back when an entry was untyped, or when uids were
        // collected but none matched. E.g. 10 uids with 0 matches gives -1, while an empty hidden
        // list gives 0 uids and returns 0.
        if (this.magicValleyCompat$requiresFallback
                || this.magicValleyCompat$matched == 0
                && this.magicValleyCompat$hiddenUidCount > 0) {
            magicValleyCompat$cancelHiddenIngredientUpdate();
            return -1;
        }

        int matched = this.magicValleyCompat$matched;
        // The cache is invalidated and listeners notified once for the whole batch, and only when
        // some element changed.
        if (this.magicValleyCompat$changed) {
            invalidateCache();
            notifyListenersOfChange();
        }
        // matched was read above because this reset clears it.
        magicValleyCompat$cancelHiddenIngredientUpdate();
        return matched;
    }

    @Override
    public void magicValleyCompat$cancelHiddenIngredientUpdate() {
        this.magicValleyCompat$hiddenIterator = null;
        this.magicValleyCompat$visibilityIterator = null;
        // The null check lets cancel run before any begin.
        if (this.magicValleyCompat$hiddenUidsByType != null) {
            this.magicValleyCompat$hiddenUidsByType.clear();
        }
        this.magicValleyCompat$hiddenUidsByType = null;
        this.magicValleyCompat$hiddenUidCount = 0;
        this.magicValleyCompat$requiresFallback = false;
        this.magicValleyCompat$matched = 0;
        this.magicValleyCompat$changed = false;
    }

    @Unique
    private <V> void magicValleyCompat$addHiddenUid(ITypedIngredient<V> typedIngredient) {
        String uid = magicValleyCompat$getUid(typedIngredient);
        Set<String> hiddenUids = this.magicValleyCompat$hiddenUidsByType
                .computeIfAbsent(typedIngredient.getType(), ignored -> new HashSet<>());
        if (hiddenUids.add(uid)) {
            this.magicValleyCompat$hiddenUidCount++;
        }
    }

    @Unique
    private <V> String magicValleyCompat$getUid(ITypedIngredient<V> typedIngredient) {
        IIngredientHelper<V> helper = this.ingredientManager.getIngredientHelper(typedIngredient.getType());
        // Hidden entries and list elements both use the Ingredient uid context, so the two sides
        // produce comparable keys.
        return helper.getUniqueId(typedIngredient.getIngredient(), UidContext.Ingredient);
    }
}
