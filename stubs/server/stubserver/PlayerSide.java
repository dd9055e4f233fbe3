/*
 * Part of the replacement backend (see StubServer): what a signed-in player sees of teams and coaches' matches: the
 * player's teams and teammates, the matches of a team (by status; Results serves a match's summary), and the requests
 * of coaches to join their teams (table team_requests: team_id, player_id, status 2 = pending, 1 = accepted, 0 = rejected).
 * The player app sends no session: the ids it sends decide.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class PlayerSide {

    static void register() {
        route("GET", "Player/playerSummaryTeams", PlayerSide::teams);
        route("GET", "Players/playerSummaryTeams", req -> Accounts.coach(req) == null ? Reply.error(401, "Please log in again") : teams(req));
        route("GET", "player/index", PlayerSide::teammates);
        route("GET", "player/PlayerUpcomimgMatchesList", req -> matches(req, "upcoming"));
        route("GET", "player/PlayerOnGoingMatchesList", req -> matches(req, "ongoing"));
        route("GET", "player/PlayerCompleteMatchesList", req -> matches(req, "completed"));
        route("POST", "players/wantToAddOnThisTeam", PlayerSide::ask);
        route("POST", "players/AddExistingPlayer", PlayerSide::ask);
        route("GET", "players/teamRequest", PlayerSide::requests);
        route("GET", "players/ARteamRequest", PlayerSide::answer);
    }

    private static Reply teams(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject m : Db.find("members", m -> s(m, "player_id").equals(req.p("player_id")))) {
            JsonObject team = Db.get("teams", s(m, "team_id"));
            if (team != null) {
                list.add(team);
            }
        }
        if (list.isEmpty()) {
            return Reply.error(404, "You are in no team");
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return Reply.ok(o);
    }

    private static Reply teammates(Req req) {
        List<JsonObject> players = Players.ofTeam(String.valueOf(req.p("team_id")));
        return players.isEmpty() ? Reply.error(404, "No player found") : Players.list(players);
    }

    /** The matches of the team in the team_id header with the given status. */
    private static Reply matches(Req req, String status) {
        String teamId = String.valueOf(req.header("team_id"));
        return Matches.listed(Db.find("matches", m -> s(m, "team_id").equals(teamId) && s(m, "status").equals(status)),
                "No " + status + " match");
    }

    /** A coach asks a player to join one of the coach's teams (also the add-existing-player screen's YES); the player accepts or rejects. */
    private static Reply ask(Req req) {
        JsonObject team = Teams.own(req);
        JsonObject player = Db.get("players", req.p("player_id"));
        if (team == null || player == null) {
            return Reply.error(404, "No such player or team of yours");
        }
        if (Players.ofTeam(s(team, "team_id")).contains(player) || pending(s(player, "player_id"), s(team, "team_id")) != null) {
            return Reply.error(409, "This player is in this team or asked already");
        }
        JsonObject r = new JsonObject();
        r.addProperty("team_id", s(team, "team_id"));
        r.addProperty("player_id", s(player, "player_id"));
        r.addProperty("status", "2");
        r.addProperty("created_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        Db.insert("team_requests", "teamrequest_id", r);
        return Reply.ok("Request sent to the player");
    }

    private static Reply requests(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Db.find("team_requests", r -> s(r, "player_id").equals(req.p("player_id")) && s(r, "status").equals("2"))) {
            JsonObject team = Db.get("teams", s(r, "team_id"));
            if (team != null) {
                JsonObject row = r.deepCopy();
                row.addProperty("team_name", s(team, "team_name"));
                row.addProperty("team_logo", s(team, "team_logo"));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return Reply.error(404, "No team request");
        }
        return Reply.ok("result", rows);
    }

    /** status 1 joins the team, 0 turns the request down. */
    private static Reply answer(Req req) {
        JsonObject r = Db.get("team_requests", req.p("teamrequest_id"));
        String status = req.p("status");
        if (r == null || !s(r, "status").equals("2") || !s(r, "player_id").equals(req.p("player_id"))
                || !s(r, "team_id").equals(req.p("team_id")) || !("1".equals(status) || "0".equals(status))) {
            return Reply.error(404, "No such team request");
        }
        r.addProperty("status", status);
        if (status.equals("1")) {
            Players.join(s(r, "player_id"), s(r, "team_id"));
            return Reply.ok("You joined the team");
        }
        return Reply.ok("Team request rejected");
    }

    private static JsonObject pending(String playerId, String teamId) {
        return Db.first("team_requests", r -> s(r, "player_id").equals(playerId) && s(r, "team_id").equals(teamId) && s(r, "status").equals("2"));
    }
}
