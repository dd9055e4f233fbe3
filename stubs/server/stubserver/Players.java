/* Part of the replacement backend (see StubServer): the players that coaches add to their teams; a player may play in several teams. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Players {
    private static final String[] SHOWN = {"player_id", "player_name", "player_logo", "address", "age", "email", "phone"};

    static void register() {
        route("POST", "players/create", Players::create);
        route("GET", "players/index", Players::index);
        route("GET", "players/PlayerList", req -> existing(req, ""));
        route("GET", "Players/PlayerListSearch", req -> existing(req, req.p("keyword")));
        route("GET", "players/removePlayerFromTeam", Players::remove);
        route("DELETE", "players/delete", Players::delete);
        route("POST", "players/update", Players::update);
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
        String teamId = req.p("team_id") == null ? "" : req.p("team_id");
        if (!teamId.isEmpty() && Teams.own(req) == null) {
            return Reply.error(403, "Players can be added to your own teams only");
        }
        JsonObject player = new JsonObject();
        for (String key : new String[]{"player_name", "email", "phone", "code", "password", "age", "address"}) {
            player.addProperty(key, req.p(key) == null ? "" : req.p(key));
        }
        player.addProperty("player_logo", "");
        player.addProperty("team_id", teamId);
        String id = Db.insert("players", "player_id", player);
        if (!teamId.isEmpty()) {
            join(id, teamId);
        }
        return Reply.ok("Player added");
    }

    /** The players of the team_id query; none is an error, which the list shows with its "add player" button. */
    private static Reply index(Req req) {
        if (Accounts.coach(req) == null) {
            return Reply.error(401, "Please log in again");
        }
        List<JsonObject> players = ofTeam(String.valueOf(req.p("team_id")));
        if (players.isEmpty()) {
            return Reply.error(404, "No player found");
        }
        return list(players);
    }

    /** Every player, or those whose name or phone holds the keyword. */
    private static Reply existing(Req req, String keyword) {
        if (Accounts.coach(req) == null) {
            return Reply.error(401, "Please log in again");
        }
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        return list(Db.find("players", p -> s(p, "player_name").toLowerCase(Locale.ROOT).contains(k) || s(p, "phone").contains(k)));
    }

    /** Sent with no session headers: the team and player ids decide. */
    private static Reply remove(Req req) {
        JsonObject player = Db.get("players", req.p("player_id"));
        if (player == null || !ofTeam(String.valueOf(req.p("team_id"))).contains(player)) {
            return Reply.error(404, "This player is not in this team");
        }
        leave(player, req.p("team_id"));
        return Reply.ok("Player removed from the team");
    }

    private static Reply delete(Req req) {
        JsonObject player = Db.get("players", req.p("player_id"));
        if (Accounts.coach(req) == null || player == null) {
            return Reply.error(404, "No such player");
        }
        for (JsonObject m : Db.find("members", m -> s(m, "player_id").equals(s(player, "player_id")))) {
            Db.delete("members", s(m, "member_id"));
        }
        Db.delete("players", s(player, "player_id"));
        return Reply.ok("Player deleted");
    }

    /** Multipart form from the edit screen: the profile fields and player_logo (a picture, or empty to keep the old one). */
    private static Reply update(Req req) {
        JsonObject player = Db.get("players", req.p("player_id"));
        if (Accounts.coach(req) == null || player == null) {
            JsonObject o = new JsonObject();
            JsonObject message = new JsonObject();
            message.addProperty("error", "No such player");
            o.addProperty("status", 404);
            o.add("message", message);
            return new Reply(200, o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json");
        }
        for (String key : new String[]{"player_name", "age", "phone", "email", "address"}) {
            if (req.p(key) != null) {
                player.addProperty(key, req.p(key));
            }
        }
        player.addProperty("player_logo", Teams.upload(req, "player_logo", "logo/players/", s(player, "player_logo")));
        return Reply.ok("Profile updated");
    }

    static List<JsonObject> ofTeam(String teamId) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonObject m : Db.find("members", m -> s(m, "team_id").equals(teamId))) {
            JsonObject player = Db.get("players", s(m, "player_id"));
            if (player != null) {
                players.add(player);
            }
        }
        return players;
    }

    /** A player who is in no team logs in to this one. */
    static void join(String playerId, String teamId) {
        JsonObject player = Db.get("players", playerId);
        if (s(player, "team_id").isEmpty()) {
            player.addProperty("team_id", teamId);
        }
        JsonObject m = new JsonObject();
        m.addProperty("player_id", playerId);
        m.addProperty("team_id", teamId);
        Db.insert("members", "member_id", m);
    }

    /** Takes the player out of the team; a player whose log-in team that was logs in to one of the others left. */
    static void leave(JsonObject player, String teamId) {
        String id = s(player, "player_id");
        for (JsonObject m : Db.find("members", m -> s(m, "player_id").equals(id) && s(m, "team_id").equals(teamId))) {
            Db.delete("members", s(m, "member_id"));
        }
        if (s(player, "team_id").equals(teamId)) {
            JsonObject other = Db.first("members", m -> s(m, "player_id").equals(id));
            player.addProperty("team_id", other == null ? "" : s(other, "team_id"));
        }
    }

    static Reply list(List<JsonObject> rows) {
        JsonArray players = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject p = new JsonObject();
            for (String key : SHOWN) {
                p.addProperty(key, s(row, key));
            }
            players.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("players", players);
        return Reply.ok(o);
    }
}
