// Stand-in for the NTP servers that JobTrueTime asks (hu.pool.ntp.org, time.kfki.hu, time.google.com, ...), which
// can't be reached here: a small SNTP server (RFC 4330) on a free UDP port of 127.0.0.1 that answers each request
// with its own clock, which can be set apart from the device's. The app reaches it through the hos.ntp.server
// setting (time.ImageLoader).
package ntpserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class NtpServer {
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2_208_988_800L;

    private final DatagramSocket socket;
    private final long clockOffsetMillis;

    private NtpServer(DatagramSocket socket, long clockOffsetMillis) {
        this.socket = socket;
        this.clockOffsetMillis = clockOffsetMillis;
    }

    /** Starts on a free port of 127.0.0.1; its clock runs clockOffsetMillis ahead of this machine's. */
    public static NtpServer start(long clockOffsetMillis) throws IOException {
        NtpServer server = new NtpServer(new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)), clockOffsetMillis);
        Thread thread = new Thread(server::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** The value of the hos.ntp.server setting that points the app here. */
    public String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private void serve() {
        byte[] request = new byte[48];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(request, request.length);
            try {
                socket.receive(packet);
                long received = now();
                byte[] answer = new byte[48];
                // LI 0, version 3, mode 4 (server); stratum 1 (a primary reference)
                answer[0] = 0x1C;
                answer[1] = 1;
                // originate timestamp: the client's transmit timestamp, as it sent it
                System.arraycopy(request, 40, answer, 24, 8);
                writeTimestamp(answer, 32, received);
                writeTimestamp(answer, 40, now());
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
