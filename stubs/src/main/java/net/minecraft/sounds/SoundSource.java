// Stand-in for Minecraft's SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft defines more sources than these four.
     */
    MASTER("master"), MUSIC("music"), BLOCKS("block"), AMBIENT("ambient");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }

    public String m_12676_() {
        return name;
    }
}
