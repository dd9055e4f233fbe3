/*
 * Part of the replacement backend (see StubServer): a coach's live, completed and total matches and the summaries of a
 * match, all computed from the tables of Matches (matches, match_players, rounds, shots) and of Finals (finals,
 * final_players, final_shots) as they stand.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Results {
    static void register() {
        route("GET", "Settings/onGoingMatchesList", req -> list(req, "ongoing"));
        route("GET", "Settings/completeMatchesList", req -> list(req, "completed"));
        route("GET", "matches/TotalMatchesList", req -> list(req, null));
        route("GET", "player/matchSummary", Results::summary);
        route("GET", "Matches/seriesWiseScore", Results::seriesWise);
        route("GET", "Settings/matchSummaryN", Results::ranking);
        route("GET", "Settings/completeFinalMatchesList", Results::completedFinals);
        route("GET", "Settings/finalMatchDetailsN", req -> finalists(req, false));
        route("GET", "Settings/finalMatchDetails", req -> finalists(req, true));
        route("GET", "player/playerSummaryRoundWise", req -> Practice.seriesRows(
                Matches.roundsOf(req.p("match_id"), req.p("player_id")), Matches::shotsOf));
    }

    /**
     * The coach's matches of the status (null: all), newest first. A completed match also gets pos (its rank among
     * the coach's completed matches by match total), match_title (its team's name) and rounds (its number of series).
     */
    private static Reply list(Req req, String status) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        List<JsonObject> matches = Db.find("matches", m -> s(m, "coach_id").equals(s(coach, "id"))
                && (status == null || s(m, "status").equals(status)));
        if (matches.isEmpty()) {
            return Reply.error(404, "No match found");
        }
        matches.sort(Comparator.comparing((JsonObject m) -> s(m, "scheduled")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject m : matches) {
            JsonObject row = Matches.listRow(m);
            if (s(m, "status").equals("completed")) {
                int score = Integer.parseInt(s(m, "match_score"));
                row.addProperty("pos", String.valueOf(1 + matches.stream().filter(o -> s(o, "status").equals("completed")
                        && Integer.parseInt(s(o, "match_score")) > score).count()));
                row.addProperty("match_title", s(row, "team_name"));
                row.addProperty("rounds", String.valueOf(Db.find("rounds", r -> s(r, "match_id").equals(s(m, "match_id")))
                        .stream().mapToInt(r -> Integer.parseInt(s(r, "type"))).max().orElse(0)));
            }
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("TotalMatchsDetails", list);
        return Reply.ok(o);
    }

    /** Each shooter of the match with the total over the series (rs). */
    private static Reply summary(Req req) {
        List<JsonObject> shooters = shooters(req.p("match_id"));
        if (shooters.isEmpty()) {
            return Reply.error(404, "No such match");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : shooters) {
            JsonObject item = new JsonObject();
            item.addProperty("player_id", s(row, "player_id"));
            item.addProperty("player_name", s(row, "player_name"));
            item.addProperty("match_id", s(row, "match_id"));
            item.addProperty("rs", s(row, "ts"));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return Reply.ok(o);
    }

    /** The shooter's score in each series of the match. */
    private static Reply seriesWise(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject r : Matches.roundsOf(req.p("match_id"), req.p("player_id"))) {
            JsonObject item = new JsonObject();
            item.addProperty("type", s(r, "type"));
            item.addProperty("round_score", s(r, "round_score"));
            list.add(item);
        }
        if (list.isEmpty()) {
            return Reply.error(404, "No series of this player in this match");
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return Reply.ok(o);
    }

    /** The shooters of the coach's match (match_id header) by total over the series, then X count. */
    private static Reply ranking(Req req) {
        JsonObject coach = Accounts.coach(req);
        JsonObject match = Db.get("matches", req.header("match_id"));
        if (coach == null || match == null || !s(match, "coach_id").equals(s(coach, "id"))) {
            return Reply.error(404, "No such match of yours");
        }
        List<JsonObject> shooters = shooters(s(match, "match_id"));
        shooters.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(s(r, "ts")))
                .thenComparingInt(r -> Integer.parseInt(s(r, "total_x"))).reversed());
        return Reply.ok("TotalMatchesDetails", shooters);
    }

    /** The coach's completed finals, newest first, as their match's rows (match_id is the match's) with the finalists' total. */
    private static Reply completedFinals(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        List<JsonObject> finals = Db.find("finals", f -> s(f, "coach_id").equals(s(coach, "id")) && s(f, "status").equals("completed"));
        if (finals.isEmpty()) {
            return Reply.error(404, "No completed final match");
        }
        finals.sort(Comparator.comparing((JsonObject f) -> s(f, "scheduled")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject f : finals) {
            JsonObject row = Matches.listRow(f);
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject p : Finals.players(f)) {
                total = total.add(Finals.total(f, s(p, "player_id"), Integer.MAX_VALUE)[0]);
            }
            row.addProperty("match_score", total.stripTrailingZeros().toPlainString());
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("TotalMatchesDetails", list);
        return Reply.ok(o);
    }

    /**
     * The finalists of the last final of the coach's match (match_id header) by place (then total): player_id,
     * player_name, ts (final total) and total_x; none while the match has no final. With message: the match's message.
     */
    private static Reply finalists(Req req, boolean message) {
        JsonObject coach = Accounts.coach(req);
        JsonObject match = Db.get("matches", req.header("match_id"));
        if (coach == null || match == null || !s(match, "coach_id").equals(s(coach, "id"))) {
            return Reply.error(404, "No such match of yours");
        }
        List<JsonObject> finals = Db.find("finals", f -> s(f, "match_id").equals(s(match, "match_id")));
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject p : finals.isEmpty() ? List.<JsonObject>of() : Finals.players(finals.get(finals.size() - 1))) {
            BigDecimal[] t = Finals.total(finals.get(finals.size() - 1), s(p, "player_id"), Integer.MAX_VALUE);
            JsonObject row = new JsonObject();
            row.addProperty("player_id", s(p, "player_id"));
            row.addProperty("player_name", s(Db.get("players", s(p, "player_id")), "player_name"));
            row.addProperty("ts", t[0].stripTrailingZeros().toPlainString());
            row.addProperty("total_x", t[1].toPlainString());
            row.addProperty("place", s(p, "place").isEmpty() ? "99" : s(p, "place"));
            if (message) {
                row.addProperty("message", s(match, "message"));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(s(r, "place")))
                .thenComparing((JsonObject r) -> new BigDecimal(s(r, "ts")), Comparator.reverseOrder()));
        return Reply.ok("TotalMatchesDetails", rows);
    }

    /** The playing shooters of a match: player_id, player_name, match_id, ts (total) and total_x. */
    private static List<JsonObject> shooters(String matchId) {
        List<JsonObject> rows = Db.find("match_players", r -> s(r, "match_id").equals(matchId) && s(r, "playing").equals("1"));
        rows.replaceAll(r -> {
            JsonObject row = r.deepCopy();
            JsonObject p = Db.get("players", s(r, "player_id"));
            row.addProperty("player_name", p == null ? "" : s(p, "player_name"));
            return row;
        });
        return rows;
    }
}
