/*
 * Writes one Matroska (MKV) file from tracks and their samples sorted by time: the EBML header,
 * then a Segment holding Info (millisecond timecodes and the duration), Tracks and the Clusters of
 * SimpleBlocks. A cluster starts at each video keyframe, and before a block's offset from its
 * cluster's time would overflow 16 bits. Every size is known before anything is written, so the
 * file goes out in one pass; each sample's bytes are read from its segment file as it is written.
 */
package media;

import app.bidding.MatroskaCluster;
import app.bidding.MatroskaSample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class MatroskaWriter {
    /** Track number of the video track; audio is 2. */
    static final int VIDEO_TRACK = 1;

    /** One track's entry: its codec and, for video, its size or, for audio, its rate and channels. */
    static final class Track {
        final int number;
        String codecId;
        byte[] codecPrivate;
        int width;
        int height;
        int sampleRate;
        int channels;

        Track(int number) {
            this.number = number;
        }
    }

    private MatroskaWriter() {
    }

    static void write(OutputStream out, List<Track> tracks, List<MatroskaSample> samples, MediaSaver.Progress progress) throws IOException {
        long durationMs = 0;
        for (MatroskaSample sample : samples) {
            durationMs = Math.max(durationMs, sample.timecodeMs + sample.durationMs);
        }
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (Track track : tracks) {
            boolean video = track.number == VIDEO_TRACK;
            entries.write(element(0xAE, uint(0xD7, track.number), uint(0x73C5, track.number), uint(0x83, video ? 1 : 2),
                    uint(0x9C, 0), element(0x86, track.codecId.getBytes(StandardCharsets.US_ASCII)),
                    track.codecPrivate == null ? new byte[0] : element(0x63A2, track.codecPrivate),
                    video ? element(0xE0, uint(0xB0, track.width), uint(0xBA, track.height))
                            : element(0xE1, element(0xB5, longBytes(Double.doubleToLongBits(track.sampleRate), 8)), uint(0x9F, track.channels))));
        }
        byte[] app = "qingcheng".getBytes(StandardCharsets.US_ASCII);
        byte[] head = concat(element(0x1549A966, uint(0x2AD7B1, 1_000_000), element(0x4D80, app), element(0x5741, app),
                element(0x4489, longBytes(Double.doubleToLongBits(durationMs), 8))), element(0x1654AE6B, entries.toByteArray()));

        List<MatroskaCluster> clusters = clusters(samples);
        long segmentSize = head.length;
        for (MatroskaCluster cluster : clusters) {
            long size = clusterSize(cluster);
            segmentSize += 4 + sizeBytes(size).length + size;
        }
        out.write(element(0x1A45DFA3, uint(0x4286, 1), uint(0x42F7, 1), uint(0x42F2, 4), uint(0x42F3, 8),
                element(0x4282, "matroska".getBytes(StandardCharsets.US_ASCII)), uint(0x4287, 4), uint(0x4285, 2)));
        out.write(idBytes(0x18538067));
        out.write(sizeBytes(segmentSize));
        out.write(head);

        File openFile = null;
        RandomAccessFile in = null;
        byte[] data = new byte[0];
        try {
            for (MatroskaCluster cluster : clusters) {
                out.write(idBytes(0x1F43B675));
                out.write(sizeBytes(clusterSize(cluster)));
                out.write(uint(0xE7, cluster.timecodeMs));
                for (Object item : cluster.samples) {
                    MatroskaSample sample = (MatroskaSample) item;
                    if (!sample.file.equals(openFile)) {
                        if (in != null) {
                            in.close();
                        }
                        in = new RandomAccessFile(sample.file, "r");
                        openFile = sample.file;
                    }
                    if (data.length < sample.size) {
                        data = new byte[sample.size];
                    }
                    in.seek(sample.offset);
                    in.readFully(data, 0, sample.size);
                    long offset = sample.timecodeMs - cluster.timecodeMs;
                    out.write(0xA3);
                    out.write(sizeBytes(4 + sample.size));
                    out.write(new byte[] {(byte) (0x80 | sample.trackNumber), (byte) (offset >> 8), (byte) offset, (byte) (sample.keyframe ? 0x80 : 0)});
                    out.write(data, 0, sample.size);
                    progress.add(sample.size);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        progress.finish();
    }

    /** Groups the samples, in order, into clusters that each start at a video keyframe or by the 16-bit limit. */
    private static List<MatroskaCluster> clusters(List<MatroskaSample> samples) {
        List<MatroskaCluster> clusters = new ArrayList<>();
        MatroskaCluster current = null;
        for (MatroskaSample sample : samples) {
            if (current == null || (sample.trackNumber == VIDEO_TRACK && sample.keyframe) || sample.timecodeMs - current.timecodeMs > Short.MAX_VALUE) {
                current = new MatroskaCluster(sample.timecodeMs, new ArrayList<>());
                clusters.add(current);
            }
            current.samples.add(sample);
        }
        return clusters;
    }

    private static long clusterSize(MatroskaCluster cluster) {
        long size = uint(0xE7, cluster.timecodeMs).length;
        for (Object item : cluster.samples) {
            int blockSize = 4 + ((MatroskaSample) item).size;
            size += 1 + sizeBytes(blockSize).length + blockSize;
        }
        return size;
    }

    private static byte[] element(int id, byte[]... children) {
        byte[] body = concat(children);
        return concat(idBytes(id), sizeBytes(body.length), body);
    }

    /** An unsigned integer element in as few bytes as hold its value. */
    private static byte[] uint(int id, long value) {
        int length = 1;
        while (length < 8 && value >>> (8 * length) != 0) {
            length++;
        }
        return element(id, longBytes(value, length));
    }

    private static byte[] longBytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 8) {
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    /** An element id keeps its marker bits, so its length is that of its value. */
    private static byte[] idBytes(int id) {
        return longBytes(id, id > 0xFFFFFF ? 4 : id > 0xFFFF ? 3 : id > 0xFF ? 2 : 1);
    }

    /** EBML's variable-length size: a length marker bit, then the value, in the fewest bytes. */
    private static byte[] sizeBytes(long size) {
        int length = 1;
        while (length < 8 && size >= (1L << (7 * length)) - 1) {
            length++;
        }
        byte[] bytes = longBytes(size, length);
        bytes[0] |= (byte) (0x80 >> (length - 1));
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
