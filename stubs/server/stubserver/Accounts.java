/* Part of the replacement backend (see StubServer): coach accounts, sessions, player log-in and password reset. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Accounts {
    /** Session token -> coach id. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    static void register() {
        route("POST", "users/create", Accounts::signUp);
        route("POST", "auth/login", Accounts::login);
        route("POST", "player/login", Accounts::playerLogin);
        route("POST", "auth/forgetCoachPassword", Accounts::forgotPassword);
        route("POST", "users/update", Accounts::update);
    }

    /** The coach whose session the Authorization and UserID headers name, or null. */
    static JsonObject coach(Req req) {
        String id = sessions.get(String.valueOf(req.header("Authorization")));
        return id != null && id.equals(req.header("UserID")) ? Db.get("users", id) : null;
    }

    private static Reply signUp(Req req) {
        String phone = req.p("phone");
        if (phone == null || phone.isEmpty() || req.p("password") == null || req.p("password").isEmpty()) {
            return Reply.error(400, "Phone and password are required");
        }
        if (Db.first("users", u -> s(u, "phone").equals(phone)) != null) {
            return Reply.error(409, "This phone number is already registered");
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"name", "email", "phone", "code", "address", "password"}) {
            user.addProperty(key, req.p(key) == null ? "" : req.p(key));
        }
        user.addProperty("username", s(user, "name"));
        user.addProperty("role", "coach");
        user.addProperty("player_logo", "");
        Db.insert("users", "id", user);
        return Reply.ok("Account created");
    }

    private static Reply login(Req req) {
        JsonObject user = Db.first("users", u -> s(u, "phone").equals(req.p("phone"))
                && s(u, "code").equals(req.p("code")) && s(u, "password").equals(req.p("password")));
        if (user == null) {
            return Reply.error(401, "Invalid phone number or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, s(user, "id"));
        JsonObject details = user.deepCopy();
        details.remove("password");
        JsonObject o = new JsonObject();
        o.addProperty("message", "Login successful");
        o.addProperty("token", token);
        o.addProperty("player_id", "");
        o.addProperty("player_logo", s(user, "player_logo"));
        o.add("details", details);
        return Reply.ok(o);
    }

    private static Reply playerLogin(Req req) {
        JsonObject player = Db.first("players", p -> s(p, "phone").equals(req.p("phone"))
                && s(p, "code").equals(req.p("code")) && s(p, "password").equals(req.p("password")));
        if (player == null) {
            return Reply.error(401, "Invalid phone number or password");
        }
        JsonObject result = player.deepCopy();
        result.remove("password");
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Reply.ok(o);
    }

    private static Reply forgotPassword(Req req) {
        JsonObject user = Db.first("users", u -> s(u, "email").equalsIgnoreCase(String.valueOf(req.p("email"))));
        if (user == null) {
            return Reply.error(404, "No account with this e-mail");
        }
        user.addProperty("password", req.p("password"));
        return Reply.ok("Password changed");
    }

    private static Reply update(Req req) {
        JsonObject user = coach(req);
        if (user == null) {
            return Reply.error(401, "Please log in again");
        }
        for (String key : new String[]{"name", "email", "address"}) {
            if (req.p(key) != null) {
                user.addProperty(key, req.p(key));
            }
        }
        return Reply.ok("Profile updated");
    }
}
