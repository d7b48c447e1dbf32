/*
 * On its thread it copies the local best score and the row limit under the game's lock, talks to
 * the server with no lock held, then takes the lock again to publish the list and message and
 * switch screens. Only run touches shared game state; exchange and parseLine work on their
 * arguments alone. Every outcome, success or failure, ends in a message, and on failure the old
 * roster is kept.
 */
package unnamed;

import main.GameMIDlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The online score exchange of screen 15, run on its own thread: sends the best score of the local
 * table to the score server at GameMIDlet.serverUrl and reads back the server's best scores into
 * GameState's roster, with Settings.message "YES"; on any failure Settings.message tells what went
 * wrong instead. Then the online list (screen 7) is shown, if the menus are still current.
 * <p>
 * Protocol (plain HTTP, UTF-8): a POST to serverUrl with the form body
 * {@code name=<name>&score=<score>} (a GET when the table is empty, which only asks for the list);
 * the answer is status 200 with text/plain lines {@code <name> TAB <score>}, best first.
 */
public class MenuTask implements Runnable {

    /** Connect and read timeout, in milliseconds. */
    static final int TIMEOUT = 5000;

    private final MenuScreen2 screen;

    public MenuTask(MenuScreen2 screen) {
        this.screen = screen;
    }

    public void run() {
        GameState game = (GameState) screen.getGame();
        String name = null;
        long score = 0L;
        int rows;
        // The lock is held only to copy two values and the row limit; the network call below runs
        // without it, so the game keeps drawing meanwhile.
        synchronized (game) {
            // With no table or no best entry, name stays null and exchange only fetches the list.
            TeamRecord best = GameState.records != null ? GameState.records.bestEntry() : null;
            if (best != null) {
                name = best.name;
                score = best.score;
            }
            // rows caps how many answer lines exchange keeps.
            rows = TournamentScreen.entryCount;
        }

        List<TeamRecord> list = null;
        String message;
        String url = GameMIDlet.serverUrl;
        // The switch must be exactly the string "true". Any other value, or a null or empty URL,
        // skips the network entirely.
        if (!"true".equals(GameMIDlet.serverEnabled) || url == null || url.length() == 0) {
            message = "No score server is set.";
        } else {
            try {
                list = exchange(url, name, score, rows);
                message = Settings.OK;
            } catch (ServerAnswer e) {
                // Caught ahead of the general clause below, so the status message from exchange
                // reaches the player instead of the unreachable message.
                message = e.getMessage();
            } catch (IOException | RuntimeException e) {
                message = "The score server cannot be reached.";
                System.out.println("MenuTask: " + e);
            }
        }

        // The game thread paints and handles keys while holding the canvas, so the results and
        // the change of screen go in between two frames.
        synchronized (game) {
            // A failed exchange leaves list null, so the previous roster stays as it was and only
            // the message changes.
            if (list != null) {
                if (game.roster == null) {
                    game.roster = new Roster();
                }
                // An empty answer still replaces the old players, leaving the roster empty.
                game.roster.players = list.toArray(new TeamRecord[0]);
                game.roster.playerCount = list.size();
            }
            Settings.message = message;
            // If the player has left this screen meanwhile, the results are stored but the screen
            // is not switched.
            if (game.getScreen() == screen) {
                screen.showScreen(7, true);
            }
        }
    }

    /**
     * Sends name and score (nothing when name is null) and returns at most rows lines of the
     * answer.
     *
     * @throws ServerAnswer when the server answers with an error status
     */
    static List<TeamRecord> exchange(String url, String name, long score, int rows) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read give up after 5 seconds, so a dead server ends in the
            // unreachable message rather than a hung thread.
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            if (name != null) {
                // URLEncoder escapes the name for the form body, so "Ann & Bo" is sent as
                // Ann+%26+Bo; the score goes as a plain decimal.
                byte[] body = ("name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + score)
                        .getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body length is known, so the request goes out with that Content-Length
                // rather than chunked.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            // This call sends the request if it has not gone yet and waits for the status line.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ServerAnswer("The score server answered " + status + ".");
            }
            List<TeamRecord> list = new ArrayList<TeamRecord>();
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // Stops once rows records are kept. Unreadable lines are skipped and do not count,
                // and a rows of 0 or less keeps nothing.
                while ((line = in.readLine()) != null && list.size() < rows) {
                    TeamRecord record = parseLine(line);
                    if (record != null) {
                        list.add(record);
                    }
                }
            }
            return list;
        } finally {
            // disconnect runs on every path, also after an error status or a failed read.
            connection.disconnect();
        }
    }

    /**
     * One answer line, name TAB score; null for a line that is not one.
     */
    static TeamRecord parseLine(String line) {
        // Splits at the last tab, so a name may itself hold tabs: "A<TAB>B<TAB> 1200 " gives name
        // "A<TAB>B" and score 1200.
        int tab = line.lastIndexOf('\t');
        if (tab < 0) {
            return null;
        }
        try {
            TeamRecord record = new TeamRecord();
            record.name = line.substring(0, tab);
            // trim allows spaces around the score. A missing or non-numeric score makes the line
            // null, while a line with an empty name is still kept.
            record.score = Long.parseLong(line.substring(tab + 1).trim());
            return record;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An error status from the server; its message is shown as Settings.message. */
    static final class ServerAnswer extends IOException {
        /**
         * Being an IOException lets exchange declare only IOException while run still tells a
         * server status apart from a failed connection.
         */
        ServerAnswer(String message) {
            super(message);
        }
    }
}
