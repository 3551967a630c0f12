// Stands in for AndEngine's HUD: a scene fixed to the camera, asked for touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
