/*
 * Lists the supported video containers, each with a file extension (no leading dot) and its MIME
 * type.
 */
package app.bidding;

import app.pipeline.EnumEntriesFactory;

public enum VideoFormat {
    MP4("mp4", "video/mp4"),
    WEBM("webm", "video/webm"),
    MKV("mkv", "video/x-matroska");
    
    /**
     * Built once at class initialization from values(), so it holds the constants in declaration
     * order.
     */
    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesFactory.entriesOf(values());
    private final String extension;
    private final String mimeType;
    
    private VideoFormat(final String extension, final String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }
    
    public final String getExtension() {
        return this.extension;
    }
    
    public final String getMimeType() {
        return this.mimeType;
    }
}
