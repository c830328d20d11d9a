// Stand-in for IE's CapabilityReference.
package blusunrize.immersiveengineering.api.utils;

public record CapabilityReference<T>(T value) {
    /**
     * This stub always returns the fixed value it was built with, unlike Immersive Engineering,
     * whose reference looks up the capability again on each call.
     */
    public T getNullable() {
        return value;
    }
}
