package eu.pb4.polymer.blocks.api;

import eu.pb4.polymer.core.api.block.PolymerBlock;

/**
 * Stand-in for Polymer's PolymerTexturedBlock marker.
 */
public interface PolymerTexturedBlock extends PolymerBlock {
}
