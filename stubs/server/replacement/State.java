// Replacement server part: stands in for the backend's data store (members, cards, records, orders), in memory.
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the replacement backend knows: members, cards with their balances (fen), records,
 * orders, sessions, one-time keys, SMS tickets, uploads, feedback and points. Kept in memory; only
 * uploaded files live on disk. Shared by {@link NewApi}, {@link OldApi} and the admin calls; callers
 * hold the lock ({@code synchronized (state)}) while they read or change it.
 */
public final class State {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final long OTP_MS = 5 * 60_000L, SMS_MS = 5 * 60_000L, QR_AUTH_MS = 5 * 60_000L, QR_CODE_MS = 3 * 60_000L;

    /** A refusal: the result code and text the caller answers with. */
    public static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Refused(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public static final class Member {
        public String accno, phone, salt, pwdHash, nickname, headpic = "", regTime;
        public String name = "", idno = "", certlevel = "0", idfront = "", idback = "";
        public String lastDevice = "", lastLogin = "";
        public int pwdErrors;
        public String cardno;
        public List<String> myButtons;        // null = the default set from the data file
        public boolean deleted;
        /** The old platform keeps this member's password in the legacy cipher (PassWordUtil); a new password clears it. */
        public boolean legacyPwd;
    }

    public static final class Card {
        public String cardno, accno, status = "1";   // "1" in use, "9" closed
        public long balance;
    }

    /** One account movement. txncode AccountRecharge / AccountConsume / AccountReturn. */
    public static final class Record {
        public String txnid, cardno, txncode, paymode, txninnercode, txndatetime, line = "";
        public long txnamt, payamt, txnbefamt, txnaftamt;
    }

    public static final class Order {
        public String orderid, mchntorderid, accno, cardno, paytype, tradetime, status = "01", paidtime = "";
        public long orderamt, credit;
    }

    static final class Otp { PrivateKey key; long expires; }
    static final class SmsTicket { String phone, usage, code; long expires; int misses; }
    public static final class Session { public String token, accno; long expires; String endCode; }
    static final class QrAuth { String cardno; long expires; }
    public static final class Feedback { public String id, accno, adviseid, content, phone, picurl, time; }
    /** A face registered for face boarding (old protocol): facestatus 1 缺少信息, 2 未审核, 3 审核中, 4 未通过, 5 已生效. */
    public static final class Face { public String personname, personid, image, status, entrytime; }

    public final JSONObject seed;
    public final SmsGateway sms = new SmsGateway();
    public final Path filesDir, downloadDir;
    final SecureRandom random = new SecureRandom();
    final PrivateKey signKey;            // private half of SecuritySDK's KEY_HTTP_RSA_MODULE
    final KeyPair merchantKeys;          // signs the Alipay order strings
    private final byte[] qrKey = new byte[32];

    public final Map<String, Member> members = new LinkedHashMap<>();   // accno -> member
    public final Map<String, Card> cards = new LinkedHashMap<>();       // cardno -> card
    public final List<Record> records = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, SmsTicket> smsTickets = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, QrAuth> qrAuths = new HashMap<>();
    /** What the ID-card reader of the certification service reads from an uploaded front image: file name -> {name, idno}. */
    public final Map<String, String[]> idCardReadings = new HashMap<>();
    /** Open WeChat authorisation codes: code -> openid. */
    final Map<String, String> wxCodes = new HashMap<>();
    /** Points per member, and the log of point grants: {accno, scene, points, time, day}. */
    public final Map<String, Integer> points = new HashMap<>();
    public final List<String[]> pointLog = new ArrayList<>();
    /** Face boarding per card number: the face, and the bus lines opened for it (old protocol). */
    public final Map<String, Face> faces = new HashMap<>();
    public final Map<String, java.util.Set<String>> faceLines = new HashMap<>();
    /** Uploads of the analytics SDK (com.beltezo) per device id. */
    public final Map<String, List<JSONObject>> analytics = new LinkedHashMap<>();
    private final List<Consumer<Record>> rideListeners = new CopyOnWriteArrayList<>();
    private int memberSeq, recordSeq, orderSeq, feedbackSeq;
    public int downloads;

    public State(JSONObject seed, Path dir) throws Exception {
        this.seed = seed;
        this.filesDir = dir.resolve("files");
        this.downloadDir = dir.resolve("download");
        Files.createDirectories(filesDir);
        Files.createDirectories(downloadDir);
        JSONObject k = seed.getJSONObject("signKey");
        signKey = KeyFactory.getInstance("RSA").generatePrivate(
                new RSAPrivateKeySpec(new BigInteger(k.getString("n"), 16), new BigInteger(k.getString("d"), 16)));
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        merchantKeys = gen.generateKeyPair();
        random.nextBytes(qrKey);
    }

    // ------------------------------------------------------------------ helpers

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String digest(String alg, String text) {
        try {
            return hex(MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public long minFare() {
        return seed.getLongValue("minFare");
    }

    // ------------------------------------------------------------------ members

    public Member memberByPhone(String phone) {
        for (Member m : members.values()) if (!m.deleted && m.phone.equals(phone)) return m;
        return null;
    }

    public Card card(String cardno) {
        return cardno == null ? null : cards.get(cardno);
    }

    public Member register(String phone, String password) {
        Member m = new Member();
        memberSeq++;
        m.accno = String.format("1000%012d", memberSeq);
        m.phone = phone;
        m.nickname = "用户" + phone.substring(phone.length() - 4);
        m.regTime = now();
        setPassword(m, password);
        Card c = new Card();
        c.cardno = String.format("22020000%08d", memberSeq);
        c.accno = m.accno;
        cards.put(c.cardno, c);
        m.cardno = c.cardno;
        members.put(m.accno, m);
        return m;
    }

    public void setPassword(Member m, String password) {
        m.salt = randomHex(8);
        m.pwdHash = digest("SHA-256", m.salt + password);
        m.pwdErrors = 0;
        m.legacyPwd = false;
    }

    public boolean passwordMatches(Member m, String password) {
        return m.pwdHash.equals(digest("SHA-256", m.salt + password));
    }

    /** Closes the member: phone free again, card closed, sessions answer SB9803 from now on. */
    public void delete(Member m) {
        m.deleted = true;
        Card c = card(m.cardno);
        if (c != null) c.status = "9";
        for (Session s : sessions.values()) if (s.accno.equals(m.accno) && s.endCode == null) s.endCode = "SB9803";
    }

    // ------------------------------------------------------------------ sessions

    public Session openSession(Member m) {
        sessions.values().removeIf(s -> s.expires < System.currentTimeMillis() - 86_400_000L);
        for (Session s : sessions.values()) if (s.accno.equals(m.accno) && s.endCode == null) s.endCode = "SB9802";
        Session s = new Session();
        s.token = randomHex(16);
        s.accno = m.accno;
        s.expires = System.currentTimeMillis() + seed.getLongValue("tokenHours") * 3600_000L;
        sessions.put(s.token, s);
        return s;
    }

    /** Ends every session of the member (password changed): they answer SB9801 afterwards. */
    public void endSessions(Member m) {
        sessions.values().removeIf(s -> s.accno.equals(m.accno));
    }

    /** The member behind keyid/token, or a refusal with the session code. */
    public Member sessionMember(String keyid, String token) {
        if (token == null || token.isEmpty()) throw new Refused("SB9800", "请先登录");
        Session s = sessions.get(token);
        if (s == null || !s.accno.equals(keyid)) throw new Refused("SB9801", "登录已失效，请重新登录");
        if ("SB9802".equals(s.endCode)) throw new Refused("SB9802", "您的账号已在其他设备登录，请重新登录");
        if ("SB9803".equals(s.endCode)) throw new Refused("SB9803", "账号已注销");
        if (System.currentTimeMillis() > s.expires) throw new Refused("SB9801", "登录已过期，请重新登录");
        return members.get(s.accno);
    }

    // ------------------------------------------------------------------ one-time RSA keys

    /** A fresh key pair; returns {modulus hex, otpcode}. The private half stays here. */
    public String[] newOtp() throws Exception {
        otps.values().removeIf(o -> o.expires < System.currentTimeMillis());
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair kp = gen.generateKeyPair();
        Otp o = new Otp();
        o.key = kp.getPrivate();
        o.expires = System.currentTimeMillis() + OTP_MS;
        String code = randomHex(12);
        otps.put(code, o);
        return new String[]{((java.security.interfaces.RSAPublicKey) kp.getPublic()).getModulus().toString(16), code};
    }

    /** Uses up the otpcode. Without a cipher text it only checks the code; else returns the decrypted password. */
    public String useOtp(String otpcode, String cipherHex) {
        Otp o = otps.remove(otpcode);
        if (o == null || o.expires < System.currentTimeMillis()) throw new Refused("M105", "一次性口令无效或已过期，请重试");
        if (cipherHex == null) return null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, o.key);
            return new String(c.doFinal(unhex(cipherHex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("M104", "密码解密失败，请重试");
        }
    }

    // ------------------------------------------------------------------ SMS codes

    /** Makes a code for phone + usage, sends it, and returns the authcode that names it. */
    public String sendSmsCode(String phone, String usage) {
        smsTickets.values().removeIf(t -> t.expires < System.currentTimeMillis());
        SmsTicket t = new SmsTicket();
        t.phone = phone;
        t.usage = usage;
        t.code = randomDigits(6);
        t.expires = System.currentTimeMillis() + SMS_MS;
        String authcode = randomHex(10);
        smsTickets.put(authcode, t);
        String what = "1".equals(usage) ? "注册" : "2".equals(usage) ? "修改密码" : "身份验证";
        sms.send(phone, t.code, "【码码通】您的验证码为" + t.code + "，用于" + what + "，5分钟内有效，请勿告诉他人。");
        return authcode;
    }

    /** Checks and uses up an SMS code; five wrong tries void it. */
    public void checkSmsCode(String phone, String usage, String authcode, String code) {
        SmsTicket t = authcode == null ? null : smsTickets.get(authcode);
        if (t == null || t.expires < System.currentTimeMillis() || !t.phone.equals(phone) || !t.usage.equals(usage)) {
            throw new Refused("M107", "短信验证码已失效，请重新获取");
        }
        if (!t.code.equals(code)) {
            if (++t.misses >= 5) smsTickets.remove(authcode);
            throw new Refused("M106", "短信验证码错误");
        }
        smsTickets.remove(authcode);
    }

    // ------------------------------------------------------------------ ride QR codes

    public String newQrAuth(String cardno) {
        qrAuths.values().removeIf(a -> a.expires < System.currentTimeMillis());
        QrAuth a = new QrAuth();
        a.cardno = cardno;
        a.expires = System.currentTimeMillis() + QR_AUTH_MS;
        String code = randomHex(8);
        qrAuths.put(code, a);
        return code;
    }

    public void useQrAuth(String authcode, String cardno) {
        QrAuth a = authcode == null ? null : qrAuths.remove(authcode);
        if (a == null || a.expires < System.currentTimeMillis() || !a.cardno.equals(cardno)) {
            throw new Refused("C101", "乘车码授权已失效，请刷新");
        }
    }

    /** Ride QR payload: card, time of issue and a MAC over both. */
    public String qrPayload(String cardno) {
        return qrPayload(cardno, LocalDateTime.now());
    }

    /** A payload stamped with another time of issue (the old protocol's batches of offline codes). */
    public String qrPayload(String cardno, LocalDateTime issued) {
        String body = "JLQR01" + cardno + issued.format(STAMP);
        return body + mac(body);
    }

    /** The card of a QR payload that is genuine and still fresh, or a refusal. */
    public String cardOfQr(String payload) {
        if (payload == null || payload.length() < 6 + 14 + 16 || !payload.startsWith("JLQR01")) {
            throw new Refused("C102", "无效的乘车码");
        }
        String body = payload.substring(0, payload.length() - 16);
        if (!mac(body).equals(payload.substring(body.length()))) throw new Refused("C102", "无效的乘车码");
        LocalDateTime issued = LocalDateTime.parse(body.substring(body.length() - 14), STAMP);
        if (issued.plusNanos(QR_CODE_MS * 1_000_000L).isBefore(LocalDateTime.now())) throw new Refused("C103", "乘车码已过期");
        return body.substring(6, body.length() - 14);
    }

    private String mac(String body) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(qrKey, "HmacSHA256"));
            return hex(m.doFinal(body.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ money

    private Record record(Card c, String txncode, long amt, long payamt, String paymode, String inner) {
        Record r = new Record();
        r.txnid = String.format("T%s%06d", now(), ++recordSeq);
        r.cardno = c.cardno;
        r.txncode = txncode;
        r.txnamt = amt;
        r.payamt = payamt;
        r.paymode = paymode;
        r.txninnercode = inner;
        r.txndatetime = now();
        r.txnbefamt = c.balance;
        c.balance += "AccountRecharge".equals(txncode) ? amt : -amt;
        r.txnaftamt = c.balance;
        records.add(r);
        return r;
    }

    /** A ride: charges the card and adds a consumption record; ride listeners get the record. */
    public Record ride(String cardno, long amt, String mode, String line) {
        Card c = card(cardno);
        if (c == null || !"1".equals(c.status)) throw new Refused("A101", "卡号不存在");
        if (amt <= 0) throw new Refused("D101", "金额无效");
        if (c.balance < amt) throw new Refused("A102", "账户余额不足");
        Record r = record(c, "AccountConsume", amt, amt, mode, line);
        r.line = line;
        for (Consumer<Record> l : rideListeners) l.accept(r);
        return r;
    }

    /** Called with each ride record (e.g. by the old protocol's face-ride history). */
    public void addRideListener(Consumer<Record> listener) {
        rideListeners.add(listener);
    }

    public Order newOrder(Member m, String paytype, long orderamt, long credit) {
        Order o = new Order();
        o.tradetime = now();
        orderSeq++;
        o.orderid = String.format("P%s%06d", o.tradetime, orderSeq);
        o.mchntorderid = String.format("JL%s%06d", o.tradetime, orderSeq);
        o.accno = m.accno;
        o.cardno = m.cardno;
        o.paytype = paytype;
        o.orderamt = orderamt;
        o.credit = credit;
        orders.put(o.orderid, o);
        return o;
    }

    /** The payment channel reports the order paid: the card gets the credit once. */
    public Order pay(String orderid) {
        Order o = orders.get(orderid);
        if (o == null) throw new Refused("P103", "订单不存在");
        if ("99".equals(o.status)) return o;
        Card c = card(o.cardno);
        if (c == null || !"1".equals(c.status)) throw new Refused("A101", "卡号不存在");
        o.status = "99";
        o.paidtime = now();
        record(c, "AccountRecharge", o.credit, o.orderamt, o.paytype, o.orderid);
        return o;
    }

    /** Pays the whole balance back to the WeChat user; the card is left at 0. */
    public Record refund(Card c, String openid) {
        return record(c, "AccountReturn", c.balance, c.balance, "wxpay", openid);
    }

    public List<Record> records(String cardno, boolean recharges) {
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.cardno.equals(cardno) && "AccountRecharge".equals(r.txncode) == recharges) list.add(r);
        }
        return list;
    }

    // ------------------------------------------------------------------ WeChat authorisation

    /** What WeChat hands the app after the user authorises: a one-time code for this openid. */
    public String issueWxCode(String openid) {
        String code = randomHex(16);
        wxCodes.put(code, openid);
        return code;
    }

    public String useWxCode(String code) {
        String openid = code == null ? null : wxCodes.remove(code);
        if (openid == null) throw new Refused("A105", "微信授权无效，请重新授权");
        return openid;
    }

    // ------------------------------------------------------------------ files

    public String saveUpload(byte[] bytes, String ext) throws IOException {
        String name = now() + randomHex(6) + "." + ext;
        Files.write(filesDir.resolve(name), bytes);
        return name;
    }

    /** File name of a URL that points at a file uploaded here ("…/file/<name>"), or null. */
    public String uploadedName(String url) {
        if (url == null) return null;
        int i = url.lastIndexOf("/file/");
        if (i < 0) return null;
        String name = url.substring(i + 6);
        if (name.isEmpty() || name.contains("/") || name.contains("..")) return null;
        return Files.isRegularFile(filesDir.resolve(name)) ? name : null;
    }

    /** True for a JPEG or PNG uploaded here. */
    public boolean isUploadedImage(String url) {
        String name = uploadedName(url);
        if (name == null) return false;
        try {
            byte[] b = Files.readAllBytes(filesDir.resolve(name));
            return b.length > 4 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                    || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ feedback, points

    public Feedback addFeedback(Member m, String adviseid, String content, String phone, String picurl) {
        Feedback f = new Feedback();
        f.id = String.format("F%s%04d", now(), ++feedbackSeq);
        f.accno = m.accno;
        f.adviseid = adviseid;
        f.content = content;
        f.phone = phone;
        f.picurl = picurl == null ? "" : picurl;
        f.time = now();
        feedback.add(f);
        return f;
    }

    /** Grants the scene's points unless today's limit for it is used up; returns the points granted. */
    public int addPoints(String accno, String scene) {
        JSONObject rule = seed.getJSONObject("promotion").getJSONObject("scenes").getJSONObject(scene);
        if (rule == null) throw new Refused("1004", "未知的积分场景");
        String today = LocalDate.now().toString();
        int used = 0;
        for (String[] e : pointLog) if (e[0].equals(accno) && e[1].equals(scene) && e[4].equals(today)) used++;
        if (used >= rule.getIntValue("daily")) return 0;
        int p = rule.getIntValue("points");
        points.merge(accno, p, Integer::sum);
        pointLog.add(new String[]{accno, scene, String.valueOf(p), now(), today});
        return p;
    }

    // ------------------------------------------------------------------ seed look-ups

    /** The buttons of the data file's catalogue with these ids, in this order, numbered from 1. */
    public JSONArray buttons(List<String> ids, String base) {
        JSONArray all = seed.getJSONArray("buttons");
        JSONArray out = new JSONArray();
        for (String id : ids) {
            for (int i = 0; i < all.size(); i++) {
                JSONObject b = all.getJSONObject(i);
                if (b.getString("buttonid").equals(id)) {
                    JSONObject o = new JSONObject(true);
                    o.put("buttonid", id);
                    o.put("buttonsort", String.valueOf(out.size() + 1));
                    o.put("buttonpic", abs(base, b.getString("buttonpic")));
                    o.put("buttontitle", b.getString("buttontitle"));
                    o.put("skiptype", b.getString("skiptype"));
                    o.put("skipaddress", abs(base, b.getString("skipaddress")));
                    o.put("jurisdictionlist", b.containsKey("jurisdictionlist") ? b.getJSONArray("jurisdictionlist") : new JSONArray());
                    out.add(o);
                }
            }
        }
        return out;
    }

    public boolean buttonExists(String id) {
        JSONArray all = seed.getJSONArray("buttons");
        for (int i = 0; i < all.size(); i++) if (all.getJSONObject(i).getString("buttonid").equals(id)) return true;
        return false;
    }

    public List<String> myButtons(Member m) {
        return m != null && m.myButtons != null ? m.myButtons : seed.getJSONArray("myButtonsDefault").toJavaList(String.class);
    }

    /** Paths of this server in the data file ("/…") become full URLs. */
    static String abs(String base, String s) {
        return s != null && s.startsWith("/") ? base + s : s;
    }

    static boolean validIdno(String idno) {
        if (idno == null || !idno.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idno.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idno.charAt(17));
    }

}
