// Stands in for AndEngine's TMX extension TMXTiledMap: an entity the map's size, parent of its layers.
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class TMXTiledMap extends Entity {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	/** Width and height in pixels (columns x tile width, rows x tile height). */
	TMXTiledMap(final float pWidth, final float pHeight) {
		super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}
}
