// Stand-in for FTB Teams: the API entry point, with the client team manager once it is loaded.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.api.client.ClientTeamManager;

public class FTBTeamsAPI {
    private static final API INSTANCE = new API();

    public static API api() {
        return INSTANCE;
    }

    public static class API {
        // Set when the server's team sync arrives.
        private volatile ClientTeamManager clientManager;

        public boolean isClientManagerLoaded() {
            return clientManager != null;
        }

        public ClientTeamManager getClientManager() {
            if (clientManager == null) {
                throw new IllegalStateException("Client team manager is not loaded yet");
            }
            return clientManager;
        }
    }
}
