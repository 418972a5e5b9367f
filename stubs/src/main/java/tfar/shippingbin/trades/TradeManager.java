// Stand-in for Shipping Bin: reloads the sell prices from every JSON file under data/*/trades.
package tfar.shippingbin.trades;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TradeManager {
    /** A sell entry: the item id and how many coins one item pays. */
    public record Trade(ResourceLocation item, int price) {}

    private final Map<ResourceLocation, Trade> trades = new LinkedHashMap<>();

    /** apply: called with every trades file of the reload; a file of another schema fails the reload. */
    protected void m_5787_(Map<ResourceLocation, JsonElement> resources) {
        Map<ResourceLocation, Trade> loaded = new LinkedHashMap<>();
        resources.forEach((id, element) -> {
            JsonObject object = element.getAsJsonObject();
            if (!object.has("item") || !object.has("price")) {
                throw new JsonParseException("Trade " + id + " needs 'item' and 'price'");
            }
            loaded.put(id, new Trade(new ResourceLocation(object.get("item").getAsString()), object.get("price").getAsInt()));
        });
        trades.clear();
        trades.putAll(loaded);
    }

    public Map<ResourceLocation, Trade> getTrades() {
        return Map.copyOf(trades);
    }
}
