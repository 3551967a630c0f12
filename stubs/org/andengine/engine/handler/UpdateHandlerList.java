// Stands in for AndEngine's UpdateHandlerList: handlers may remove themselves or others while called.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Oldest first, from a snapshot; AndEngine's runs the newest first.
		for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[0])) {
			if (this.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[0])) {
			handler.reset();
		}
	}
}
