// Stands in for AndEngine's VertexBufferObjectManager; nothing is drawn here.
package org.andengine.opengl.vbo;

/**
 * Empty: unlike AndEngine's, it tracks and frees no buffers.
 */
public class VertexBufferObjectManager {
}
