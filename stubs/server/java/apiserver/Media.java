/*
 * Media files of the local API server: placeholder poster images and HLS playlists for
 * playback, all made in code so that nothing is fetched from elsewhere.
 */
package apiserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class Media {

    /** Length of one HLS segment in seconds. */
    static final int SEGMENT_SECONDS = 10;

    private Media() {
    }

    /**
     * A solid-colour PNG whose colour follows the name, so each poster looks different. Names
     * ending in "-v" (vertical posters) are portrait, all others landscape.
     */
    static byte[] png(String name) throws IOException {
        boolean vertical = name.endsWith("-v");
        int width = vertical ? 120 : 160;
        int height = vertical ? 180 : 90;
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A VOD media playlist of seconds long, cut into SEGMENT_SECONDS segments named seg0.ts,
     * seg1.ts ... relative to the playlist.
     */
    static String playlist(int seconds) {
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                .append("#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; seconds > 0; i++, seconds -= SEGMENT_SECONDS) {
            text.append("#EXTINF:").append(Math.min(seconds, SEGMENT_SECONDS)).append(".0,\nseg").append(i).append(".ts\n");
        }
        return text.append("#EXT-X-ENDLIST\n").toString();
    }

    /**
     * An MPEG-TS segment with a program table and no elementary streams, followed by null
     * packets: a player reads it as a valid, silent and blank stretch of the stream.
     */
    static byte[] segment() {
        byte[] ts = new byte[188 * 7];
        Arrays.fill(ts, (byte) 0xff);
        // PAT: program 1 -> PMT on PID 0x1000
        section(ts, 0, 0x0000, new int[]{0x00, 0xb0, 0x0d, 0x00, 0x01, 0xc1, 0x00, 0x00, 0x00, 0x01, 0xf0, 0x00});
        // PMT of program 1: no PCR PID, no descriptors, no streams
        section(ts, 188, 0x1000, new int[]{0x02, 0xb0, 0x0d, 0x00, 0x01, 0xc1, 0x00, 0x00, 0xff, 0xff, 0xf0, 0x00});
        for (int p = 2 * 188; p < ts.length; p += 188) {
            ts[p] = 0x47;
            ts[p + 1] = 0x1f;
            ts[p + 2] = (byte) 0xff;
            ts[p + 3] = 0x10;
        }
        return ts;
    }

    /** Writes one packet carrying a PSI section (CRC-32/MPEG-2 appended) at offset. */
    private static void section(byte[] ts, int offset, int pid, int[] table) {
        ts[offset] = 0x47;
        ts[offset + 1] = (byte) (0x40 | (pid >> 8));
        ts[offset + 2] = (byte) pid;
        ts[offset + 3] = 0x10;
        ts[offset + 4] = 0x00;
        int crc = 0xffffffff;
        for (int i = 0; i < table.length; i++) {
            ts[offset + 5 + i] = (byte) table[i];
            crc ^= table[i] << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            ts[offset + 5 + table.length + i] = (byte) (crc >>> (24 - 8 * i));
        }
    }
}
