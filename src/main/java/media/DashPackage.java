/*
 * Reads a downloaded DASH package: its MPD file (the one named, or the first *.mpd in the folder
 * named) and the segment files beside it. The first Period's first video and first audio
 * Representation become the DashManifest's tracks, their segments given by SegmentTemplate
 * ($RepresentationID$, $Bandwidth$ and $Number$, with a SegmentTimeline or a fixed duration),
 * SegmentList, or SegmentBase and BaseURL (one file). Each track's fragmented MP4 boxes then give
 * its codec (sample entry) and its samples (moof runs): each a MatroskaSample pointing into its
 * segment file, timed by its decode time. samples holds both tracks sorted by time, then video
 * (track 1) before audio (track 2).
 */
package media;

import app.bidding.ChainedComparator;
import app.bidding.DashManifest;
import app.bidding.DashReference;
import app.bidding.DashTemplateSegment;
import app.bidding.DashTrack;
import app.bidding.FieldComparator;
import app.bidding.MatroskaSample;
import app.bidding.StreamInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

final class DashPackage {
    private static final Pattern TEMPLATE = Pattern.compile("\\$(RepresentationID|Bandwidth|Number)(?:%0(\\d+)d)?\\$");
    private static final Pattern DURATION = Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?");

    final DashManifest manifest;
    final List<MatroskaWriter.Track> tracks = new ArrayList<>();
    final ArrayList<MatroskaSample> samples = new ArrayList<>();

    private DashPackage(DashManifest manifest) {
        this.manifest = manifest;
    }

    static DashPackage read(File input) throws IOException {
        File mpd = input.getAbsoluteFile();
        if (mpd.isDirectory()) {
            File[] found = mpd.listFiles((dir, name) -> name.endsWith(".mpd"));
            if (found == null || found.length == 0) {
                throw new FileNotFoundException("没有 MPD 文件: " + input);
            }
            mpd = found[0];
        }
        Element root;
        try (InputStream in = new FileInputStream(mpd)) {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // External entities and DTDs read as empty, so parsing opens no other file or URL.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            root = builder.parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("MPD 无法解析: " + e.getMessage(), e);
        }
        File packageRoot = mpd.getParentFile();
        Element period = child(root, "Period");
        if (period == null) {
            throw new IOException("MPD 没有 Period: " + mpd);
        }
        String presentation = root.getAttribute("mediaPresentationDuration");
        String periodDuration = period.getAttribute("duration");
        long totalMs = durationMs(presentation.isEmpty() ? periodDuration : presentation);
        DashTrack video = null;
        DashTrack audio = null;
        for (Element set : children(period, "AdaptationSet")) {
            Element representation = child(set, "Representation");
            if (representation == null) {
                continue;
            }
            DashTrack track = track(packageRoot, set, representation, totalMs);
            if (video == null && track.getMimeType().startsWith("video/")) {
                video = track;
            } else if (audio == null && track.getMimeType().startsWith("audio/")) {
                audio = track;
            }
        }
        if (video == null) {
            throw new IOException("MPD 没有视频轨: " + mpd);
        }
        long totalBytes = 0;
        for (DashTrack track : audio == null ? Collections.singletonList(video) : Arrays.asList(video, audio)) {
            for (DashReference reference : references(track)) {
                totalBytes += reference.getByteCount();
            }
        }
        DashPackage dash = new DashPackage(new DashManifest(packageRoot, video, audio, new StreamInfo(), totalBytes,
                emptyToNull(presentation), emptyToNull(periodDuration), emptyToNull(root.getAttribute("minBufferTime"))));
        dash.new TrackReader(MatroskaWriter.VIDEO_TRACK).read(video);
        if (audio != null) {
            dash.new TrackReader(MatroskaWriter.VIDEO_TRACK + 1).read(audio);
        }
        Collections.sort(dash.samples, new ChainedComparator(new FieldComparator(0)));
        return dash;
    }

    /** The Representation's track; its segment addressing may sit on it or on its AdaptationSet. */
    private static DashTrack track(File root, Element set, Element representation, long totalMs) {
        String id = representation.getAttribute("id");
        String bandwidth = representation.getAttribute("bandwidth");
        String codecs = inherited(representation, set, "codecs", null);
        String mimeType = inherited(representation, set, "mimeType", "");
        Element baseUrl = child(representation, "BaseURL");
        String base = baseUrl != null ? baseUrl.getTextContent().trim() : "";
        Element template = inheritedChild(representation, set, "SegmentTemplate");
        Element list = inheritedChild(representation, set, "SegmentList");
        Element segmentBase = inheritedChild(representation, set, "SegmentBase");
        Element addressing = template != null ? template : list != null ? list : segmentBase;
        String timescale = addressing == null ? null : emptyToNull(addressing.getAttribute("timescale"));
        long scale = timescale == null ? 1 : Long.parseLong(timescale);
        DashReference initialization = null;
        List<DashReference> media = new ArrayList<>();
        if (template != null) {
            String init = template.getAttribute("initialization");
            if (!init.isEmpty()) {
                initialization = reference(root, base + fill(init, id, bandwidth, 0), "", null);
            }
            for (DashTemplateSegment segment : templateSegments(template, scale, totalMs)) {
                media.add(reference(root, base + fill(template.getAttribute("media"), id, bandwidth, segment.getNumber()), "", segment.getDurationMs()));
            }
        } else if (list != null) {
            String duration = list.getAttribute("duration");
            Long segmentMs = duration.isEmpty() ? null : Long.parseLong(duration) * 1000 / scale;
            Element init = child(list, "Initialization");
            if (init != null) {
                initialization = reference(root, base + init.getAttribute("sourceURL"), init.getAttribute("range"), null);
            }
            for (Element url : children(list, "SegmentURL")) {
                media.add(reference(root, base + url.getAttribute("media"), url.getAttribute("mediaRange"), segmentMs));
            }
        } else {
            // One file: the Initialization range, when given, is its init part and the rest its media.
            Element init = segmentBase == null ? null : child(segmentBase, "Initialization");
            long mediaStart = 0;
            if (init != null && !init.getAttribute("range").isEmpty()) {
                initialization = reference(root, base, init.getAttribute("range"), null);
                mediaStart = initialization.getByteRangeEnd() + 1;
            }
            File file = new File(root, base);
            media.add(new DashReference(file, mediaStart, file.length() - 1, null));
        }
        String normalized = codecs == null ? null : codecs.split("\\.")[0].toLowerCase(Locale.ROOT);
        return new DashTrack(root, initialization, media, codecs, normalized, mimeType, emptyToNull(id), emptyToNull(bandwidth), timescale);
    }

    private static List<DashTemplateSegment> templateSegments(Element template, long scale, long totalMs) {
        List<DashTemplateSegment> segments = new ArrayList<>();
        String startNumber = template.getAttribute("startNumber");
        long number = startNumber.isEmpty() ? 1 : Long.parseLong(startNumber);
        Element timeline = child(template, "SegmentTimeline");
        if (timeline != null) {
            for (Element entry : children(timeline, "S")) {
                long duration = Long.parseLong(entry.getAttribute("d"));
                String repeat = entry.getAttribute("r");
                for (long i = repeat.isEmpty() ? 0 : Long.parseLong(repeat); i >= 0; i--) {
                    segments.add(new DashTemplateSegment(number++, duration * 1000 / scale));
                }
            }
        } else {
            long segmentMs = Long.parseLong(template.getAttribute("duration")) * 1000 / scale;
            for (long start = 0; start < totalMs; start += segmentMs) {
                segments.add(new DashTemplateSegment(number++, segmentMs));
            }
        }
        return segments;
    }

    private static String fill(String template, String id, String bandwidth, long number) {
        Matcher matcher = TEMPLATE.matcher(template);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = matcher.group(1).equals("RepresentationID") ? id : matcher.group(1).equals("Bandwidth") ? bandwidth
                    : matcher.group(2) == null ? String.valueOf(number) : String.format(Locale.ROOT, "%0" + matcher.group(2) + "d", number);
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** A file under the package root, limited to range ("first-last") when one is given. */
    private static DashReference reference(File root, String path, String range, Long durationMs) {
        File file = new File(root, path);
        if (range.isEmpty()) {
            return new DashReference(file, null, null, durationMs);
        }
        String[] bounds = range.split("-");
        return new DashReference(file, Long.parseLong(bounds[0].trim()), Long.parseLong(bounds[1].trim()), durationMs);
    }

    private static List<DashReference> references(DashTrack track) {
        List<DashReference> references = new ArrayList<>();
        if (track.getInitialization() != null) {
            references.add(track.getInitialization());
        }
        references.addAll(track.getMediaReferences());
        return references;
    }

    /** ISO 8601 durations as MPD attributes give them, such as PT1H2M3.5S, in milliseconds. */
    private static long durationMs(String text) {
        Matcher matcher = DURATION.matcher(text);
        if (text.isEmpty() || !matcher.matches()) {
            return 0;
        }
        double seconds = 0;
        int[] unit = {86400, 3600, 60, 1};
        for (int i = 0; i < unit.length; i++) {
            if (matcher.group(i + 1) != null) {
                seconds += Double.parseDouble(matcher.group(i + 1)) * unit[i];
            }
        }
        return Math.round(seconds * 1000);
    }

    /** Reads one track's fragmented MP4 boxes; the defaults from its init apply to its fragments. */
    private final class TrackReader {
        private final MatroskaWriter.Track track;
        private long timescale;
        private long defaultDuration;
        private int defaultSize;
        private int defaultFlags;
        private long fragmentDuration;
        private int fragmentSize;
        private int fragmentFlags;
        private long baseOffset;
        private long moofStart;
        private long moofEnd;
        private long decodeTime;

        TrackReader(int number) {
            track = new MatroskaWriter.Track(number);
        }

        /** Reads a track's boxes, init first, into a Matroska track and its samples. */
        void read(DashTrack dash) throws IOException {
            for (DashReference reference : references(dash)) {
                try (RandomAccessFile in = new RandomAccessFile(reference.getFile(), "r")) {
                    long start = reference.getByteRangeStart() == null ? 0 : reference.getByteRangeStart();
                    long end = reference.getByteRangeEnd() == null ? in.length() : reference.getByteRangeEnd() + 1;
                    boxes(in, reference.getFile(), start, end);
                }
            }
            if (track.codecId == null) {
                throw new IOException("轨道编码无法识别: " + dash.getCodecs());
            }
            tracks.add(track);
        }

        private void boxes(RandomAccessFile in, File file, long position, long end) throws IOException {
            while (position + 8 <= end) {
                in.seek(position);
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] name = new byte[4];
                in.readFully(name);
                String type = new String(name, StandardCharsets.US_ASCII);
                long body = position + 8;
                if (size == 1) {
                    size = in.readLong();
                    body += 8;
                } else if (size == 0) {
                    size = end - position;
                }
                if (size < body - position) {
                    throw new IOException("MP4 盒子损坏: " + file);
                }
                long boxEnd = position + size;
                switch (type) {
                    case "moof":
                        moofStart = position;
                        moofEnd = boxEnd;
                        boxes(in, file, body, boxEnd);
                        break;
                    case "moov": case "trak": case "mdia": case "minf": case "stbl": case "mvex": case "traf":
                        boxes(in, file, body, boxEnd);
                        break;
                    case "mdhd": case "stsd": case "trex": case "tfhd": case "tfdt": case "trun":
                        byte[] payload = new byte[(int) (boxEnd - body)];
                        in.seek(body);
                        in.readFully(payload);
                        leaf(type, ByteBuffer.wrap(payload), file);
                        break;
                    default:
                        break;
                }
                position = boxEnd;
            }
        }

        /** A full box's payload: version and flags first, then its fields. */
        private void leaf(String type, ByteBuffer box, File file) {
            int version = box.get(0);
            int flags = box.getInt(0) & 0xFFFFFF;
            box.position(4);
            switch (type) {
                case "mdhd":
                    box.position(version == 1 ? 20 : 12);
                    timescale = box.getInt() & 0xFFFFFFFFL;
                    break;
                case "stsd":
                    sampleEntry(box, 8);
                    break;
                case "trex":
                    box.position(12);
                    defaultDuration = box.getInt() & 0xFFFFFFFFL;
                    defaultSize = box.getInt();
                    defaultFlags = box.getInt();
                    break;
                case "tfhd":
                    box.position(8);
                    baseOffset = (flags & 0x1) != 0 ? box.getLong() : moofStart;
                    if ((flags & 0x2) != 0) {
                        box.getInt();
                    }
                    fragmentDuration = (flags & 0x8) != 0 ? box.getInt() & 0xFFFFFFFFL : defaultDuration;
                    fragmentSize = (flags & 0x10) != 0 ? box.getInt() : defaultSize;
                    fragmentFlags = (flags & 0x20) != 0 ? box.getInt() : defaultFlags;
                    break;
                case "tfdt":
                    decodeTime = version == 1 ? box.getLong() : box.getInt() & 0xFFFFFFFFL;
                    break;
                default:
                    run(box, flags, file);
                    break;
            }
        }

        /** A trun's samples; without a data offset they start in the mdat right after the moof. */
        private void run(ByteBuffer box, int flags, File file) {
            int count = box.getInt();
            long data = (flags & 0x1) != 0 ? baseOffset + box.getInt() : moofEnd + 8;
            int firstFlags = (flags & 0x4) != 0 ? box.getInt() : fragmentFlags;
            for (int i = 0; i < count; i++) {
                long duration = (flags & 0x100) != 0 ? box.getInt() & 0xFFFFFFFFL : fragmentDuration;
                int size = (flags & 0x200) != 0 ? box.getInt() : fragmentSize;
                int sampleFlags = (flags & 0x400) != 0 ? box.getInt() : i == 0 ? firstFlags : fragmentFlags;
                if ((flags & 0x800) != 0) {
                    // The composition offset is not kept: blocks go out in decode order, timed by it.
                    box.getInt();
                }
                boolean keyframe = (sampleFlags & 0x10000) == 0;
                samples.add(new MatroskaSample(track.number, file, data, size, decodeTime * 1000 / timescale, duration * 1000 / timescale, keyframe));
                data += size;
                decodeTime += duration;
            }
        }

        /** The first sample entry: its codec, size or rate and channels, and the codec's setup bytes. */
        private void sampleEntry(ByteBuffer box, int entry) {
            int entryEnd = entry + box.getInt(entry);
            String type = new String(box.array(), entry + 4, 4, StandardCharsets.US_ASCII);
            int children;
            switch (type) {
                case "avc1": case "avc3": track.codecId = "V_MPEG4/ISO/AVC"; break;
                case "hvc1": case "hev1": track.codecId = "V_MPEGH/ISO/HEVC"; break;
                case "av01": track.codecId = "V_AV1"; break;
                case "vp09": track.codecId = "V_VP9"; break;
                case "mp4a": track.codecId = "A_AAC"; break;
                case "ac-3": track.codecId = "A_AC3"; break;
                case "ec-3": track.codecId = "A_EAC3"; break;
                default: return;
            }
            if (track.codecId.startsWith("V_")) {
                track.width = box.getShort(entry + 32) & 0xFFFF;
                track.height = box.getShort(entry + 34) & 0xFFFF;
                children = entry + 86;
            } else {
                track.channels = box.getShort(entry + 24) & 0xFFFF;
                track.sampleRate = box.getInt(entry + 32) >>> 16;
                children = entry + 36;
            }
            while (children + 8 <= entryEnd) {
                int size = box.getInt(children);
                String child = new String(box.array(), children + 4, 4, StandardCharsets.US_ASCII);
                if (child.equals("avcC") || child.equals("hvcC") || child.equals("av1C")) {
                    track.codecPrivate = Arrays.copyOfRange(box.array(), children + 8, children + size);
                } else if (child.equals("esds")) {
                    track.codecPrivate = decoderSpecificInfo(ByteBuffer.wrap(box.array(), children + 12, size - 12));
                }
                children += Math.max(8, size);
            }
        }
    }

    /** The AAC setup bytes in an esds box: its DecoderSpecificInfo descriptor (tag 5). */
    private static byte[] decoderSpecificInfo(ByteBuffer descriptors) {
        while (descriptors.remaining() > 2) {
            int tag = descriptors.get() & 0xFF;
            int size = 0;
            for (int i = 0, b = 0x80; i < 4 && (b & 0x80) != 0; i++) {
                b = descriptors.get() & 0xFF;
                size = size << 7 | b & 0x7F;
            }
            if (tag == 3) {
                descriptors.getShort();
                int esFlags = descriptors.get();
                int skip = ((esFlags & 0x80) != 0 ? 2 : 0) + ((esFlags & 0x20) != 0 ? 2 : 0);
                if ((esFlags & 0x40) != 0) {
                    skip += (descriptors.get(descriptors.position()) & 0xFF) + 1;
                }
                descriptors.position(descriptors.position() + skip);
            } else if (tag == 4) {
                descriptors.position(descriptors.position() + 13);
            } else if (tag == 5) {
                byte[] info = new byte[size];
                descriptors.get(info);
                return info;
            } else {
                descriptors.position(descriptors.position() + size);
            }
        }
        return null;
    }

    private static String inherited(Element representation, Element set, String name, String fallback) {
        String value = representation.getAttribute(name);
        if (value.isEmpty()) {
            value = set.getAttribute(name);
        }
        return value.isEmpty() ? fallback : value;
    }

    private static Element inheritedChild(Element representation, Element set, String name) {
        Element found = child(representation, name);
        return found != null ? found : child(set, name);
    }

    private static Element child(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getTagName().equals(name)) {
                found.add((Element) node);
            }
        }
        return found;
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
