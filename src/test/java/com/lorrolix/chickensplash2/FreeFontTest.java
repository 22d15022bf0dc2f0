/*
 * Starts the app, waits for the menu, and checks every loaded FontResource against a fresh
 * platform rendering: each character of a font's path must have a glyph whose width and height
 * match the pixmap drawn for that character. It then checks that the Play label uses the font40
 * asset and that its preferred size comes from those glyphs and that font's line height.
 */
package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.TextPixmapRenderer;
import app.font.FontResource;
import app.spine.widget.LabelButton;

/**
 * The fonts of freefonts.xml that the start loads are drawn by the platform: each character of a
 * font's path is a glyph the size of that character rendered by TextPixmapRenderer, and the menu's
 * labels lay out with those glyphs.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeFontTest {

    @Test
    public void fontsAreRenderedByThePlatformAndTheMenuLaysOutWithThem() {
        AndroidHost host = AndroidHost.start();
        Label play = ((LabelButton) host.menu().stage.getRoot().findActor("play")).label;
        Array<FontResource> fonts = LorroLix.resourceLoader.assets.getAll(FontResource.class, new Array<FontResource>());

        // Exactly four FontResource assets must be loaded by the time the menu shows.
        assertEquals(4, fonts.size);
        for (FontResource font : fonts) {
            assertTrue(font.source instanceof TextPixmapRenderer);
            for (char c : font.path.toCharArray()) {
                // The pixmap is rendered again here with the font's own style, so any size
                // mismatch between the glyph table and the renderer fails with the character in
                // the message.
                Pixmap pixmap = LorroLix.freeListener.renderToPixmap(String.valueOf(c), font.style);
                Glyph glyph = font.getData().getGlyph(c);
                assertEquals(c + " width", pixmap.getWidth(), glyph.width);
                assertEquals(c + " height", pixmap.getHeight(), glyph.height);
            }
        }
        FontResource font = LorroLix.resourceLoader.assets.get("font40", FontResource.class);
        assertSame(font, play.getStyle().font);
        // The expected width is a plain sum of xadvance values with zero tolerance, so any kerning
        // or padding in the label's layout would fail it; two glyphs with xadvance 20 and 22 must
        // give 42.
        float width = 0;
        for (char c : play.getText().toString().toCharArray()) {
            width += font.getData().getGlyph(c).xadvance;
        }
        assertEquals(width, play.getPrefWidth(), 0);
        assertEquals(font.getLineHeight(), play.getPrefHeight(), 0);
    }
}
