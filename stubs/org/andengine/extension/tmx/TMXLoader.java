// Stands in for AndEngine's TMX extension loader: parses a Tiled .tmx file (layers, object groups, properties).
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TMXLoader {
	private final AssetManager mAssetManager;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The texture and vertex buffer managers are ignored; AndEngine uses them for tileset
		// textures and layer meshes.
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		final Element map;
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX asset: " + pAssetPath, e);
		}
		if (!"map".equals(map.getTagName())) {
			throw new TMXLoadException("Not a TMX map: " + pAssetPath, null);
		}
		final int tileWidth = intAttribute(map, "tilewidth");
		final int tileHeight = intAttribute(map, "tileheight");
		final TMXTiledMap tiledMap = new TMXTiledMap(intAttribute(map, "width") * tileWidth, intAttribute(map, "height") * tileHeight);
		for (Node node = map.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			final Element element = (Element) node;
			// Tilesets, tile data and layer properties are skipped, unlike AndEngine, which loads
			// them.
			if ("layer".equals(element.getTagName())) {
				final TMXLayer layer = new TMXLayer(intAttribute(element, "width") * tileWidth, intAttribute(element, "height") * tileHeight);
				tiledMap.getTMXLayers().add(layer);
				tiledMap.attachChild(layer);
			} else if ("objectgroup".equals(element.getTagName())) {
				final TMXObjectGroup group = new TMXObjectGroup();
				readProperties(element, group.getTMXObjectGroupProperties());
				for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element && "object".equals(((Element) child).getTagName())) {
						final Element object = (Element) child;
						final TMXObject tmxObject = new TMXObject(intAttribute(object, "x"), intAttribute(object, "y"), intAttribute(object, "width"), intAttribute(object, "height"));
						readProperties(object, tmxObject.getTMXObjectProperties());
						group.getTMXObjects().add(tmxObject);
					}
				}
				tiledMap.getTMXObjectGroups().add(group);
			}
		}
		return tiledMap;
	}

	/** A missing attribute is 0; Tiled may write fractions, which are rounded. */
	private static int intAttribute(final Element pElement, final String pName) throws TMXLoadException {
		final String value = pElement.getAttribute(pName);
		try {
			return value.isEmpty() ? 0 : Math.round(Float.parseFloat(value));
		} catch (final NumberFormatException e) {
			throw new TMXLoadException("Bad attribute " + pName + "=" + value, e);
		}
	}

	/** The property elements of the element's own properties child. */
	private static void readProperties(final Element pElement, final java.util.List<TMXProperty> pProperties) {
		for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && "properties".equals(((Element) node).getTagName())) {
				final NodeList properties = ((Element) node).getElementsByTagName("property");
				for (int i = 0; i < properties.getLength(); i++) {
					final Element property = (Element) properties.item(i);
					pProperties.add(new TMXProperty(property.getAttribute("name"), property.getAttribute("value")));
				}
			}
		}
	}
}
