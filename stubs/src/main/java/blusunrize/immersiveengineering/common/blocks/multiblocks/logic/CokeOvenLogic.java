// Stand-in for IE's coke oven logic.
package blusunrize.immersiveengineering.common.blocks.multiblocks.logic;

public class CokeOvenLogic {
    public static class State {
        private int process;
        private int processMax;
    }
}
