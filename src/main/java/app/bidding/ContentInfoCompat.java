/*
 * Static helpers that create or change ContentInfo and Font builders and shape text. The setters
 * change the builder passed in and return nothing, so callers keep their own reference and call
 * build on it.
 */
package app.bidding;

import android.content.ClipData;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public abstract class ContentInfoCompat {
    public static ContentInfo.Builder newContentInfoBuilder(final ClipData clipData, final int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static ContentInfo.Builder copyContentInfoBuilder(final ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void setSource(final ContentInfo.Builder builder, final int source) {
        builder.setSource(source);
    }

    public static void setClip(final ContentInfo.Builder builder, final ClipData clip) {
        builder.setClip(clip);
    }

    public static void setLinkUri(final ContentInfo.Builder builder, final Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setFlags(final ContentInfo.Builder builder, final int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(final ContentInfo.Builder builder, final Bundle extras) {
        builder.setExtras(extras);
    }

    public static Font.Builder createFontBuilder(final Font font) {
        return new Font.Builder(font);
    }

    public static Font getFirstFont(final PositionedGlyphs positionedGlyphs) {
        // Index 0 must exist; the output of shapeSpace, which shapes exactly one character, meets
        // that.
        return positionedGlyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpace(final Paint paint) {
        // Shapes the one-character string " " left to right, using index 0, count 1 and the same
        // context range, at origin (0, 0), with the paint's typeface and size.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static OutcomeReceiver asOutcomeReceiver(final Object o) {
        // Unchecked cast: an object that is not an OutcomeReceiver throws ClassCastException here.
        return (OutcomeReceiver) o;
    }

    public static void noop() {
    }
}
