// Stand-in for IE's IClientTickableComponent.
package blusunrize.immersiveengineering.api.multiblocks.blocks.component;

/**
 * This stub declares no method, unlike Immersive Engineering's interface, which has a client tick
 * method.
 */
public interface IClientTickableComponent<State> {
}
