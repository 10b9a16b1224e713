/*
 * Frames and reads the length-prefixed GBK packets that the upload and download clients exchange.
 * builtDatagram puts a 12-character sequence field from StringUtil.addLeftZero and "00" before the
 * payload, then prefixes a 4-character decimal length of everything after that prefix.
 * readDatagram reverses this: it reads the 4-character length and returns only the body that
 * follows. checkDatagram4008 then inspects such a body, whose response code sits at offset 20.
 */
package lanvavik.tools.transfile.productV1;

import java.io.InputStream;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.StringUtil;

/**
 * 数据采集专用通信方式
 */
public class CommToolProductV1 {
    /**
     * 包长度占位数
     */
    private static final int PACK_SIZE_LEN = 4;
    /**
     * 报文头长度
     */
    private static final int PACK_MSG_HEADER_LEN = 20;
    /**
     * 流水号
     */
    private static final int PACK_MSG_SEQNO_LEN = 12; 
    
    public CommToolProductV1() {
    }
    
    /**
     * 检查返回的响应报文
     * @param datagram 响应报文
     * @return
     * @throws java.lang.Exception
     */
    public static boolean checkDatagram4008(byte[] datagram)throws Exception{
        // readDatagram returns null after a short or cut-off read, so a lost reply surfaces here
        // as an exception.
        if(datagram == null) throw new Exception("response error");
        
        // Offset 20 skips the 16 leading bytes and the 4-byte function code of a reply body. For
        // example, body "0000000000000001400800" yields "00".
        String responseCode = new String(datagram, PACK_MSG_HEADER_LEN, 2, "GBK");
        
        if(!responseCode.equals("00"))throw new Exception("response code error:"+responseCode);
        
        return true;
    }
    
    /**
     * 组合报文
     * @param sendData 
     * @return
     * @throws java.lang.Exception
     */
    public static byte[] builtDatagram(byte[] sendData)throws Exception{
        // The length written next counts these 14 header bytes plus the payload, but not the
        // prefix itself. A 300-byte payload gives a length of 314.
        sendData = ByteUtil.connectBytes(
                (StringUtil.addLeftZero("", PACK_MSG_SEQNO_LEN)+"00").getBytes("GBK"),
                sendData
                );
        return ByteUtil.connectBytes(
                StringUtil.addLeftZero(""+sendData.length, PACK_SIZE_LEN).getBytes("GBK"),
                sendData);
    }
    
    /**
     * 组合报文
     * @param funcCode 功能码
     * @param datagram 报文内容
     * @return
     * @throws java.lang.Exception
     */
    public static byte[] builtDatagram(String funcCode,byte[] datagram)throws Exception{
        String header =StringUtil.addLeftZero("", PACK_MSG_SEQNO_LEN)+"00";
        
        String sendData = header+funcCode+ new String(datagram,"GBK");
        
        // The length is taken from the GBK-encoded bytes rather than characters, so multi-byte
        // characters in funcCode or the payload are counted at their encoded size.
        return (StringUtil.addLeftZero(""+sendData.getBytes("GBK").length, PACK_SIZE_LEN)+sendData).getBytes("GBK");
    }
    
    /**
     * 读取数据
     * @param in
     * @return 
     * @throws java.lang.Exception
     */
    public static byte[] readDatagram(InputStream in)throws Exception{
        byte[] size = new byte[PACK_SIZE_LEN];
        // Only a full 4-byte prefix from this single read is accepted; any shorter result,
        // including -1 at end of stream, returns null.
        int i = in.read(size, 0, PACK_SIZE_LEN);
        
        if(i != 4) {
            System.out.println("i:"+i);
            return null;
        }
        
        // The prefix is parsed as a decimal number in the default charset, so "0022" allocates a
        // 22-byte body. Non-digit bytes throw NumberFormatException.
        int packSize = Integer.parseInt(new String(size));
        
        byte[] buffer = new byte[packSize];
        int j = in.read(buffer, 0, packSize);
        
        // Reads continue until the body is complete. A body cut short by end of stream is returned
        // as null.
        while(j != -1 && j != packSize){
            int tmp = in.read(buffer, j, packSize-j);
            if(tmp == -1) break;
            j += tmp;
        }
        
        // j stays -1 when the stream ended before any body byte, and stays short when it ended
        // partway, so both cases return null.
        if(j != packSize){
            System.out.println("2");
            return null;
        }else{
            return buffer;
        }
    }
}
