package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.utils.newutils.PassWordUtilNEW;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

import lanvavik.tools.util.PassWordUtil;

/** O6 log in (UserLogin) from the Me tab; the password ciphers and the 010004 retry. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void logsInAndTheMeTabShowsTheAccount() {
        String cardno = OldApp.registered("13700800601");
        OldApp.mqttService();   // the login asks MainActivity to bind it
        MainActivity main = OldApp.main(screens);
        LoginActivity login = OldApp.logIn(screens, main, "13700800601", "abc12345");
        await(login::isFinishing);
        assertEquals(cardno, App.mSharedPref.getSharePrefString("userid"));
        screens.back(main);
        assertEquals("137****0601", text(main, R.id.tv_phoneno));
        assertEquals("Hi~用户0601", text(main, R.id.tv_nickname));
    }

    /** The rule: a member kept in the legacy cipher answers 010004 to the new one; the app retries once with PassWordUtil. */
    @Test
    public void legacyPasswordIsRetriedOnceAndAWrongOneRefused() {
        String cardno = OldApp.registered("13700800602");
        AdminCalls.post("legacypwd?phone=13700800602");
        OldApp.mqttService();   // the login asks MainActivity to bind it
        MainActivity main = OldApp.main(screens);
        LoginActivity wrong = OldApp.logIn(screens, main, "13700800602", "abc12399");
        awaitToast("登录密码错误");
        assertFalse(wrong.isFinishing());
        assertNull(App.mSharedPref.getSharePrefString("userid"));
        type(wrong.getWindow().getDecorView(), R.id.edit_password, "abc12345");
        click(wrong.getWindow().getDecorView(), R.id.btn_login);
        await(wrong::isFinishing);
        assertEquals(cardno, App.mSharedPref.getSharePrefString("userid"));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The rule: both login-password ciphers, worked out here with the JCE from their description. */
    @Test
    public void passwordCiphers() throws Exception {
        Charset gbk = Charset.forName("GBK");
        String phone = "13700800603", pwd = "abc12345";
        // new: a = hex(GBK(phone left-padded with 0 to 24)); k = 3DES-ECB-PKCS5(a[0,24]) keyed by the text a[24,48];
        // the password's hex, right-padded with 0 to 24, under the text k
        String a = hex(String.format("%24s", phone).replace(' ', '0').getBytes(gbk));
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        SecretKeyFactory f = SecretKeyFactory.getInstance("DESede");
        c.init(Cipher.ENCRYPT_MODE, f.generateSecret(new DESedeKeySpec(a.substring(24).getBytes(gbk))));
        String k = hex(c.doFinal(a.substring(0, 24).getBytes(gbk)));
        c.init(Cipher.ENCRYPT_MODE, f.generateSecret(new DESedeKeySpec(k.getBytes(gbk))));
        String expected = hex(c.doFinal(String.format("%-24s", hex(pwd.getBytes(gbk))).replace(' ', '0').getBytes(gbk)));
        assertEquals(expected, PassWordUtilNEW.getPasswordThreeDesOne(phone, pwd));

        // legacy: the password's hex right-padded with F to 16-hex blocks, 3DES-ECB-NoPadding keyed
        // K1|K2|K1 by hex(GBK(phone left-padded with 0 to 16)), upper-case hex
        byte[] key = String.format("%16s", phone).replace(' ', '0').getBytes(gbk);
        byte[] k3 = new byte[24];
        System.arraycopy(key, 0, k3, 0, 16);
        System.arraycopy(key, 0, k3, 16, 8);
        Cipher raw = Cipher.getInstance("DESede/ECB/NoPadding");
        raw.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k3, "DESede"));
        byte[] data = new byte[16];
        java.util.Arrays.fill(data, (byte) 0xFF);
        System.arraycopy(pwd.getBytes(gbk), 0, data, 0, 8);
        assertEquals(hex(raw.doFinal(data)).toUpperCase(), PassWordUtil.getPasswordThreeDesOne(phone, pwd));
    }
}
