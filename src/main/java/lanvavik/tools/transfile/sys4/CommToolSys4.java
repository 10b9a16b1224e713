package lanvavik.tools.transfile.sys4;

import java.io.InputStream;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

public class CommToolSys4 {
    public static void main(String[] args) throws Exception {
        byte[] b = new byte[100];
        b[0] = 1;
        byte[] c = builtDatagram("1", b);
        System.out.println(c.length + "|" + new String(c));
    }

    /**
     * The return code is at bytes 12–13 of the datagram, after readDatagram has removed the 4-byte
     * length prefix. Anything but "00" throws, so a normal return is always true.
     */
    public static boolean checkDatagram4008(byte[] datagram) throws Exception {
        if (datagram == null)
            throw new Exception("response error");
        String retCode = new String(datagram, 12, 2, "GBK");
        if (!retCode.equals("00"))
            throw new Exception("response code error:" + retCode);
        return true;
    }

    /**
     *
     * @param content
     *            ：报文内容
     */
    public static byte[] builtDatagram(String content) throws Exception {
        // The length prefix counts GBK bytes, not chars, of the six zeros plus the content,
        // left-padded to four digits. For example, "014006"+"0001" gives 16 bytes and is sent as
        // "0016".
        content = "000000" + content;
        return (StringUtil.addLeftZero((content.getBytes("GBK").length) + "",
                4) + content).getBytes("GBK");
    }

    /**
     *
     * @param content
     *            ：报文内容
     * @param body
     *            ：报文体
     */
    public static byte[] builtDatagram(String content, byte[] body)
            throws Exception {
        // The body is copied as raw bytes, so binary file content is sent unchanged.
        byte[] datagram = ByteUtil.connectBytes(("000000" + content).getBytes("GBK"), body);
        return ByteUtil.connectBytes(StringUtil.addLeftZero(datagram.length + "",
                4).getBytes("GBK"), datagram);
    }

    /**
     *
     * @param dis
     *            ：输入流
     * @return 返回的datagram已去掉4个报文长度字节
     */
    public static byte[] readDatagram(InputStream dis) throws Exception {
        // Returns null if fewer than 4 header bytes arrive. Also returns null if the stream ends
        // before the body is complete.
        byte[] datahead = new byte[4];

        // 获取报文长度
        int i, j, k;
        i = dis.read(datahead, 0, 4);
        if (i != 4) {
            System.out.println("i:" + i);
            return null;
        }

        int retPackLen = Integer.parseInt(new String(datahead));
        byte[] retPack = new byte[retPackLen];
        i = dis.read(retPack, 0, retPackLen);
        if (i < 0) {
            i = 0;
        }

        // 防止未读完全数据
        j = 0;
        while (i != retPackLen) {
            k = dis.read(retPack, i, (retPackLen - i));
            if (k == -1) {
                break;
            } else {
                i = i + k;
            }
        }
        if (i != retPackLen) {
            System.out.println("2");
            return null;
        }

        return retPack;
    }
}
