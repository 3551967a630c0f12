// Stands in for AndEngine's Text: keeps its text and refuses more characters than its capacity.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		// AndEngine throws its own OutOfCharactersException here; this stub throws
		// IllegalStateException instead.
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalStateException("Characters: " + pText.length() + " Maximum: " + this.mCharactersMaximum);
		}
		this.mText = pText;
	}
}
