// Replacement server part: stands in for the backend's old-protocol API of both app versions.
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import replacement.State.Card;
import replacement.State.Face;
import replacement.State.Member;
import replacement.State.Order;
import replacement.State.Record;
import replacement.State.Refused;

/**
 * The old protocol, one handler for both app versions: the older app's presenters post a form
 * field data=&lt;URL-encoded envelope&gt; to /login, its Api.oldHttp and the newer app's face and
 * special-code screens post "data=" + the envelope unencoded to /login and /old/login. The envelope
 * is {"txninfo": "&lt;json&gt;", "signcode": "&lt;hex&gt;"}, txninfo signed SHA1withRSA with the key
 * both apps hold (checked with its public half). Answers {"txninfo": "&lt;json string&gt;",
 * "signcode": ""} with responsecode "000000" on success; txncode and syssesq are echoed.
 * <p>
 * Members, cards, balances, records, orders and SMS codes are the new API's ({@link State}). The
 * old protocol's userid is the member's card number: UserLogin answers it, and the newer app sends
 * user.getCardno(). Per card it keeps the appAuthReq authorisation (authcode, randnum), the
 * check-in key and token of the offline codes, and the login session (userAuthToken).
 * <p>
 * It also serves the older app's other server parts: the H5 ride-code page (GET /login, the
 * address Url.htmlurl is built to) with its code request /h5/twocode, the ad platform ("no ad"),
 * the analytics uploads and the MQTT message of a ride.
 */
final class OldApi {

    /** Codes the older app reads (global.Constants): logged in elsewhere, account closed. */
    static final String ONLYLOGIN = "010030", CLOSED = "010031";
    static final String RIDE_TOPIC = "PersonApplication";
    private static final long OTP_WINDOW_MS = 5 * 60_000L;
    private static final Charset GBK = Charset.forName("GBK");
    /** The new API's refusal codes from State, as the old platform spells them. */
    private static final Map<String, String> CODES = Map.of(
            "M106", "010010", "M107", "010011", "A105", "000603", "A101", CLOSED, "A102", "010029");

    /** One request: its txninfo, and whether it came to the newer app's address (/old/login). */
    private static final class Call {
        JSONObject txn;
        boolean newer;
        String base;

        String req(String key) {
            String v = txn.getString(key);
            if (v == null || v.isEmpty()) throw new Refused("000001", "缺少必填字段：" + key);
            return v;
        }

        String opt(String key) {
            String v = txn.getString(key);
            return v == null ? "" : v;
        }

        int num(String key, int dflt, int min) {
            try {
                int v = Integer.parseInt(opt(key));
                return v >= min ? v : dflt;
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    private static final class Auth { String authcode, randnum; long expires; }
    private static final class CheckIn { String localKey, token; }
    private static final class Session { String accno, endCode; }

    private final State st;
    private final PublicKey appKey;
    private final PrivateKey platformKey;
    private final JSONObject cfg;
    private final Map<String, Function<Call, JSONObject>> handlers = new HashMap<>();
    /** Per card number: the appAuthReq authorisation and the check-in (PersonCheckIn). */
    private final Map<String, Auth> auths = new HashMap<>();
    private final Map<String, CheckIn> checkIns = new HashMap<>();
    /** userAuthToken -> session; the old SMS tickets "phone|smstype" -> State's authcode. */
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsTickets = new HashMap<>();

    OldApi(State st) throws Exception {
        this.st = st;
        BigInteger n = new BigInteger(st.seed.getString("oldSignModulus"), 16);
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        appKey = rsa.generatePublic(new RSAPublicKeySpec(n, BigInteger.valueOf(0x10001)));
        platformKey = rsa.generatePrivate(new RSAPrivateKeySpec(n, new BigInteger(st.seed.getString("oldSignExponent"), 16)));
        cfg = st.seed.getJSONObject("oldPlatform");
        handlers.put("UserLogin", this::userLogin);
        handlers.put("UserInfoReg", this::userInfoReg);
        handlers.put("GetSmsMessage", this::getSmsMessage);
        handlers.put("LosePassword", this::losePassword);
        handlers.put("UserInfoModify", this::userInfoModify);
        handlers.put("UserCertification", this::userCertification);
        handlers.put("VersionUpdate", this::versionUpdate);
        handlers.put("appAuthReq", this::authReq);
        handlers.put("serverAuthReq", this::authReq);
        handlers.put("AccountQrcodeGenerate", this::accountQrcodeGenerate);
        handlers.put("PersonCheckIn", this::personCheckIn);
        handlers.put("OfflineQrcode", this::offlineQrcode);
        handlers.put("AccountQuery", this::accountQuery);
        handlers.put("HomepageQuery", this::homepageQuery);
        handlers.put("FeeRateQuery", this::feeRateQuery);
        handlers.put("OrderReqNew", this::orderReqNew);
        handlers.put("OrderQuery", this::orderQuery);
        handlers.put("VfcOrderQuery", this::vfcOrderQuery);
        handlers.put("TxnDetailQuery", this::txnDetailQuery);
        handlers.put("OpenBusLineQuery", this::openBusLineQuery);
        handlers.put("AccountReturn", this::accountReturn);
        handlers.put("FaceQuery", this::faceQuery);
        handlers.put("FaceAdd", this::faceAdd);
        handlers.put("FaceUpdate", this::faceUpdate);
        handlers.put("FaceDelete", this::faceDelete);
        handlers.put("QueryLineForFace", this::queryLineForFace);
        handlers.put("OpenLineForFace", this::openLineForFace);
    }

    // ------------------------------------------------------------------ transport

    /** Answers one POST to /login or /old/login. */
    String handle(String path, String contentType, String body, String base) {
        JSONObject txn;
        try {
            JSONObject outer = JSON.parseObject(envelope(contentType, body));
            String txninfo = outer.getString("txninfo");
            if (!signOk(txninfo, outer.getString("signcode"))) return answer(null, "999998", "签名验证失败");
            txn = JSON.parseObject(txninfo);
        } catch (Exception e) {
            return answer(null, "999997", "报文格式错误");
        }
        Function<Call, JSONObject> h = handlers.get(txn.getString("txncode"));
        if (h == null) return answer(txn, "999999", "不支持的交易类型");
        Call c = new Call();
        c.txn = txn;
        c.newer = path.equals("/old/login");
        c.base = base;
        JSONObject out;
        try {
            synchronized (st) {
                out = h.apply(c);
            }
            out.put("responsecode", "000000");
            out.putIfAbsent("responsedesc", "成功");
        } catch (Refused e) {
            out = fields("responsecode", CODES.getOrDefault(e.code, e.code), "responsedesc", e.getMessage());
        }
        return wrap(txn, out);
    }

    /** The envelope JSON: the form field "data" (URL-encoded by the presenters), or all after "data=". */
    private static String envelope(String contentType, String body) {
        boolean form = contentType != null && contentType.toLowerCase().contains("x-www-form-urlencoded");
        String b = body.trim();
        if (form || b.startsWith("data=%7B") || b.startsWith("data=%7b")) {
            for (String kv : b.split("&")) {
                if (kv.startsWith("data=")) return URLDecoder.decode(kv.substring(5), StandardCharsets.UTF_8);
            }
        }
        return b.startsWith("data=") ? b.substring(5) : b;
    }

    private boolean signOk(String txninfo, String signcode) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(appKey);
            s.update(txninfo.getBytes(StandardCharsets.UTF_8));
            return s.verify(State.unhex(signcode));
        } catch (Exception e) {
            return false;
        }
    }

    /** An answer with only a response code and text. */
    static String answer(JSONObject txn, String code, String desc) {
        return wrap(txn, fields("responsecode", code, "responsedesc", desc));
    }

    /** {"txninfo": "<answer as a JSON string>", "signcode": ""}; txncode and syssesq of the request are echoed. */
    static String wrap(JSONObject txn, JSONObject out) {
        JSONObject info = fields("responsecode", out.getString("responsecode"), "responsedesc", out.getString("responsedesc"));
        if (txn != null) {
            info.put("txncode", txn.getString("txncode"));
            info.put("syssesq", txn.getString("syssesq"));
            info.put("txndate", State.now().substring(0, 8));
            info.put("txntime", State.now().substring(8));
        }
        for (Map.Entry<String, Object> e : out.entrySet()) info.putIfAbsent(e.getKey(), e.getValue());
        JSONObject o = new JSONObject(true);
        o.put("txninfo", info.toJSONString());
        o.put("signcode", "");
        System.out.println("[old] " + (txn == null ? "?" : txn.getString("txncode")) + " -> " + info.getString("responsecode")
                + " " + info.getString("responsedesc"));
        return o.toJSONString();
    }

    static JSONObject fields(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ------------------------------------------------------------------ members and sessions

    /**
     * The open card of txninfo.userid (the card number). A userAuthToken, when sent, must be the
     * member's current login: a later login elsewhere answers ONLYLOGIN, a closed account CLOSED.
     */
    private Card card(Call c) {
        Card card = st.card(c.req("userid"));
        if (card == null) throw new Refused("000101", "卡号不存在");
        if (!"1".equals(card.status)) throw new Refused(CLOSED, "账户已注销");
        String token = c.opt("userAuthToken");
        if (!token.isEmpty()) {
            Session s = sessions.get(token);
            if (s == null || !s.accno.equals(card.accno) || s.endCode != null) {
                throw new Refused(ONLYLOGIN, "您的账号已在其他设备登录，请重新登录");
            }
        }
        return card;
    }

    private Member member(Card card) {
        return st.members.get(card.accno);
    }

    private static String phone(Call c) {
        String p = c.req("mobileno");
        if (!p.matches("1\\d{10}")) throw new Refused("010006", "手机号码格式不正确");
        return p;
    }

    /** A new login session; the member's earlier old-protocol sessions answer ONLYLOGIN from now on. */
    private String openSession(Member m) {
        for (Session s : sessions.values()) if (s.accno.equals(m.accno) && s.endCode == null) s.endCode = ONLYLOGIN;
        Session s = new Session();
        s.accno = m.accno;
        String token = st.randomHex(16);
        sessions.put(token, s);
        return token;
    }

    private void endSessions(Member m, String code) {
        for (Session s : sessions.values()) if (s.accno.equals(m.accno)) s.endCode = code;
    }

    private JSONObject userJson(Member m) {
        boolean cert = !"0".equals(m.certlevel);
        JSONObject inst = st.seed.getJSONObject("institution");
        return fields("userid", m.cardno, "nickname", m.nickname, "idtype", cert ? "0" : "", "idno", m.idno, "username", m.name,
                "mailbox", "", "picurl", m.headpic, "mobileno", m.phone, "ifpass", cert ? "1" : "0", "unpasslimit", "0",
                "loginstid", inst.getString("instid"), "logmchntid", inst.getJSONArray("merchants").getString(0),
                "oprlv", "0", "ifbingcert", cert ? "1" : "0", "localversion", cfg.getString("curversion"));
    }

    /**
     * loginpasswd is the app's cipher of phone + password. The member's password verifies in the
     * cipher the old platform keeps for it (PassWordUtilNEW, or the legacy PassWordUtil for a member
     * marked legacyPwd); the right password in the other cipher answers 010004, on which the app
     * retries once with the other one.
     */
    private JSONObject userLogin(Call c) {
        String phone = c.req("loginname"), cipher = c.req("loginpasswd");
        Member m = st.memberByPhone(phone);
        if (m == null) throw new Refused("010001", "该手机号未注册");
        checkPassword(m, cipher);
        m.pwdErrors = 0;
        m.lastLogin = State.now();
        JSONObject out = userJson(m);
        out.put("userAuthToken", openSession(m));
        return out;
    }

    private void checkPassword(Member m, String cipher) {
        String asNew = Passwords.fromNewCipher(m.phone, cipher), asLegacy = Passwords.fromLegacyCipher(m.phone, cipher);
        String kept = m.legacyPwd ? asLegacy : asNew, other = m.legacyPwd ? asNew : asLegacy;
        if (kept != null && st.passwordMatches(m, kept)) return;
        if (other != null && st.passwordMatches(m, other)) throw new Refused("010004", "密码加密方式不符，请重试");
        m.pwdErrors++;
        throw new Refused("010002", "登录密码错误");
    }

    /** The plain password of a new-cipher field; the old app allows 6 to 16 characters. */
    private static String newPassword(String phone, String cipher) {
        String p = Passwords.fromNewCipher(phone, cipher);
        if (p == null) throw new Refused("010005", "登录密码格式错误");
        if (p.length() < 6 || p.length() > 16) throw new Refused("010005", "登录密码应为6-16位");
        return p;
    }

    private JSONObject userInfoReg(Call c) {
        String phone = phone(c), code = c.req("messagecheck"), cipher = c.req("loginpasswd");
        if (st.memberByPhone(phone) != null) throw new Refused("010003", "该手机号已注册");
        String password = newPassword(phone, cipher);
        checkSms(phone, "UserInfoReg", code);
        Member m = st.register(phone, password);
        return fields("userid", m.cardno);
    }

    private static String usage(String smstype) {
        switch (smstype) {
            case "UserInfoReg": return "1";
            case "LosePassword": return "2";
            case "AccountReturn":
            case "FaceDelete": return "5";
            default: throw new Refused("000002", "不支持的短信类型");
        }
    }

    /** UserInfoReg / LosePassword by phone; AccountReturn (refund, close, face update) and FaceDelete for the card's own phone. */
    private JSONObject getSmsMessage(Call c) {
        String phone = phone(c), smstype = c.req("smstype"), usage = usage(smstype);
        Member m = st.memberByPhone(phone);
        if ("1".equals(usage)) {
            if (m != null) throw new Refused("010003", "该手机号已注册");
        } else if ("2".equals(usage)) {
            if (m == null) throw new Refused("010001", "该手机号未注册");
        } else if (!member(card(c)).phone.equals(phone)) {
            throw new Refused("010020", "手机号与当前账户不符");
        }
        smsTickets.put(phone + "|" + smstype, st.sendSmsCode(phone, usage));
        return new JSONObject(true);
    }

    private void checkSms(String phone, String smstype, String code) {
        String key = phone + "|" + smstype;
        st.checkSmsCode(phone, usage(smstype), smsTickets.get(key), code);
        smsTickets.remove(key);
    }

    private JSONObject losePassword(Call c) {
        String phone = phone(c), code = c.req("messagecheck"), cipher = c.req("loginpasswd");
        Member m = st.memberByPhone(phone);
        if (m == null) throw new Refused("010001", "该手机号未注册");
        String password = newPassword(phone, cipher);
        checkSms(phone, "LosePassword", code);
        st.setPassword(m, password);
        st.endSessions(m);
        endSessions(m, ONLYLOGIN);
        return new JSONObject(true);
    }

    /** (a) srcloginpasswd + loginpasswd: new password; (b) nickname. */
    private JSONObject userInfoModify(Call c) {
        Member m = member(card(c));
        if (!c.opt("nickname").isEmpty() && c.opt("loginpasswd").isEmpty()) {
            String nickname = c.opt("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 20) throw new Refused("000003", "昵称需为1-20个字符");
            m.nickname = nickname;
            return fields("nickname", m.nickname);
        }
        if (!m.phone.equals(phone(c))) throw new Refused("010020", "手机号与当前账户不符");
        String src = c.req("srcloginpasswd"), password = newPassword(m.phone, c.req("loginpasswd"));
        checkPassword(m, src);
        st.setPassword(m, password);
        st.endSessions(m);
        endSessions(m, ONLYLOGIN);
        return new JSONObject(true);
    }

    /** opertype 0 query, 1 bind (name + ID number), 2 unbind; the same certification as the new API's. */
    private JSONObject userCertification(Call c) {
        Member m = member(card(c));
        switch (c.req("opertype")) {
            case "0":
                break;
            case "1": {
                String name = c.req("name").trim(), idno = c.req("idno").trim().toUpperCase();
                if (!"0".equals(m.certlevel)) throw new Refused("000304", "您已完成实名认证");
                if (!State.validIdno(idno)) throw new Refused("000302", "身份证号码无效");
                for (Member o : st.members.values()) {
                    if (o != m && !o.deleted && idno.equalsIgnoreCase(o.idno)) throw new Refused("000303", "该身份证已被其他账号认证");
                }
                m.name = name;
                m.idno = idno;
                m.certlevel = "1";
                break;
            }
            case "2":
                if ("0".equals(m.certlevel)) throw new Refused("000305", "您尚未实名认证");
                m.name = m.idno = m.idfront = m.idback = "";
                m.certlevel = "0";
                break;
            default:
                throw new Refused("000003", "字段取值无效：opertype");
        }
        boolean cert = !"0".equals(m.certlevel);
        return fields("ifcertified", cert ? "1" : "0", "name", m.name, "idno", m.idno);
    }

    /** The older app's newest version code; the download is the newer app's package. */
    private JSONObject versionUpdate(Call c) {
        return fields("curversion", cfg.getString("curversion"), "updateflag", cfg.getString("updateflag"),
                "downurl", c.base + "/download/" + st.seed.getJSONObject("version").getString("apk"));
    }

    // ------------------------------------------------------------------ ride codes

    /** appAuthReq / serverAuthReq: a new authcode + randnum for the card (the previous one ends); limitamt = balance. */
    private JSONObject authReq(Call c) {
        Card card = st.card(c.req("userid"));
        if (card == null) throw new Refused("000101", "卡号不存在");
        if (!"1".equals(card.status)) throw new Refused("0643", "用户已注销，无法授权");
        card(c);
        if (!member(card).phone.equals(phone(c))) throw new Refused("010020", "手机号与当前账户不符");
        Auth a = new Auth();
        a.authcode = st.randomHex(8);
        a.randnum = st.randomDigits(8);
        a.expires = System.currentTimeMillis() + cfg.getLongValue("authMinutes") * 60_000L;
        auths.put(card.cardno, a);
        return fields("userid", card.cardno, "authcode", a.authcode, "randnum", a.randnum, "limitamt", String.valueOf(card.balance));
    }

    /** The type of the data file's "specialCodes" with this account type, or null (the ordinary code). */
    private JSONObject specialType(String accounttype) {
        JSONArray types = st.seed.getJSONArray("specialCodes");
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getString("accountType").equals(accounttype)) return types.getJSONObject(i);
        }
        return null;
    }

    /** A refund is in progress while it is the card's last account movement. */
    private boolean refunding(Card card) {
        for (int i = st.records.size() - 1; i >= 0; i--) {
            Record r = st.records.get(i);
            if (r.cardno.equals(card.cardno)) return "AccountReturn".equals(r.txncode);
        }
        return false;
    }

    /**
     * A special code type (newer app): real-name members only. The ordinary code (older app, H5
     * page): 000707 while a refund is in progress, then the appAuthReq authorisation (9089 none
     * sent, 9090 unknown or replaced, 9091 expired, 9092 randnum differs), then 010029 below one
     * fare.
     */
    private JSONObject accountQrcodeGenerate(Call c) {
        Card card = card(c);
        JSONObject special = specialType(c.opt("accounttype"));
        if (special != null) {
            if ("0".equals(member(card).certlevel)) throw new Refused("000301", "请先完成实名认证");
            if (!special.getString("qrcodeType").equals(c.opt("qrcodeversion"))) throw new Refused("000102", "不支持的乘车码类型");
            return fields("userid", card.cardno, "qrcodemsg", st.qrPayload(card.cardno));
        }
        return ordinaryCode(card, c.opt("authcode"), c.opt("randnum"));
    }

    private JSONObject ordinaryCode(Card card, String authcode, String randnum) {
        if (refunding(card)) throw new Refused("000707", "账户退款处理中，暂不能使用乘车码");
        Auth a = auths.get(card.cardno);
        if (authcode.isEmpty() || randnum.isEmpty()) throw new Refused("9089", "未授权，请重新授权");
        if (a == null || !a.authcode.equals(authcode)) throw new Refused("9090", "授权码无效，请重新授权");
        if (a.expires < System.currentTimeMillis()) throw new Refused("9091", "授权已过期，请重新授权");
        if (!a.randnum.equals(randnum)) throw new Refused("9092", "授权随机数不符，请重新授权");
        if (card.balance < st.minFare()) throw new Refused("010029", "账户余额不足，请充值后使用");
        return fields("userid", card.cardno, "randnum", a.randnum, "qrcodemsg", st.qrPayload(card.cardno));
    }

    /**
     * Check-in of the offline codes: userkey = the app's local 3DES key (32 hex) RSA-encrypted
     * with the platform's public key; answers a new token, 3DES-ECB-NoPadding-encrypted under that
     * key (the app decrypts it with DesUtil).
     */
    private JSONObject personCheckIn(Call c) {
        Card card = card(c);
        String localKey;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, platformKey);
            localKey = new String(rsa.doFinal(State.unhex(c.req("userkey"))), StandardCharsets.UTF_8).toUpperCase();
        } catch (Refused e) {
            throw e;
        } catch (Exception e) {
            localKey = "";
        }
        if (!localKey.matches("[0-9A-F]{32}")) throw new Refused("010043", "签到密钥无效");
        CheckIn ci = new CheckIn();
        ci.localKey = localKey;
        byte[] token = new byte[16];
        st.random.nextBytes(token);
        ci.token = State.hex(token).toUpperCase();
        checkIns.put(card.cardno, ci);
        return fields("token", Passwords.tdes(true, localKey, token).toUpperCase(), "limitamt", String.valueOf(card.balance));
    }

    /**
     * Offline codes: otpinfo = 3DES(localKey, otp + yyyyMMddHHmmss, right-padded with 0 to 32 hex),
     * otp = HMAC-SHA1 one-time code (counter 0, 6 digits) keyed by Base32(userid + time + token,
     * digits 0 1 8 9 written o l w x), i.e. CallOTP.getBusOTP(userid, token, time). Answers reqnum
     * codes to rotate (datalist, one per 10 s) and reqnum for manual refresh (qrlist, each valid 60 s
     * from its issue); a bus reader takes a code for 3 minutes from its issue (State.cardOfQr).
     */
    private JSONObject offlineQrcode(Call c) {
        Card card = card(c);
        CheckIn ci = checkIns.get(card.cardno);
        if (ci == null) throw new Refused("010040", "请先签到");
        String plain;
        try {
            plain = State.hex(Passwords.tdesRaw(false, ci.localKey, State.unhex(c.req("otpinfo")))).toUpperCase();
        } catch (Refused e) {
            throw e;
        } catch (Exception e) {
            plain = "";
        }
        if (!plain.matches("\\d{20}0{12}")) throw new Refused("010041", "动态口令校验失败");
        String otp = plain.substring(0, 6), ts = plain.substring(6, 20);
        LocalDateTime when;
        try {
            when = LocalDateTime.parse(ts, State.STAMP);
        } catch (Exception e) {
            throw new Refused("010041", "动态口令校验失败");
        }
        if (Math.abs(Duration.between(when, LocalDateTime.now()).toMillis()) > OTP_WINDOW_MS) {
            throw new Refused("010042", "动态口令已过期，请校准手机时间");
        }
        if (!otp.equals(Passwords.busOtp(card.cardno, ci.token, ts))) throw new Refused("010041", "动态口令校验失败");
        if (refunding(card)) throw new Refused("000707", "账户退款处理中，暂不能使用乘车码");
        if (card.balance < st.minFare()) throw new Refused("010029", "账户余额不足，请充值后使用");
        int n = Math.min(c.num("reqnum", 5, 1), 10);
        LocalDateTime now = LocalDateTime.now();
        JSONArray datalist = new JSONArray(), qrlist = new JSONArray();
        for (int i = 0; i < n; i++) {
            LocalDateTime auto = now.plusSeconds(10L * i), manual = now.minusSeconds(i + 1);
            datalist.add(fields("qrcodeEnc", st.qrPayload(card.cardno, auto), "validTime", auto.plusSeconds(10).format(State.STAMP)));
            qrlist.add(fields("qrcodeEnc", st.qrPayload(card.cardno, manual), "validTime", manual.plusSeconds(60).format(State.STAMP)));
        }
        return fields("userid", card.cardno, "datalist", datalist, "qrlist", qrlist);
    }

    // ------------------------------------------------------------------ account

    private JSONObject accountQuery(Call c) {
        Card card = card(c);
        return fields("accountno", card.cardno, "accounttype", c.opt("accounttype").isEmpty() ? "01" : c.opt("accounttype"),
                "accountbal", String.valueOf(card.balance));
    }

    /**
     * The older app's home (datalist: the last consumption "00" and the last recharge "01") and the
     * newer app's special codes (balanceinfo from the data file's "specialCodes", accountbal).
     */
    private JSONObject homepageQuery(Call c) {
        Card card = card(c);
        JSONArray datalist = new JSONArray();
        for (boolean recharge : new boolean[]{false, true}) {
            for (Record r : st.records(card.cardno, recharge)) {
                if (!recharge && !"AccountConsume".equals(r.txncode)) continue;
                datalist.add(fields("txncode", r.txncode, "txninnercode", r.txninnercode, "txndatetime", r.txndatetime,
                        "txnamt", String.valueOf(r.txnamt), "paymode", r.paymode, "recordtype", recharge ? "01" : "00"));
                break;
            }
        }
        JSONArray balanceinfo = new JSONArray();
        JSONArray types = st.seed.getJSONArray("specialCodes");
        for (int i = 0; i < types.size(); i++) {
            JSONObject t = types.getJSONObject(i);
            balanceinfo.add(fields("accountType", t.getString("accountType"), "amountValid", t.getString("amountValid"),
                    "accountName", t.getString("accountName"), "qrcodeType", t.getString("qrcodeType")));
        }
        return fields("accountbal", String.valueOf(card.balance), "datalist", datalist, "balanceinfo", balanceinfo);
    }

    /** The recharge fee rates; minamt is the old platform's fee floor (none: "0"). */
    private JSONObject feeRateQuery(Call c) {
        card(c);
        String busstype = c.req("busstype");
        JSONArray list = new JSONArray(), rates = st.seed.getJSONArray("rates");
        for (int i = 0; i < rates.size(); i++) {
            JSONObject r = rates.getJSONObject(i);
            if (busstype.equals(r.getString("busstype"))) {
                list.add(fields("chnlid", r.getString("chnlid"), "busstype", r.getString("busstype"), "feetype", r.getString("feetype"),
                        "feevalue", r.getString("feevalue"), "minamt", "0"));
            }
        }
        return fields("datalist", list);
    }

    /** The fee the older app adds to a recharge: the recharge rate of channel 03 (AccountPrepaidsActivity), in fen. */
    private long fee(long txnamt) {
        JSONArray rates = st.seed.getJSONArray("rates");
        for (int i = 0; i < rates.size(); i++) {
            JSONObject r = rates.getJSONObject(i);
            if ("03".equals(r.getString("chnlid")) && "02".equals(r.getString("busstype")) && "2".equals(r.getString("feetype"))) {
                return Math.round(txnamt * Double.parseDouble(r.getString("feevalue")) / 100);
            }
        }
        return 0;
    }

    /**
     * A recharge order: txnamt is credited, payamt (txnamt + fee) is paid. paychnlid 01 Alipay
     * answers the signed order string; 03 (WeChat through the Galnelin SDK) answers orderid, payamt
     * and notifyurl, the channel's notification address (the test-only /admin/pay stands in for it).
     */
    private JSONObject orderReqNew(Call c) {
        Card card = card(c);
        Member m = member(card);
        String chnl = c.req("paychnlid");
        long txnamt, payamt;
        try {
            txnamt = Long.parseLong(c.req("txnamt"));
            payamt = Long.parseLong(c.req("payamt"));
        } catch (NumberFormatException e) {
            throw new Refused("000502", "充值金额无效");
        }
        JSONObject bounds = null;
        JSONArray rates = st.seed.getJSONArray("rates");
        for (int i = 0; i < rates.size(); i++) if ("03".equals(rates.getJSONObject(i).getString("chnlid"))) bounds = rates.getJSONObject(i);
        if (bounds != null && (txnamt < bounds.getLongValue("minamt") || txnamt > bounds.getLongValue("maxamt"))) {
            throw new Refused("000502", "充值金额超出范围");
        }
        // the app turns the fee into text rounded to 0.01 yuan and back to fen, which may lose 1 fen
        long fee = fee(txnamt);
        if (payamt - txnamt != fee && payamt - txnamt != fee - 1) throw new Refused("000503", "支付金额与手续费不符");
        String paytype = "01".equals(chnl) ? "alipay" : "03".equals(chnl) ? "wfc" : null;
        if (paytype == null) throw new Refused("000504", "不支持的支付渠道");
        Order o = st.newOrder(m, paytype, payamt, txnamt);
        if ("alipay".equals(paytype)) {
            return fields("orderid", o.orderid, "payamt", String.valueOf(payamt), "orderstr", alipayOrder(o));
        }
        return fields("orderid", o.orderid, "payamt", String.valueOf(payamt), "notifyurl", c.base + "/admin/pay?orderid=" + o.orderid);
    }

    /** Alipay app-pay order string, RSA2-signed with the merchant key. */
    private String alipayOrder(Order o) {
        JSONObject biz = fields("out_trade_no", o.orderid, "total_amount", String.format("%d.%02d", o.orderamt / 100, o.orderamt % 100),
                "subject", "账户充值", "product_code", "QUICK_MSECURITY_PAY");
        String[][] kv = {{"app_id", st.seed.getJSONObject("alipay").getString("appid")}, {"biz_content", biz.toJSONString()},
                {"charset", "utf-8"}, {"method", "alipay.trade.app.pay"}, {"sign_type", "RSA2"},
                {"timestamp", o.tradetime.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6")}, {"version", "1.0"}};
        StringBuilder plain = new StringBuilder(), enc = new StringBuilder();
        for (String[] p : kv) {
            plain.append(plain.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
            enc.append(enc.length() == 0 ? "" : "&").append(p[0]).append('=').append(java.net.URLEncoder.encode(p[1], StandardCharsets.UTF_8));
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(st.merchantKeys.getPrivate());
            s.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            return enc + "&sign=" + java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(s.sign()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("000500", "下单失败");
        }
    }

    private static String paychnl(String paytype) {
        switch (paytype) {
            case "alipay": return "01";
            case "wxpay": return "02";
            case "wfc": return "03";
            default: return "04";
        }
    }

    private static JSONObject orderJson(Order o) {
        return fields("ordid", o.orderid, "ordamt", String.valueOf(o.orderamt), "txnamt", String.valueOf(o.credit),
                "ordtxndate", o.tradetime.substring(0, 8), "ordtxntime", o.tradetime.substring(8),
                "ordstate", "99".equals(o.status) ? "02" : "01", "ordtype", "00", "paychnl", paychnl(o.paytype));
    }

    private Order ownOrder(Card card, String orderid) {
        Order o = st.orders.get(orderid);
        if (o == null || !o.accno.equals(card.accno)) throw new Refused("000501", "订单不存在");
        return o;
    }

    /** One order (orderid), else the member's orders, newest first, paged. */
    private JSONObject orderQuery(Call c) {
        Card card = card(c);
        JSONArray list = new JSONArray();
        if (!c.opt("orderid").isEmpty()) {
            list.add(orderJson(ownOrder(card, c.opt("orderid"))));
            return fields("ordlist", list);
        }
        List<Order> own = new ArrayList<>();
        for (Order o : st.orders.values()) if (o.accno.equals(card.accno)) own.add(0, o);
        return page(c, own, OldApi::orderJson, "ordlist");
    }

    /** The WFC channel's view of an order: "8000" (processing) while unpaid for vfcPendingSeconds, then its state. */
    private JSONObject vfcOrderQuery(Call c) {
        Card card = card(c);
        Order o = ownOrder(card, c.req("ordid"));
        long age = Duration.between(LocalDateTime.parse(o.tradetime, State.STAMP), LocalDateTime.now()).getSeconds();
        if (!"99".equals(o.status) && age < cfg.getLongValue("vfcPendingSeconds")) throw new Refused("8000", "订单处理中");
        JSONArray list = new JSONArray();
        list.add(orderJson(o));
        return fields("ordlist", list);
    }

    private <T> JSONObject page(Call c, List<T> all, Function<T, JSONObject> json, String key) {
        int seq = c.num("pageseq", 0, 0), size = c.num("pagerecnum", 10, 1);
        JSONArray list = new JSONArray();
        for (int i = seq * size; i < Math.min(all.size(), (seq + 1) * size); i++) list.add(json.apply(all.get(i)));
        return fields(key, list, "totalnum", String.valueOf(all.size()), "pagetotal", String.valueOf((all.size() + size - 1) / size));
    }

    private String lineName(String lineid) {
        JSONArray lines = st.seed.getJSONArray("busLines");
        for (int i = 0; i < lines.size(); i++) {
            if (lines.getJSONObject(i).getString("lineid").equals(lineid)) return lines.getJSONObject(i).getString("linename");
        }
        return lineid;
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /**
     * querytype 0 consumption (and refunds), 9 recharges, 2 messages (one per account movement, and
     * the data file's notices), 3 credit score (base, +1 consumption credit per ride, +1 other per
     * recharge), 4 face rides. Paged by pageseq (from 0) and pagerecnum.
     */
    private JSONObject txnDetailQuery(Call c) {
        Card card = card(c);
        String type = c.req("querytype");
        List<Record> mine = new ArrayList<>();
        for (int i = st.records.size() - 1; i >= 0; i--) if (st.records.get(i).cardno.equals(card.cardno)) mine.add(st.records.get(i));
        int rides = 0;
        for (Record r : mine) if ("AccountConsume".equals(r.txncode)) rides++;
        JSONObject credit = cfg.getJSONObject("credit");
        long score = credit.getLongValue("base");
        for (Record r : mine) {
            score += "AccountConsume".equals(r.txncode) ? credit.getLongValue("perRide")
                    : "AccountRecharge".equals(r.txncode) ? credit.getLongValue("perRecharge") : 0;
        }
        JSONObject out;
        switch (type) {
            case "0":
            case "9": {
                List<Record> list = st.records(card.cardno, type.equals("9"));
                out = page(c, list, r -> fields("txnid", r.txnid, "txncode", r.txncode, "txninnercode", r.txninnercode,
                        "txndatetime", r.txndatetime, "txnamt", String.valueOf(r.txnamt), "paymode", r.paymode,
                        "txnaftamt", String.valueOf(r.txnaftamt), "txnbefamt", String.valueOf(r.txnbefamt),
                        "payamt", String.valueOf(r.payamt), "linename", r.line.isEmpty() ? "" : lineName(r.line),
                        "recordtype", "AccountRecharge".equals(r.txncode) ? "01" : "00"), "datalist");
                break;
            }
            case "2": {
                List<JSONObject> msgs = new ArrayList<>();
                for (Record r : mine) {
                    String text = "AccountRecharge".equals(r.txncode) ? "账户充值" + yuan(r.txnamt) + "元，当前余额" + yuan(r.txnaftamt) + "元"
                            : "AccountConsume".equals(r.txncode) ? "乘车消费" + yuan(r.txnamt) + "元，当前余额" + yuan(r.txnaftamt) + "元"
                            : "余额退款" + yuan(r.txnamt) + "元已提交，将退回至您授权的微信账户";
                    msgs.add(fields("msgcontent", text, "txndatetime", r.txndatetime, "msgtype", "0"));
                }
                JSONArray notices = cfg.getJSONArray("notices");
                for (int i = 0; i < notices.size(); i++) msgs.add(notices.getJSONObject(i));
                msgs.sort((a, b) -> b.getString("txndatetime").compareTo(a.getString("txndatetime")));
                out = page(c, msgs, m -> m, "datalist");
                break;
            }
            case "3": {
                List<JSONObject> list = new ArrayList<>();
                long aft = score;
                for (Record r : mine) {
                    boolean ride = "AccountConsume".equals(r.txncode);
                    long v = ride ? credit.getLongValue("perRide") : "AccountRecharge".equals(r.txncode) ? credit.getLongValue("perRecharge") : 0;
                    if (v == 0) continue;
                    list.add(fields("creditscoretype", ride ? "0" : "1", "creditscorevalue", String.valueOf(v),
                            "creditscorebefvalue", String.valueOf(aft - v), "creditscoreaftvalue", String.valueOf(aft),
                            "txncode", r.txncode, "txninnercode", r.txninnercode, "txndatetime", r.txndatetime));
                    aft -= v;
                }
                out = page(c, list, x -> x, "datalist");
                break;
            }
            case "4": {
                List<Record> list = new ArrayList<>();
                for (Record r : mine) if ("AccountConsume".equals(r.txncode) && "face".equals(r.paymode)) list.add(r);
                out = page(c, list, r -> fields("txnid", r.txnid, "txncode", r.txncode, "txninnercode", r.txninnercode,
                        "txndatetime", r.txndatetime, "txnamt", String.valueOf(r.txnamt), "paymode", r.paymode), "datalist");
                break;
            }
            default:
                throw new Refused("000003", "字段取值无效：querytype");
        }
        out.put("consumecnt", String.valueOf(rides));
        out.put("accountbal", String.valueOf(card.balance));
        out.put("creditscore", String.valueOf(score));
        out.put("accounttype", "01");
        out.put("accountno", card.cardno);
        return out;
    }

    /** The lines the ride code works on (the data file's "busLines"), paged. */
    private JSONObject openBusLineQuery(Call c) {
        card(c);
        List<JSONObject> lines = st.seed.getJSONArray("busLines").toJavaList(JSONObject.class);
        return page(c, lines, l -> fields("lineid", l.getString("lineid"), "linename", l.getString("linename"),
                "startstation", l.getString("startstation"), "endstation", l.getString("endstation")), "datalist");
    }

    /**
     * optype 1: refund of the whole balance (txnamt) to the WeChat user of wxCode, after the
     * AccountReturn SMS code; optype 9: close the account (zero balance only).
     */
    private JSONObject accountReturn(Call c) {
        Card card = card(c);
        Member m = member(card);
        String optype = c.req("optype");
        if (!m.phone.equals(phone(c))) throw new Refused("010020", "手机号与当前账户不符");
        String code = c.req("messagecheck");
        if ("1".equals(optype)) {
            if (card.balance <= 0) throw new Refused("000601", "账户余额为零，无需退款");
            if (!String.valueOf(card.balance).equals(c.req("txnamt"))) throw new Refused("000602", "退款金额与账户余额不符");
            String wxCode = c.req("wxCode");
            checkSms(m.phone, "AccountReturn", code);
            Record r = st.refund(card, st.useWxCode(wxCode));
            return fields("txnid", r.txnid, "txnamt", String.valueOf(r.txnamt), "accountbal", String.valueOf(card.balance));
        }
        if ("9".equals(optype)) {
            if (card.balance != 0) throw new Refused("000604", "账户仍有余额，请先退款");
            checkSms(m.phone, "AccountReturn", code);
            st.delete(m);
            endSessions(m, CLOSED);
            return new JSONObject(true);
        }
        throw new Refused("000003", "字段取值无效：optype");
    }

    // ------------------------------------------------------------------ face boarding

    private static JSONObject faceJson(Card card, Member m, Face f) {
        return fields("userid", card.cardno, "facestatus", f.status, "personname", f.personname, "entrytime", f.entrytime,
                "personid", f.personid, "mobileno", m.phone, "image", f.image);
    }

    /** No face: the newer app's address answers 000711, the older app's success with an empty userid. */
    private JSONObject faceQuery(Call c) {
        Card card = card(c);
        Face f = st.faces.get(card.cardno);
        if (f == null) {
            if (c.newer) throw new Refused("000711", "未查询到人脸信息");
            return fields("userid", "");
        }
        return faceJson(card, member(card), f);
    }

    /** A base64 JPEG or PNG, else a refusal. */
    private static String image(Call c) {
        String img = c.req("image");
        try {
            byte[] b = Base64.getMimeDecoder().decode(img);
            if (b.length > 4 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')) {
                return img.replaceAll("\\s", "");
            }
        } catch (IllegalArgumentException ignored) {
        }
        throw new Refused("000712", "人脸照片无效，请重新拍摄");
    }

    /** Needs the real-name certification, and the name and ID number of it; the face waits for review (status 2). */
    private JSONObject faceAdd(Call c) {
        Card card = card(c);
        Member m = member(card);
        if ("0".equals(m.certlevel)) throw new Refused("000301", "请先完成实名认证");
        if (st.faces.containsKey(card.cardno)) throw new Refused("000713", "已登记人脸信息，请勿重复添加");
        String name = c.req("personname").trim(), idno = c.req("personid").trim();
        if (!name.equals(m.name) || !idno.equalsIgnoreCase(m.idno)) throw new Refused("000714", "姓名或身份证号与实名信息不符");
        Face f = new Face();
        f.personname = m.name;
        f.personid = m.idno;
        f.image = image(c);
        f.status = "2";
        f.entrytime = State.now();
        st.faces.put(card.cardno, f);
        return fields("facestatus", f.status);
    }

    /** A new photo after the AccountReturn SMS code (the code both apps ask for); reviewed again. */
    private JSONObject faceUpdate(Call c) {
        Card card = card(c);
        Member m = member(card);
        Face f = st.faces.get(card.cardno);
        if (f == null) throw new Refused("000711", "未查询到人脸信息");
        String img = image(c);
        checkSms(m.phone, "AccountReturn", c.req("messagecheck"));
        f.image = img;
        f.status = "2";
        f.entrytime = State.now();
        return fields("facestatus", f.status);
    }

    private JSONObject faceDelete(Call c) {
        Card card = card(c);
        Member m = member(card);
        if (!st.faces.containsKey(card.cardno)) throw new Refused("000711", "未查询到人脸信息");
        checkSms(m.phone, "FaceDelete", c.req("messagecheck"));
        st.faces.remove(card.cardno);
        return new JSONObject(true);
    }

    /** Every line of the data file with the card's openflag; linelistEntity is a JSON array as a string. */
    private JSONObject queryLineForFace(Call c) {
        Card card = card(c);
        Set<String> open = st.faceLines.getOrDefault(card.cardno, Set.of());
        JSONArray list = new JSONArray(), lines = st.seed.getJSONArray("busLines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            list.add(fields("lineid", l.getString("lineid"), "linename", l.getString("linename"),
                    "openflag", open.contains(l.getString("lineid")) ? 1 : 0, "directflag", l.getIntValue("directflag")));
        }
        return fields("linelistEntity", list.toJSONString());
    }

    private JSONObject openLineForFace(Call c) {
        Card card = card(c);
        String lineid = c.req("lineid"), op = c.req("operatetype");
        boolean known = false;
        JSONArray lines = st.seed.getJSONArray("busLines");
        for (int i = 0; i < lines.size(); i++) known |= lines.getJSONObject(i).getString("lineid").equals(lineid);
        if (!known) throw new Refused("000715", "线路不存在");
        Set<String> open = st.faceLines.computeIfAbsent(card.cardno, k -> new LinkedHashSet<>());
        if ("1".equals(op)) open.add(lineid);
        else if ("0".equals(op)) open.remove(lineid);
        else throw new Refused("000003", "字段取值无效：operatetype");
        return fields("lineid", lineid, "openflag", open.contains(lineid) ? "1" : "0");
    }

    // ------------------------------------------------------------------ admin, MQTT

    /**
     * Test-only calls: facereview?cardno=&status=3|4|5 (the back office reviews a face),
     * legacypwd?phone= (a member whose old-platform password is kept in the legacy cipher),
     * authexpire?cardno= (the card's appAuthReq authorisation runs out now).
     */
    boolean admin(String call, Map<String, String> q, JSONObject data) {
        switch (call) {
            case "facereview": {
                Face f = st.faces.get(q.getOrDefault("cardno", ""));
                if (f == null) throw new Refused("000711", "未查询到人脸信息");
                String status = q.getOrDefault("status", "");
                if (!status.matches("[1-5]")) throw new Refused("D101", "状态无效");
                f.status = status;
                data.put("facestatus", status);
                return true;
            }
            case "authexpire": {
                Auth a = auths.get(q.getOrDefault("cardno", ""));
                if (a == null) throw new Refused("D102", "未授权");
                a.expires = System.currentTimeMillis() - 1;
                return true;
            }
            case "legacypwd": {
                Member m = st.memberByPhone(q.getOrDefault("phone", ""));
                if (m == null) throw new Refused("M102", "该手机号未注册");
                m.legacyPwd = true;
                data.put("cardno", m.cardno);
                return true;
            }
            default:
                return false;
        }
    }

    /** The MQTT message of a ride to topic PersonApplication&lt;cardno&gt;: txninfo TxnComplete with showmsg. */
    static String rideMessage(Record r) {
        JSONObject info = fields("txncode", "TxnComplete", "txnid", r.txnid, "txnamt", String.valueOf(r.txnamt),
                "showmsg", "乘车扣费" + yuan(r.txnamt) + "元，余额" + yuan(r.txnaftamt) + "元");
        return fields("txninfo", info.toJSONString(), "signcode", "").toJSONString();
    }

    // ------------------------------------------------------------------ the older app's other endpoints

    /** POST Url.advertUrl: no ad for any slot. */
    static String advert() {
        return fields("txninfo", fields("responsecode", "000404", "responsedesc", "暂无广告").toJSONString()).toJSONString();
    }

    /** GET Url.choiceAdvertUrl / choiceAppletsUrl: the splash ad and the mini-program grid stay off. */
    static String flagFalse() {
        return "{\"flag\":\"false\"}";
    }

    /**
     * POST /analytics/ (com.beltezo SDK): a JSON body; sign = lower MD5 of
     * reqType|cityCode|deviceId|appVersion|timestamp|versionName|type. Returns {status, body}.
     */
    Object[] analytics(String body) {
        JSONObject o;
        try {
            o = JSON.parseObject(body);
        } catch (Exception e) {
            o = null;
        }
        JSONObject datas = o == null ? null : o.getJSONObject("datas");
        if (o == null || datas == null || !"CommonSdkCount".equals(o.getString("reqType")) || o.getString("deviceId") == null) {
            return new Object[]{400, "{\"code\":1,\"msg\":\"报文格式错误\"}"};
        }
        String text = o.getString("reqType") + "|" + nz(o.getString("cityCode")) + "|" + o.getString("deviceId") + "|"
                + nz(o.getString("appVersion")) + "|" + o.getLongValue("timestamp") + "|" + nz(datas.getString("versionName"))
                + "|" + datas.getIntValue("type");
        if (!State.digest("MD5", text).equals(o.getString("sign"))) return new Object[]{400, "{\"code\":2,\"msg\":\"签名错误\"}"};
        synchronized (st) {
            st.analytics.computeIfAbsent(o.getString("deviceId"), k -> new ArrayList<>()).add(o);
        }
        System.out.println("[analytics] " + o.getString("deviceId") + " type " + datas.getIntValue("type"));
        return new Object[]{200, "{\"code\":0,\"msg\":\"成功\"}"};
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * POST /h5/twocode from the H5 page: {userid, authcode, randnum} (the app's authorisation is the
     * page's credential) → the ordinary code as text and as a PNG data URI.
     */
    String twocode(String body) {
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (Exception e) {
            req = null;
        }
        JSONObject out;
        try {
            if (req == null) throw new Refused("999997", "报文格式错误");
            synchronized (st) {
                Card card = st.card(req.getString("userid"));
                if (card == null) throw new Refused("000101", "卡号不存在");
                if (!"1".equals(card.status)) throw new Refused(CLOSED, "账户已注销");
                out = ordinaryCode(card, nz(req.getString("authcode")), nz(req.getString("randnum")));
            }
            out.put("qrimage", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng(out.getString("qrcodemsg"))));
            out.put("responsecode", "000000");
            out.put("responsedesc", "成功");
        } catch (Refused e) {
            out = fields("responsecode", e.code, "responsedesc", e.getMessage());
        }
        System.out.println("[h5] twocode -> " + out.getString("responsecode"));
        return out.toJSONString();
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 260, 260);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /login (Url.htmlurl): the H5 ride-code page. The app calls showInfoFromJava(instid,
     * mchntid, userid, accounttype, usertype, authcode, randnum, token) when the page has loaded and
     * paySuccess(showmsg) on an MQTT TxnComplete; the page answers through window.android
     * (getRandnum, showInfoFromJs).
     */
    static String twocodePage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>乘车码</title><style>body{font-family:sans-serif;margin:16px;text-align:center;color:#333}"
                + "#qr{width:260px;height:260px;margin:16px auto;display:block}#msg{color:#888}#done{display:none;color:#1a7f37;font-size:18px}"
                + "</style></head><body><h1 style=\"font-size:20px\">乘车码</h1><img id=\"qr\" alt=\"\"><div id=\"msg\">正在获取乘车码…</div>"
                + "<div id=\"done\"></div><script>\n"
                + "var info = null, timer = null;\n"
                + "function tell(text) { if (window.android) window.android.showInfoFromJs(text); }\n"
                + "function showInfoFromJava(instid, mchntid, userid, accounttype, usertype, authcode, randnum, token) {\n"
                + "  info = {instid: instid, mchntid: mchntid, userid: userid, accounttype: accounttype, usertype: usertype,\n"
                + "          authcode: authcode, randnum: randnum, token: token};\n"
                + "  load();\n"
                + "  if (timer) clearInterval(timer);\n"
                + "  timer = setInterval(load, 60000);\n"
                + "}\n"
                + "function load() {\n"
                + "  var x = new XMLHttpRequest();\n"
                + "  x.open('POST', '/h5/twocode');\n"
                + "  x.setRequestHeader('Content-Type', 'application/json;charset=UTF-8');\n"
                + "  x.onload = function () {\n"
                + "    var r = JSON.parse(x.responseText), msg = document.getElementById('msg');\n"
                + "    if (r.responsecode === '000000') {\n"
                + "      document.getElementById('qr').src = r.qrimage;\n"
                + "      msg.innerText = '乘车码每分钟自动刷新';\n"
                + "      info.randnum = r.randnum;\n"
                + "      if (window.android) window.android.getRandnum(r.randnum);\n"
                + "    } else {\n"
                + "      msg.innerText = r.responsedesc + '（' + r.responsecode + '）';\n"
                + "      tell(r.responsedesc);\n"
                + "    }\n"
                + "  };\n"
                + "  x.onerror = function () { tell('网络异常，请稍后再试'); };\n"
                + "  x.send(JSON.stringify(info));\n"
                + "}\n"
                + "function paySuccess(showmsg) {\n"
                + "  var d = document.getElementById('done');\n"
                + "  d.innerText = '支付成功：' + showmsg;\n"
                + "  d.style.display = 'block';\n"
                + "}\n"
                + "</script></body></html>";
    }

    // ------------------------------------------------------------------ the app's ciphers, server side

    /**
     * The older app's password ciphers (utils.newutils.PassWordUtilNEW, lanvavik.tools.util.PassWordUtil),
     * its DesUtil 3DES and CallOTP's bus one-time code, done on the server to read and check what the
     * app sends.
     */
    static final class Passwords {

        private static String hexOf(byte[] b) {
            return State.hex(b);
        }

        private static String leftZero(String s, int n) {
            StringBuilder sb = new StringBuilder(s);
            while (sb.length() < n) sb.insert(0, '0');
            return sb.toString();
        }

        private static String rightPad(String s, int n, char c) {
            StringBuilder sb = new StringBuilder(s);
            while (sb.length() < n) sb.append(c);
            return sb.toString();
        }

        /** DESede/ECB/PKCS5 keyed by DESedeKeySpec over the key text's bytes (TripleDes.encryptThreeDESECB). */
        private static byte[] tdesText(int mode, String key, byte[] data) throws Exception {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return c.doFinal(data);
        }

        /** PassWordUtilNEW.getPasswordThreeDesOne(phone, pwd). */
        static String newCipher(String phone, String pwd) {
            try {
                String a = hexOf(leftZero(phone, 24).getBytes(GBK));
                String k = hexOf(tdesText(Cipher.ENCRYPT_MODE, a.substring(24, 48), a.substring(0, 24).getBytes(StandardCharsets.US_ASCII)));
                return hexOf(tdesText(Cipher.ENCRYPT_MODE, k, rightPad(hexOf(pwd.getBytes(GBK)), 24, '0').getBytes(StandardCharsets.US_ASCII)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** The password in a PassWordUtilNEW cipher of this phone, or null. */
        static String fromNewCipher(String phone, String cipher) {
            try {
                String a = hexOf(leftZero(phone, 24).getBytes(GBK));
                String k = hexOf(tdesText(Cipher.ENCRYPT_MODE, a.substring(24, 48), a.substring(0, 24).getBytes(StandardCharsets.US_ASCII)));
                String hex = new String(tdesText(Cipher.DECRYPT_MODE, k, State.unhex(cipher)), StandardCharsets.US_ASCII);
                // hex of the password right-padded with "0"; no byte of a password is 00, so the
                // padding ends where the last non-zero digit is, plus one "0" for an odd count
                String p = fromPaddedHex(hex, '0');
                return p != null && newCipher(phone, p).equalsIgnoreCase(cipher) ? p : null;
            } catch (Exception e) {
                return null;
            }
        }

        /** lanvavik.tools.util.PassWordUtil.getPasswordThreeDesOne(phone, pwd) (upper-case hex). */
        static String legacyCipher(String phone, String pwd) {
            String data = hexOf(pwd.getBytes(GBK));
            data = rightPad(data, data.length() + 16 - data.length() % 16, 'F');
            return hexOf(tdesRaw(true, hexOf(leftZero(phone, 16).getBytes(GBK)), State.unhex(data))).toUpperCase();
        }

        static String fromLegacyCipher(String phone, String cipher) {
            try {
                if (cipher.length() % 16 != 0) return null;
                String hex = hexOf(tdesRaw(false, hexOf(leftZero(phone, 16).getBytes(GBK)), State.unhex(cipher))).toUpperCase();
                String p = fromPaddedHex(hex, 'F');
                return p != null && legacyCipher(phone, p).equalsIgnoreCase(cipher) ? p : null;
            } catch (Exception e) {
                return null;
            }
        }

        private static String fromPaddedHex(String hex, char pad) {
            int end = hex.length();
            while (end > 0 && Character.toUpperCase(hex.charAt(end - 1)) == pad) end--;
            if (end % 2 == 1) end++;
            if (end == 0 || !hex.substring(0, end).matches("[0-9A-Fa-f]+")) return null;
            return new String(State.unhex(hex.substring(0, end).toLowerCase()), GBK);
        }

        /** DesUtil: 3DES ECB NoPadding, a 16-byte hex key used as K1|K2|K1. */
        static byte[] tdesRaw(boolean encrypt, String hexKey, byte[] data) {
            try {
                byte[] k = State.unhex(hexKey.toLowerCase());
                if (k.length == 16) {
                    byte[] k3 = new byte[24];
                    System.arraycopy(k, 0, k3, 0, 16);
                    System.arraycopy(k, 0, k3, 16, 8);
                    k = k3;
                }
                Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
                c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
                return c.doFinal(data);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }

        static String tdes(boolean encrypt, String hexKey, byte[] data) {
            return hexOf(tdesRaw(encrypt, hexKey, data));
        }

        private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

        /** CallOTP.getBusOTP(termId, key, time): HMAC-SHA1 code for counter 0 keyed by Base32(termId + time + key). */
        static String busOtp(String termId, String key, String time) {
            String text = (termId + time + key).replace('0', 'o').replace('1', 'l').replace('8', 'w').replace('9', 'x').toUpperCase();
            byte[] secret = new byte[text.length() * 5 / 8];
            int buffer = 0, bits = 0, next = 0;
            for (char ch : text.toCharArray()) {
                int v = BASE32.indexOf(ch);
                if (v < 0) return null;
                buffer = (buffer << 5) | v;
                bits += 5;
                if (bits >= 8) {
                    secret[next++] = (byte) (buffer >> (bits - 8));
                    bits -= 8;
                }
            }
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(secret, "HmacSHA1"));
                byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(0L).array());
                int o = h[h.length - 1] & 0xf;
                int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
                return String.format("%06d", bin % 1_000_000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
