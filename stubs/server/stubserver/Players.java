/* Part of the replacement backend (see StubServer): the players that coaches add to their teams. */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Players {

    static void register() {
        route("POST", "players/create", Players::create);
    }

    /** A new player in the team of the team_id query, who logs in with the phone, code and password given here. */
    private static Reply create(Req req) {
        if (Accounts.coach(req) == null) {
            return Reply.error(401, "Please log in again");
        }
        String phone = req.p("phone");
        if (req.p("player_name") == null || req.p("player_name").isEmpty() || phone == null || phone.isEmpty()) {
            return Reply.error(400, "Player name and phone are required");
        }
        if (Db.first("players", p -> s(p, "phone").equals(phone)) != null) {
            return Reply.error(409, "A player with this phone number exists already");
        }
        JsonObject player = new JsonObject();
        for (String key : new String[]{"player_name", "email", "phone", "code", "password", "age", "address"}) {
            player.addProperty(key, req.p(key) == null ? "" : req.p(key));
        }
        player.addProperty("player_logo", "");
        player.addProperty("team_id", req.p("team_id") == null ? "" : req.p("team_id"));
        Db.insert("players", "player_id", player);
        return Reply.ok("Player added");
    }
}
