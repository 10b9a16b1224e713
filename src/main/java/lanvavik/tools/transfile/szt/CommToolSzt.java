/*
 * Frames and unframes messages for the szt link: each message is a two-byte length, low byte
 * first, followed by that many bytes. The string builder takes hex text, prefixes six hex zeros
 * (three zero bytes) and converts it to bytes. The byte builder adds the same three zero bytes.
 * readDatagram strips the header and returns the rest.
 */
package lanvavik.tools.transfile.szt;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

public class CommToolSzt {
    public static void connectServer(Socket socket, OutputStream ou, InputStream in) {
        
    }

    public static byte[] builtDatagram(String content) throws Exception {
        content = "000000" + content;
        //获取content编码为16进制的字节长度
        String bytelen = StringUtil.addLeftZero(Integer.toHexString((content.getBytes("GBK").length)/2) + "",4);
        //高低字节换位
        bytelen=bytelen.substring(2,4)+bytelen.substring(0,2);
        content=bytelen+content;
        System.out.println("CommToolSzt.builtDatagram datagram:"+content);
        return  StringUtil.hexStringToBytes(content);
    }

    /**
     * The same frame as builtDatagram(String) for a body that is already bytes: three zero bytes,
     * then the body, after the byte count as two binary bytes, low byte first.
     */
    public static byte[] builtDatagram(byte[] body) throws Exception {
        byte[] datagram=ByteUtil.connectBytes(new byte[3],body);
        //获取content的字节长度
        String bytelen = StringUtil.addLeftZero(Integer.toHexString(datagram.length) + "",4);
        //高低字节换位
        byte[] bytelen2 =StringUtil.hexStringToBytes(bytelen.substring(2,4)+bytelen.substring(0,2));
        datagram=ByteUtil.connectBytes(bytelen2,datagram);
        System.out.println("CommToolSzt.builtDatagram datagram111:"+new String(datagram,"GBK"));
        return datagram;
    }
    /**
     * A header of 1E 00 reads as hex 1e00, is swapped to 001e, and gives 30 body bytes. The method
     * returns null if fewer than 2 header bytes or fewer than the announced body bytes arrive.
     */
    public static byte[] readDatagram(InputStream dis) throws Exception {
        byte[] datahead = new byte[2];

        // 获取报文长度
        int i, j, k;
        i = dis.read(datahead, 0, 2);
    	if (i != 2) {
            return null;
        }
    	String hex=StringUtil.bytesToHexString(datahead);
    	int retPackLen=Integer.valueOf(hex.substring(2,4)+hex.substring(0,2), 16);
    	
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
            return null;
        }
        return retPack;
    }

}
