// Stand-in for IE's EnergyTransferHandler of a wire network.
package blusunrize.immersiveengineering.api.wires.localhandlers;

import java.util.ArrayList;
import java.util.List;

public class EnergyTransferHandler {
    public final List<EnergyConnector> connectors = new ArrayList<>();

    /**
     * Moves energy from each connector to each other that asks for it; a twentieth of it is lost on
     * the wire, and both parts are taken from the source.
     */
    public void transferPower() {
        for (EnergyConnector sink : connectors) {
            for (EnergyConnector source : connectors) {
                if (source == sink) {
                    continue;
                }
                int moved = Math.min(source.getAvailableEnergy(), sink.getRequestedEnergy());
                int loss = moved / 20;
                source.extractEnergy(moved - loss);
                source.extractEnergy(loss);
                sink.insertEnergy(moved - loss);
            }
        }
    }

    public interface EnergyConnector {
        int getAvailableEnergy();

        int getRequestedEnergy();

        void insertEnergy(int amount);

        void extractEnergy(int amount);
    }
}
