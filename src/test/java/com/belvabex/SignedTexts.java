package com.belvabex;

import com.belvabex.zq.MPWeexSDK;

import net.galdaza.yicrypto.YiCryptoErrorCode;
import net.galdaza.yicrypto.YiCryptoException;
import net.galdaza.yicrypto.YiCryptoKey;
import net.galdaza.yicrypto.YiWhiteBox;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the SDK hands its white box to sign, for the tests. The white box's native library isn't in
 * the build, so MPWeexSDK holds none and every request fails before it is sent; this rule puts a
 * white box in its place that notes each text to sign and then fails the way the real one fails
 * without its tables (ERR_ALGORITHM_INIT_FAILED). Nothing is signed and nothing is sent.
 */
public final class SignedTexts extends ExternalResource {

    private final List<String> texts = new ArrayList<>();

    /** The texts handed to the white box so far, oldest first. */
    public List<String> texts() {
        return texts;
    }

    @Override
    protected void before() throws Throwable {
        // YiWhiteBox's constructors need the native library, so the box is made without one
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object u = unsafe.get(null);
        Box box = (Box) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, Box.class);
        box.texts = texts;
        whiteBox().set(MPWeexSDK.getInstance(), box);
    }

    @Override
    protected void after() {
        try {
            whiteBox().set(MPWeexSDK.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field whiteBox() throws NoSuchFieldException {
        Field f = MPWeexSDK.class.getDeclaredField("whiteBox");
        f.setAccessible(true);
        return f;
    }

    static final class Box extends YiWhiteBox {
        List<String> texts;

        private Box() throws YiCryptoException {
            super(null, null);
        }

        @Override
        public String safeSign(YiCryptoKey key, String text, byte[] salt, boolean protectNetId) throws YiCryptoException {
            return safeSignTourist(text);
        }

        @Override
        public String safeSignTourist(String text) throws YiCryptoException {
            texts.add(text);
            throw new YiCryptoException(YiCryptoErrorCode.ERR_ALGORITHM_INIT_FAILED);
        }
    }
}
