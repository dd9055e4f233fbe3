/*
 * Part of the replacement backend (see StubServer): the meditation sound library. The built-in sounds are short placeholder
 * tones kept in stubs/server/assets/uploads/medLib/default/ (WAV data under the .mp3 names the app asks for); each coach's
 * own uploads are kept in memory and served under /assets/uploads/medLib/<file name>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static stubserver.Db.s;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.route;

class Sounds {
    private static final String DEFAULTS = "stubs/server/assets/uploads/medLib/default";

    static void register() {
        route("POST", "users/uploadMedLib", Sounds::upload);
        route("GET", "users/fetchMedLib", Sounds::list);
        route("GET", "users/delMedLibFile", Sounds::delete);
        File[] defaults = new File(DEFAULTS).listFiles();
        for (File f : defaults == null ? new File[0] : defaults) {
            try {
                StubServer.files.put("medLib/default/" + f.getName(), Files.readAllBytes(f.toPath()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores the med_sounds file part for the signed-in coach; a name another upload holds gets a number. */
    private static Reply upload(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        byte[] data = req.fileParts.get("med_sounds");
        if (data == null || data.length == 0) {
            return Reply.error(400, "No sound file");
        }
        String name = req.fileNames.get("med_sounds").replaceAll("[^A-Za-z0-9._-]", "_");
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        String base = name.substring(0, dot), ext = name.substring(dot);
        for (int n = 2; StubServer.files.containsKey("medLib/" + name); n++) {
            name = base + "_" + n + ext;
        }
        StubServer.files.put("medLib/" + name, data);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", s(coach, "id"));
        row.addProperty("med_sounds", name);
        Db.insert("med_sounds", "id", row);
        return Reply.ok("File uploaded");
    }

    private static Reply list(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        JsonArray sounds = new JsonArray();
        for (JsonObject row : Db.find("med_sounds", r -> s(r, "user_id").equals(s(coach, "id")))) {
            JsonObject sound = new JsonObject();
            sound.addProperty("id", s(row, "id"));
            sound.addProperty("med_sounds", s(row, "med_sounds"));
            sounds.add(sound);
        }
        JsonObject o = new JsonObject();
        o.add("get_players", sounds);
        return Reply.ok(o);
    }

    /** Deletes the coach's sound of the id query, and its file. */
    private static Reply delete(Req req) {
        JsonObject coach = Accounts.coach(req);
        if (coach == null) {
            return Reply.error(401, "Please log in again");
        }
        JsonObject row = Db.get("med_sounds", req.p("id"));
        if (row == null || !s(row, "user_id").equals(s(coach, "id"))) {
            return Reply.error(404, "No such sound");
        }
        Db.delete("med_sounds", req.p("id"));
        StubServer.files.remove("medLib/" + s(row, "med_sounds"));
        return Reply.ok("Deleted");
    }
}
