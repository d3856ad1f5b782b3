package time;

import com.bumptech.glide.u5e8_2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import io.reactivex.Single;

/**
 * True time from an NTP server (SNTP, RFC 4330): the answer, corrected by half the round trip, is
 * kept as the app's true time (u5e8_2.setTrueTime), which the ad-free reward and the trial read
 * instead of the device clock.
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 10_000;
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2_208_988_800L;

    private ImageLoader() {
    }

    /** Asks the server when subscribed; on success the answer becomes the app's true time. */
    public Single<Date> fetchTrueTime(final String ntpHost) {
        return Single.fromCallable(() -> requestTime(ntpHost)).doOnSuccess(u5e8_2::setTrueTime);
    }

    static Date requestTime(String ntpHost) throws IOException {
        byte[] buffer = new byte[48];
        // LI 0, version 3, mode 3 (client)
        buffer[0] = 0x1B;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            // The setting that points the time source at another server ("host:port"); unset, nothing changes.
            String server = System.getProperty("hos.ntp.server");
            boolean redirected = server != null && !server.isEmpty();
            InetAddress address = InetAddress.getByName(redirected ? server.substring(0, server.lastIndexOf(':')) : ntpHost);
            int port = redirected ? Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)) : NTP_PORT;
            long requestTime = System.currentTimeMillis();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            if (mode != 4 && mode != 5 || stratum == 0 || stratum > 15) {
                throw new IOException("bad NTP answer from " + ntpHost + ": mode " + mode + ", stratum " + stratum);
            }
            long originate = readTimestamp(buffer, 24);
            long receive = readTimestamp(buffer, 32);
            long transmit = readTimestamp(buffer, 40);
            // clock offset = ((receive - originate) + (transmit - responseTime)) / 2
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;
            return new Date(responseTime + offset);
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset] = (byte) (seconds >> 24);
        buffer[offset + 1] = (byte) (seconds >> 16);
        buffer[offset + 2] = (byte) (seconds >> 8);
        buffer[offset + 3] = (byte) seconds;
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset + 4] = (byte) (fraction >> 24);
        buffer[offset + 5] = (byte) (fraction >> 16);
        buffer[offset + 6] = (byte) (fraction >> 8);
        buffer[offset + 7] = (byte) (Math.random() * 255.0);
    }
}
