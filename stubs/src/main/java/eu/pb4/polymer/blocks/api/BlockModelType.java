package eu.pb4.polymer.blocks.api;

/**
 * Stand-in for Polymer's BlockModelType.
 */
public enum BlockModelType {
    /**
     * Polymer's enum has more model types than this one.
     */
    FULL_BLOCK
}
