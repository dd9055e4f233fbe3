/*
 * Part of the replacement backend (see StubServer): a player's figures over the coaches' completed matches (Matches'
 * tables: the player's series in each match and the shooter's match total) and the places of the finals (Finals'
 * final_players, set when a final's winner is saved), as the coach's player profile and the comparison of two players
 * ask for them (and Practice for the player's own stats and awards). The comparison's fromDate/toDate ("2030-5-1
 * 00:00:00", either may be absent) keep the matches scheduled on those days or between them.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Stats {
    private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("y-M-d");

    static void register() {
        for (String suffix : new String[]{"", "Date"}) {
            figure("Players/playerSummaryTotalX" + suffix, "total_X", rows -> sum(series(rows), "total_x"));
            figure("Players/playerSummaryTotalRounds" + suffix, "total_rounds", rows -> series(rows).size());
            figure("Players/playerSummaryTotalMatches" + suffix, "total_matches", List::size);
            figure("Players/playerSummaryTotalScores" + suffix, "total_rounds_score", rows -> sum(series(rows), "round_score"));
        }
        figure("Players/playerSummaryTotalMatchesHighestScoreDate", "round_score",
                rows -> rows.stream().mapToInt(r -> Integer.parseInt(s(r, "ts"))).max().orElse(0));
        route("GET", "Players/playerSummaryTotalMatchesAVGScoreDate", req -> answer(req, rows -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", String.format(Locale.ROOT, "%.2f",
                    rows.stream().mapToInt(r -> Integer.parseInt(s(r, "ts"))).average().orElse(0)));
            return o;
        }));
        route("GET", "Players/awards", req -> answer(req, rows -> {
            JsonObject awards = new JsonObject();
            awards.addProperty("total_X", String.valueOf(sum(series(rows), "total_x")));
            places(awards, req.p("player_id"));
            JsonObject o = new JsonObject();
            o.add("awards", awards);
            return o;
        }));
    }

    /** The player's counts of first, second and third places in the finals. */
    static void places(JsonObject awards, String playerId) {
        String[] keys = {"first_position_count", "second_position_count", "third_position_count"};
        for (int place = 1; place <= 3; place++) {
            String p = String.valueOf(place);
            awards.addProperty(keys[place - 1], Db.find("final_players", r -> s(r, "player_id").equals(playerId)
                    && s(r, "place").equals(p)).size());
        }
    }

    /** An endpoint answering {"result":{key: figure}} from the player's match rows. */
    private static void figure(String path, String key, Function<List<JsonObject>, Integer> figure) {
        route("GET", path, req -> answer(req, rows -> {
            JsonObject result = new JsonObject();
            result.addProperty(key, String.valueOf(figure.apply(rows)));
            JsonObject o = new JsonObject();
            o.add("result", result);
            return o;
        }));
    }

    private static Reply answer(Req req, Function<List<JsonObject>, JsonObject> reply) {
        if (Accounts.coach(req) == null) {
            return Reply.error(401, "Please log in again");
        }
        return Reply.ok(reply.apply(played(String.valueOf(req.p("player_id")), day(req.p("fromDate")), day(req.p("toDate")))));
    }

    /** The player's shooter rows of completed matches scheduled from..to (days, both kept; null: no bound). */
    static List<JsonObject> played(String playerId, LocalDate from, LocalDate to) {
        return Db.find("match_players", r -> s(r, "player_id").equals(playerId) && s(r, "playing").equals("1")).stream()
                .filter(r -> {
                    JsonObject match = Db.get("matches", s(r, "match_id"));
                    if (match == null || !s(match, "status").equals("completed")) {
                        return false;
                    }
                    LocalDate day = LocalDate.parse(s(match, "scheduled").substring(0, 10));
                    return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
                }).collect(Collectors.toList());
    }

    /** The player's best match total with the match's date and time, or null before any completed match. */
    static JsonObject highest(String playerId) {
        JsonObject best = played(playerId, null, null).stream()
                .max(Comparator.comparingInt(r -> Integer.parseInt(s(r, "ts")))).orElse(null);
        if (best == null) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("hs", s(best, "ts"));
        result.addProperty("created_at", s(Db.get("matches", s(best, "match_id")), "scheduled"));
        return result;
    }

    /** The player's series in all the completed matches. */
    static List<JsonObject> series(String playerId) {
        return series(played(playerId, null, null));
    }

    private static List<JsonObject> series(List<JsonObject> rows) {
        return rows.stream().flatMap(r -> Matches.roundsOf(s(r, "match_id"), s(r, "player_id")).stream()).collect(Collectors.toList());
    }

    static int sum(List<JsonObject> rows, String key) {
        return rows.stream().mapToInt(r -> Integer.parseInt(s(r, key))).sum();
    }

    private static LocalDate day(String picked) {
        return picked == null || picked.trim().isEmpty() ? null : LocalDate.parse(picked.trim().split(" ")[0], PICKED);
    }
}
