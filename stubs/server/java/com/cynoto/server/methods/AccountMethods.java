/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * sends and receives no SMS): the cloud's account methods behind registration, password reset and
 * phone binding. State, under the seed's "sms" key:
 *   up_number        the number users send SMS to (GetUserUpsmsNumber)
 *   code_lifetime    seconds an SMS code stays valid
 *   seccode_window   seconds after a code was sent to a number in which another one needs a
 *                    picture code (3000606 when none is given, 3000607 when it is wrong)
 *   sent             the codes "sent" by SMS: {mobile, module, code, time, used}; a test reads
 *                    the code from here
 *   seccodes         the last picture code per mobile
 *   rand_codes       the bind codes of GetUpRandCode: {mobile: {uid, code}}
 *   inbox            the SMS "received" on up_number: {from, to, body}; a test adds the message
 *                    the app composed, and the status checks read it
 * The message bodies are the ones the app composes (support.uitl.AppUtil.buildUpSmsBodyFor*):
 * a keyword and the values joined by '#', e.g. REG#password, RESETPWD#password, BIND#code.
 * Passwords are kept in plain text, as in the seed.
 */
package com.cynoto.server.methods;

import com.cynoto.server.ApiError;
import com.cynoto.server.JsonList;
import com.cynoto.server.JsonMap;
import com.cynoto.server.MethodGroup;
import com.cynoto.server.Registry;
import com.cynoto.server.StCall;
import com.cynoto.server.State;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.imageio.ImageIO;

public class AccountMethods extends MethodGroup {

    /** The app fetches a picture code on these (see RegisterPresenter.onActionError). */
    public static final int SECCODE_NEEDED = 3000606;
    public static final int SECCODE_WRONG = 3000607;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** 3x5 dot digits 0-9, rows top to bottom, for the picture code. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    @Override
    public void register(Registry registry) {
        registry.st(this,
                "ucore.api_v1.user.CheckMobileRegistered",
                "ucore.api_v1.user.GetSeccode",
                "ucore.api_v1.sms.SendSmsMobileCodeApp",
                "ucore.api_v1.user.RegisterByMobileCode",
                "ucore.api_v1.user.UserResetPwdByMobileCode",
                "ucore.api_v1.user.BindMobileApp",
                "user.api_v1.user.GetUserUpsmsNumber",
                "user.api_v1.user.CheckUserUpRegisterStatus",
                "user.api_v1.user.GetUpRandCode",
                "user.api_v1.user.CheckUpBindStatus");
    }

    @Override
    public Object st(StCall call) throws ApiError {
        JsonMap sms = call.state.root().child("sms");
        switch (call.method) {
            case "ucore.api_v1.user.CheckMobileRegistered":
                return new JsonMap().set("is_registered", byMobile(call, call.need("mobile")) == null ? 0 : 1);
            case "ucore.api_v1.user.GetSeccode":
                String seccode = randomDigits(4);
                sms.child("seccodes").set(call.need("mobile"), seccode);
                return new JsonMap().set("img", picture(seccode));
            case "ucore.api_v1.sms.SendSmsMobileCodeApp":
                return sendCode(call, sms);
            case "ucore.api_v1.user.RegisterByMobileCode":
                String mobile = call.need("mobile");
                checkNewPassword(call);
                if (byMobile(call, mobile) != null) {
                    throw ApiError.of(ApiError.NO_PERMISSION, "the mobile is already registered");
                }
                useCode(call.state, mobile, "register", call.str("regcode"));
                newUser(call.state, mobile, call.str("password"));
                return new JsonMap();
            case "ucore.api_v1.user.UserResetPwdByMobileCode":
                JsonMap user = registered(call, call.need("mobile"));
                checkNewPassword(call);
                useCode(call.state, user.str("mobile"), "findpwd", call.str("secode"));
                user.put("password", call.str("password"));
                return new JsonMap();
            case "ucore.api_v1.user.BindMobileApp":
                JsonMap owner = call.user();
                mobile = freeMobile(call, owner);
                useCode(call.state, mobile, "bindmobile", call.str("code"));
                owner.put("mobile", mobile);
                return new JsonMap();
            case "user.api_v1.user.GetUserUpsmsNumber":
                return sms.str("up_number");
            case "user.api_v1.user.CheckUserUpRegisterStatus":
                return upRegisterStatus(call, sms);
            case "user.api_v1.user.GetUpRandCode":
                owner = call.user();
                String code = randomDigits(6);
                sms.child("rand_codes").set(freeMobile(call, owner),
                        new JsonMap().set("uid", owner.str("uid")).set("code", code));
                return new JsonMap().set("rand_code", code);
            case "user.api_v1.user.CheckUpBindStatus":
                return upBindStatus(call, sms);
            default:
                return super.st(call);
        }
    }

    /**
     * Sends a code for action_module register (the mobile must be new), findpwd (registered),
     * bindmobile (the token's user; the mobile must be free) or twxpwd (the token's user). A code
     * sent to the same mobile within seccode_window asks for the picture code first.
     */
    private Object sendCode(StCall call, JsonMap sms) throws ApiError {
        String mobile = call.need("mobile");
        String module = call.need("action_module");
        if ("register".equals(module) && byMobile(call, mobile) != null) {
            throw ApiError.of(ApiError.NO_PERMISSION, "the mobile is already registered");
        } else if ("findpwd".equals(module)) {
            registered(call, mobile);
        } else if ("bindmobile".equals(module)) {
            freeMobile(call, call.user());
        } else if ("twxpwd".equals(module)) {
            call.user();
        }
        long now = State.nowSeconds();
        String seccode = call.str("seccode");
        if (seccode.length() > 0) {
            if (!seccode.equals(sms.child("seccodes").remove(mobile))) {
                throw ApiError.of(SECCODE_WRONG, "the picture code is wrong");
            }
        } else {
            for (Object item : sms.children("sent")) {
                JsonMap sent = (JsonMap) item;
                if (mobile.equals(sent.str("mobile")) && now - sent.num("time", 0) < sms.num("seccode_window", 0)) {
                    throw ApiError.of(SECCODE_NEEDED, "please enter the picture code");
                }
            }
        }
        sms.children("sent").add(new JsonMap().set("mobile", mobile).set("module", module)
                .set("code", randomDigits(6)).set("time", now).set("used", 0));
        return new JsonMap();
    }

    /**
     * Takes the newest unused code of the module sent to the mobile: wrong, used or expired
     * codes fail with 20001. Other groups whose methods take these codes (twxpwd) call this too.
     */
    public static void useCode(State state, String mobile, String module, String code) throws ApiError {
        JsonMap sms = state.root().child("sms");
        JsonList sent = sms.children("sent");
        for (int i = sent.size() - 1; i >= 0; i--) {
            JsonMap one = sent.map(i);
            if (mobile.equals(one.str("mobile")) && module.equals(one.str("module"))) {
                if (one.flag("used") || !one.str("code").equals(code)
                        || State.nowSeconds() - one.num("time", 0) > sms.num("code_lifetime", 0)) {
                    break;
                }
                one.put("used", 1);
                return;
            }
        }
        throw ApiError.of(ApiError.PARAM_ERROR, "the verification code is wrong or has expired");
    }

    /**
     * Registers (REG#password) or resets the password (RESETPWD#password) by the SMS the mobile
     * sent; trans_code 0 once it is handled, 20003 while none has come.
     */
    private Object upRegisterStatus(StCall call, JsonMap sms) throws ApiError {
        String mobile = call.need("mobile");
        for (Object item : sms.children("inbox")) {
            JsonMap message = (JsonMap) item;
            String[] body = received(sms, message, mobile);
            if (body == null || body.length != 2) {
                continue;
            }
            JsonMap user = byMobile(call, mobile);
            if ("REG".equals(body[0]) && user == null) {
                newUser(call.state, mobile, body[1]);
            } else if ("RESETPWD".equals(body[0]) && user != null) {
                user.put("password", body[1]);
            } else {
                continue;
            }
            message.put("handled", 1);
            return new JsonMap();
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no SMS from this mobile has been received");
    }

    /**
     * Binds the mobile to the token's user once it has sent BIND#code with the code of
     * GetUpRandCode.
     */
    private Object upBindStatus(StCall call, JsonMap sms) throws ApiError {
        JsonMap owner = call.user();
        String mobile = freeMobile(call, owner);
        JsonMap issued = sms.child("rand_codes").map(mobile);
        for (Object item : sms.children("inbox")) {
            JsonMap message = (JsonMap) item;
            String[] body = received(sms, message, mobile);
            if (body != null && issued != null && owner.str("uid").equals(issued.str("uid"))
                    && body.length == 2 && "BIND".equals(body[0]) && body[1].equals(issued.str("code"))) {
                message.put("handled", 1);
                sms.child("rand_codes").remove(mobile);
                owner.put("mobile", mobile);
                return new JsonMap();
            }
        }
        throw ApiError.of(ApiError.NOT_FOUND, "no SMS from this mobile has been received");
    }

    /** The body split at '#' of an unhandled message from the mobile to up_number, else null. */
    private static String[] received(JsonMap sms, JsonMap message, String mobile) {
        if (message.flag("handled") || !mobile.equals(message.str("from"))
                || !sms.str("up_number").equals(message.str("to"))) {
            return null;
        }
        return message.str("body").split("#", -1);
    }

    private static JsonMap byMobile(StCall call, String mobile) {
        return mobile.length() == 0 ? null : call.state.users().find("mobile", mobile);
    }

    private static JsonMap registered(StCall call, String mobile) throws ApiError {
        JsonMap user = byMobile(call, mobile);
        if (user == null) {
            throw ApiError.of(ApiError.NOT_FOUND, "the mobile is not registered");
        }
        return user;
    }

    /** The mobile param, which no user but owner may have. */
    private static String freeMobile(StCall call, JsonMap owner) throws ApiError {
        String mobile = call.need("mobile");
        JsonMap user = byMobile(call, mobile);
        if (user != null && user != owner) {
            throw ApiError.of(ApiError.NO_PERMISSION, "the mobile is bound to another account");
        }
        return mobile;
    }

    private static void checkNewPassword(StCall call) throws ApiError {
        String password = call.need("password");
        if (!password.equals(call.str("confirm_password"))) {
            throw ApiError.param("confirm_password");
        }
    }

    private static void newUser(State state, String mobile, String password) {
        long uid = 0;
        for (Object item : state.users()) {
            uid = Math.max(uid, ((JsonMap) item).num("uid", 0));
        }
        state.users().add(new JsonMap().set("uid", String.valueOf(uid + 1)).set("mobile", mobile).set("cc", "86")
                .set("email", "").set("password", password).set("username", mobile).set("sex", 1)
                .set("can_rename", 1).set("avatar", "").set("push_token", ""));
    }

    private static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** A PNG of the digits (6 pixels a dot), as base64. */
    private static String picture(String digits) {
        int scale = 6;
        BufferedImage image = new BufferedImage((digits.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int column = x / scale - 1;
                int row = y / scale - 1;
                boolean dot = column >= 0 && column % 4 < 3 && row >= 0 && row < 5
                        && DIGITS[digits.charAt(column / 4) - '0'].charAt(row * 3 + column % 4) == '1';
                image.setRGB(x, y, dot ? 0x303030 : 0xf0f0f0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
