/*
 * Part of the replacement backend (see StubServer): the coaches' matches and their scores. Tables: matches (one per
 * scheduled match, status upcoming/ongoing/completed), match_players (who shoots in a match, with the series total
 * "ts" and X count "total_x"), rounds (a player's series in a match: type = series number, round_score, total_x) and
 * shots (shoot_type = shot number in its round, shoot_score); settings holds each coach's default rounds and shots.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

/**
 * Serves a coach's matches as JSON routes over the in-memory tables, from scheduling to scores. A
 * match is inserted as upcoming; starting it adds a match_players row for each team player, marked
 * playing or not, and makes it ongoing; completing it sets completed, the status the final's
 * scheduling checks. A player's series and their shots are made on the first rounds call, from the
 * coach's saved settings or six series of ten shots. Adding scores checks every sent shot before
 * writing any, then recomputes the series' score and X count, the shooter's ts and total_x, and
 * the match score. Most handlers act only for the signed-in coach who owns the match.
 */
class Matches {
    /** Used until a coach saves other defaults: six series of ten shots. */
    static final String ROUNDS = "6", SHOOTS = "10";

    static void register() {
        route("POST", "matches/scheduleNewMatch", Matches::schedule);
        route("PUT", "matches/updatePreviousMatch", Matches::reschedule);
        route("GET", "Settings/upcomimgMatchesList", Matches::upcoming);
        route("GET", "players/notPlayList", Matches::start);
        route("POST", "players/notPlay", Matches::notPlay);
        route("GET", "players/scheduleMatchStart", Matches::shooters);
        route("POST", "rounds/playerRoundsInitiated", Matches::rounds);
        route("POST", "rounds/createNewRound", Matches::newRound);
        route("POST", "shoots/InitiateShootsSelectedRounds", Matches::shots);
        route("POST", "shoots/addScoreOfShoots", Matches::addScores);
        route("GET", "matches/matchOnComplete", Matches::complete);
        route("POST", "Settings/SaveRoundsAndShoots", Matches::saveSettings);
        route("GET", "Settings/PreviousSaveRoundsAndShoots", Matches::settings);
    }

    private static final String[] FIELDS = {"team_id", "name", "location", "scheduled", "message"};

    private static Reply schedule(Req req) {
        JsonObject coach = Accounts.coach(req);
        JsonObject team = Db.get("teams", req.p("team_id"));
        if (coach == null || team == null || !s(team, "coach_id").equals(s(coach, "id"))) {
            return Reply.error(404, "No such team of yours");
        }
        if (blank(req.p("name")) || blank(req.p("scheduled"))) {
            return Reply.error(400, "Match name, date and time are required");
        }
        JsonObject match = new JsonObject();
        for (String key : FIELDS) {
            match.addProperty(key, req.p(key) == null ? "" : req.p(key));
        }
        match.addProperty("coach_id", s(coach, "id"));
        match.addProperty("status", "upcoming");
        match.addProperty("match_score", "0");
        JsonObject o = new JsonObject();
        o.addProperty("match_id", Db.insert("matches", "match_id", match));
        o.addProperty("message", "Match scheduled");
        return Reply.ok(o);
    }

    /** New name, place, time or message of an upcoming match; the team stays. */
    private static Reply reschedule(Req req) {
        JsonObject match = own(req);
        if (match == null || !s(match, "status").equals("upcoming")) {
            return Reply.error(404, "No such upcoming match of yours");
        }
        if (blank(req.p("name")) || blank(req.p("scheduled"))) {
            return Reply.error(400, "Match name, date and time are required");
        }
        for (String key : FIELDS) {
            if (!key.equals("team_id") && req.p(key) != null) {
                match.addProperty(key, req.p(key));
            }
        }
        return Reply.ok("Match updated");
    }

    private static Reply upcoming(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        return listed(Db.find("matches", m -> s(m, "coach_id").equals(s(coach, "id")) && s(m, "status").equals("upcoming")), "No upcoming match");
    }

    /** The matches by time, each with its team's name and logo, as TotalMatchsDetails; none is the error given. */
    static Reply listed(List<JsonObject> matches, String none) {
        if (matches.isEmpty()) {
            return Reply.error(404, none);
        }
        matches.sort(Comparator.comparing(m -> s(m, "scheduled")));
        JsonArray list = new JsonArray();
        for (JsonObject m : matches) {
            list.add(listRow(m));
        }
        JsonObject o = new JsonObject();
        o.add("TotalMatchsDetails", list);
        return Reply.ok(o);
    }

    /** A match as the match lists give it: its fields with its team's name and logo. */
    static JsonObject listRow(JsonObject m) {
        JsonObject row = m.deepCopy();
        JsonObject team = Db.get("teams", s(m, "team_id"));
        row.addProperty("team_name", team == null ? "" : s(team, "team_name"));
        row.addProperty("team_logo", team == null ? "" : s(team, "team_logo"));
        return row;
    }

    /** Starts the match with the team's players except the comma list player_id (sent with no UserID: the match decides). */
    private static Reply start(Req req) {
        JsonObject match = Db.get("matches", req.p("match_id"));
        if (match == null || !s(match, "status").equals("upcoming")) {
            return Reply.error(404, "No such upcoming match");
        }
        List<String> out = List.of(String.valueOf(req.p("player_id")).split(","));
        List<JsonObject> players = Players.ofTeam(s(match, "team_id"));
        if (players.stream().filter(p -> !out.contains(s(p, "player_id"))).count() < 3) {
            return Reply.error(400, "Minimum 3 player required to start match");
        }
        for (JsonObject p : players) {
            JsonObject row = new JsonObject();
            row.addProperty("match_id", s(match, "match_id"));
            row.addProperty("player_id", s(p, "player_id"));
            row.addProperty("playing", out.contains(s(p, "player_id")) ? "0" : "1");
            row.addProperty("ts", "0");
            row.addProperty("total_x", "0");
            Db.insert("match_players", "match_player_id", row);
        }
        match.addProperty("status", "ongoing");
        return Reply.ok("Match started");
    }

    private static Reply notPlay(Req req) {
        JsonObject row = shooter(req.p("match_id"), req.p("player_id"));
        if (row == null) {
            return Reply.error(404, "This player is not in this match");
        }
        row.addProperty("playing", "0");
        return Reply.ok("Player marked as not playing");
    }

    /** The match's shooters with their totals; ts at the top is the match total. */
    private static Reply shooters(Req req) {
        JsonObject match = own(req);
        if (match == null) {
            return Reply.error(404, "No such match of yours");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : Db.find("match_players", r -> s(r, "match_id").equals(s(match, "match_id")) && s(r, "playing").equals("1"))) {
            JsonObject p = Db.get("players", s(row, "player_id"));
            JsonObject item = new JsonObject();
            item.addProperty("player_id", s(row, "player_id"));
            item.addProperty("player_name", p == null ? "" : s(p, "player_name"));
            item.addProperty("player_logo", p == null ? "" : s(p, "player_logo"));
            item.addProperty("ts", s(row, "ts"));
            item.addProperty("total_x", s(row, "total_x"));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ts", s(match, "match_score"));
        o.add("players", list);
        return Reply.ok(o);
    }

    /** The player's series in the match, made on first call from the coach's default rounds and shots. */
    private static Reply rounds(Req req) {
        JsonObject match = own(req);
        String playerId = req.p("player_id");
        if (match == null || shooter(s(match, "match_id"), playerId) == null) {
            return Reply.error(404, "This player does not shoot in this match");
        }
        if (roundsOf(s(match, "match_id"), playerId).isEmpty()) {
            JsonObject settings = settingsOf(s(match, "coach_id"));
            for (int i = 1; i <= Integer.parseInt(s(settings, "rounds")); i++) {
                addRound(match, playerId, i, Integer.parseInt(s(settings, "shoots")));
            }
        }
        return Reply.ok("result", roundsOf(s(match, "match_id"), playerId));
    }

    /** One more series after the player's last (or of the given type number if it is free). */
    private static Reply newRound(Req req) {
        JsonObject match = own(req);
        String playerId = req.p("player_id");
        if (match == null || shooter(s(match, "match_id"), playerId) == null) {
            return Reply.error(404, "This player does not shoot in this match");
        }
        List<JsonObject> rounds = roundsOf(s(match, "match_id"), playerId);
        int type = rounds.size() + 1;
        if (!blank(req.p("type")) && rounds.stream().noneMatch(r -> s(r, "type").equals(req.p("type")))) {
            type = Integer.parseInt(req.p("type"));
        }
        addRound(match, playerId, type, Integer.parseInt(s(settingsOf(s(match, "coach_id")), "shoots")));
        return Reply.ok("Series " + type + " added");
    }

    private static Reply shots(Req req) {
        JsonObject round = ownRound(req, req.p("round_id"));
        if (round == null) {
            return Reply.error(404, "No such series");
        }
        return Reply.ok("result", shotsOf(s(round, "round_id")));
    }

    /** Scores of a series' shots, found by round_id and shoot_type; an empty score is a shot not yet scored (0). */
    private static Reply addScores(Req req) {
        JsonElement shoots = req.json.get("shoots");
        if (shoots == null || !shoots.isJsonArray() || shoots.getAsJsonArray().isEmpty()) {
            return Reply.error(400, "No shots sent");
        }
        JsonObject round = null;
        for (JsonElement e : shoots.getAsJsonArray()) {
            JsonObject shot = e.getAsJsonObject();
            round = ownRound(req, s(shot, "round_id"));
            String score = s(shot, "shoot_score").isEmpty() ? "0" : s(shot, "shoot_score");
            if (round == null || stored(round, s(shot, "shoot_type")) == null) {
                return Reply.error(404, "No such shot");
            }
            if (!score.matches("\\d{1,2}") || Integer.parseInt(score) > 10) {
                return Reply.error(400, "Score can not be less than 0 or more than 10");
            }
        }
        for (JsonElement e : shoots.getAsJsonArray()) {
            JsonObject shot = e.getAsJsonObject();
            String score = s(shot, "shoot_score").isEmpty() ? "0" : String.valueOf(Integer.parseInt(s(shot, "shoot_score")));
            stored(ownRound(req, s(shot, "round_id")), s(shot, "shoot_type")).addProperty("shoot_score", score);
        }
        total(round);
        return Reply.ok("Series score: " + s(round, "round_score"));
    }

    private static Reply complete(Req req) {
        JsonObject match = own(req);
        if (match == null || !s(match, "status").equals("ongoing")) {
            return Reply.error(404, "No such ongoing match of yours");
        }
        match.addProperty("status", "completed");
        return Reply.ok("Match completed");
    }

    private static Reply saveSettings(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        String rounds = String.valueOf(req.p("rounds")).trim(), shoots = String.valueOf(req.p("shoots")).trim();
        if (!rounds.matches("[1-9]\\d?") || !shoots.matches("[1-9]\\d?")) {
            return Reply.error(400, "Rounds and shoots must be numbers from 1 to 99");
        }
        JsonObject settings = Db.first("settings", r -> s(r, "user_id").equals(s(coach, "id")));
        if (settings == null) {
            settings = new JsonObject();
            settings.addProperty("user_id", s(coach, "id"));
                        Db.insert("settings", "setting_id", settings);
        }
        settings.addProperty("rounds", rounds);
        settings.addProperty("shoots", shoots);
        settings.addProperty("updated_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return Reply.ok("Rounds and shoots saved");
    }

    private static Reply settings(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        return Reply.ok("result", List.of(settingsOf(s(coach, "id"))));
    }

    /** The coach's saved rounds and shots, or the defaults. */
    static JsonObject settingsOf(String coachId) {
        JsonObject saved = Db.first("settings", r -> s(r, "user_id").equals(coachId));
        if (saved != null) {
            return saved;
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_id", coachId);
        d.addProperty("rounds", ROUNDS);
        d.addProperty("shoots", SHOOTS);
        return d;
    }

    private static void addRound(JsonObject match, String playerId, int type, int shoots) {
        JsonObject round = new JsonObject();
        round.addProperty("match_id", s(match, "match_id"));
        round.addProperty("player_id", playerId);
        round.addProperty("type", String.valueOf(type));
        round.addProperty("round_score", "0");
        round.addProperty("total_x", "0");
        String roundId = Db.insert("rounds", "round_id", round);
        for (int i = 1; i <= shoots; i++) {
            JsonObject shot = new JsonObject();
            shot.addProperty("round_id", roundId);
            shot.addProperty("shoot_type", String.valueOf(i));
            shot.addProperty("shoot_score", "0");
            Db.insert("shots", "shoots_id", shot);
        }
    }

    /** Sums the round's shots (a 10 counts as an X), then the player's totals over all their series of the match. */
    private static void total(JsonObject round) {
        int sum = 0, x = 0;
        for (JsonObject shot : shotsOf(s(round, "round_id"))) {
            int score = Integer.parseInt(s(shot, "shoot_score"));
            sum += score;
            x += score == 10 ? 1 : 0;
        }
        round.addProperty("round_score", String.valueOf(sum));
        round.addProperty("total_x", String.valueOf(x));
        int ts = 0, tx = 0;
        for (JsonObject r : roundsOf(s(round, "match_id"), s(round, "player_id"))) {
            ts += Integer.parseInt(s(r, "round_score"));
            tx += Integer.parseInt(s(r, "total_x"));
        }
        JsonObject row = shooter(s(round, "match_id"), s(round, "player_id"));
        row.addProperty("ts", String.valueOf(ts));
        row.addProperty("total_x", String.valueOf(tx));
        JsonObject match = Db.get("matches", s(round, "match_id"));
        int matchScore = 0;
        for (JsonObject r : Db.find("match_players", p -> s(p, "match_id").equals(s(match, "match_id")))) {
            matchScore += Integer.parseInt(s(r, "ts"));
        }
        match.addProperty("match_score", String.valueOf(matchScore));
    }

    static List<JsonObject> roundsOf(String matchId, String playerId) {
        List<JsonObject> rounds = Db.find("rounds", r -> s(r, "match_id").equals(matchId) && s(r, "player_id").equals(playerId));
        rounds.sort(Comparator.comparingInt(r -> Integer.parseInt(s(r, "type"))));
        return rounds;
    }

    static List<JsonObject> shotsOf(String roundId) {
        List<JsonObject> shots = Db.find("shots", r -> s(r, "round_id").equals(roundId));
        shots.sort(Comparator.comparingInt(r -> Integer.parseInt(s(r, "shoot_type"))));
        return shots;
    }

    private static JsonObject stored(JsonObject round, String shootType) {
        return Db.first("shots", r -> s(r, "round_id").equals(s(round, "round_id")) && s(r, "shoot_type").equals(shootType));
    }

    /** A playing shooter's row of the match, or null. */
    static JsonObject shooter(String matchId, String playerId) {
        return Db.first("match_players", r -> s(r, "match_id").equals(matchId) && s(r, "player_id").equals(playerId) && s(r, "playing").equals("1"));
    }

    /** The match of the match_id parameter if the signed-in coach scheduled it, else null. */
    private static JsonObject own(Req req) {
        JsonObject coach = Accounts.coach(req);
        JsonObject match = Db.get("matches", req.p("match_id"));
        return coach != null && match != null && s(match, "coach_id").equals(s(coach, "id")) ? match : null;
    }

    private static JsonObject ownRound(Req req, String roundId) {
        JsonObject coach = Accounts.coach(req);
        JsonObject round = Db.get("rounds", roundId);
        JsonObject match = round == null ? null : Db.get("matches", s(round, "match_id"));
        return coach != null && match != null && s(match, "coach_id").equals(s(coach, "id")) ? round : null;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
