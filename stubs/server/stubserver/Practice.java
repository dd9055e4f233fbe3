/*
 * Part of the replacement backend (see StubServer): a player's own practice matches (start, series, shot scores, end) and
 * the player's stats, awards and practice history, all computed from the stored shots; the stats and awards also count
 * the coaches' completed matches that the player shot in (Stats).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Practice {
    /** The shooting styles a practice match can be shot in. */
    private static final String[] STYLES = {"10m Air Rifle", "10m Air Pistol", "50m Rifle 3 Positions", "25m Pistol"};
    /** Shots per series when the player gives no number. */
    private static final int DEFAULT_SHOTS = 10;

    static void register() {
        route("GET", "Player/PlayerShootingStyle/", Practice::styles);
        route("POST", "player/PracticeMatchStartStep1", Practice::start);
        route("POST", "player/PracticeMatchStartStep2", Practice::setSeries);
        route("POST", "player/playerRoundsInitiated", Practice::series);
        route("POST", "player/playerInitiateShootsSelectedRounds", Practice::shots);
        route("POST", "player/addScoreOfShoots", Practice::addScores);
        route("GET", "player/PlayerMatchOnComplete", Practice::end);
        route("GET", "Player/playerSummaryTotalX", req -> total("total_X", Stats.sum(allSeries(req), "total_x")));
        route("GET", "Player/playerSummaryTotalRounds", req -> total("total_rounds", allSeries(req).size()));
        route("GET", "Player/playerSummaryTotalMatches", req -> total("total_matches",
                ended(req).size() + Stats.played(req.p("player_id"), null, null).size()));
        route("GET", "Player/playerSummaryTotalScores", req -> total("total_rounds_score",
                Stats.sum(allSeries(req), "round_score")));
        route("GET", "Player/playerAlltimehghestScore", Practice::highestScore);
        route("GET", "Player/awards", Practice::awards);
        route("POST", "player/playerLastMatchScore", Practice::lastMatch);
        route("POST", "player/playerAvgScore", Practice::average);
        route("POST", "player/playerHighestScores", Practice::highestMatches);
        route("POST", "player/playerHighestXScore", Practice::highestX);
        route("GET", "player/playerShotWiseScore", Practice::shotWise);
    }

    private static Reply styles(Req req) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < STYLES.length; i++) {
            JsonObject style = new JsonObject();
            style.addProperty("shooting_style_id", String.valueOf(i + 1));
            style.addProperty("shooting_style_name", STYLES[i]);
            list.add(style);
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return Reply.ok(o);
    }

    /** Step 1: the match (style name, location, message, team); the player joins it in step 2. */
    private static Reply start(Req req) {
        if (req.p("location") == null || req.p("location").isEmpty()) {
            return Reply.error(400, "Location is required");
        }
        JsonObject match = new JsonObject();
        for (String key : new String[]{"name", "location", "message", "team_id"}) {
            match.addProperty(key, req.p(key) == null ? "" : req.p(key));
        }
        match.addProperty("player_id", "");
        match.addProperty("status", "ongoing");
        match.addProperty("created_at", now());
        String id = Db.insert("practice_matches", "match_id", match);
        return result("Match has been started", "match_id", Integer.parseInt(id));
    }

    /** Step 2: the series count (the label "3 Series" gives 3) and shots per series; creates every series and shot. */
    private static Reply setSeries(Req req) {
        JsonObject match = Db.get("practice_matches", req.p("match_id"));
        if (match == null || Db.first("players", p -> s(p, "player_id").equals(req.p("player_id"))) == null) {
            return Reply.error(404, "No such match or player");
        }
        int series = leadingInt(req.p("rounds"), 1);
        int shots = leadingInt(req.p("shoots"), DEFAULT_SHOTS);
        match.addProperty("player_id", req.p("player_id"));
        JsonObject setting = new JsonObject();
        setting.addProperty("match_id", s(match, "match_id"));
        setting.addProperty("rounds", String.valueOf(series));
        setting.addProperty("shoots", String.valueOf(shots));
        String settingId = Db.insert("practice_settings", "rounds_setting_id", setting);
        for (int n = 1; n <= series; n++) {
            JsonObject round = new JsonObject();
            round.addProperty("type", String.valueOf(n));
            round.addProperty("match_id", s(match, "match_id"));
            round.addProperty("player_id", req.p("player_id"));
            round.addProperty("setting_id", settingId);
            round.addProperty("round_score", "0");
            round.addProperty("total_x", "0");
            round.addProperty("scored", false);
            round.addProperty("created_at", now());
            String roundId = Db.insert("practice_rounds", "round_id", round);
            for (int k = 1; k <= shots; k++) {
                JsonObject shot = new JsonObject();
                shot.addProperty("shoot_type", String.valueOf(k));
                shot.addProperty("round_id", roundId);
                shot.addProperty("shoot_score", "0");
                Db.insert("practice_shoots", "shoots_id", shot);
            }
        }
        return result("Series created", "rounds_setting_id", Integer.parseInt(settingId));
    }

    private static Reply series(Req req) {
        List<JsonObject> rounds = Db.find("practice_rounds", r -> s(r, "setting_id").equals(req.p("rounds_setting_id"))
                && s(r, "match_id").equals(req.p("match_id")) && s(r, "player_id").equals(req.p("player_id")));
        if (rounds.isEmpty()) {
            return Reply.error(404, "No series for this match");
        }
        return Reply.ok("result", rounds);
    }

    private static Reply shots(Req req) {
        JsonObject round = Db.get("practice_rounds", req.p("round_id"));
        if (round == null || !s(round, "setting_id").equals(req.p("rounds_setting_id"))) {
            return Reply.error(404, "No such series");
        }
        return Reply.ok("result", shotsOf(s(round, "round_id")));
    }

    /** Saves each shot (found by series and shot number), then the series' score and X count (a 10 counts as X). */
    private static Reply addScores(Req req) {
        JsonArray sent = req.json.has("shoots") ? req.json.getAsJsonArray("shoots") : new JsonArray();
        for (int i = 0; i < sent.size(); i++) {
            String score = s(sent.get(i).getAsJsonObject(), "shoot_score");
            if (!score.matches("\\d{0,2}") || (!score.isEmpty() && Integer.parseInt(score) > 10)) {
                return Reply.error(400, "A score is a whole number from 0 to 10");
            }
        }
        String roundId = null;
        for (int i = 0; i < sent.size(); i++) {
            JsonObject given = sent.get(i).getAsJsonObject();
            roundId = s(given, "round_id");
            JsonObject shot = Db.first("practice_shoots", x -> s(x, "round_id").equals(s(given, "round_id"))
                    && s(x, "shoot_type").equals(s(given, "shoot_type")));
            if (shot == null) {
                return Reply.error(404, "No such shot");
            }
            shot.addProperty("shoot_score", s(given, "shoot_score").isEmpty() ? "0" : s(given, "shoot_score"));
        }
        JsonObject round = Db.get("practice_rounds", roundId);
        if (round == null) {
            return Reply.error(404, "No such series");
        }
        List<JsonObject> shots = shotsOf(roundId);
        int score = shots.stream().mapToInt(x -> Integer.parseInt(s(x, "shoot_score"))).sum();
        round.addProperty("round_score", String.valueOf(score));
        round.addProperty("total_x", String.valueOf(shots.stream().filter(x -> s(x, "shoot_score").equals("10")).count()));
        round.addProperty("scored", true);
        return Reply.ok("Score saved: " + score);
    }

    /** Ends the match; its score is the sum of its series. */
    private static Reply end(Req req) {
        JsonObject match = Db.get("practice_matches", req.p("match_id"));
        if (match == null) {
            return Reply.error(404, "No such match");
        }
        match.addProperty("status", "completed");
        match.addProperty("match_score", String.valueOf(Stats.sum(roundsOf(match), "round_score")));
        return Reply.ok("Match has been ended");
    }

    /** The best practice match or coach's match (Stats) of the player, with its date. */
    private static Reply highestScore(Req req) {
        JsonObject best = ended(req).stream().max(Comparator.comparingInt(Practice::score)).orElse(null);
        JsonObject inMatch = Stats.highest(req.p("player_id"));
        JsonObject o = new JsonObject();
        if (best != null && (inMatch == null || score(best) >= Integer.parseInt(s(inMatch, "hs")))) {
            JsonObject result = new JsonObject();
            result.addProperty("hs", s(best, "match_score"));
            result.addProperty("created_at", s(best, "created_at"));
            o.add("result", result);
        } else if (inMatch != null) {
            o.add("result", inMatch);
        }
        return Reply.ok(o);
    }

    /** Total X of the practice shots and the coaches' matches, and the player's places in the coaches' finals. */
    private static Reply awards(Req req) {
        JsonObject awards = new JsonObject();
        awards.addProperty("total_X", String.valueOf(Stats.sum(allSeries(req), "total_x")));
        Stats.places(awards, req.p("player_id"));
        JsonObject o = new JsonObject();
        o.add("awards", awards);
        return Reply.ok(o);
    }

    private static Reply lastMatch(Req req) {
        List<JsonObject> matches = ended(req);
        return matches.isEmpty() ? noRecord() : Reply.ok("result", matches.subList(matches.size() - 1, matches.size()));
    }

    private static Reply average(Req req) {
        List<JsonObject> matches = ended(req);
        JsonObject o = new JsonObject();
        if (!matches.isEmpty()) {
            o.addProperty("result", String.format(Locale.ROOT, "%.2f",
                    matches.stream().mapToInt(Practice::score).average().getAsDouble()));
        }
        return Reply.ok(o);
    }

    /** The five best practice matches, best first. */
    private static Reply highestMatches(Req req) {
        List<JsonObject> best = ended(req).stream().sorted(Comparator.comparingInt(Practice::score).reversed())
                .limit(5).collect(Collectors.toList());
        return best.isEmpty() ? noRecord() : Reply.ok("result", best);
    }

    /** The series with the most X, with its number and date. */
    private static Reply highestX(Req req) {
        JsonObject best = scoredSeries(req).stream()
                .max(Comparator.comparingInt(r -> Integer.parseInt(s(r, "total_x")))).orElse(null);
        if (best == null) {
            return noRecord();
        }
        JsonObject row = new JsonObject();
        row.addProperty("highest_X", s(best, "total_x"));
        row.addProperty("rounds", s(best, "type"));
        row.addProperty("created_at", s(best, "created_at"));
        return Reply.ok("result", List.of(row));
    }

    /** One row per series of the match: its number, its shots' scores, its score and X count. */
    private static Reply shotWise(Req req) {
        JsonObject match = Db.get("practice_matches", req.p("match_id"));
        if (match == null || !s(match, "player_id").equals(req.p("player_id"))) {
            return Reply.error(404, "No such match");
        }
        return seriesRows(roundsOf(match), Practice::shotsOf);
    }

    /** The rows of player/playerShotWiseScore and player/playerSummaryRoundWise: one per series, with shotsOf its shots. */
    static Reply seriesRows(List<JsonObject> rounds, java.util.function.Function<String, List<JsonObject>> shotsOf) {
        JsonArray rows = new JsonArray();
        for (JsonObject round : rounds) {
            JsonObject row = new JsonObject();
            row.addProperty("type", s(round, "type"));
            JsonArray scores = new JsonArray();
            shotsOf.apply(s(round, "round_id")).forEach(x -> scores.add(s(x, "shoot_score")));
            row.add("shoot_scores", scores);
            row.addProperty("round_score", s(round, "round_score"));
            row.addProperty("total_x", s(round, "total_x"));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("TotalMatchesDetails", rows);
        return Reply.ok(o);
    }

    /** The player's ended practice matches (player_id query), oldest first. */
    private static List<JsonObject> ended(Req req) {
        return Db.find("practice_matches", m -> s(m, "player_id").equals(req.p("player_id"))
                && s(m, "status").equals("completed"));
    }

    /** The scored series of the player's ended practice matches. */
    private static List<JsonObject> scoredSeries(Req req) {
        return ended(req).stream().flatMap(m -> roundsOf(m).stream())
                .filter(r -> r.get("scored").getAsBoolean()).collect(Collectors.toList());
    }

    /** The scored practice series and the player's series in the coaches' completed matches (Stats). */
    private static List<JsonObject> allSeries(Req req) {
        List<JsonObject> series = scoredSeries(req);
        series.addAll(Stats.series(req.p("player_id")));
        return series;
    }

    private static List<JsonObject> roundsOf(JsonObject match) {
        return Db.find("practice_rounds", r -> s(r, "match_id").equals(s(match, "match_id")));
    }

    private static List<JsonObject> shotsOf(String roundId) {
        return Db.find("practice_shoots", x -> s(x, "round_id").equals(roundId));
    }

    private static int score(JsonObject match) {
        return Integer.parseInt(s(match, "match_score"));
    }

    /** A one-figure summary: {"result":{key: value}}. */
    private static Reply total(String key, int value) {
        JsonObject result = new JsonObject();
        result.addProperty(key, String.valueOf(value));
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Reply.ok(o);
    }

    /** The start steps' reply: a result with a message and the new (numeric) id. */
    private static Reply result(String message, String idKey, int id) {
        JsonObject result = new JsonObject();
        result.addProperty("message", message);
        result.addProperty(idKey, id);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return Reply.ok(o);
    }

    /** "Nothing yet": HTTP 200 with status 204 and no result, as the history screen checks. */
    private static Reply noRecord() {
        return new Reply(200, "{\"status\":204}".getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static int leadingInt(String text, int fallback) {
        String digits = text == null ? "" : text.trim().replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() || Integer.parseInt(digits) == 0 ? fallback : Integer.parseInt(digits);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
