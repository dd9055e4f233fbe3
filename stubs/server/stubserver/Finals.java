/*
 * Part of the replacement backend (see StubServer): the final of a completed match. Tables: finals (one per scheduled
 * final: match_id, team_id, coach_id, name/location/message of the match, scheduled = the final's date, status
 * upcoming/completed), final_players (its finalists: seed = rank by match total, place = 1 for the winner, 2 for the
 * last eliminated, ... set when the winner is saved) and final_shots (final_match_ind_scores_id, player_id, steps,
 * shot, ind_scores; step 1 has ten shots, each later step two). After step k+1 (k = 1, 2, ...) the lowest total of the
 * players still in leaves; all totals are computed from the stored shots.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Finals {
    static void register() {
        route("POST", "matches/scheduleFinalMatchN", Finals::schedule);
        route("GET", "matches/scheduleFinalMatchStart", Finals::finalists);
        route("GET", "matches/playerWiseFinalMatchScoreWithSteps", Finals::shots);
        route("POST", "matches/scheduleFinalMatchAddScoreSteps", Finals::addScores);
        route("GET", "matches/scheduleFinalMatchNextSteps", Finals::nextStep);
        route("POST", "matches/saveFinalMatchWinner", Finals::saveWinner);
        route("GET", "Settings/upcomimgFinalMatchesList", Finals::upcoming);
    }

    /** The top_filter best shooters of the coach's completed match, by match total (then X), go into a new final. */
    private static Reply schedule(Req req) {
        JsonObject coach = Accounts.coach(req);
        JsonObject match = Db.get("matches", req.p("match_id"));
        if (coach == null || match == null || !s(match, "coach_id").equals(s(coach, "id")) || !s(match, "status").equals("completed")) {
            return Reply.error(404, "No such completed match of yours");
        }
        List<JsonObject> shooters = Db.find("match_players", r -> s(r, "match_id").equals(s(match, "match_id")) && s(r, "playing").equals("1"));
        int top = Integer.parseInt(String.valueOf(req.p("top_filter")));
        if (top < 3 || top > shooters.size()) {
            return Reply.error(400, "Choose 3 to " + shooters.size() + " players");
        }
        shooters.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(s(r, "ts"))).thenComparing(r -> Integer.parseInt(s(r, "total_x"))).reversed());
        JsonObject fin = new JsonObject();
        for (String key : new String[]{"match_id", "team_id", "coach_id", "name", "location", "message"}) {
            fin.addProperty(key, s(match, key));
        }
        fin.addProperty("scheduled", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        fin.addProperty("status", "upcoming");
        String finalId = Db.insert("finals", "final_match_id", fin);
        for (int i = 0; i < top; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("final_match_id", finalId);
            row.addProperty("player_id", s(shooters.get(i), "player_id"));
            row.addProperty("seed", String.valueOf(i + 1));
            row.addProperty("place", "");
            Db.insert("final_players", "final_player_id", row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("final_match_id", Integer.parseInt(finalId));
        o.addProperty("message", "Final match scheduled");
        return Reply.ok(o);
    }

    /** The finalists (match_id is the final's id) with their first ten shots' total as ts ("0" before any). */
    private static Reply finalists(Req req) {
        JsonObject fin = Db.get("finals", req.p("match_id"));
        if (fin == null) {
            return Reply.error(404, "No such final");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : players(fin)) {
            list.add(row(fin, p, 1, "ts"));
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return Reply.ok(o);
    }

    /** A finalist's shots of one step, made ("0") on the first call: ten for step 1, two for a later step. */
    private static Reply shots(Req req) {
        JsonObject fin = Db.get("finals", req.p("match_id"));
        String playerId = req.p("player_id");
        int step = Integer.parseInt(String.valueOf(req.p("steps")));
        if (fin == null || !remaining(fin, step - 2).contains(playerId)) {
            return Reply.error(404, "This player does not shoot in this step");
        }
        if (shotsOf(fin, playerId, step, step).isEmpty()) {
            for (int i = 1; i <= (step == 1 ? 10 : 2); i++) {
                JsonObject shot = new JsonObject();
                shot.addProperty("final_match_id", s(fin, "final_match_id"));
                shot.addProperty("player_id", playerId);
                shot.addProperty("steps", String.valueOf(step));
                shot.addProperty("shot", String.valueOf(i));
                shot.addProperty("ind_scores", "0");
                Db.insert("final_shots", "final_match_ind_scores_id", shot);
            }
        }
        return Reply.ok("result", shotsOf(fin, playerId, step, step));
    }

    /** Scores of a step's shots (comma lists of ids and scores); each shot needs a score from 0 to 10.9. */
    private static Reply addScores(Req req) {
        JsonObject fin = Db.get("finals", req.p("match_id"));
        String playerId = req.p("player_id");
        int step = Integer.parseInt(String.valueOf(req.p("steps")));
        if (fin == null || playerId == null || !remaining(fin, step - 2).contains(playerId)) {
            return fail("This player does not shoot in this step");
        }
        String[] ids = String.valueOf(req.p("final_match_ind_scores_id")).split(",", -1);
        String[] scores = String.valueOf(req.p("ind_scores")).split(",", -1);
        List<JsonObject> stored = shotsOf(fin, playerId, step, step);
        if (ids.length != stored.size() || scores.length != ids.length) {
            return fail("Scores of all " + stored.size() + " shots are required");
        }
        for (int i = 0; i < ids.length; i++) {
            if (!ids[i].equals(s(stored.get(i), "final_match_ind_scores_id"))) {
                return fail("No such shot");
            }
            if (!scores[i].matches("\\d{1,2}(\\.\\d)?") || new BigDecimal(scores[i]).compareTo(new BigDecimal("10.9")) > 0) {
                return fail("Please enter the score of shot " + (i + 1) + " (0 to 10.9)");
            }
        }
        for (int i = 0; i < ids.length; i++) {
            stored.get(i).addProperty("ind_scores", scores[i]);
        }
        return Reply.ok("Score saved: " + text(total(fin, playerId, step)[0]));
    }

    /** The players still in at a step after rem leave (steps = that step), best total first; one left is the winner. */
    private static Reply nextStep(Req req) {
        JsonObject fin = Db.get("finals", req.p("match_id"));
        if (fin == null) {
            return Reply.error(404, "No such final");
        }
        int step = Integer.parseInt(String.valueOf(req.p("steps")));
        List<String> in = remaining(fin, Integer.parseInt(String.valueOf(req.p("rem"))));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : players(fin)) {
            if (in.contains(s(p, "player_id"))) {
                rows.add(row(fin, p, step, "score"));
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> new BigDecimal(s(r, "score"))).reversed());
        return Reply.ok("results", rows);
    }

    /** Completes the final if player_id is the one left: each finalist's place from the elimination; the ranking. */
    private static Reply saveWinner(Req req) {
        JsonObject fin = Db.get("finals", req.p("final_match_id"));
        if (fin == null) {
            return Reply.error(404, "No such final");
        }
        List<JsonObject> players = players(fin);
        List<String> order = standing(fin, players.size());
        if (!order.get(0).equals(req.p("player_id"))) {
            return Reply.error(400, "This player is not the winner of the final");
        }
        JsonArray list = new JsonArray();
        for (int place = 1; place <= order.size(); place++) {
            String playerId = order.get(place - 1);
            JsonObject p = players.stream().filter(r -> s(r, "player_id").equals(playerId)).findFirst().get();
            p.addProperty("place", String.valueOf(place));
            JsonObject item = row(fin, p, Integer.MAX_VALUE, "ts");
            item.addProperty("place", String.valueOf(place));
            list.add(item);
        }
        fin.addProperty("status", "completed");
        fin.addProperty("winner_id", order.get(0));
        JsonObject o = new JsonObject();
        o.add("message", list);
        return Reply.ok(o);
    }

    private static Reply upcoming(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        List<JsonObject> finals = Db.find("finals", f -> s(f, "coach_id").equals(s(coach, "id")) && s(f, "status").equals("upcoming"));
        if (finals.isEmpty()) {
            return Reply.error(404, "No upcoming final match");
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : finals) {
            JsonObject row = f.deepCopy();
            JsonObject team = Db.get("teams", s(f, "team_id"));
            row.addProperty("team_name", team == null ? "" : s(team, "team_name"));
            row.addProperty("team_logo", team == null ? "" : s(team, "team_logo"));
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("TotalMatchesDetails", list);
        return Reply.ok(o);
    }

    /**
     * The finalists after `left` have left: those still in (by seed), then those who left, the last to leave first.
     * The k-th to leave has the lowest total of steps 1 to k+1 of those still in (then the fewest X, then the lower seed).
     */
    private static List<String> standing(JsonObject fin, int left) {
        List<String> in = new ArrayList<>();
        players(fin).forEach(p -> in.add(s(p, "player_id")));
        List<String> out = new ArrayList<>();
        for (int k = 1; k <= left && in.size() > 1; k++) {
            final int step = k + 1;
            String lowest = in.stream().min(Comparator.comparing((String id) -> total(fin, id, step)[0])
                    .thenComparing(id -> total(fin, id, step)[1]).thenComparing(id -> -in.indexOf(id))).get();
            in.remove(lowest);
            out.add(0, lowest);
        }
        in.addAll(out);
        return in;
    }

    /** The players still in after `left` have left (those who shoot in step left+2). */
    private static List<String> remaining(JsonObject fin, int left) {
        int size = players(fin).size() - Math.max(0, left);
        return standing(fin, left).subList(0, Math.max(1, size));
    }

    /** The finalists by seed. */
    static List<JsonObject> players(JsonObject fin) {
        List<JsonObject> rows = Db.find("final_players", r -> s(r, "final_match_id").equals(s(fin, "final_match_id")));
        rows.sort(Comparator.comparingInt(r -> Integer.parseInt(s(r, "seed"))));
        return rows;
    }

    /** Total score and X count (a shot of 10) of a finalist's shots of steps 1 to `to`. */
    static BigDecimal[] total(JsonObject fin, String playerId, int to) {
        BigDecimal sum = BigDecimal.ZERO, x = BigDecimal.ZERO;
        for (JsonObject shot : shotsOf(fin, playerId, 1, to)) {
            BigDecimal score = new BigDecimal(s(shot, "ind_scores"));
            sum = sum.add(score);
            x = score.compareTo(BigDecimal.TEN) == 0 ? x.add(BigDecimal.ONE) : x;
        }
        return new BigDecimal[]{sum, x};
    }

    private static List<JsonObject> shotsOf(JsonObject fin, String playerId, int from, int to) {
        List<JsonObject> shots = Db.find("final_shots", r -> s(r, "final_match_id").equals(s(fin, "final_match_id"))
                && s(r, "player_id").equals(playerId) && Integer.parseInt(s(r, "steps")) >= from && Integer.parseInt(s(r, "steps")) <= to);
        shots.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(s(r, "steps"))).thenComparing(r -> Integer.parseInt(s(r, "shot"))));
        return shots;
    }

    /** A finalist's row: id, name, logo, the total of steps 1 to `to` under scoreKey, and X. */
    private static JsonObject row(JsonObject fin, JsonObject finalist, int to, String scoreKey) {
        JsonObject p = Db.get("players", s(finalist, "player_id"));
        BigDecimal[] t = total(fin, s(finalist, "player_id"), to);
        JsonObject item = new JsonObject();
        item.addProperty("player_id", s(finalist, "player_id"));
        item.addProperty("player_name", p == null ? "" : s(p, "player_name"));
        item.addProperty("player_logo", p == null ? "" : s(p, "player_logo"));
        item.addProperty(scoreKey, text(t[0]));
        item.addProperty("X", text(t[1]));
        return item;
    }

    private static String text(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    /** The add-score callers read the body's status only, so its errors come with HTTP 200. */
    private static Reply fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 400);
        o.addProperty("message", message);
        return new Reply(200, o.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
