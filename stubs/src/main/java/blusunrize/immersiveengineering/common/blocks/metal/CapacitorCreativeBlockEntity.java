// Stand-in for IE's creative capacitor.
package blusunrize.immersiveengineering.common.blocks.metal;

public class CapacitorCreativeBlockEntity extends CapacitorBlockEntity {
}
