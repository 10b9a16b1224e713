// Replacement server part: stands in for the backend's new-protocol API of the newer app.
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;

import replacement.State.Card;
import replacement.State.Member;
import replacement.State.Order;
import replacement.State.Record;
import replacement.State.Refused;

/**
 * The new protocol: POST bodies made by the app's ServerHelper.repData (envelope + data), answers
 * {result, resultdesc, data}. Checks the envelope sign, the session token where a member is needed
 * and each call's required fields, then works on {@link State}.
 */
final class NewApi {

    private static final int PUBLIC = 0, OPTIONAL_LOGIN = 1, LOGIN = 2;

    /** One request: envelope, payload, the member of the session (if any), this server's base URL. */
    private static final class Call {
        String path, base;
        JSONObject env, data;
        Member member;

        String req(String key) {
            String v = data.getString(key);
            if (v == null || v.isEmpty()) throw new Refused("E0003", "缺少必填字段：" + key);
            return v;
        }

        String opt(String key) {
            String v = data.getString(key);
            return v == null ? "" : v;
        }

        int reqInt(String key, int min) {
            try {
                int v = Integer.parseInt(req(key));
                if (v >= min) return v;
            } catch (NumberFormatException ignored) {
            }
            throw new Refused("E0003", "字段取值无效：" + key);
        }
    }

    private record Route(int login, Function<Call, JSONObject> handler) {
    }

    private final State st;
    private final Map<String, Route> routes = new HashMap<>();

    NewApi(State st) {
        this.st = st;
        route("/member/getOtp", PUBLIC, this::getOtp);
        route("/member/login/login", PUBLIC, this::login);
        route("/msgpush/sms/getVerifyCode", PUBLIC, this::getVerifyCode);
        route("/member/info/registerMember", PUBLIC, this::register);
        route("/member/info/resetPasswd", PUBLIC, this::resetPasswd);
        route("/member/info/queryMember", LOGIN, this::queryMember);
        route("/member/info/modifyMemeber", LOGIN, this::modifyMember);
        route("/member/user/cert", LOGIN, this::cert);
        route("/member/user/cert/canclecert", LOGIN, this::cancelCert);
        route("/member/info/logout", LOGIN, this::deleteAccount);
        route("/code/jilin/auth", LOGIN, this::codeAuth);
        route("/code/jilin/generate", LOGIN, this::codeGenerate);
        route("/account/jilin/query/balance", LOGIN, this::balance);
        route("/account/jilin/query/detail", LOGIN, this::detail);
        route("/account/jilin/return", LOGIN, this::refund);
        route("/paygateway/query/rate", PUBLIC, this::rate);
        route("/paygateway/jilin/payorder/preOrder", LOGIN, this::preOrder);
        route("/paygateway/jilin/payorder/preQueryOrder", LOGIN, this::preQueryOrder);
        route("/devops/app/homepage/get/homeTypeList", PUBLIC, this::homeTypeList);
        JSONArray sections = st.seed.getJSONObject("home").getJSONArray("sections");
        for (int i = 0; i < sections.size(); i++) route(sections.getJSONObject(i).getString("uri"), PUBLIC, this::homeSection);
        route("/devops/app/apply/get/button", PUBLIC, this::allButtons);
        route("/devops/app/apply/get/my/button", OPTIONAL_LOGIN, this::myButtons);
        route("/devops/app/apply/edit/my/button", LOGIN, this::editMyButtons);
        route("/devops/customer/service/auto/qa/get/page", PUBLIC, this::faqPage);
        route("/devops/customer/service/advise/querytype", PUBLIC, this::adviseTypes);
        route("/devops/customer/service/advise/add", LOGIN, this::adviseAdd);
        route("/devops/app/version/get/new", PUBLIC, this::newVersion);
    }

    private void route(String path, int login, Function<Call, JSONObject> handler) {
        routes.put(path, new Route(login, handler));
    }

    boolean handles(String path) {
        return routes.containsKey(path);
    }

    /** Answers one POST body sent to path; base is this server's URL as the app reaches it. */
    String handle(String path, String body, String base) {
        JSONObject answer = new JSONObject(true);
        try {
            Call c = new Call();
            c.path = path;
            c.base = base;
            try {
                c.env = JSON.parseObject(body);
            } catch (Exception e) {
                c.env = null;
            }
            if (c.env == null || !(c.env.get("data") instanceof JSONObject)) throw new Refused("E0001", "报文格式错误");
            c.data = c.env.getJSONObject("data");
            checkSign(c.env);
            Route r = routes.get(path);
            JSONObject data;
            synchronized (st) {
                if (r.login == LOGIN || r.login == OPTIONAL_LOGIN && !c.env.getString("token").isEmpty()) {
                    c.member = st.sessionMember(c.env.getString("keyid"), c.env.getString("token"));
                }
                data = r.handler.apply(c);
            }
            answer.put("result", "0000");
            answer.put("resultdesc", "成功");
            answer.put("data", data);
        } catch (Refused e) {
            answer.put("result", e.code);
            answer.put("resultdesc", e.getMessage());
            answer.put("data", new JSONObject());
        }
        System.out.println("[new] " + path + " -> " + answer.getString("result") + " " + answer.getString("resultdesc"));
        return answer.toJSONString();
    }

    /**
     * sign = hex(RSA/ECB/PKCS1 encrypt with SecuritySDK's modulus of GBK(lower-hex SHA-1 of
     * "joininstid"+J+"joininstssn"+S+"reqdate"+D+"reqtime"+T)); decrypted with the private half.
     */
    private void checkSign(JSONObject env) {
        for (String k : new String[]{"joininstid", "joininstssn", "reqdate", "reqtime", "sign"}) {
            if (env.getString(k) == null || env.getString(k).isEmpty()) throw new Refused("E0003", "缺少必填字段：" + k);
        }
        for (String k : new String[]{"keyid", "token"}) if (env.getString(k) == null) env.put(k, "");
        String expected = State.digest("SHA-1", "joininstid" + env.getString("joininstid") + "joininstssn" + env.getString("joininstssn")
                + "reqdate" + env.getString("reqdate") + "reqtime" + env.getString("reqtime"));
        String got;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, st.signKey);
            got = new String(cipher.doFinal(State.unhex(env.getString("sign"))), Charset.forName("GBK"));
        } catch (Exception e) {
            got = null;
        }
        if (!expected.equals(got)) throw new Refused("E0002", "签名验证失败");
        if (!st.seed.getJSONObject("institution").getString("joininstid").equals(env.getString("joininstid"))) {
            throw new Refused("E0004", "接入机构号错误");
        }
    }

    // ------------------------------------------------------------------ common checks

    private void inst(Call c) {
        if (!st.seed.getJSONObject("institution").getString("instid").equals(c.req("instid"))) {
            throw new Refused("E0004", "机构号错误");
        }
    }

    private void merchant(Call c) {
        inst(c);
        if (!st.seed.getJSONObject("institution").getJSONArray("merchants").contains(c.req("mchntid"))) {
            throw new Refused("E0004", "商户号错误");
        }
    }

    private static String phone(Call c, String key) {
        String p = c.req(key);
        if (!p.matches("1\\d{10}")) throw new Refused("M108", "手机号码格式不正确");
        return p;
    }

    private static void passwordRule(String pwd) {
        if (pwd.length() < 8 || pwd.length() > 16 || !pwd.matches("[\\x21-\\x7e]+")
                || !pwd.matches(".*\\d.*") || !pwd.matches(".*[A-Za-z].*")) {
            throw new Refused("M104", "请输入包含数字和英文字母的8-16位密码");
        }
    }

    /** The given id (memberno, userid, …) must be the session member's. */
    private static void own(Call c, String key) {
        if (!c.member.accno.equals(c.req(key))) throw new Refused("M102", "用户信息不符");
    }

    private Card ownCard(Call c, String key) {
        String cardno = c.req(key);
        Card card = st.card(cardno);
        if (card == null || !card.accno.equals(c.member.accno) || !"1".equals(card.status)) {
            throw new Refused("A101", "卡号不存在");
        }
        return card;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ------------------------------------------------------------------ members

    private JSONObject getOtp(Call c) {
        try {
            String[] otp = st.newOtp();
            return obj("otp", otp[0], "otpcode", otp[1]);
        } catch (Exception e) {
            throw new Refused("E0500", "获取一次性口令失败");
        }
    }

    private JSONObject getVerifyCode(Call c) {
        inst(c);
        String phone = phone(c, "mobilephone");
        String usage = c.req("verifycodeusage");
        Member m = st.memberByPhone(phone);
        switch (usage) {
            case "1":
                if (m != null) throw new Refused("M101", "该手机号已注册");
                break;
            case "2":
            case "5":
                if (m == null) throw new Refused("M102", "该手机号未注册");
                break;
            default:
                throw new Refused("E0003", "字段取值无效：verifycodeusage");
        }
        return obj("authcode", st.sendSmsCode(phone, usage));
    }

    private JSONObject register(Call c) {
        inst(c);
        String phone = phone(c, "mobilephone");
        c.req("registerflag");
        if (!phone.equals(c.req("thirdpltacc"))) throw new Refused("E0003", "字段取值无效：thirdpltacc");
        String authcode = c.req("authcode"), verifycode = c.req("verifycode"), otpcode = c.req("otpcode"), pwd = c.req("loginpasswd");
        if (st.memberByPhone(phone) != null) throw new Refused("M101", "该手机号已注册");
        st.checkSmsCode(phone, "1", authcode, verifycode);
        String password = st.useOtp(otpcode, pwd);
        passwordRule(password);
        Member m = st.register(phone, password);
        return obj("memberno", m.accno, "mobilephone", m.phone);
    }

    private JSONObject resetPasswd(Call c) {
        inst(c);
        String phone = phone(c, "mobilephone");
        String authcode = c.req("authcode"), verifycode = c.req("verifycode"), otpcode = c.req("otpcode"), pwd = c.req("loginpasswd");
        if (!"0".equals(c.req("passwdtype"))) throw new Refused("E0003", "字段取值无效：passwdtype");
        Member m = st.memberByPhone(phone);
        if (m == null) throw new Refused("M102", "该手机号未注册");
        st.checkSmsCode(phone, "2", authcode, verifycode);
        String password = st.useOtp(otpcode, pwd);
        passwordRule(password);
        st.setPassword(m, password);
        st.endSessions(m);
        return new JSONObject();
    }

    private JSONObject login(Call c) {
        inst(c);
        String phone = phone(c, "mobilephone");
        String type = c.req("logintype");
        Member m = st.memberByPhone(phone);
        if ("0".equals(type)) {
            String otpcode = c.req("otpcode"), pwd = c.req("loginpasswd");
            if (m == null) throw new Refused("M102", "该手机号未注册");
            String password = st.useOtp(otpcode, pwd);
            if (!st.passwordMatches(m, password)) {
                m.pwdErrors++;
                throw new Refused("M103", "登录密码错误");
            }
            String device = c.opt("deviceid");
            if (!m.lastDevice.isEmpty() && !m.lastDevice.equals(device)) {
                if (c.opt("authcode").isEmpty() || c.opt("verifycode").isEmpty()) {
                    throw new Refused("M980", "您正在新设备上登录，请输入短信验证码");
                }
                st.checkSmsCode(phone, "5", c.opt("authcode"), c.opt("verifycode"));
            }
            m.lastDevice = device;
        } else if ("1".equals(type)) {
            String authcode = c.req("authcode"), verifycode = c.req("verifycode");
            if (m == null) throw new Refused("M102", "该手机号未注册");
            st.checkSmsCode(phone, "5", authcode, verifycode);
        } else {
            throw new Refused("E0003", "字段取值无效：logintype");
        }
        m.pwdErrors = 0;
        m.lastLogin = State.now();
        return userJson(m, st.openSession(m).token);
    }

    /** The fields of the app's entity.User. */
    private JSONObject userJson(Member m, String token) {
        Card card = st.card(m.cardno);
        boolean cert = !"0".equals(m.certlevel);
        return obj("accno", m.accno, "mobilephone", m.phone, "nickname", m.nickname, "custname", m.name, "idno", m.idno,
                "idtype", cert ? "01" : "", "idpicfronturl", m.idfront, "idpicbackurl", m.idback, "gender", gender(m),
                "token", token, "cardno", m.cardno, "cardNo", m.cardno, "balance", String.valueOf(card.balance),
                "iscert", cert, "certlevel", m.certlevel, "headportpicurl", m.headpic);
    }

    private static String gender(Member m) {
        return m.idno.length() == 18 ? ((m.idno.charAt(16) - '0') % 2 == 1 ? "1" : "2") : "";
    }

    /** The fields of the app's entity.Member. */
    private JSONObject memberJson(Member m) {
        boolean cert = !"0".equals(m.certlevel);
        return obj("id", m.accno, "memberno", m.accno, "instid", st.seed.getJSONObject("institution").getString("instid"),
                "mobilephone", m.phone, "nickname", m.nickname, "headpic", m.headpic, "headportpicurl", m.headpic,
                "name", m.name, "idno", m.idno, "idtype", cert ? "01" : "", "certlevel", m.certlevel,
                "idpicfronturl", m.idfront, "idpicbackurl", m.idback, "gender", gender(m),
                "birthdate", m.idno.length() == 18 ? m.idno.substring(6, 14) : "", "nation", "",
                "unitaddr", "", "unitzipcode", "", "regaddr", "", "paytypefirst", "", "shardingflag", "0",
                "lastlogindatetime", m.lastLogin, "loginpwderrtimes", String.valueOf(m.pwdErrors));
    }

    private JSONObject queryMember(Call c) {
        inst(c);
        if (!"0".equals(c.req("queryflag"))) throw new Refused("E0003", "字段取值无效：queryflag");
        own(c, "memberno");
        return memberJson(c.member);
    }

    private JSONObject modifyMember(Call c) {
        inst(c);
        own(c, "memberno");
        String nickname = c.req("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 20) throw new Refused("D101", "昵称需为1-20个字符");
        String pic = c.opt("headportpicurl");
        if (!pic.isEmpty() && !st.isUploadedImage(pic)) throw new Refused("D101", "头像图片无效，请重新上传");
        c.member.nickname = nickname;
        if (!pic.isEmpty()) c.member.headpic = pic;
        return new JSONObject();
    }

    /** Base certification: two ID-card photos uploaded here, read by the certification service's reader. */
    private JSONObject cert(Call c) {
        inst(c);
        own(c, "userid");
        own(c, "memberid");
        String front = c.req("imageurl"), back = c.req("otherimageurl");
        if (!"base".equals(c.req("certtype"))) throw new Refused("E0003", "字段取值无效：certtype");
        c.req("certchannel");
        Member m = c.member;
        if (!"0".equals(m.certlevel)) throw new Refused("R103", "您已完成实名认证");
        if (!st.isUploadedImage(front) || !st.isUploadedImage(back) || st.uploadedName(front).equals(st.uploadedName(back))) {
            throw new Refused("R101", "身份证照片无效，请重新上传");
        }
        String[] read = st.idCardReadings.get(st.uploadedName(front));
        if (read == null || !State.validIdno(read[1])) throw new Refused("R102", "身份证信息识别失败，请重新拍摄");
        for (Member o : st.members.values()) {
            if (o != m && !o.deleted && read[1].equalsIgnoreCase(o.idno)) throw new Refused("R105", "该身份证已被其他账号认证");
        }
        m.name = read[0];
        m.idno = read[1].toUpperCase();
        m.idfront = front;
        m.idback = back;
        m.certlevel = "1";
        return obj("iscert", true, "certlevel", m.certlevel);
    }

    private JSONObject cancelCert(Call c) {
        inst(c);
        own(c, "memberid");
        Member m = c.member;
        if ("0".equals(m.certlevel)) throw new Refused("R104", "您尚未实名认证");
        m.name = m.idno = m.idfront = m.idback = "";
        m.certlevel = "0";
        return new JSONObject();
    }

    /** Account deletion: SMS code + one-time key, only with a zero balance. */
    private JSONObject deleteAccount(Call c) {
        inst(c);
        Member m = c.member;
        if (!m.phone.equals(phone(c, "mobilephone"))) throw new Refused("M102", "手机号与当前账号不符");
        String authcode = c.req("authcode"), verifycode = c.req("verifycode"), otpcode = c.req("otpcode");
        if (st.card(m.cardno).balance != 0) throw new Refused("A103", "账户仍有余额，不能注销账户");
        st.useOtp(otpcode, null);
        st.checkSmsCode(m.phone, "5", authcode, verifycode);
        st.delete(m);
        return new JSONObject();
    }

    // ------------------------------------------------------------------ ride code and account

    private JSONObject codeAuth(Call c) {
        merchant(c);
        if (!c.member.phone.equals(c.req("mobileno"))) throw new Refused("M102", "手机号与当前账号不符");
        Card card = st.card(c.member.cardno);
        return obj("authcode", st.newQrAuth(card.cardno), "cardno", card.cardno);
    }

    private JSONObject codeGenerate(Call c) {
        merchant(c);
        Card card = ownCard(c, "cardno");
        st.useQrAuth(c.req("authcode"), card.cardno);
        if (card.balance < st.minFare()) throw new Refused("A102", "账户余额不足");
        return obj("qrcodemsg", st.qrPayload(card.cardno), "cardno", card.cardno);
    }

    private JSONObject balance(Call c) {
        merchant(c);
        Card card = ownCard(c, "cardno");
        return obj("cardno", card.cardno, "accountbal", String.valueOf(card.balance));
    }

    private JSONObject detail(Call c) {
        merchant(c);
        Card card = ownCard(c, "cardno");
        String type = c.req("querytype");
        if (!type.equals("9") && !type.equals("0")) throw new Refused("E0003", "字段取值无效：querytype");
        int page = c.reqInt("pageseq", 0), size = c.reqInt("pagerecnum", 1);
        List<Record> all = st.records(card.cardno, type.equals("9"));
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            Record r = all.get(i);
            list.add(obj("txnid", r.txnid, "txncode", r.txncode, "txninnercode", r.txninnercode, "paymode", r.paymode,
                    "txndatetime", r.txndatetime, "txnamt", String.valueOf(r.txnamt), "payamt", String.valueOf(r.payamt),
                    "txnbefamt", String.valueOf(r.txnbefamt), "txnaftamt", String.valueOf(r.txnaftamt)));
        }
        return obj("totalnum", all.size(), "pageseq", page, "datalist", list);
    }

    /** Refund of the whole balance to the WeChat user that authorised it, after the SMS check. */
    private JSONObject refund(Call c) {
        merchant(c);
        Card card = ownCard(c, "cardno");
        Member m = c.member;
        if (!m.phone.equals(phone(c, "mobilephone"))) throw new Refused("M102", "手机号与当前账号不符");
        String amt = c.req("refundamt"), authcode = c.req("authcode"), verifycode = c.req("verifycode"), wxcode = c.req("wxcode");
        if (card.balance <= 0) throw new Refused("A102", "账户余额为零，无需退款");
        if (!amt.equals(String.valueOf(card.balance))) throw new Refused("A104", "退款金额与账户余额不符");
        st.checkSmsCode(m.phone, "5", authcode, verifycode);
        String openid = st.useWxCode(wxcode);
        Record r = st.refund(card, openid);
        return obj("txnid", r.txnid, "refundamt", String.valueOf(r.txnamt), "accountbal", String.valueOf(card.balance));
    }

    // ------------------------------------------------------------------ pay gateway

    private JSONObject rate(Call c) {
        merchant(c);
        String busstype = c.req("busstype");
        JSONArray list = new JSONArray();
        JSONArray rates = st.seed.getJSONArray("rates");
        for (int i = 0; i < rates.size(); i++) {
            if (busstype.equals(rates.getJSONObject(i).getString("busstype"))) list.add(rates.getJSONObject(i));
        }
        return obj("datalist", list);
    }

    /** The rate of a pay type for recharges (busstype 02), or null for no fee. */
    private JSONObject rateOf(String paytype) {
        String chnl = "wxpay".equals(paytype) ? "03" : "alipay".equals(paytype) ? "01" : null;
        JSONArray rates = st.seed.getJSONArray("rates");
        for (int i = 0; chnl != null && i < rates.size(); i++) {
            JSONObject r = rates.getJSONObject(i);
            if ("02".equals(r.getString("busstype")) && chnl.equals(r.getString("chnlid"))) return r;
        }
        return null;
    }

    /** orderamt the app computes for a credit (AccountRechargeActivity.updateView, cast to int). */
    private static long total(JSONObject rate, long credit) {
        if (rate == null || "0".equals(rate.getString("feetype"))) return credit;
        double fee = Double.parseDouble(rate.getString("feevalue"));
        if ("1".equals(rate.getString("feetype"))) return (long) (fee + credit);
        return (long) (credit * fee / 100 + credit);
    }

    private JSONObject preOrder(Call c) {
        merchant(c);
        Member m = c.member;
        String paytype = c.req("paytype");
        if (!"apppay".equals(c.req("payscene"))) throw new Refused("E0003", "字段取值无效：payscene");
        if (!paytype.equals("wxpay") && !paytype.equals("alipay") && !paytype.equals("nbkpay")) {
            throw new Refused("P102", "不支持的支付方式");
        }
        if (!m.phone.equals(c.req("mobileno"))) throw new Refused("M102", "手机号与当前账号不符");
        if (!m.cardno.equals(c.req("subject"))) throw new Refused("A101", "卡号不存在");
        long orderamt = c.reqInt("orderamt", 1);
        JSONObject rate = rateOf(paytype);
        long credit = -1;
        double factor = rate == null || !"2".equals(rate.getString("feetype")) ? 1 : 1 + Double.parseDouble(rate.getString("feevalue")) / 100;
        long guess = rate != null && "1".equals(rate.getString("feetype"))
                ? orderamt - (long) Double.parseDouble(rate.getString("feevalue")) : Math.round(orderamt / factor);
        for (long x = guess - 1; x <= guess + 1; x++) if (x > 0 && total(rate, x) == orderamt) credit = x;
        if (credit < 0) throw new Refused("P101", "充值金额与费率不符");
        if (rate != null && (credit < rate.getLongValue("minamt") || credit > rate.getLongValue("maxamt"))) {
            throw new Refused("P101", "充值金额超出范围");
        }
        Order o = st.newOrder(m, paytype, orderamt, credit);
        Object payparams;
        if (paytype.equals("wxpay")) {
            payparams = wechatParams(o);
        } else if (paytype.equals("alipay")) {
            payparams = obj("bodystr", alipayOrder(o));
        } else {
            payparams = c.base + "/paygateway/nbk/pay?orderid=" + o.orderid;
        }
        return obj("orderid", o.orderid, "mchntorderid", o.mchntorderid, "tradetime", o.tradetime,
                "orderamt", String.valueOf(o.orderamt), "payparams", payparams);
    }

    /** WeChat app-pay parameters, signed the WeChat way (MD5 over the sorted fields + merchant key). */
    private JSONObject wechatParams(Order o) {
        JSONObject wx = st.seed.getJSONObject("wechat");
        // WeChat app pay accepts only a prepayid issued by WeChat's own order API, but here it is
        // made locally as "wx" plus the order id.
        String nonce = st.randomHex(16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + o.orderid;
        String sign = State.digest("MD5", "appid=" + wx.getString("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + wx.getString("partnerid") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + wx.getString("key")).toUpperCase();
        return obj("appid", wx.getString("appid"), "partnerid", wx.getString("partnerid"), "prepayid", prepay,
                "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", sign);
    }

    /** Alipay app-pay order string, RSA2-signed with the merchant key. */
    private String alipayOrder(Order o) {
        JSONObject biz = obj("out_trade_no", o.orderid, "total_amount", String.format("%d.%02d", o.orderamt / 100, o.orderamt % 100),
                "subject", "账户充值", "product_code", "QUICK_MSECURITY_PAY");
        String[][] kv = {{"app_id", st.seed.getJSONObject("alipay").getString("appid")}, {"biz_content", biz.toJSONString()},
                {"charset", "utf-8"}, {"method", "alipay.trade.app.pay"}, {"sign_type", "RSA2"},
                {"timestamp", o.tradetime.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6")}, {"version", "1.0"}};
        StringBuilder plain = new StringBuilder(), enc = new StringBuilder();
        for (String[] p : kv) {
            plain.append(plain.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
            enc.append(enc.length() == 0 ? "" : "&").append(p[0]).append('=').append(URLEncoder.encode(p[1], StandardCharsets.UTF_8));
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(st.merchantKeys.getPrivate());
            s.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            return enc + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(s.sign()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("E0500", "下单失败");
        }
    }

    private JSONObject preQueryOrder(Call c) {
        merchant(c);
        Order o = st.orders.get(c.req("orderid"));
        if (o == null || !o.accno.equals(c.member.accno) || !o.mchntorderid.equals(c.req("mchntorderid"))
                || !o.paytype.equals(c.req("paytype"))) {
            throw new Refused("P103", "订单不存在");
        }
        return obj("orderid", o.orderid, "mchntorderid", o.mchntorderid, "orderstatus", o.status, "paytype", o.paytype,
                "orderamt", String.valueOf(o.orderamt), "tradetime", o.tradetime, "paidtime", o.paidtime);
    }

    // ------------------------------------------------------------------ home page, services

    private JSONObject homeTypeList(Call c) {
        inst(c);
        c.req("reqchnl");
        JSONObject home = st.seed.getJSONObject("home");
        JSONArray sections = home.getJSONArray("sections"), list = new JSONArray();
        for (int i = 0; i < sections.size(); i++) {
            JSONObject s = sections.getJSONObject(i);
            list.add(obj("index", s.getString("index"), "type", s.getString("type"), "imghttpheader", c.base,
                    "updateflag", "0", "uri", s.getString("uri")));
        }
        return obj("homeversion", home.getString("homeversion"), "typelist", list);
    }

    private JSONObject homeSection(Call c) {
        inst(c);
        String type = c.req("type"), index = c.req("index");
        JSONArray sections = st.seed.getJSONObject("home").getJSONArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            JSONObject s = sections.getJSONObject(i);
            if (!s.getString("uri").equals(c.path) || !s.getString("type").equals(type) || !s.getString("index").equals(index)) continue;
            switch (type) {
                case "100": {
                    JSONObject head = s.getJSONObject("head").clone();
                    head.put("bgimage", State.abs(c.base, head.getString("bgimage")));
                    return head;
                }
                case "101":
                    return obj("bannerlist", absolute(s.getJSONArray("bannerlist"), c.base, "bannerpic", "skipaddress"));
                case "102":
                    return obj("hornlist", absolute(s.getJSONArray("hornlist"), c.base, "skipaddress"));
                case "104": {
                    List<String> ids = s.getJSONArray("buttons").toJavaList(String.class);
                    if ("1".equals(s.getString("userbutton"))) {
                        ids = new ArrayList<>(st.myButtons(null));
                        ids.add("999");
                    }
                    return obj("userbutton", s.getString("userbutton"), "buttonlist", st.buttons(ids, c.base));
                }
                case "105":
                    return obj("cols", s.getIntValue("cols"), "piclist", absolute(s.getJSONArray("piclist"), c.base, "pic", "skipaddress"));
                default:
                    break;
            }
        }
        throw new Refused("D102", "首页栏目不存在");
    }

    private static JSONArray absolute(JSONArray items, String base, String... keys) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject o = items.getJSONObject(i).clone();
            for (String k : keys) o.put(k, State.abs(base, o.getString(k)));
            out.add(o);
        }
        return out;
    }

    private JSONObject allButtons(Call c) {
        inst(c);
        JSONArray groups = st.seed.getJSONArray("serviceGroups"), list = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            list.add(obj("groupid", g.getString("groupid"), "groupname", g.getString("groupname"),
                    "buttonlist", st.buttons(g.getJSONArray("buttons").toJavaList(String.class), c.base)));
        }
        return obj("homeversion", st.seed.getJSONObject("home").getString("homeversion"), "grouplist", list);
    }

    /** The member's common buttons (the default set when logged out), then "more" (999). */
    private JSONObject myButtons(Call c) {
        inst(c);
        if (c.member != null) own(c, "userid");
        List<String> ids = new ArrayList<>(st.myButtons(c.member));
        ids.add("999");
        return obj("buttonlist", st.buttons(ids, c.base));
    }

    private JSONObject editMyButtons(Call c) {
        inst(c);
        own(c, "userid");
        JSONArray list = c.data.getJSONArray("buttonlist");
        if (list == null) throw new Refused("E0003", "缺少必填字段：buttonlist");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject b = list.getJSONObject(i);
            String id = b.getString("buttonid");
            if (id == null || "999".equals(id) || !st.buttonExists(id)) throw new Refused("D101", "按钮不存在：" + id);
            items.add(b);
        }
        items.sort((a, b) -> Integer.compare(a.getIntValue("sort"), b.getIntValue("sort")));
        List<String> ids = new ArrayList<>();
        for (JSONObject b : items) if (!ids.contains(b.getString("buttonid"))) ids.add(b.getString("buttonid"));
        c.member.myButtons = ids;
        return new JSONObject();
    }

    private JSONObject faqPage(Call c) {
        inst(c);
        int page = c.reqInt("currpage", 1), size = c.reqInt("recnumperpage", 1);
        JSONArray faq = st.seed.getJSONArray("faq"), list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(faq.size(), page * size); i++) list.add(faq.getJSONObject(i));
        return obj("currpage", page, "totalnum", faq.size(), "pagelist", list);
    }

    private JSONObject adviseTypes(Call c) {
        inst(c);
        return obj("adviselist", st.seed.getJSONArray("adviseTypes"));
    }

    private JSONObject adviseAdd(Call c) {
        inst(c);
        own(c, "userid");
        c.req("reqchnl");
        String content = c.req("content").trim(), ids = c.req("adviseid"), phone = phone(c, "cellphone"), pics = c.opt("picurl");
        if (content.length() < 10) throw new Refused("D101", "请输入不少于10个文字的意见内容");
        JSONArray types = st.seed.getJSONArray("adviseTypes");
        for (String id : ids.split(",")) {
            boolean known = false;
            for (int i = 0; i < types.size(); i++) known |= types.getJSONObject(i).getString("adviseid").equals(id);
            if (!known) throw new Refused("D101", "问题类型不存在：" + id);
        }
        if (!pics.isEmpty()) {
            for (String p : pics.split(",")) if (!st.isUploadedImage(p)) throw new Refused("D101", "图片无效，请重新上传");
        }
        return obj("adviseno", st.addFeedback(c.member, ids, content, phone, pics).id);
    }

    /** The newest version from the data file when it is newer than the envelope's version, else empty data. */
    private JSONObject newVersion(Call c) {
        inst(c);
        c.req("devicetype");
        JSONObject v = st.seed.getJSONObject("version");
        if (compareVersions(v.getString("versionseq"), c.env.getString("version")) <= 0) return new JSONObject();
        java.nio.file.Path apk = st.downloadDir.resolve(v.getString("apk"));
        String size = v.getString("packagesize");
        try {
            if (java.nio.file.Files.isRegularFile(apk)) size = String.valueOf(java.nio.file.Files.size(apk));
        } catch (java.io.IOException ignored) {
        }
        return obj("appversion", obj("versionseq", v.getString("versionseq"), "versiondesc", v.getString("versiondesc"),
                "updateflag", v.getString("updateflag"), "downurl", c.base + "/download/" + v.getString("apk"),
                "packagesize", size, "browsenum", String.valueOf(st.downloads)));
    }

    /** Compares dotted versions number by number ("v1.10.0" > "1.9.2"); a missing version counts as oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\."), y = b == null ? new String[0] : b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }
}
