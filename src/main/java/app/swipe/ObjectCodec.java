/*
 * Turns a Serializable object into a string of letters and back. serialize writes it with Java
 * object serialization and maps each byte to two letters; deserialize reverses both steps. Errors
 * yield null.
 */
package app.swipe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectCodec {
    /**
     * Null gives "" and any write failure gives null, so deserialize("") returning null
     * round-trips a null object.
     */
    public static String serialize(Object obj) {
        if(obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream serObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serObj);
            objStream.writeObject(obj);
            objStream.close();
            return encodeBytes(serObj.toByteArray());
        } catch (Exception ex) {
            return null;
        }
    }
    private static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each nibble becomes 'a' plus its value: 0x3C gives "dm", and -1 gives "pp" because
            // the mask drops the sign bits.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }
        return strBuf.toString();
    }

    private static byte[] decodeBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        // An odd-length string makes charAt(i+1) throw, which deserialize catches and turns into
        // null.
        for (int i = 0; i < str.length(); i+=2) {
            char c = str.charAt(i);
            bytes[i/2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i+1);
            bytes[i/2] += (c - 'a');
        }
        return bytes;
    }

    public static Object deserialize(String str) {
        if(str == null || str.length() == 0) {
            return null;
        }
        try {
            ByteArrayInputStream serObj = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream objStream = new ObjectInputStream(serObj);
            return objStream.readObject();
        } catch (Exception ex) {
            return null;
        }
    }
}
