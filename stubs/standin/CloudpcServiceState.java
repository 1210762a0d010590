package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for what the cloud PC service keeps about its plans (sample data in data/cloudpc_services.json): the
 * catalogue, the meals each account has paid for, the orders (payment never completes here, so every order stays
 * unpaid), the queue for a free machine, often-used plans, trials left, each user's server (idc), line mode and the
 * root-mode reports. Accounts are CloudpcState's; read and changed under ServerState's lock.
 */
public final class CloudpcServiceState {
    private final ServerState server;
    JsonObject catalog;
    /** Meal (product attr) codes paid for, by user name. */
    final Map<String, Set<String>> owned = new HashMap<>();
    /** Orders as "user name|product code|attr code|state". */
    final List<String> orders = new ArrayList<>();
    /** Users waiting for a free machine, first first, as "user name|product code". */
    final List<String> queue = new ArrayList<>();
    final Map<String, Set<String>> ofenUsed = new HashMap<>();
    final Map<String, Integer> trialsLeft = new HashMap<>();
    final Map<String, String> idcOf = new HashMap<>();
    /** Line mode by user: "2" automatic, "1" manual. */
    final Map<String, String> speedMode = new HashMap<>();
    /** Root-mode switches reported, as "user name|root_mode". */
    final List<String> rootReports = new ArrayList<>();
    int freeMachines;

    CloudpcServiceState(ServerState server) {
        this.server = server;
    }

    synchronized void reset() {
        catalog = server.readJson("cloudpc_services.json").getAsJsonObject();
        owned.clear();
        orders.clear();
        queue.clear();
        ofenUsed.clear();
        trialsLeft.clear();
        idcOf.clear();
        speedMode.clear();
        rootReports.clear();
        freeMachines = catalog.get("FreeMachines").getAsInt();
        for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("Owned").entrySet()) {
            Set<String> codes = new LinkedHashSet<>();
            for (JsonElement code : e.getValue().getAsJsonArray()) {
                codes.add(code.getAsString());
            }
            owned.put(e.getKey(), codes);
        }
        for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("Experience").entrySet()) {
            trialsLeft.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    JsonObject product(String productCode) {
        for (JsonElement e : catalog.getAsJsonArray("Products")) {
            if (ServerState.str(e.getAsJsonObject(), "productcode").equals(productCode)) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ for tests (the world outside)

    /** The orders placed so far, as "user name|product code|attr code|state". */
    public synchronized List<String> orders() {
        return new ArrayList<>(orders);
    }

    /** The users waiting for a free machine, as "user name|product code". */
    public synchronized List<String> queue() {
        return new ArrayList<>(queue);
    }

    /** Sets how many machines are free, as the service's machines would. */
    public synchronized void setFreeMachines(int count) {
        freeMachines = count;
    }

    /** The server (idc id) the user chose, null for none. */
    public synchronized String idcOf(String userName) {
        return idcOf.get(userName);
    }

    /** The line mode the user chose ("2" automatic, "1" manual), null for none. */
    public synchronized String speedModeOf(String userName) {
        return speedMode.get(userName);
    }

    /** The root-mode switches reported, as "user name|root_mode". */
    public synchronized List<String> rootReports() {
        return new ArrayList<>(rootReports);
    }
}
