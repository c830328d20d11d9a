// Stand-in for IE's ResettableCapability.
package blusunrize.immersiveengineering.common.util;

public record ResettableCapability<T>(T value) {
    public T get() {
        return value;
    }
}
