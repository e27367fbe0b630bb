/*
 * Dispatches each path in two switches over the shared tables imported from StubServer. Paths in
 * the first switch answer without a session. Any other path gets CODE_NOT_LOGGED_IN unless the sid
 * maps to a session whose user still exists. Password reset, register, cancellation and login
 * types 2 and 5 all go through takeCode, so each SMS code is good for one successful action.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import static stubserver.StubServer.*;

/**
 * Stand-in for the app server's endpoints (register, login, SMS, profile, account cancellation, report,
 * upgrade, PC QR code login) and the SMS gateway. A successful login's reply carries a SESSION cookie, by
 * which the later /api/user/* calls tell who the user is.
 */
class AppApi {
    /** How long an SMS verification code stays valid. */
    static final long SMS_TTL_MS = 5 * 60 * 1000;

    static Reply handle(String path, JsonObject b, String sid) {
        String[] session = sid == null ? null : sessions.get(sid);
        User me = session == null ? null : users.get(session[0]);
        switch (path) {
            case "/api/user/sendsms":
                return sendSms(str(b, "mobile"));
            case "/api/auth/register":
                return register(b);
            case "/api/auth/loginReg":
                return loginReg(b);
            case "/api/user/reSetPassword": {
                User u = userByMobile(str(b, "mobile"));
                if (u == null) {
                    return err(CODE_NOT_FOUND, "账号不存在");
                }
                if (isBlank(str(b, "password"))) {
                    return err(CODE_BAD_PARAMS, "密码不能为空");
                }
                if (!takeCode(u.mobile, str(b, "code"))) {
                    return err(CODE_WRONG_SMS_CODE, "验证码错误或已过期");
                }
                u.password = str(b, "password");
                return ok(null);
            }
            case "/jverify/token": {
                // The carrier one-tap sign-in stand-in asks here for a token for the device's line number;
                // the token is no longer valid once loginReg type 3 has used it.
                String token = secret();
                oneTapTokens.put(token, str(b, "mobile"));
                return ok(token);
            }
            case "/uapi/other/getReportType":
                return ok(reportTypes);
            case "/api/app/upgrade":
                return ok(upgrade);
        }
        if (me == null) {
            return err(CODE_NOT_LOGGED_IN, "请先登录");
        }
        switch (path) {
            case "/api/user/update":
                if (b.has("displayName") && isBlank(str(b, "displayName"))) {
                    return err(CODE_BAD_PARAMS, "昵称不能为空");
                }
                if (b.has("displayName")) me.displayName = str(b, "displayName");
                if (str(b, "portrait") != null) me.portrait = str(b, "portrait");
                if (b.has("gender")) me.gender = b.get("gender").getAsInt();
                return ok(null);
            case "/api/user/check":
                return ok(loginResult(me, session[1]));
            case "/api/user/cancel":
                if (!takeCode(me.mobile, str(b, "code"))) {
                    return err(CODE_WRONG_SMS_CODE, "验证码错误或已过期");
                }
                removeUser(me);
                return ok(null);
            case "/uapi/other/report":
                b.addProperty("reporter", me.uid);
                reports.add(b);
                System.out.println("[report] " + b);
                return ok(null);
            case "/api/pc/confirm": {
                if (!pcTokens.remove(str(b, "token"))) {
                    return err(CODE_WRONG_PC_TOKEN, "二维码已失效");
                }
                Map<String, Object> pc = new HashMap<>();
                pc.put("clientId", "pc-" + secret().substring(0, 8));
                pc.put("platform", "PC");
                pc.put("timestamp", System.currentTimeMillis());
                me.pcSessions.add(pc);
                return ok(pc);
            }
            default:
                return err(CODE_NOT_FOUND, "no such path " + path);
        }
    }

    private static Reply sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return err(CODE_BAD_PARAMS, "手机号格式错误");
        }
        Sms sms = new Sms();
        sms.code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.time = System.currentTimeMillis();
        smsCodes.put(mobile, sms);
        // Unlike a real SMS gateway, nothing is sent here: the code is only printed to standard
        // output, where a tester reads it.
        System.out.println("[SMS] to " + mobile + ": 您的验证码是 " + sms.code);
        return ok(null);
    }

    /** Uses up the code and returns true when it is right, unexpired and unused; a wrong code is not used up. */
    static boolean takeCode(String mobile, String code) {
        Sms sms = mobile == null ? null : smsCodes.get(mobile);
        if (sms == null || sms.used || code == null || !sms.code.equals(code)
                || System.currentTimeMillis() - sms.time > SMS_TTL_MS) {
            return false;
        }
        sms.used = true;
        return true;
    }

    private static Reply register(JsonObject b) {
        String mobile = str(b, "mobile");
        if (userByMobile(mobile) != null) {
            return err(CODE_MOBILE_REGISTERED, "该手机号已注册");
        }
        if (isBlank(str(b, "password"))) {
            return err(CODE_BAD_PARAMS, "密码不能为空");
        }
        if (!takeCode(mobile, str(b, "code"))) {
            return err(CODE_WRONG_SMS_CODE, "验证码错误或已过期");
        }
        User u = newUser(mobile);
        u.password = str(b, "password");
        return login(u, str(b, "clientId"));
    }

    private static Reply loginReg(JsonObject b) {
        String mobile = str(b, "mobile");
        String clientId = str(b, "clientId");
        int type = b.has("type") ? b.get("type").getAsInt() : 0;
        User u;
        switch (type) {
            case 1:
                u = userByMobile(mobile);
                if (u == null || u.password == null || !u.password.equals(str(b, "password"))) {
                    return err(CODE_WRONG_PASSWORD, "账号或密码错误");
                }
                if (!Objects.equals(u.lastClientId, clientId)) {
                    return err(CODE_NEW_DEVICE, "新设备登录，请进行短信验证");
                }
                return login(u, clientId);
            case 2:
                if (!takeCode(mobile, str(b, "code"))) {
                    return err(CODE_WRONG_SMS_CODE, "验证码错误或已过期");
                }
                u = userByMobile(mobile);
                return login(u == null ? newUser(mobile) : u, clientId);
            case 3: {
                String lineNumber = oneTapTokens.remove(str(b, "code"));
                if (lineNumber == null) {
                    return err(CODE_WRONG_ONE_TAP_TOKEN, "一键登录失败，请使用其他方式登录");
                }
                u = userByMobile(lineNumber);
                return login(u == null ? newUser(lineNumber) : u, clientId);
            }
            case 4:
                for (User x : users.values()) {
                    if (x.openid != null && x.openid.equals(str(b, "openid"))) {
                        return login(x, clientId);
                    }
                }
                return err(CODE_OPENID_NOT_BOUND, "该微信未绑定手机号");
            case 5: {
                String openid = str(b, "openid");
                if (isBlank(openid)) {
                    return err(CODE_BAD_PARAMS, "参数错误");
                }
                if (!takeCode(mobile, str(b, "code"))) {
                    return err(CODE_WRONG_SMS_CODE, "验证码错误或已过期");
                }
                for (User x : users.values()) {
                    if (openid.equals(x.openid)) {
                        x.openid = null;
                    }
                }
                u = userByMobile(mobile);
                u = u == null ? newUser(mobile) : u;
                u.openid = openid;
                return login(u, clientId);
            }
            default:
                return err(CODE_BAD_PARAMS, "不支持的登录方式");
        }
    }

    private static User newUser(String mobile) {
        User u = new User();
        u.uid = newId("u");
        u.mobile = mobile;
        users.put(u.uid, u);
        return u;
    }

    /** Issues a new IM token and session, and records this login's clientId. */
    private static Reply login(User u, String clientId) {
        u.lastClientId = clientId;
        String token = secret();
        tokens.put(token, new String[]{u.uid, clientId});
        String sid = secret();
        sessions.put(sid, new String[]{u.uid, token});
        Reply r = ok(loginResult(u, token));
        r.cookie = sid;
        return r;
    }

    /** The LoginResult: registerStep is 1 while the nickname is not set. */
    private static Map<String, Object> loginResult(User u, String token) {
        Map<String, Object> m = new HashMap<>();
        m.put("userId", u.uid);
        m.put("token", token);
        m.put("registerStep", isBlank(u.displayName) ? 1 : 2);
        return m;
    }

    private static void removeUser(User u) {
        users.remove(u.uid);
        sessions.values().removeIf(s -> s[0].equals(u.uid));
        tokens.values().removeIf(t -> t[0].equals(u.uid));
        for (Group g : groups.values()) {
            g.members.remove(u.uid);
        }
        for (User x : users.values()) {
            x.friends.remove(u.uid);
        }
        System.out.println("[cancel] account " + u.uid + " (" + u.mobile + ") removed");
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
