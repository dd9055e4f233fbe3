/* Part of the replacement backend (see StubServer): the coaches' teams, their logos and who plays in them. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Teams {

    static void register() {
        route("GET", "teams/", req -> list(req, true));
        route("GET", "teams/otherTeams", req -> list(req, false));
        route("POST", "teams/create", Teams::create);
        route("DELETE", "teams/delete", Teams::delete);
    }

    /**
     * The signed-in coach's own teams, or all the other coaches' teams; for a player (who has no session, and whose
     * id comes as UserID) the player's own teams.
     */
    private static Reply list(Req req, boolean mine) {
        JsonObject coach = Accounts.coach(req);
        String userId = String.valueOf(req.header("UserID"));
        if (coach == null && !(mine && Db.get("players", userId) != null)) {
            return Reply.error(401, "Please log in again");
        }
        JsonArray teams = new JsonArray();
        for (JsonObject team : Db.find("teams", t -> coach == null
                ? Db.first("members", m -> s(m, "player_id").equals(userId) && s(m, "team_id").equals(s(t, "team_id"))) != null
                : s(t, "coach_id").equals(s(coach, "id")) == mine)) {
            teams.add(team);
        }
        JsonObject o = new JsonObject();
        o.add("teams", teams);
        return Reply.ok(o);
    }

    /** Multipart form: team_name and team_logo (a picture, or empty). */
    private static Reply create(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        String name = req.p("team_name");
        if (name == null || name.trim().isEmpty()) {
            return Reply.error(400, "Team name is required");
        }
        JsonObject team = new JsonObject();
        team.addProperty("team_name", name.trim());
        team.addProperty("coach_id", s(coach, "id"));
        team.addProperty("created_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        team.addProperty("team_logo", upload(req, "team_logo", "logo/team/", ""));
        Db.insert("teams", "team_id", team);
        return Reply.ok("Team created");
    }

    private static Reply delete(Req req) {
        JsonObject team = own(req);
        if (team == null) {
            return Reply.error(404, "No such team of yours");
        }
        for (JsonObject player : Players.ofTeam(s(team, "team_id"))) {
            Players.leave(player, s(team, "team_id"));
        }
        Db.delete("teams", s(team, "team_id"));
        return Reply.ok("Team deleted");
    }

    /** Keeps an uploaded picture under /assets/uploads/folder and returns its file name; without one, the given name. */
    static String upload(Req req, String part, String folder, String otherwise) {
        byte[] data = req.fileParts.get(part);
        if (data == null || data.length == 0) {
            return otherwise;
        }
        String name = System.nanoTime() + "_" + req.fileNames.get(part);
        StubServer.files.put(folder + name, data);
        return name;
    }

    /** The team of the team_id query if the signed-in coach owns it, else null. */
    static JsonObject own(Req req) {
        JsonObject coach = Accounts.coach(req);
        JsonObject team = Db.get("teams", req.p("team_id"));
        return coach != null && team != null && s(team, "coach_id").equals(s(coach, "id")) ? team : null;
    }
}
