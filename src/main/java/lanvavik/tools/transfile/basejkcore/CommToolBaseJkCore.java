/*
 * Frames and reads length-prefixed messages on a byte stream. A built message is a 4-digit ASCII
 * decimal length, then a header from StringUtil.addLeftZero followed by "00", then the body.
 * readDatagram reads that prefix and returns exactly the bytes it announces. checkDatagram4008
 * inspects the two-byte result code at offset 20 of such a message.
 */
package lanvavik.tools.transfile.basejkcore;

import java.io.InputStream;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

public class CommToolBaseJkCore {

    /**
     * Returns true only for "00"; any other code, or null data, throws. Data shorter than 22 bytes
     * throws StringIndexOutOfBoundsException.
     */
    public static boolean checkDatagram4008(byte[] data) throws Exception {
        if (data != null) {
            String result = new String(data, 20, 2, "GBK");
            if (!result.equals("00")) {
                throw new Exception("response code error:" + result);
            } else {
                return true;
            }
        } else {
            throw new Exception("response error");
        }

    }

    public static byte[] builtDatagram(byte[] datagram) throws Exception {
        String head = StringUtil.addLeftZero("", 12) + "00";
        byte[] realDatagram = ByteUtil.connectBytes(head.getBytes("GBK"), datagram);
        int lengh = realDatagram.length;
        // The prefix counts the header and body bytes but not its own four digits.
        byte[] sendHead = ByteUtil.connectBytes(StringUtil.addLeftZero("" + lengh, 4).getBytes("GBK"), realDatagram);
        return sendHead;

    }

    public static byte[] builtDatagram(String otherParam, byte[] fileByte) throws Exception {
        String head = StringUtil.addLeftZero("", 12) + "00";
        // The file bytes are decoded as GBK and re-encoded, and the length is taken after
        // encoding, so multibyte characters count as bytes.
        head = head + otherParam + new String(fileByte, "GBK");
        return (StringUtil.addLeftZero("" + head.getBytes("GBK").length, 4) + head).getBytes("GBK");
    }

    public static byte[] readDatagram(InputStream in) throws Exception {
        int i = 0;
        byte[] h = new byte[4];
        // A single read may return fewer than 4 bytes on an open stream; that case and end of
        // stream both return null.
        if ((i = in.read(h, 0, h.length)) != 4) {
            System.out.println("i:" + i);
            return null;
        }
        String len = new String(h);
        // A prefix that is not decimal digits throws NumberFormatException.
        int length = Integer.parseInt(len);
        byte[] revDatagram = new byte[length];

        // revLen counts all bytes received so far; reads continue until the body is complete or the stream ends
        int revLen = in.read(revDatagram, 0, length);
        while (revLen != -1 && revLen != length) {
            int readLen = in.read(revDatagram, revLen, length - revLen);
            if (readLen == -1) {
                break;
            }
            revLen += readLen;
        }
        if (revLen != length) {
            System.out.println("2");
            return null;
        }

        return revDatagram;
    }

}
